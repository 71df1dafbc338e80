/*
 * Stand-in for the OAID library (a device service). The device's OAID is the secure setting "oaid".
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {
    static Application application;

    /** Registers the app. */
    public static void register(Application app) {
        application = app;
    }

    /** The device's OAID, or "" where it has none. */
    public static String getOAID(Context context) {
        String oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
        return oaid == null ? "" : oaid;
    }
}
