/*
 * Stand-in for the OAID library (a device service). The device's OAID is the secure setting "oaid".
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class b_2 {
    static Application application;

    /** Registers the app. */
    public static void a(Application app) {
        application = app;
    }

    /** The device's OAID, or "" where it has none. */
    public static String d(Context context) {
        String oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
        return oaid == null ? "" : oaid;
    }
}
