package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 */
public class LocationClientOption {

    boolean isNeedAddress;
    boolean openGps;

    /**
     * Also find the fix's address (the city), which costs a geocoder look-up.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * Also use the GPS provider, besides the network one.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
