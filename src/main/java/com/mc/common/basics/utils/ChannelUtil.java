/*
 * One process-wide channel string; getChannel returns null until initDefChannel is called.
 */
package com.mc.common.basics.utils;

public class ChannelUtil {
    private static String channel;

    public static void initDefChannel(String defChannel) {
        channel = defChannel;
    }

    public static String getChannel() {
        return channel;
    }
}
