/*
 * Process-wide mutable switches; McCommonUtil.init overwrites currentHost, isPublicLog and
 * isPrivateDebug from its Bundle.
 */
package com.mc.common.basics.config;

public class McRunTimeConfig {
    // 默认是否上传数据
    public static boolean isUploadLog = true;
    // 是否输出日志
    public static boolean isPublicLog = false;
    // 是否允许调试下输出日志
    public static boolean isPrivateDebug = true;

    // 默认的当前主机
    public static int currentHost = McRunTimeConfig.HOST_RELEASE;
    /**
     * These are compile-time constants, so currentHost above already reads 1 at class load despite
     * being declared first.
     */
    public static final int HOST_BETA = 0;
    public static final int HOST_RELEASE = 1;
    public static final int HOST_LOCAL = 2;
}
