/*
 * Static wrappers over the app's private SharedPreferences. Each call asks the Application for the
 * file named by db, so McCommonUtil.init must have run.
 */
package com.mc.common.basics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mc.common.basics.McCommonUtil;

/**
 * SharedPreferences of the application, one file per db name.
 */
public class SPUtil {
    private static SharedPreferences sp(String db) {
        return McCommonUtil.getApplication().getSharedPreferences(db, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String db, String key, boolean def) {
        return sp(db).getBoolean(key, def);
    }

    public static String getString(String db, String key, String def) {
        return sp(db).getString(key, def);
    }

    public static void put(String db, String key, boolean value) {
        sp(db).edit().putBoolean(key, value).apply();
    }

    public static void put(String db, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to the next get at
        // once.
        sp(db).edit().putString(key, value).apply();
    }
}
