/*
 * Turns a bean's fields or a string map into URL-encoded key=value pairs and joins them onto a
 * base URL. Both builderRequestUrl overloads pass through generateAnd for the pairs and join for
 * the separator.
 */
package com.mc.common.basics.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsBuilder {
    /**
     * Every non-null field of the params' class and its superclasses goes into the query.
     */
    public static String builderRequestUrl(String url, Object params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Walks from the runtime class up to, but not including, Object. A subclass field goes in
        // first; a superclass field with the same name then overwrites its value but keeps the
        // first position in the LinkedHashMap.
        for (Class<?> c = params.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields belong to the class rather than to this request, so they are left
                // out.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    // Lets private fields be read.
                    field.setAccessible(true);
                    Object value = field.get(params);
                    // Null fields are dropped here. In the map overload a null value is not
                    // dropped: it becomes "key=".
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return join(url, generateAnd(map));
    }

    public static String builderRequestUrl(String url, HashMap<String, String> params) {
        return join(url, generateAnd(params));
    }

    /**
     * Appends with "?" when the url has no query yet, with "&" when it has one, and directly when
     * it already ends in either.
     */
    private static String join(String url, String query) {
        // Examples with query "x=1": "a/game?" gives "a/game?x=1", "a/game?p=2" gives
        // "a/game?p=2&x=1", "a/game" gives "a/game?x=1". An empty query leaves the url unchanged.
        if (query.isEmpty() || url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * k=v pairs joined by "&", values URL-encoded.
     */
    public static String generateAnd(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Only values are encoded, keys go in as given. URLEncoder turns a space into "+"
                // and "a&b" into "a%26b".
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected in practice.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
