/*
 * Sends JSON to the fusion server over HttpURLConnection. The blocking post builds the URL from
 * SdkConfig.host, adds the access token once init has one, sends the body as UTF-8 and reads the
 * whole answer. Every failure becomes a FusionException: -103 for I/O or JSON errors, -104 for an
 * answer that is not a JSON object with a numeric code, and the server's own code and msg when
 * code is not 0. The async post wraps the blocking one in a new thread and hands the outcome back
 * on the activity's UI thread.
 */
package com.valrovan.sdk.util;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrovan.sdk.common.ResultCallback;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.exception.FusionErrorException;
import com.valrovan.sdk.exception.FusionException;
import com.valrovan.sdk.exception.FusionRequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the fusion server at SdkConfig.host. Each answer is {code, msg, data}; code 0 is a success.
 */
public class HttpUtil {
    /**
     * Applied separately to connecting and to reading, so one request can wait about 20 s before
     * failing with -103.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Posts body, with the access token once init has given one, and returns the whole answer.
     */
    public static JsonObject post(String path, JSONObject body) throws FusionException {
        String url = SdkConfig.host + path;
        String answer;
        try {
            if (SdkConfig.isInitialized() && SdkConfig.initResult.getAccessToken() != null) {
                // This puts the token into the caller's own body object, so a reposted body still
                // has it. Out of fusion mode the InitResult has no token, and nothing is added.
                body.put("access_token", SdkConfig.initResult.getAccessToken());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws an IOException here for an HTTP error status such as 500,
            // so that case also becomes -103.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                answer = buffer.toString("UTF-8");
            }
        } catch (IOException | JSONException e) {
            throw new FusionRequestException(-103, "request failed: " + e, url, e);
        }
        JsonObject result;
        int code;
        try {
            result = JsonParser.parseString(answer).getAsJsonObject();
            code = result.get("code").getAsInt();
        } catch (RuntimeException e) {
            throw new FusionRequestException(-104, "unreadable answer: " + answer, url, e);
        }
        if (code != 0) {
            // For example, {"code":1001,"msg":"unknown app"} throws FusionErrorException(1001,
            // "unknown app"); a missing msg becomes an empty string.
            throw new FusionErrorException(code, result.has("msg") ? result.get("msg").getAsString() : "");
        }
        return result;
    }

    /**
     * Posts off the UI thread; the answer or the error reaches callback on the UI thread.
     */
    public static void post(final Activity activity, final String path, final JSONObject body,
                            final ResultCallback<JsonObject> callback) {
        // onStart runs on the caller's thread, before the request starts.
        callback.onStart();
        new Thread(() -> {
            try {
                JsonObject result = post(path, body);
                // Both outcomes are delivered on the activity's UI thread, so callbacks may touch
                // views; under Robolectric they run only when the main looper is idled.
                activity.runOnUiThread(() -> callback.onComplete(result));
            } catch (FusionException e) {
                activity.runOnUiThread(() -> callback.onError(e));
            }
        }).start();
    }
}
