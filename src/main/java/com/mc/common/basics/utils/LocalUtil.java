/*
 * Each getter reads a device or package fact through the Application held by McCommonUtil, so
 * McCommonUtil.init must have run first. The getters keep no state and ask the system afresh on
 * every call.
 */
package com.mc.common.basics.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mc.common.basics.McCommonUtil;

/**
 * Device and package facts read from the application that McCommonUtil.init was given.
 */
public class LocalUtil {
    public static String getDeviceId() {
        // The setting is returned as it is, with no check for null or empty.
        return Settings.Secure.getString(McCommonUtil.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdresseMAC() {
        try {
            WifiManager wifiManager = (WifiManager) McCommonUtil.getApplication().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service or connection info throws, and the catch turns that into "".
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public static long getAvailMemory() {
        return memoryInfo().availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        // A fresh MemoryInfo is filled on each call, so getTotalMemory and getAvailMemory come
        // from two separate queries.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) McCommonUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * "" when the phone state may not be read or the device has no such id.
     */
    public static String getIMEI() {
        try {
            TelephonyManager manager = (TelephonyManager) McCommonUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the READ_PHONE_STATE permission this throws a SecurityException, which is
            // caught below.
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName() {
        return McCommonUtil.getApplication().getPackageName();
    }

    public static String getPackageVersion() {
        Application app = McCommonUtil.getApplication();
        try {
            // versionName can itself be null; only exceptions are turned into "".
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
