/*
 * Base checked exception that carries an integer error code. The constructors that take a
 * Throwable turn its stack trace into text and write a log line. Once the SDK is initialized and
 * its init result enables all logs, they also upload that line through LogUploader with the
 * current time and the device state. The four-argument form adds the request description and
 * access token, and filters which requests are uploaded.
 */
package com.valrovan.sdk.exception;

import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.logic.LogUploader;
import com.valrovan.sdk.util.Logger;
import com.valrovan.sdk.util.SystemUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FusionException extends Exception {
    private static final long serialVersionUID = 7464984620424861154L;
    private static final String TAG = "ValroVanFusionException";

    protected int errorCode;
    /**
     * Stays empty for the two-argument constructor, which receives no Throwable.
     */
    protected String stackTraceText = "";

    public FusionException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getStackTraceText() {
        return this.stackTraceText;
    }

    public String toString() {
        return "errorCode:" + this.errorCode + "\n" + "errorMessage:" + this.getMessage();
    }

    public String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public FusionException(int errorCode, String logMessage, Throwable throwable) {
        super(logMessage);
        this.errorCode = errorCode;

        this.stackTraceText = stackTraceToString(throwable);
        String logMsg = ("errorCode:" + errorCode + ", " + logMessage + ", " + this.stackTraceText);
        Logger.LogWriter.error(TAG, logMsg);

        // initResult is read only after isInitialized passes, so before initialization nothing is
        // uploaded.
        if (SdkConfig.isInitialized()) {
            if (SdkConfig.initResult.isAllLog()) {
                LogUploader.getInstance().upload(SdkConfig.currentActivity, logMsg, String.valueOf(System.currentTimeMillis()), String.valueOf(SystemUtil.getDeviceState(SdkConfig.currentActivity)));
            }
        }
    }

    public FusionException(int errorCode, String logMessage, String requestError, Throwable throwable) {
        super(logMessage);
        this.errorCode = errorCode;

        this.stackTraceText = stackTraceToString(throwable);
        String logMsg = "";
        String accessToken = "";
        try {
            // Wrapped in try so that a missing init result leaves the token empty instead of
            // aborting the constructor.
            accessToken = SdkConfig.initResult.getAccessToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        logMsg = "errorCode:" + errorCode + ", " + logMessage + ", " + requestError + ", "  + accessToken + ", " + this.stackTraceText;
        // The local log line leaves the access token out; only logMsg, which is uploaded, includes
        // it.
        Logger.LogWriter.log(TAG, "errorCode:" + errorCode + ", " + logMessage + ", " + requestError + ", " + this.stackTraceText);

        if (SdkConfig.isInitialized()) {
            if (SdkConfig.initResult.isAllLog()) {
                // -103 errors are only reported for the core endpoints
                if (errorCode != -103 || requestError.contains("/sdk/app/initialize") || requestError.contains("/sdk/user/login") || requestError.contains("/sdk/pay/request")  || requestError.contains("/sdk/ysdk/notify")) {
                    // A request that passed the filter, such as any code other than -103 on any
                    // path, or -103 on /sdk/user/login, is still dropped here when its text
                    // contains /sdk/report/bug.
                    if (requestError.contains("/sdk/report/bug"))
                        return;

                    LogUploader.getInstance().upload(SdkConfig.currentActivity, logMsg, String.valueOf(System.currentTimeMillis()), String.valueOf(SystemUtil.getDeviceState(SdkConfig.currentActivity)));
                }
            }
        }
    }
}
