/*
 * Singleton that mirrors the login state into SdkConfig.loginAccount: onLogin stores the account
 * and onLogout clears it.
 */
package com.valrovan.sdk.logic;

import android.app.Activity;
import android.content.Context;

import com.valrovan.sdk.common.SdkConfig;

/**
 * Keeps the signed-in fusion account as SdkConfig.loginAccount.
 */
public class AssistSdkManager {
    private static AssistSdkManager instance;

    /**
     * Created on first use; synchronized so that two threads racing here still share one instance.
     */
    public static synchronized AssistSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssistSdkManager();
        }
        return instance;
    }

    public void onLogin(Activity activity, String account) {
        SdkConfig.loginAccount = account;
    }

    /**
     * Clears the account whatever account is passed.
     */
    public void onLogout(Activity activity, String account) {
        SdkConfig.loginAccount = null;
    }
}
