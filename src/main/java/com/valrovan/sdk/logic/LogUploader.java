/*
 * Singleton that posts an error log, with its time and device state, to /sdk/report/bug. It builds
 * the body on the caller's thread and sends it on a new background thread.
 */
package com.valrovan.sdk.logic;

import android.app.Activity;

import com.valrovan.sdk.exception.FusionException;
import com.valrovan.sdk.util.HttpUtil;
import com.valrovan.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends error logs to the fusion server's /sdk/report/bug.
 */
public class LogUploader {
    private static final String TAG = "LogUploader";
    private static LogUploader instance;

    public static synchronized LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public void upload(Activity activity, String log, String time, String deviceState) {
        final JSONObject body = new JSONObject();
        try {
            body.put("log", log);
            body.put("time", time);
            body.put("device_state", deviceState);
        } catch (JSONException e) {
            Logger.LogWriter.error(TAG, "upload: " + e);
            // A body that cannot be built is logged and dropped; nothing is sent.
            return;
        }
        // The blocking HttpUtil.post runs off the caller's thread, so upload returns at once and
        // nothing reports back whether the log arrived.
        new Thread(() -> {
            try {
                HttpUtil.post("/sdk/report/bug", body);
            } catch (FusionException e) {
                // A failed upload is logged by the exception itself and never uploaded again.
                Logger.LogWriter.error(TAG, "upload failed: " + e);
            }
        }).start();
    }
}
