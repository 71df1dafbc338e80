/*
 * Stand-in for the Xiaomi game center SDK (a sign-in and billing service). Login needs the player's
 * agreement in this run of the app; the account is this install's own, kept in SharedPreferences.
 * Pay answers unpaid unless a test's own call set the answer code; exit answers that the player confirmed.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_NOT_AGREED = -18001;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static int payAnswer = PAY_FAILED;
    private Application agreedApp;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call changes the pay answer. */
    public static void setPayAnswer(int code) {
        payAnswer = code;
    }

    public void onUserAgreed(Activity activity) {
        agreedApp = activity.getApplication();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (agreedApp == null || agreedApp != activity.getApplication()) {
            listener.finishLoginProcess(LOGIN_NOT_AGREED, null);
            return;
        }
        SharedPreferences account = activity.getSharedPreferences("mi_account", Activity.MODE_PRIVATE);
        long uid = account.getLong("uid", 0);
        if (uid == 0) {
            uid = 1 + new Random().nextInt(Integer.MAX_VALUE);
            account.edit().putLong("uid", uid).commit();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (TextUtils.isEmpty(buyInfo.getProductCode()) || TextUtils.isEmpty(buyInfo.getCpOrderId())) {
            listener.finishPayProcess(PAY_FAILED);
            return;
        }
        listener.finishPayProcess(payAnswer);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        // This stub answers EXIT_CONFIRMED at once, with no dialog, unlike the Xiaomi SDK, which
        // gives this code only after the player confirms in its exit dialog.
        listener.onExit(EXIT_CONFIRMED);
    }
}
