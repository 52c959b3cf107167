/*
 * Turns a delimited key=value string into a JSONObject, one entry per piece of str split on the
 * regex split.
 */
package com.cysanix.fd_estate.home.utils;

import org.json.JSONObject;

public class Ali2015PayUtils {

    public static JSONObject string2JSON(String str, String split) {
        JSONObject json = new JSONObject();
        try {
            String[] arrStr = str.split(split);
            for (int i = 0; i < arrStr.length; i++) {
                String[] arrKeyValue = arrStr[i].split("=");
                // Only the first = divides a piece, so b=x=y gives key b and value x=y. A piece
                // with no = throws here, and the catch returns only the entries put before it.
                json.put(arrKeyValue[0], arrStr[i].substring(arrKeyValue[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
