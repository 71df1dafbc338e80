/*
 * Adapts the BasePlatform contract to MiCommplatform. init records the user's agreement, and login
 * runs the channel login and passes the session id and uid to doFusionSdkLogin. Payment builds a
 * MiBuyInfo from the server order and maps the channel's result code onto the game's
 * OnChargeListener. Each channel callback is posted with runOnUiThread before a game listener or
 * notifier runs. getLoginParam reads data[0] as the session and data[1] as the uid, the order in
 * which login passes them. Role data is only held in mGameRole, and the lifecycle hooks do
 * nothing.
 */
package com.valrovan.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valrovan.sdk.agent.CallbackHandler2;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MiSdkPlatform extends BasePlatform {
    private static final String APP_ID = "mi_appid";
    private static final String APP_KEY = "xiaomi_appkey";
    private static final String APP_SECRET = "mi_appsecret";
    private static final String TAG = "MiSdkPlatform";
    private static final String PAY_IDENTIFY = "mi";
    private Context mChargeContext;
    private GameRoleBean mGameRole;

    /**
     * cp_roleName, order_id, config and config.waresid must all be present. A missing key makes
     * get return null, so getAsString or getAsJsonObject throws NullPointerException, and that
     * escapes parseOrderAndPay before miUniPay is reached.
     */
    private MiBuyInfo getPayInfo(JsonObject payOrder) {
        String roleName = payOrder.get("cp_roleName").getAsString();
        String orderId = payOrder.get("order_id").getAsString();
        JsonObject config = payOrder.get("config").getAsJsonObject();
        String productCode = config.get("waresid").getAsString();

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setCount(1);// 购买商品数量
        return miBuyInfo;
    }

    @Override
    public void exit(final Activity activity, CallbackHandler.OnExitListener listener) {
        // Only exit code 10001 tears the app down, by killing the process, finishing the activity
        // and exiting the VM. Any other code returns without doing anything. The OnExitListener
        // passed in is never called on either path.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setRoleData(Context context, GameRoleBean gameRole) {
        // Only the reference is kept; the role is not forwarded to MiCommplatform.
        mGameRole = gameRole;
    }

    @Override
    protected JSONObject getLoginParam(String... data) throws JSONException {
        JSONObject ret = new JSONObject();
        try {
            ret.put("session", data[0]);
            ret.put("uid", data[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void init(Activity activity, Properties props, CallbackHandler.OnInitListener listener) {
        // onUserAgreed and the success callback both run only when a listener is supplied. With a
        // null listener, init calls nothing on MiCommplatform.
        if (listener != null) {
            MiCommplatform.getInstance().onUserAgreed(activity);
            listener.onSuccess();
        }
    }

    @Override
    public void login(final Activity activity) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int errno, MiAccountInfo account) {
                // errno 0 is the only success value, and account is read only on that path. Both
                // branches post to the UI thread, so the fusion login and the failure notice run
                // there whatever thread the callback comes on.
                if (errno == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns the uid into text, matching the String varargs
                            // that getLoginParam reads.
                            doFusionSdkLogin(activity, account.getSessionId(), String.valueOf(account.getUid()));
                        }
                    });
                } else {
                    // 登录失败
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "errno: " + errno);
                            // The channel's errno is passed through unchanged as the failure code.
                            CallbackHandler2.notifyLoginFailure(errno, "登录失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Only the game is notified; MiCommplatform is not asked to log out.
        CallbackHandler2.notifyLogout();
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void parseOrderAndPay(Context context, JsonObject payOrder, final CallbackHandler.OnChargeListener onChargeListener) {
        // gold is read here and captured for the success PayResult. context must be an Activity,
        // or the cast throws ClassCastException.
        long amount = payOrder.get("gold").getAsLong();
        final Activity chargeActivity = (Activity) context;
        MiCommplatform.getInstance().miUniPay(chargeActivity, getPayInfo(payOrder), new OnPayProcessListener() {

            // This message is kept for any code not listed in the switch.
            private String errorMsg = "第三方充值未知错误";

            @Override
            public void finishPayProcess(int code) {
                if (onChargeListener == null) {
                    return;
                }
                // Every failure reaches the game as code -203 with a message chosen here. For
                // example, -18003 gives onFailure(-203, "充值失败"), while an unlisted code such as -1
                // keeps the default message.
                switch (code) {
                    case -18006: // 支付处理中
                        errorMsg = "充值中,请勿重复操作";
                        break;
                    case 0:
                        // 充值成功
                        chargeActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayResult result = new PayResult();
                                result.setPayIdentify(MiSdkPlatform.PAY_IDENTIFY);
                                result.setAmount(amount);
                                onChargeListener.onSuccess(result);
                            }
                        });
                        // Returning here stops the success case from falling through to the
                        // failure report below.
                        return;
                    case -18003:
                        errorMsg = "充值失败";
                        break;
                    case -18004: // 充值取消
                        errorMsg = "充值已取消";
                        break;
                }
                if (onChargeListener != null) {
                    // errorMsg is read when the Runnable runs on the UI thread, after the switch
                    // has set it.
                    chargeActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onChargeListener.onFailure(-203, errorMsg);
                            return;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
