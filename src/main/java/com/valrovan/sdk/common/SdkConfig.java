/*
 * Process-wide static settings shared by the whole SDK with no locking. SdkAgent sets the activity
 * and the init result, HttpUtil reads the host and the access token, and AssistSdkManager keeps
 * the login account.
 */
package com.valrovan.sdk.common;

import android.app.Activity;

import com.valrovan.sdk.vo.InitResult;

public class SdkConfig {
    public static Activity currentActivity;
    public static String loginAccount;
    /** The fusion server's base URL, set by the game. */
    public static String host;
    public static String language;
    public static boolean cloudGame;
    /** Handed to the official SDK's login. */
    public static String loginConfig;
    /** Null until init has succeeded. */
    public static InitResult initResult;

    public static boolean isInitialized() {
        return initResult != null;
    }
}
