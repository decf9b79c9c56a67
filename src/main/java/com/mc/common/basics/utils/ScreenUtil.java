/*
 * Reads the display's width and height in pixels from the application's display metrics on each
 * call.
 */
package com.mc.common.basics.utils;

import com.mc.common.basics.McCommonUtil;

public class ScreenUtil {
    public static int getPxWidth() {
        return McCommonUtil.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPxHeight() {
        return McCommonUtil.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
