package com.cysanix.baselibrary.utils;

/**
 * Guards against repeated clicks.
 */
public class BtnUtils {

    private static final long MIN_INTERVAL = 500;

    /**
     * Shared by every caller, so a click on one button within 500 ms of a click on another counts
     * as fast.
     */
    private static long lastClickTime;

    /**
     * True when the previous click was less than 500 ms ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        // Updated even on a fast click, so taps every 400 ms all stay fast.
        lastClickTime = now;
        return fast;
    }
}
