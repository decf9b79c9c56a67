/*
 * Finds a drawable's resource id by name in the app's own package; getIdentifier returns 0 when no
 * such drawable exists.
 */
package com.mc.common.basics.utils;

import android.app.Application;

import com.mc.common.basics.McCommonUtil;

public class ResUtil {
    public static int drawable(String name) {
        Application app = McCommonUtil.getApplication();
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }
}
