/*
 * Gson fills the private fields by their JSON key names; a key missing from the answer leaves null
 * or false, so an absent all_log reads as false.
 */
package com.valrovan.sdk.vo;

/**
 * The fusion server's answer to /sdk/app/initialize. Out of fusion mode it stays empty: no token,
 * no log upload, no anti-addiction.
 */
public class InitResult {
    private String access_token;
    private boolean all_log;
    private boolean anti_addiction;

    public String getAccessToken() {
        return access_token;
    }

    public boolean isAllLog() {
        return all_log;
    }

    public boolean isAntiAddiction() {
        return anti_addiction;
    }
}
