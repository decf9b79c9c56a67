/*
 * A static, process-wide table of retry counts keyed by request digest, safe to read and write
 * from several threads. A key that was never set or was removed reads as 0.
 */
package com.mc.common.basics.net.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Retry count per request digest; 0 when the request is unknown.
 */
public class McRedoCacheManager {
    private static final Map<String, Integer> sReqNumbers = new ConcurrentHashMap<>();

    public static int getCurrentReqNumber(String key) {
        Integer number = sReqNumbers.get(key);
        return number == null ? 0 : number;
    }

    public static void setCurrentReqNumber(String key, int number) {
        sReqNumbers.put(key, number);
    }

    public static void remove(String key) {
        sReqNumbers.remove(key);
    }
}
