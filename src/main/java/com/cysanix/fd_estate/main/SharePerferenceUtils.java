/*
 * Static wrappers over BaseSharePreferencesUtils that store and read string settings under fixed
 * keys. Each setter overwrites the earlier value for its key. Every getter returns an empty string
 * when its key has never been written.
 */
package com.cysanix.fd_estate.main;

import android.content.Context;

import com.cysanix.baselibrary.utils.BaseSharePreferencesUtils;

public class SharePerferenceUtils {
    //    选择小区
    public static void setTypeCommunity(Context context, String id) {
        BaseSharePreferencesUtils.putString(context, "communityType", id);
    }

    public static String getTypeCommunity(Context context) {
        return BaseSharePreferencesUtils.getString(context, "communityType", "");
    }

    //    选择商圈
    public static void setTypeCircle(Context context, String id) {
        BaseSharePreferencesUtils.putString(context, "circleType", id);
    }

    public static String getTypeCircle(Context context) {
        return BaseSharePreferencesUtils.getString(context, "circleType", "");
    }

    //    获取温度和天气
    public static void setTemperatureAndWeather(Context context, String... args) {
        // Needs at least two arguments: args[0] goes under Temperature and args[1] under Weather.
        // Fewer arguments throw ArrayIndexOutOfBoundsException, and extra ones are ignored.
        BaseSharePreferencesUtils.putString(context, "Temperature", args[0], "Weather", args[1]);
    }

    public static String getTemperature(Context context) {
        return BaseSharePreferencesUtils.getString(context, "Temperature", "");
    }

    public static String getWeather(Context context) {
        return BaseSharePreferencesUtils.getString(context, "Weather", "");
    }

    //    储存registerId
    public static void setRegisterId(Context context, String registerId) {
        // JpushReceiver calls this only with a non-null, non-empty registration id.
        BaseSharePreferencesUtils.putString(context, "registerId", registerId);
    }

    public static String getRegisterId(Context context) {
        return BaseSharePreferencesUtils.getString(context, "registerId", "");
    }
}
