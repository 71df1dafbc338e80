/*
 * Checks when creating a fusion exception uploads its log to the server's reports. The tests
 * expect an upload only after a fusion init, only when that init's server allows it, and never for
 * the report endpoint itself.
 */
package com.valrovan.sdk.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrovan.fusion.FusionServer;
import com.valrovan.sdk.SdkTestBase;
import com.valrovan.sdk.common.SdkConfig;
import com.valrovan.sdk.platform.PlatformCreater;

import java.io.IOException;

import org.junit.Test;

public class FusionExceptionTest extends SdkTestBase {
    private final IOException cause = new IOException("connection refused");

    @Test
    public void aFailedLoginRequestUploadsItsLog() {
        init(PlatformCreater.createPlatform(), props("ln_fusion_appid", APP_ID));
        // Creating the exception is enough; the upload runs in the background, hence the await.
        new FusionRequestException(-103, "login failed", SdkConfig.host + "/sdk/user/login", cause);
        await(() -> server.reports().size() == 1);
        assertTrue(server.reports().get(0).get("log").getAsString().contains("login failed"));
    }

    @Test
    public void onlyUploadsWhereTheRulesAllow() throws Exception {
        // Before init nothing may be uploaded, and the later asserts show that nothing was.
        new FusionRequestException(-103, "before init", SdkConfig.host + "/sdk/user/login", cause);
        init(PlatformCreater.createPlatform(), props("ln_fusion_appid", APP_ID));
        // Neither the report endpoint, a -103 on a non-core endpoint, nor the two-argument error
        // may upload, so the -104 marker must be the only report.
        new FusionRequestException(-103, "upload failed", SdkConfig.host + "/sdk/report/bug", cause);
        new FusionRequestException(-103, "not a core endpoint", SdkConfig.host + "/sdk/role/report", cause);
        new FusionErrorException(-103, "two arguments");
        new FusionRequestException(-104, "marker", SdkConfig.host + "/sdk/role/report", cause);
        await(() -> server.reports().size() == 1);
        assertTrue(server.reports().get(0).get("log").getAsString().contains("marker"));

        FusionServer quiet = new FusionServer(APP_ID, false, false);
        SdkConfig.host = quiet.start(0);
        init(PlatformCreater.createPlatform(), props("ln_fusion_appid", APP_ID));
        new FusionRequestException(-103, "all_log off", SdkConfig.host + "/sdk/user/login", cause);
        // The absence of an upload cannot be polled for, so a fixed pause gives any stray upload
        // time to arrive.
        Thread.sleep(300);
        assertEquals(0, quiet.reports().size());
        quiet.stop();
    }
}
