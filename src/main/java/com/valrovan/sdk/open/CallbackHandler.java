/*
 * Groups the listener interfaces that the game implements for user, init, exit, payment and
 * extension events.
 */
package com.valrovan.sdk.open;

import com.valrovan.sdk.vo.PayResult;

/**
 * The listeners a game hands to the SDK. The calls that reach them are made by
 * {@link com.valrovan.sdk.agent.CallbackHandler2}.
 */
public class CallbackHandler {

    public interface OnUserListener {
        void onLoginSuccess(String account, String uuid, String loginToken);

        void onLoginFailure(int code, String msg);

        void onLogout();
    }

    public interface ValroVanCompatListener {
        String callback(String params);
    }

    public interface OnInitListener {
        void onSuccess();

        /**
         * SdkAgent passes the fusion server's non-zero code here, or -103 or -104 when HttpUtil
         * could not reach or read the server.
         */
        void onFailure(int code, String msg);
    }

    public interface OnExitListener {
        void onChannelExit();

        void onGameExit();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult result);

        void onFailure(int code, String msg);
    }
}
