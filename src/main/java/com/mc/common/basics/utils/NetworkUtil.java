package com.mc.common.basics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mc.common.basics.McCommonUtil;

public class NetworkUtil {
    /**
     * Type name of the active network (WIFI, MOBILE, ...), or "" when there is none.
     */
    public static String getNetworkName() {
        ConnectivityManager manager = (ConnectivityManager) McCommonUtil.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives "" rather than null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
