/*
 * Supplies the device OAID and caches it in a preferences file named oaid under the key ln_oaid.
 * Both the callback form and the synchronous form return the cached value whenever that key
 * exists. Only when the key is missing do they query the OAID library and store what it returns.
 * init registers the library with the Application.
 */
package com.valrovan.sdk.oaid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.valrovan.official.util.PreferencesHelper;

public class OaidHelper {
    private static final String TAG = "";

    public interface OaidCallback {
        void callback(String oaid);
    }


    public static void init(Activity activity) {
        DeviceIdentifier.register(activity.getApplication());
        Log.d(TAG,"OaidGetHelper init");
    } 

    public static void fetchOaid(Context context, OaidCallback callback){
        Log.d(TAG,"getOaid start");
        PreferencesHelper preferencesHelper  = new PreferencesHelper(context, "oaid");
        // The presence of the key, not its value, decides: an empty string saved after an earlier
        // error is returned as is, and no new lookup is made.
        if(preferencesHelper.getPreference().contains("ln_oaid")){
            Log.d(TAG,"OaidGetHelper local oaid");
            callback.callback(preferencesHelper.getString("ln_oaid", ""));
        }else{
            DeviceID.getOAID(context,new IGetter(){
                @Override
                public void onOAIDGetComplete(String s) {
                    Log.d(TAG,"OaidGetHelper onOAIDGetComplete :" + s);
                    preferencesHelper.setString("ln_oaid",s);
                    callback.callback(s);
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    Log.d(TAG,"OaidGetHelper onOAIDGetError :" + e.getMessage());
                    preferencesHelper.setString("ln_oaid","");
                    callback.callback("");
                }
            });
        }
    }

    public static String getOaidSync(Context context) {
        PreferencesHelper preferencesHelper  = new PreferencesHelper(context, "oaid");
        if(preferencesHelper.getPreference().contains("ln_oaid")){
            Log.d(TAG,"OaidGetHelper local oaid");
            return preferencesHelper.getString("ln_oaid", ""); 
        }else{
            // The library's answer is cached exactly as returned, so later calls read it from
            // preferences instead of asking again.
            String oaid = DeviceIdentifier.getOAID(context);
            preferencesHelper.setString("ln_oaid",oaid);
            return oaid;
        }
    }
}
