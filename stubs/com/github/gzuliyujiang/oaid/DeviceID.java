/* Stand-in for the OAID library's asynchronous query. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    /** Answers the device's OAID, or an error where the device has none. */
    public static void getOAID(Context context, IGetter getter) {
        String oaid = DeviceIdentifier.getOAID(context);
        if (oaid.isEmpty()) {
            getter.onOAIDGetError(new Exception("no OAID on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
