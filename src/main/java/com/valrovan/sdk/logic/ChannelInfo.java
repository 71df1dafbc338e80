/*
 * Reads the ln_channel meta-data once per instance, in the constructor, and exposes it. A missing
 * value leaves channel null, which isEnabled reports as false.
 */
package com.valrovan.sdk.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app ships as the meta-data ln_channel in its manifest.
 */
public class ChannelInfo {
    private static final String META_CHANNEL = "ln_channel";
    private String channel;

    private ChannelInfo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(META_CHANNEL)) {
                // Meta-data values keep the type the manifest gave them, so String.valueOf turns a
                // numeric channel such as 123 into "123".
                channel = String.valueOf(info.metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found leaves channel null, the same as missing meta-data.
            e.printStackTrace();
        }
    }

    /**
     * Reads the manifest each time, so a channel is never taken from another context.
     */
    public static ChannelInfo getInstance(Context context) {
        return new ChannelInfo(context);
    }

    public boolean isEnabled() {
        return channel != null;
    }

    public String getChannel() {
        return channel;
    }
}
