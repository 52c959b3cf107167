package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix, with the city it lies in when
 * the address was asked for and could be found.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The city's name in Chinese, e.g. "西安市"; null when no address is known.
     */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
