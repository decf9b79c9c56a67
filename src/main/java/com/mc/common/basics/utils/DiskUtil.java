/*
 * Reports the total and free bytes of the partition that holds the data directory. Each call
 * builds a fresh StatFs.
 */
package com.mc.common.basics.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the data partition, in bytes.
 */
public class DiskUtil {
    public static long getAllByts() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailByts() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
