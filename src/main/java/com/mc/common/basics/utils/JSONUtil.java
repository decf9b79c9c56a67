package com.mc.common.basics.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON through fastjson; beans carry their values in public fields.
 */
public class JSONUtil {
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        // Fields missing from the text keep their defaults; null or empty text yields null.
        return JSON.parseObject(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
