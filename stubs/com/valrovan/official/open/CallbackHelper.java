/*
 * Stand-in for the official channel SDK (a sign-in and billing service): its listener interfaces,
 * and the user listener that Api reports login and logout to.
 */
package com.valrovan.official.open;

import com.valrovan.official.vo.PayResult;

public class CallbackHelper {
    static OnUserListener userListener;

    public static void setOnUserListener(OnUserListener listener) {
        userListener = listener;
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int errCode, String errMsg);
    }

    public interface OnUserListener {
        void onLoginSuccess(String account, String uid, String token);

        void onLoginFailure(int errCode, String errMsg);

        void onLogout();
    }

    public interface OnExitListener {
        void onChannelExit();

        void onGameExit();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult payResult);

        void onFailure(int errCode, String errMsg);
    }
}
