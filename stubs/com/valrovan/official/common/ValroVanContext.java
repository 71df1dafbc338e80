/*
 * Stand-in for the official channel SDK's shared state: the init result the SDK plays by.
 */
package com.valrovan.official.common;

public class ValroVanContext {
    public static final InitResultBean initResultBean = new InitResultBean();

    public static class InitResultBean {
        public boolean isAntiAddiction;
    }
}
