/*
 * Shared setup for the SDK tests. Each test gets a fresh local fusion server whose base URL
 * becomes SdkConfig.host, a Robolectric activity, cleared SdkConfig state, and a user listener
 * that records each login, failure and logout as a string in events. init and await make the SDK's
 * async calls blocking by idling the main looper until the expected result appears.
 */
package com.valrovan.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valrovan.fusion.FusionServer;
import com.valrovan.sdk.agent.CallbackHandler2;
import com.valrovan.sdk.agent.SdkAgent;
import com.valrovan.sdk.common.BasePlatform;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.open.CallbackHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fusion server on loopback, an activity, and what the game's user listener heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String APP_ID = "fusion_app";
    protected static final String[] OFFICIAL = {"ln_appid", "1001", "ln_appkey", "secret"};
    protected FusionServer server = new FusionServer(APP_ID, true, true);
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the returned base URL is where HttpUtil sends
        // every request.
        SdkConfig.host = server.start(0);
        // SdkConfig is static and outlives each test, so any earlier init or login must be cleared
        // here.
        SdkConfig.initResult = null;
        SdkConfig.loginAccount = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackHandler2.setUserListener(new CallbackHandler.OnUserListener() {
            public void onLoginSuccess(String account, String uuid, String token) {
                events.add("login " + account + " " + uuid + " " + token);
            }

            public void onLoginFailure(int code, String msg) {
                events.add("failure " + code + " " + msg);
            }

            public void onLogout() {
                events.add("logout");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    protected static Properties props(String... keyValues) {
        Properties properties = new Properties();
        // Pairs are read two at a time; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return properties;
    }

    /** Runs SdkAgent.init and answers "success" or "failure CODE". */
    protected String init(BasePlatform platform, Properties properties) {
        List<String> result = new ArrayList<>();
        SdkAgent.init(activity, platform, properties, new CallbackHandler.OnInitListener() {
            public void onSuccess() {
                result.add("success");
            }

            public void onFailure(int code, String msg) {
                result.add("failure " + code);
            }
        });
        // Only the first answer counts; a listener called twice still yields its first result.
        await(() -> !result.isEmpty());
        return result.get(0);
    }

    /** Runs the main looper until done, for at most ten seconds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // HttpUtil delivers results through runOnUiThread, which Robolectric runs only when the
        // main looper is idled. So the looper is idled before the first check and again after
        // every 10 ms sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
