/*
 * Gson fills these fields by name from the JSON keys; BasePlatform hands data's account, uuid and
 * login_token to the game.
 */
package com.valrovan.sdk.dto;

/**
 * The fusion server's answer to /sdk/user/login, parsed with Gson.
 */
public class LoginResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String account;
        public String uuid;
        public String login_token;
        public int is_new_user;

        public int getIs_new_user() {
            return is_new_user;
        }
    }
}
