/*
 * Called from an activity's own onWindowFocusChanged to put the window back into immersive full
 * screen.
 */
package com.mc.common.basics.utils;

import android.app.Activity;
import android.view.View;

public class FullScreenUtils {
    /**
     * On focus, hides the status and navigation bars (immersive full screen).
     */
    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // Acts only when focus is gained; losing focus leaves the flags as they are.
        if (hasFocus) {
            // The LAYOUT_ flags let content lay out under the bars, so it does not jump when they
            // hide or show.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
