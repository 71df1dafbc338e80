/*
 * Checks that charges, exit, role data and lifecycle calls pass from the SDK's platforms to the
 * channel SDKs, and that their answers reach the game. pay wraps parseOrderAndPay so each answer
 * becomes one string: "amount payIdentify" on success or "code message" on failure. An empty list
 * means no answer came. Whether a charge is paid depends on static switches,
 * MiCommplatform.setPayAnswer and Api.setPaying. Each test turns these back in a finally block, so
 * later tests start from unpaid.
 */
package com.valrovan.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.google.gson.JsonObject;
import com.valrovan.official.open.Api;
import com.valrovan.sdk.SdkTestBase;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class PayExitTest extends SdkTestBase {

    /**
     * Every string key gets its own name plus "_1" (order_id becomes "order_id_1"), so an answer
     * shows which key a value was read from. gold 600 is the amount expected back on success.
     */
    private static JsonObject order() {
        JsonObject order = new JsonObject();
        String[] keys = {"order_id", "ext", "cp_goodName", "cp_serverNo", "cp_roleName", "cp_rolelevel"};
        for (String key : keys) {
            order.addProperty(key, key + "_1");
        }
        order.addProperty("gold", 600);
        order.addProperty("cp_isFixed", true);
        JsonObject config = new JsonObject();
        config.addProperty("waresid", "gems_600");
        order.add("config", config);
        return order;
    }

    private List<String> pay(BasePlatform platform, JsonObject order) {
        List<String> result = new ArrayList<>();
        platform.parseOrderAndPay(activity, order, new CallbackHandler.OnChargeListener() {
            public void onSuccess(PayResult payResult) {
                result.add(payResult.getAmount() + " " + payResult.getPayIdentify());
            }

            public void onFailure(int code, String msg) {
                result.add(code + " " + msg);
            }
        });
        await(() -> true);
        return result;
    }

    @Test
    public void xiaomiPayAnswersTheGame() {
        BasePlatform mi = PlatformCreater.createPlatform();
        init(mi, props());
        // MiCommplatform answers PAY_FAILED by default, and the game sees that as -203 with the
        // platform's own message.
        assertEquals(List.of("-203 充值失败"), pay(mi, order()));
        MiCommplatform.setPayAnswer(0);
        try {
            // Answer 0 counts as paid. The amount comes from gold, and the pay identify is "mi".
            assertEquals(List.of("600 mi"), pay(mi, order()));
        } finally {
            MiCommplatform.setPayAnswer(MiCommplatform.PAY_FAILED);
        }
    }

    @Test
    public void officialPayAnswersTheGameAfterInit() {
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        // Before init, the official platform gives the listener no answer at all.
        assertEquals(List.of(), pay(official, order()));
        init(official, props(OFFICIAL));
        // Api answers unpaid with the goods name, and that name comes from cp_goodName.
        assertEquals(List.of(Api.ERR_UNPAID + " unpaid: cp_goodName_1"), pay(official, order()));
        Api.setPaying(true);
        try {
            // Once paying is on, Api returns the order id it was given, which is order_id's value,
            // with an "official_" prefix.
            assertEquals(List.of("600 official_order_id_1"), pay(official, order()));
        } finally {
            Api.setPaying(false);
        }
    }

    @Test
    public void anOrderMissingAKeyThrowsBeforeAnyCharge() {
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        init(official, props(OFFICIAL));
        JsonObject noGoods = order();
        // Removing cp_goodName or config makes parseOrderAndPay throw NullPointerException
        // straight out of pay, before any charge listener is called. The Xiaomi platform reaches
        // this even without init.
        noGoods.remove("cp_goodName");
        assertThrows(NullPointerException.class, () -> pay(official, noGoods));
        JsonObject noConfig = order();
        noConfig.remove("config");
        assertThrows(NullPointerException.class, () -> pay(PlatformCreater.createPlatform(), noConfig));
    }

    @Test
    public void exitEndsTheGameOnBothPlatforms() {
        List<String> exits = new ArrayList<>();
        CallbackHandler.OnExitListener listener = new CallbackHandler.OnExitListener() {
            public void onChannelExit() {
                exits.add("channel");
            }

            public void onGameExit() {
                exits.add("game");
            }
        };
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        official.exit(activity, listener);
        init(official, props(OFFICIAL));
        official.exit(activity, listener);
        // Both official exits, before and after init, must end in onGameExit.
        assertEquals(List.of("game", "game"), exits);

        // The Xiaomi exit ends with System.exit(0). This security manager turns that call into a
        // SecurityException so the test JVM keeps running, while the empty checkPermission lets
        // every other action through.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            PlatformCreater.createPlatform().exit(activity, listener);
            // Reaching this line means exit returned without calling System.exit.
            throw new AssertionError("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that no later test runs under this manager.
            System.setSecurityManager(null);
        }
        // These are checked after the exception, so killProcess and finish must run before
        // System.exit; the exception stops the rest of exit.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleDataAndLifecycleReachTheOfficialSdk() throws Exception {
        BasePlatform official = PlatformCreater.createDefaultPlatform();
        init(official, props(OFFICIAL));
        GameRoleBean role = new GameRoleBean();
        List<String> fields = new ArrayList<>();
        // getMethods lists every public setter of the SDK's GameRoleBean. Each setter is called
        // with its own name minus "set", for example setServer_id("Server_id"), and the log is
        // then expected to hold "server_id=Server_id". This requires every setter to take one
        // String.
        for (Method method : GameRoleBean.class.getMethods()) {
            if (method.getName().startsWith("set")) {
                method.invoke(role, method.getName().substring(3));
                fields.add(method.getName().substring(3).toLowerCase() + "=" + method.getName().substring(3));
            }
        }
        official.setRoleData(activity, role);
        official.onResume(activity);
        official.onStop(activity);
        StringBuilder log = new StringBuilder();
        // Api.setRoleData logs the official bean under the tag OfficialApi, and that bean prints
        // its fields as name=value pairs. Each expected pair in the log therefore shows that the
        // field was copied across.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OfficialApi")) {
            log.append(item.msg).append('\n');
        }
        // Twelve setters are expected, so adding or removing one makes this fail until the count
        // is changed to match.
        assertEquals(12, fields.size());
        for (String field : fields) {
            assertTrue(field, log.toString().contains(field));
        }
        assertTrue(log.toString().contains("onResume") && log.toString().contains("onStop"));
    }
}
