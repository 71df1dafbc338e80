/*
 * Thin wrappers over android.util.Log. LogWriter always writes at info or error level, while
 * DebugFlags writes only when its static enabled switch is on.
 */
package com.valrovan.sdk.util;

import android.util.Log;

import java.util.Map;

public class Logger {

    public static class LogWriter {
        public static void log(String tag, String msg) {
            Log.i(tag, msg);
        }

        public static void error(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    /**
     * Debug records reach the log only while enabled is on.
     */
    public static class DebugFlags {
        /**
         * Static and off by default; setting it affects every caller at once.
         */
        public static boolean enabled = false;

        public static void record(String tag, String event, Map<String, String> params) {
            // String.valueOf logs a null map as "null" instead of throwing.
            record(tag, event, String.valueOf(params));
        }

        public static void record(String tag, String event, String data) {
            if (enabled) {
                Log.d(tag, event + ": " + data);
            }
        }

        public static void recordError(String tag, String error) {
            if (enabled) {
                Log.e(tag, error);
            }
        }
    }
}
