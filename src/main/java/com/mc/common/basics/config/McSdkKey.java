/*
 * Bundle keys that McCommonUtil.init reads: the sandbox and log flags default to false, and
 * channel defaults to mc_default.
 */
package com.mc.common.basics.config;

public class McSdkKey {
    // 是否使用沙箱环境
    public static final String IS_SANDBOX = "isSandbox";
    // 是否能够打印日志
    public static final String IS_LOG = "isLog";
    // 渠道
    public static final String CHANNEL = "channel";

}
