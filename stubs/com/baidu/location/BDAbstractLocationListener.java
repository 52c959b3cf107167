package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener: receives the fixes of a
 * LocationClient, on the main thread.
 */
public abstract class BDAbstractLocationListener {

    /**
     * The fix, or null when no position could be had (no provider on, no permission).
     */
    public abstract void onReceiveLocation(BDLocation location);
}
