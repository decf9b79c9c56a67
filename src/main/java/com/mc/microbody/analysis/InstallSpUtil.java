/*
 * Reports whether this is the first check after install, using a stored flag that defaults to
 * true. The first read that returns true writes false, so every later call returns false.
 */
package com.mc.microbody.analysis;

import com.mc.common.basics.utils.SPUtil;

public class InstallSpUtil {
    private static final String DB_INSTALL = "install_db";
    private static final String KEY_IS_INSTALL = "is_install";

    public static boolean isInstall() {
        boolean flag = SPUtil.getBoolean(DB_INSTALL, KEY_IS_INSTALL, true);
        if (flag) {
            change();
        }
        return flag;
    }

    private static void change() {
        SPUtil.put(DB_INSTALL, KEY_IS_INSTALL, false);
    }
}
