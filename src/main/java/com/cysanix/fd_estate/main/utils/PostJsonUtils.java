package com.cysanix.fd_estate.main.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Builds the request JSON sent in the form field r:
 * {"t":type,"p":code,"m":{"EQ_key":"value",...}} and, for a page, also
 * "u":{"EQ_pageNo":pageNo,"EQ_pageSize":pageSize}. Keys keep their order; null values stay null.
 */
public class PostJsonUtils {

    /**
     * keyValues are keys and values in turn: "EQ_tel", tel, "EQ_token", token, ...
     */
    public static String jsonToStr(int type, int code, String... keyValues) {
        return JSON.toJSONString(request(type, code, keyValues), SerializerFeature.WriteMapNullValue);
    }

    public static String jsonPageToStr(int type, int code, int pageNo, int pageSize, String... keyValues) {
        JSONObject json = request(type, code, keyValues);
        // pageNo 1 and pageSize 10 give "u":{"EQ_pageNo":1,"EQ_pageSize":10}, written as numbers,
        // not strings.
        JSONObject page = new JSONObject(true);
        page.put("EQ_pageNo", pageNo);
        page.put("EQ_pageSize", pageSize);
        json.put("u", page);
        return JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
    }

    private static JSONObject request(int type, int code, String... keyValues) {
        // true makes an ordered JSONObject, so keys are written in the order they are put.
        JSONObject json = new JSONObject(true);
        json.put("t", type);
        json.put("p", code);
        JSONObject values = new JSONObject(true);
        // An odd count of arguments throws ArrayIndexOutOfBoundsException on the last key. A
        // repeated key keeps its first position and takes the later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        json.put("m", values);
        return json;
    }
}
