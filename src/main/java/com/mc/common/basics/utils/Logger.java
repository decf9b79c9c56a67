package com.mc.common.basics.utils;

import android.util.Log;

import com.mc.common.basics.config.McRunTimeConfig;

public class Logger {
    private static final String TAG = "McSdk";

    /**
     * Writes only while McRunTimeConfig has logs switched on.
     */
    public static void d(String msg) {
        // Either switch is enough to log.
        if (McRunTimeConfig.isPublicLog || McRunTimeConfig.isPrivateDebug) {
            Log.d(TAG, msg);
        }
    }
}
