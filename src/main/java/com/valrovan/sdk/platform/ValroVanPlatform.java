/*
 * Bridges BasePlatform to the official Api singleton. init must run first: it stores the
 * properties, creates mApi, starts the channel init and registers the user listener. Until then
 * most methods do nothing because they check mApi for null, and exit falls back to onGameExit.
 * Login results come back asynchronously through CallbackHelper's user listener. That listener
 * either runs the fusion login or notifies the game directly, and it records the uid in lnUid for
 * invokeMethod. Pay and role data are copied field by field from the sdk value types into the
 * official ones, and pay results are copied back.
 */
package com.valrovan.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valrovan.official.common.ValroVanContext;
import com.valrovan.official.open.Api;
import com.valrovan.official.open.CallbackHelper;
import com.valrovan.official.vo.AppInfo;
import com.valrovan.official.vo.PayResult;
import com.valrovan.sdk.agent.CallbackHandler2;
import com.valrovan.sdk.agent.SdkAgent;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.common.ResultCallback;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.dto.LoginResponse;
import com.valrovan.sdk.exception.FusionException;
import com.valrovan.sdk.open.CallbackHandler;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ValroVanPlatform extends BasePlatform {

    /**
     * Set by init and read by invokeMethod; stays null until init runs.
     */
    private Properties mProperties;
    /**
     * Null until init, which is why the lifecycle, login, logout, pay and role methods check it.
     */
    private Api mApi;
    /**
     * Uid from the latest channel login success. It is empty until then and is not cleared by
     * onLogout.
     */
    private String lnUid = "";
    private String TAG = ValroVanPlatform.class.getSimpleName();

    @Override
    public void exit(Activity activity, CallbackHandler.OnExitListener onExitListener) {
        // With mApi present, the channel decides between channel exit and game exit. Each branch
        // is relayed only when the game supplied a listener.
        if(mApi!=null){
            mApi.ValroVanExit(activity, new CallbackHelper.OnExitListener() {
                @Override
                public void onChannelExit() {
                    if(onExitListener!=null){
                        onExitListener.onChannelExit();
                    }
                }

                @Override
                public void onGameExit() {
                    if(onExitListener!=null){
                        onExitListener.onGameExit();
                    }
                }
            });
        }else{
            // Before init there is no channel exit flow, so the game is told to exit on its own.
            if(onExitListener!=null){
                onExitListener.onGameExit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and the lifecycle hooks below forward to mApi only after init has created it; calls
        // made earlier are dropped.
        if(mApi!=null){
            mApi.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        if(mApi!=null){
            mApi.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(mApi!=null) {
            mApi.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(mApi!=null) {
            mApi.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(mApi!=null) {
            mApi.onPause(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(mApi!=null) {
            mApi.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(mApi!=null) {
            mApi.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(mApi!=null) {
            mApi.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if(mApi!=null) {
            mApi.onStop(activity);
        }
    }

    /*重写基类的登录参数方法*/
    @Override
    protected JSONObject getLoginParam(String... params) throws JSONException {
        // params must hold account, union uid and token in that order. That is the order
        // onLoginSuccess passes them to doFusionSdkLogin, and fewer than three entries throws
        // ArrayIndexOutOfBoundsException.
        JSONObject extObj = new JSONObject();
        extObj.put("account", params[0]);
        extObj.put("union_uid", params[1]);
        extObj.put("login_token", params[2]);
        return extObj;
    }

    @Override
    public void init(final Activity activity, Properties properties, final CallbackHandler.OnInitListener onInitListener) {
        // properties must not be null. A missing key makes getProperty return null, and that null
        // is set on AppInfo as is.
        mProperties = properties;
        mApi = Api.getInstance();
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(mProperties.getProperty("ln_appid"));
        appInfo.setAppSeceret(mProperties.getProperty("ln_appkey"));
        appInfo.setAdVer(mProperties.getProperty("ln_fusion_ver"));
        // SdkConfig's static host, language and cloud-game values are read at this moment, so they
        // must be set before init is called.
        appInfo.setHost(SdkConfig.host);
        appInfo.setLanguage(SdkConfig.language);
        appInfo.setClound_game(SdkConfig.cloudGame);
        mApi.valroVanInit(activity, appInfo, new CallbackHelper.OnInitListener() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if(onInitListener!=null){
                    // The channel's error code and message are relayed unchanged.
                    onInitListener.onFailure(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess() {
                // The anti-addiction flag is copied into ValroVanContext before the game is told init
                // succeeded, so code run from onSuccess already sees it.
                ValroVanContext.initResultBean.isAntiAddiction = SdkConfig.initResult.isAntiAddiction();
                if(onInitListener!=null){
                    onInitListener.onSuccess();
                }
            }
        });

        // Login and logout results from the channel reach the game only through this listener. It
        // is registered on CallbackHelper once valroVanInit has been called.
        CallbackHelper.setOnUserListener(new CallbackHelper.OnUserListener() {
            @Override
            public void onLoginFailure(int errCode, String errMsg) {
                CallbackHandler2.notifyLoginFailure(errCode,errMsg);
            }

            @Override
            public void onLoginSuccess(String account, String uid, String token) {
                // In fusion mode the game is not notified here; the channel account, uid and token
                // go to doFusionSdkLogin instead. In the other mode the three values reach the
                // game directly.
                if(SdkAgent.isFusionMode()){
                    doFusionSdkLogin(activity, true, new ResultCallback<LoginResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(LoginResponse results) {
                            results.data.getIs_new_user();
                        }

                        @Override
                        public void onError(FusionException e) {

                        }

                    },account,uid,token);
                }else{
                    CallbackHandler2.notifyLoginSuccess(account,uid,token);
                }
                // Recorded after either branch starts, so invokeMethod reports the uid of the most
                // recent channel login.
                lnUid = uid;
            }

            @Override
            public void onLogout() {
                // The channel logout is relayed to the game without touching lnUid.
                CallbackHandler2.notifyLogout();
            }
        });
    }

    @Override
    public Object invokeMethod(Activity activity, String func, String param) {
        Log.e(TAG,"拓展接口调用-"+func+"-"+param);
        // Only getLnUnionUid is handled; any other func returns null. The result is both sent
        // through callCompat and returned. If init has not run, mProperties is null, and the
        // exception is caught so null is returned.
        if("getLnUnionUid".equals(func)){
            JSONObject result = new JSONObject();
            try {
                // lnUid is still empty if no login has succeeded. For example, after a login with
                // uid "123" the object holds ln_union_uid "123". If ln_fusion_appid is absent,
                // getProperty returns null and org.json leaves that key out.
                result.put("ln_union_uid",lnUid);
                result.put("ln_fusion_appid",mProperties.getProperty("ln_fusion_appid"));
                CallbackHandler2.callCompat("valrovan","ValroVanPlatform","getLnUnionUid",result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public void login(final Activity activity) {
        if(mApi!=null){
            // The outcome is not returned here; it arrives later through the user listener
            // registered in init.
            mApi.valroVanLogin(activity, SdkConfig.loginConfig);
        }
    }

    @Override
    public void logout(Activity activity) {
        if(mApi!=null){
            // The game hears of the logout through the onLogout listener, not from this call.
            mApi.valroVanLogout(activity);
        }
    }

    @Override
    public void parseOrderAndPay(Context context, JsonObject order, final CallbackHandler.OnChargeListener onChargeListener) {
        if (mApi == null){
            // Before init the order is dropped and the charge listener never hears back.
            return;
        }
        // Every one of these keys must be present, or get returns null and the getAs call throws.
        // ext is passed to the channel as its callback URL, and cp_isFixed must be a JSON boolean.
        String cbUrl = order.get("ext").getAsString();
        long amount = order.get("gold").getAsLong();
        String orderId = order.get("order_id").getAsString();
        String goods_name = order.get("cp_goodName").getAsString();
        String server_name = order.get("cp_serverNo").getAsString();
        String role_name = order.get("cp_roleName").getAsString();
        String rolelevel = order.get("cp_rolelevel").getAsString();
        boolean isFixed = order.get("cp_isFixed").getAsBoolean();
        // The arguments are positional, so their order must match valroVanCharge's parameters
        // exactly.
        mApi.valroVanCharge(context, orderId, goods_name, amount, server_name, role_name, rolelevel, isFixed, cbUrl, new CallbackHelper.OnChargeListener() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if(onChargeListener!=null){
                    onChargeListener.onFailure(errCode,errMsg);
                }
            }

            @Override
            public void onSuccess(PayResult payResult) {
                if(onChargeListener!=null){
                    // Only the amount and pay identifier are copied from the channel result. The
                    // amount therefore comes from the channel, not from the order's gold.
                    com.valrovan.sdk.vo.PayResult result = new com.valrovan.sdk.vo.PayResult();
                    result.setAmount(payResult.getAmount());
                    result.setPayIdentify(payResult.getPayIdentify());
                    onChargeListener.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void setRoleData(Context context, com.valrovan.sdk.vo.GameRoleBean gameRole) {
        // Before init the role data is dropped. After init, gameRole must not be null, since each
        // getter is called on it.
        if(mApi!=null){
            // The official bean is filled with the twelve fields listed here; a field added to
            // either bean needs its own line.
            com.valrovan.official.vo.GameRoleBean data = new com.valrovan.official.vo.GameRoleBean();
            data.setBalance(gameRole.getBalance());
            data.setChannel(gameRole.getChannel());
            data.setLevel(gameRole.getLevel());
            data.setMount(gameRole.getMount());
            data.setPartyname(gameRole.getPartyname());
            data.setRoleid(gameRole.getRoleid());
            data.setRolename(gameRole.getRolename());
            data.setServer_id(gameRole.getServer_id());
            data.setSex(gameRole.getSex());
            data.setSword(gameRole.getSword());
            data.setType(gameRole.getType());
            data.setVip(gameRole.getVip());
            mApi.setRoleData(context,data);
        }

    }
}
