/* Stand-in for the OAID library's asynchronous query. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class a {

    /** Answers the device's OAID, or an error where the device has none. */
    public static void a(Context context, c_2 listener) {
        String oaid = b_2.d(context);
        if (oaid.isEmpty()) {
            listener.a(new Exception("no OAID on this device"));
        } else {
            listener.a(oaid);
        }
    }
}
