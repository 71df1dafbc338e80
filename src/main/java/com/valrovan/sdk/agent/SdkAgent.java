/*
 * Starts the SDK in one of two ways, picked by whether the properties hold a non-empty
 * ln_fusion_appid. Without it, SdkConfig.initResult gets an empty InitResult and the channel's
 * BasePlatform.init runs at once on the calling thread. With it, the id is posted to the fusion
 * server through the async HttpUtil.post. The answer's data becomes SdkConfig.initResult before
 * BasePlatform.init runs on the UI thread. A failed request goes straight to the listener. Every
 * call rewrites SdkConfig.currentActivity and the fusionMode flag.
 */
package com.valrovan.sdk.agent;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.common.ResultCallback;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.exception.FusionException;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.util.HttpUtil;
import com.valrovan.sdk.util.Logger;
import com.valrovan.sdk.vo.InitResult;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's start. With ln_fusion_appid in the properties the SDK runs in fusion mode: the fusion
 * server's /sdk/app/initialize must answer before the platform's own init runs.
 */
public class SdkAgent {
    private static final String TAG = "SdkAgent";
    private static boolean fusionMode;

    public static boolean isFusionMode() {
        return fusionMode;
    }

    public static void init(final Activity activity, final BasePlatform platform, final Properties properties,
                            final CallbackHandler.OnInitListener listener) {
        SdkConfig.currentActivity = activity;
        String fusionAppId = properties.getProperty("ln_fusion_appid");
        fusionMode = !TextUtils.isEmpty(fusionAppId);
        if (!fusionMode) {
            SdkConfig.initResult = new InitResult();
            platform.init(activity, properties, listener);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("fusion_appid", fusionAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(activity, "/sdk/app/initialize", body, new ResultCallback<JsonObject>() {
            @Override
            public void onStart() {
                Logger.LogWriter.log(TAG, "fusion init start");
            }

            @Override
            public void onComplete(JsonObject result) {
                // Set before platform.init so that the platform's own requests through HttpUtil
                // carry the access token.
                SdkConfig.initResult = new Gson().fromJson(result.get("data"), InitResult.class);
                platform.init(activity, properties, listener);
            }

            @Override
            public void onError(FusionException e) {
                // initResult is left as it was, so SdkConfig.isInitialized stays false when no
                // earlier init succeeded. The code is the server's own code, or -103 or -104 from
                // HttpUtil.
                if (listener != null) {
                    listener.onFailure(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }
}
