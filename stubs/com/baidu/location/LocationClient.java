package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient, over Android's LocationManager: start()
 * takes the newest last known fix of the enabled providers, or else waits for one fresh fix, finds
 * its city with Geocoder when the option asks for the address, and hands the result to the
 * registered listeners on the main thread. One fix per start; stop() drops a fix still to come.
 */
public class LocationClient {

    private final Context context;
    /** The SDK names places in Chinese, as the app's weather query expects. */
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager locationManager;
    private LocationListener freshFixListener;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context, Locale.SIMPLIFIED_CHINESE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (option.openGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (providers.isEmpty()) {
            deliver(null);
            return;
        }
        try {
            Location newest = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null) {
                resolve(newest);
                return;
            }
            freshFixListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    freshFixListener = null;
                    resolve(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            locationManager.requestSingleUpdate(providers.get(0), freshFixListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no fix can be had.
            freshFixListener = null;
            deliver(null);
        }
    }

    public void stop() {
        started = false;
        if (freshFixListener != null) {
            locationManager.removeUpdates(freshFixListener);
            freshFixListener = null;
        }
    }

    /**
     * Makes the BDLocation of a fix; the geocoder look-up blocks, so it runs off the main thread.
     */
    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BDLocation result = new BDLocation();
                result.setLatitude(location.getLatitude());
                result.setLongitude(location.getLongitude());
                if (option.isNeedAddress && Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            result.setCity(addresses.get(0).getLocality());
                        }
                    } catch (IOException e) {
                        // The geocoder's service could not be reached: the fix has no city.
                    }
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
