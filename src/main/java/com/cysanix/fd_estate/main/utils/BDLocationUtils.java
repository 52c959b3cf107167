/*
 * Wraps one Baidu LocationClient, set up for GPS and address lookup, and shares it as a lazily
 * created singleton. Register a listener with getLoacation before start, since fixes reach only
 * the listener stored there. release unregisters that listener and clears the singleton slot only
 * if it still holds this instance.
 */
package com.cysanix.fd_estate.main.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the app: getLoacation(listener).start() locates once and hands the fix,
 * with its city, to the listener on the main thread; stop().release() ends it, and the next
 * getInstance starts a fresh one.
 */
public class BDLocationUtils {

    /**
     * Static, so it outlives any one screen; getInstance and release both guard it with the class
     * lock.
     */
    private static BDLocationUtils instance;

    private final LocationClient client;
    /**
     * Replaced on each getLoacation call, so only the last listener passed in receives fixes.
     */
    private OnLocationResultListener onLocationResultListener;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (onLocationResultListener != null) {
                onLocationResultListener.onLocationResult(location);
            }
        }
    };

    private BDLocationUtils(Context context) {
        // Only the first getInstance call's context builds the client; later contexts are ignored
        // until release clears the instance.
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public static synchronized BDLocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BDLocationUtils(context);
        }
        return instance;
    }

    public BDLocationUtils getLoacation(OnLocationResultListener listener) {
        this.onLocationResultListener = listener;
        client.registerLocationListener(locationListener);
        return this;
    }

    public void start() {
        client.start();
    }

    public BDLocationUtils stop() {
        client.stop();
        return this;
    }

    /**
     * Unregisters the listener and drops this instance.
     */
    public void release() {
        client.unRegisterLocationListener(locationListener);
        onLocationResultListener = null;
        synchronized (BDLocationUtils.class) {
            // Checks identity, so releasing a stale instance can't clear a newer one created
            // since.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public interface OnLocationResultListener {
        void onLocationResult(BDLocation location);
    }
}
