/*
 * Relays account events and generic compat calls from the SDK to listeners that the host app
 * registers, and mirrors login and logout into AssistSdkManager. The listeners live in static
 * fields set through the two setters, so a later set replaces the earlier listener for the whole
 * process. The notify methods still log, and still reach AssistSdkManager, when no listener is
 * set; callCompat returns null in that case.
 */
package com.valrovan.sdk.agent;

import android.app.Activity;
import android.text.TextUtils;

import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.logic.AssistSdkManager;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CallbackHandler2 {
    private static final String TAG = "CallbackHandler";

    private static CallbackHandler.OnUserListener userListener;
    private static CallbackHandler.ValroVanCompatListener compatListener;

    /**
     * The listener is called first, then AssistSdkManager with SdkConfig.currentActivity, then the
     * log; account, uuid and token are recorded only while Logger.DebugFlags.enabled is true.
     */
    public static void notifyLoginSuccess(String account, String uuid, String loginToken) {
        if (userListener != null)
            userListener.onLoginSuccess(account, uuid, loginToken);

        Activity activity = SdkConfig.currentActivity;
        AssistSdkManager.getInstance(activity).onLogin(activity, account);

        Logger.LogWriter.log(TAG, "onLoginSuccess");
        if (Logger.DebugFlags.enabled) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("account", account );
            params.put("uuid", uuid);
            params.put("login_token", loginToken);

            Logger.DebugFlags.record(TAG, "user",params);
        }
    }

    public static void notifyLoginFailure(int code, String msg) {
        if (userListener != null)
            userListener.onLoginFailure(code, msg);
        Logger.LogWriter.log(TAG, "onLoginFailure");
        Logger.DebugFlags.recordError(TAG, ("errorCode=" + code + ", errorMsg=" + msg));
    }

    public static void notifyLogout() {
        if (userListener != null)
            userListener.onLogout();

        // AssistSdkManager hears of the logout only when SdkConfig.loginAccount is non-empty, so a
        // logout with no known account reaches just the listener and the log.
        if (!TextUtils.isEmpty(SdkConfig.loginAccount)) {
            Activity activity = SdkConfig.currentActivity;
            AssistSdkManager.getInstance(activity).onLogout(activity, SdkConfig.loginAccount);
        }

        Logger.LogWriter.log(TAG, "onLogoutSuccess");
    }

    /**
     * Wraps the four arguments in one JSON object with keys channel, interface, methodName and
     * data, and passes its string to the listener, returning the listener's result as is; any
     * exception while building or calling yields null.
     */
    public static Object callCompat(String channel, String interfaceName, String methodName, JSONObject json) {
        if (compatListener != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("channel", channel);
                params.put("interface", interfaceName);
                params.put("methodName", methodName);
                params.put("data", json);
                Logger.DebugFlags.record(TAG, "compatCallback", params.toString());

                return compatListener.callback(params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.LogWriter.log(TAG, "compatCallback, compatListener == null");
        }

        return null;
    }

    public static void setUserListener(CallbackHandler.OnUserListener listener) {
        userListener = listener;
    }

    public static void setCompatListener(CallbackHandler.ValroVanCompatListener listener) {
        compatListener = listener;
    }
}
