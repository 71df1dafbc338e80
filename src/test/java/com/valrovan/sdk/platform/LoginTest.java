/*
 * Checks how the Xiaomi platform (PlatformCreater.createPlatform) and the official platform
 * (createDefaultPlatform) sign players in, sign them out and refuse them. Each test builds a
 * platform, runs init with the given properties, then logs in. Paths that answer later are waited
 * on with await until the shared events list reaches a given size; paths that answer synchronously
 * are read at once. Events are space-separated strings such as "login ...", "logout" or "failure
 * code message". Within one test the indexes checked keep counting up, because every platform in
 * that test appends to the same list.
 */
package com.valrovan.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrovan.official.open.Api;
import com.valrovan.sdk.SdkTestBase;
import com.valrovan.sdk.agent.CallbackHandler2;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.common.ResultCallback;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.dto.LoginResponse;
import com.valrovan.sdk.exception.FusionException;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends SdkTestBase {

    @Test
    public void xiaomiLoginGoesThroughTheFusionServer() {
        BasePlatform mi = PlatformCreater.createPlatform();
        init(mi, props("ln_fusion_appid", APP_ID));
        mi.login(activity);
        // The second login starts only after the first has answered, so the server has already
        // stored the account when it is asked again.
        await(() -> events.size() == 1);
        mi.login(activity);
        await(() -> events.size() == 2);
        String[] first = events.get(0).split(" ");
        String[] second = events.get(1).split(" ");
        assertEquals("login", first[0]);
        // Fields one and two must repeat across both logins while field three must change. This
        // fits the fusion server, which keeps one account per player uid but issues a fresh
        // login_token on every call.
        assertEquals(first[1] + first[2], second[1] + second[2]);
        assertNotEquals(first[3], second[3]);
        // SdkConfig.loginAccount holds the signed-in account, and logout must set it back to null.
        assertEquals(first[1], SdkConfig.loginAccount);
        mi.logout(activity);
        assertEquals("logout", events.get(2));
        assertNull(SdkConfig.loginAccount);
    }

    @Test
    public void fusionLoginTellsANewUserAndCanSkipTheGame() {
        BasePlatform mi = PlatformCreater.createPlatform();
        init(mi, props("ln_fusion_appid", APP_ID));
        // onStart adds -1, then onComplete adds is_new_user or onError adds the error code, so
        // each call adds exactly two entries.
        List<Integer> newUser = new ArrayList<>();
        ResultCallback<LoginResponse> callback = new ResultCallback<LoginResponse>() {
            public void onStart() {
                newUser.add(-1);
            }

            public void onComplete(LoginResponse result) {
                newUser.add(result.data.getIs_new_user());
            }

            public void onError(FusionException e) {
                newUser.add(e.getErrorCode());
            }
        };
        // The same session and uid are sent twice. The first request creates the account
        // (is_new_user 1) and the second finds it (0), giving [-1, 1, -1, 0]. An error would put
        // its code, such as 1002, in place of the 1 or 0.
        mi.doFusionSdkLogin(activity, false, callback, "session", "42");
        await(() -> newUser.size() == 2);
        mi.doFusionSdkLogin(activity, false, callback, "session", "42");
        await(() -> newUser.size() == 4);
        assertEquals(List.of(-1, 1, -1, 0), newUser);
        // With false passed, the game's own login event must not fire, so events stays empty.
        assertTrue(events.isEmpty());
    }

    @Test
    public void officialLoginInFusionModeGoesThroughTheFusionServer() throws Exception {
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        init(official, props("ln_fusion_appid", APP_ID, OFFICIAL[0], OFFICIAL[1], OFFICIAL[2], OFFICIAL[3]));
        official.login(activity);
        await(() -> events.size() == 1);
        // An account starting with "ln" is one the fusion server created, which shows the login
        // went through it.
        assertTrue(events.get(0).startsWith("login ln"));
        List<String> compat = new ArrayList<>();
        // The compat listener records every params string pushed to it; returning "" is all this
        // test needs.
        CallbackHandler2.setCompatListener(params -> {
            compat.add(params);
            return "";
        });
        JSONObject uid = (JSONObject) official.invokeMethod(activity, "getLnUnionUid", "");
        assertEquals(APP_ID, uid.getString("ln_fusion_appid"));
        // getLnUnionUid returns the uid object and also pushes it to the compat listener under
        // "data", so the two must match exactly.
        assertEquals(uid.toString(), new JSONObject(compat.get(0)).getJSONObject("data").toString());
        // A method name the platform does not handle returns null.
        assertNull(official.invokeMethod(activity, "getOther", ""));
        official.logout(activity);
        assertEquals("logout", events.get(1));
    }

    @Test
    public void officialLoginOutOfFusionModeGoesStraightToTheGame() throws Exception {
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        init(official, props(OFFICIAL));
        // No await is needed here, because Api.valroVanLogin calls the user listener before it
        // returns.
        official.login(activity);
        String[] login = events.get(0).split(" ");
        // The account is "vv_" plus the first eight characters of the uid that Api keeps in
        // preferences. login[2] is that uid, and getLnUnionUid must return it as ln_union_uid.
        assertTrue(login[1].startsWith("vv_"));
        JSONObject uid = (JSONObject) official.invokeMethod(activity, "getLnUnionUid", "");
        assertEquals(login[2], uid.getString("ln_union_uid"));
    }

    @Test
    public void refusedLoginsReachOnLoginFailure() {
        // MiCommplatform.miLogin refuses with LOGIN_NOT_AGREED unless onUserAgreed was called for
        // this application. A bare MiSdkPlatform that skipped init gets that refusal, reported
        // with the platform's own message.
        new MiSdkPlatform().login(activity);
        assertEquals("failure " + MiCommplatform.LOGIN_NOT_AGREED + " 登录失败", events.get(0));
        BasePlatform mi = PlatformCreater.createPlatform();
        // Without ln_fusion_appid the fusion server hands out no access token. The login request
        // is therefore refused with 1002, and the server's message "refused (1002)" reaches the
        // game.
        init(mi, props());
        mi.login(activity);
        await(() -> events.size() == 2);
        assertEquals("failure 1002 refused (1002)", events.get(1));
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        // An empty ln_appid makes Api.valroVanInit fail, so the later login is answered with
        // ERR_NOT_INIT, and it is answered synchronously.
        init(official, props("ln_appid", ""));
        official.login(activity);
        assertTrue(events.get(2).startsWith("failure " + Api.ERR_NOT_INIT));
    }
}
