package com.cysanix.baselibrary.utils;

import com.alibaba.fastjson.JSON;

/**
 * Parses JSON into beans with fastjson.
 */
public class FastJsonUtils {

    /**
     * Returns the bean, or null for null, empty or unparsable JSON; never throws.
     */
    public static <T> T getBean(String json, Class<T> cls) {
        // Text of only whitespace counts as empty.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // Any exception, including a type mismatch, gives null; the cause is only logged.
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LogUtils.e("FastJsonUtils", "cannot parse: " + e);
            return null;
        }
    }
}
