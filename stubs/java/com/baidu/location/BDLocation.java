/*
 * Stand-in for the Baidu location SDK's BDLocation (see LocationClient.java): a location reduced to its city.
 */
package com.baidu.location;

public class BDLocation {

    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }

    /** No positioning: only the city is known, so coordinates are 0 and address and area code are absent. */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{city=" + mCity + "}";
    }
}
