/*
 * Detects a display notch by asking three vendor-specific sources and then a system property in
 * turn, stopping at the first that reports one. Each probe goes through reflection or a feature
 * flag, so on devices where the class, method or property is absent it yields false instead of
 * failing.
 */
package com.valrovan.sdk.agent;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * ret starts false, so each check runs only while every earlier one has returned false, and
     * the order fixes which probe decides.
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        if (!ret)
            ret = hasHuaweiNotch(context);
        if (!ret)
            ret = hasFtNotch(context);
        if (!ret)
            ret = hasOppoNotch(context);
        if (!ret)
            ret = hasSystemPropertyNotch();
        return ret;
    }

    /**
     * Any failure to load or invoke the vendor class, including its absence, is swallowed and
     * treated as no notch.
     */
    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Reads an integer system property through the hidden SystemProperties class with a default of
     * 0; only a value of exactly 1 counts as a notch, and the caught reflection errors are printed
     * and give false.
     */
    private static boolean hasSystemPropertyNotch() {
        boolean ret = false;
        Class<?> classType = null;
        try {
            classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("getInt", String.class, int.class);
            Object result = method.invoke(null, "ro.miui.notch", 0);
            int rel = (Integer) result;

            ret = (rel == 1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
