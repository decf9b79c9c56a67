/*
 * Requests READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE at runtime and reports through one static
 * listener whether both are held. requestPermissions stores the listener and either opens the
 * system dialog with request code 100, or calls complete(true) at once when nothing is missing or
 * the device is below Android 6.0. The activity must forward onRequestPermissionsResult for the
 * answer to reach the listener, and reset drops it.
 */
package com.gallano.yx.wdbase;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class McPermissions {
    /**
     * Only one listener is kept; a new request replaces the previous one.
     */
    private static McPermissionsListener sMcPermissionsListener;

    public static void requestPermissions(Activity activity, McPermissionsListener mcPermissionsListener) {
        sMcPermissionsListener = mcPermissionsListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPermission(activity).length != 0) {
                // 请求权限
                activity.requestPermissions(getPermission(activity), 100);
            } else {
                // 权限已经请求完毕
                if (sMcPermissionsListener != null) {
                    sMcPermissionsListener.complete(true);
                }
            }
        } else {
            // 6.0以下版本
            if (sMcPermissionsListener != null) {
                sMcPermissionsListener.complete(true);
            }
        }
    }

    public static String[] getPermission(Activity activity) {
        List<String> permissionArr = new ArrayList<>();

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            permissionArr.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return permissionArr.toArray(new String[permissionArr.size()]);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (sMcPermissionsListener != null) {
                // Re-checks current grant state instead of grantResults: if one permission is
                // still denied, the array has length 1 and allow is false.
                sMcPermissionsListener.complete(getPermission(activity).length == 0);
            }
        }
    }

    public static void reset() {
        sMcPermissionsListener = null;
    }
}
