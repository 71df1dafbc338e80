/*
 * Checks SdkAgent.init in and out of fusion mode against the local server and the official-SDK
 * platforms, including how refusals reach OnInitListener.onFailure.
 */
package com.valrovan.sdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrovan.official.common.ValroVanContext;
import com.valrovan.official.open.Api;
import com.valrovan.sdk.SdkTestBase;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.platform.PlatformCreater;

import org.junit.Test;

public class SdkAgentTest extends SdkTestBase {

    @Test
    public void initInFusionModeTakesTheServersAnswer() {
        // Starts as false, so the final assert shows that the server's anti_addiction answer was
        // carried into the official context.
        ValroVanContext.initResultBean.isAntiAddiction = false;
        assertEquals("success", init(PlatformCreater.createDefaultPlatform(),
                props("ln_fusion_appid", APP_ID, OFFICIAL[0], OFFICIAL[1], OFFICIAL[2], OFFICIAL[3])));
        assertTrue(SdkAgent.isFusionMode());
        assertNotNull(SdkConfig.initResult.getAccessToken());
        assertTrue(SdkConfig.initResult.isAllLog());
        assertTrue(ValroVanContext.initResultBean.isAntiAddiction);
    }

    @Test
    public void initOutOfFusionModeIsLocal() {
        SdkConfig.host = null; // any request would fail
        assertEquals("success", init(PlatformCreater.createPlatform(), props()));
        assertFalse(SdkAgent.isFusionMode());
        // An empty InitResult: no token, and full logging off.
        assertNull(SdkConfig.initResult.getAccessToken());
        assertFalse(SdkConfig.initResult.isAllLog());
    }

    @Test
    public void refusedInitsReachOnFailure() {
        // The server rejects the unknown app id with code 1001, which reaches onFailure unchanged
        // and leaves initResult null.
        assertEquals("failure 1001", init(PlatformCreater.createPlatform(), props("ln_fusion_appid", "unknown")));
        assertFalse(SdkConfig.isInitialized());
        // Without ln_fusion_appid the call is local, so this failure comes from the platform's own
        // init with an empty ln_appid.
        assertEquals("failure " + Api.ERR_INIT, init(PlatformCreater.createDefaultPlatform(), props("ln_appid", "")));
    }
}
