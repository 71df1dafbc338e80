package com.valrovan.sdk.platform;

import com.valrovan.sdk.common.BasePlatform;

/**
 * create a new platform instance.
 */
public class PlatformCreater {

    public static BasePlatform createDefaultPlatform() {
        return new ValroVanPlatform();
    }

    /**
     * Always gives the Xiaomi adapter; createDefaultPlatform gives ValroVanPlatform.
     */
    public static BasePlatform createPlatform() {
        return new MiSdkPlatform();
    }
}
