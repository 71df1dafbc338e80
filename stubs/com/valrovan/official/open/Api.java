/*
 * Stand-in for the official channel SDK (a sign-in and billing service). It signs in this install's
 * own account, kept in SharedPreferences, and answers every charge unpaid unless a test set it to pay.
 */
package com.valrovan.official.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valrovan.official.util.PreferencesHelper;
import com.valrovan.official.vo.AppInfo;
import com.valrovan.official.vo.GameRoleBean;
import com.valrovan.official.vo.PayResult;

import java.util.UUID;

public class Api {
    private static final String TAG = "OfficialApi";
    public static final int ERR_INIT = -1001;
    public static final int ERR_NOT_INIT = -1002;
    public static final int ERR_UNPAID = -1003;
    private static final Api INSTANCE = new Api();
    private static boolean paying;
    private boolean initialized;

    public static Api getInstance() {
        return INSTANCE;
    }

    /** Only a test's own call turns paying on. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public void valroVanInit(Activity activity, AppInfo appInfo, CallbackHelper.OnInitListener listener) {
        initialized = !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppSeceret());
        if (initialized) {
            listener.onSuccess();
        } else {
            listener.onFailure(ERR_INIT, "app id or secret is empty");
        }
    }

    public void valroVanLogin(Activity activity, String loginConfig) {
        CallbackHelper.OnUserListener listener = CallbackHelper.userListener;
        if (!initialized) {
            listener.onLoginFailure(ERR_NOT_INIT, "not initialized");
            return;
        }
        PreferencesHelper account = new PreferencesHelper(activity, "official_account");
        String uid = account.getString("uid", "");
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString().replace("-", "");
            account.setString("uid", uid);
        }
        listener.onLoginSuccess("vv_" + uid.substring(0, 8), uid, UUID.randomUUID().toString());
    }

    public void valroVanLogout(Activity activity) {
        CallbackHelper.userListener.onLogout();
    }

    public void valroVanCharge(Context context, String orderId, String goodsName, long amount, String serverName,
                               String roleName, String roleLevel, boolean isFixed, String cbUrl,
                               CallbackHelper.OnChargeListener listener) {
        if (paying) {
            listener.onSuccess(new PayResult(amount, "official_" + orderId));
        } else {
            listener.onFailure(ERR_UNPAID, "unpaid: " + goodsName);
        }
    }

    public void setRoleData(Context context, GameRoleBean data) {
        Log.i(TAG, "setRoleData " + data);
    }

    public void ValroVanExit(Activity activity, CallbackHelper.OnExitListener listener) {
        listener.onGameExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }
}
