/*
 * Base class that every channel adapter extends. The abstract methods cover init, login, payment,
 * role data and the activity lifecycle. Only the login confirmation is shared: after a channel
 * sign-in, the subclass calls doFusionSdkLogin with its own values, getLoginParam turns them into
 * the request body, and HttpUtil's async post sends it. The answer is parsed as a LoginResponse
 * and passed to CallbackHandler2 for the game and to an optional caller callback.
 */
package com.valrovan.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrovan.sdk.agent.CallbackHandler2;
import com.valrovan.sdk.dto.LoginResponse;
import com.valrovan.sdk.exception.FusionErrorException;
import com.valrovan.sdk.exception.FusionException;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.util.HttpUtil;
import com.valrovan.sdk.vo.GameRoleBean;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel's adapter. The channel signs the player in; doFusionSdkLogin then has the fusion server
 * confirm the login and tells the game.
 */
public abstract class BasePlatform {

    /**
     * SdkAgent calls this only after SdkConfig.initResult is set (empty out of fusion mode, the
     * server's answer in it), so requests made here carry the access token when there is one.
     */
    public abstract void init(Activity activity, Properties properties, CallbackHandler.OnInitListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity, CallbackHandler.OnExitListener listener);

    public abstract void parseOrderAndPay(Context context, JsonObject order, CallbackHandler.OnChargeListener listener);

    public abstract void setRoleData(Context context, GameRoleBean gameRole);

    /**
     * The channel's login result as the params of /sdk/user/login.
     */
    protected abstract JSONObject getLoginParam(String... params) throws JSONException;

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    /**
     * Extension calls; a platform without any answers null.
     */
    public Object invokeMethod(Activity activity, String func, String param) {
        return null;
    }

    public void doFusionSdkLogin(Activity activity, String... params) {
        // The common case: the game is told, and there is no extra callback.
        doFusionSdkLogin(activity, true, null, params);
    }

    /**
     * Posts the login params to /sdk/user/login off the UI thread. On the UI thread, when notify is on,
     * the game hears of the result first, then callback does.
     */
    public void doFusionSdkLogin(Activity activity, final boolean notify, final ResultCallback<LoginResponse> callback,
                                 String... params) {
        ResultCallback<JsonObject> request = new ResultCallback<JsonObject>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(JsonObject result) {
                // HttpUtil has already rejected any answer whose code is not 0, so this is a
                // success body; code and msg land in the response as well.
                LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
                // With notify off the game hears nothing, so a caller can confirm a login silently
                // through its own callback.
                if (notify) {
                    CallbackHandler2.notifyLoginSuccess(response.data.account, response.data.uuid, response.data.login_token);
                }
                if (callback != null) {
                    callback.onComplete(response);
                }
            }

            @Override
            public void onError(FusionException e) {
                if (notify) {
                    CallbackHandler2.notifyLoginFailure(e.getErrorCode(), e.getMessage());
                }
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
        try {
            // getLoginParam runs before the post, so when it throws no request is made and onStart
            // is never called.
            HttpUtil.post(activity, "/sdk/user/login", getLoginParam(params), request);
        } catch (JSONException e) {
            // -102 marks login params that could not be built. The error takes the same path as a
            // server error, but it runs on the calling thread instead of being posted to the UI
            // thread.
            request.onError(new FusionErrorException(-102, "bad login params: " + e.getMessage()));
        }
    }
}
