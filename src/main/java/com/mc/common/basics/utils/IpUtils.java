/*
 * Looks through every network interface for an address to report as this device's IP.
 */
package com.mc.common.basics.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtils {
    /**
     * This device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4; IPv6 addresses have 16 bytes, so those are
                    // passed over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
