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

    @Override
    public String toString() {
        return "BDLocation{city=" + mCity + "}";
    }
}
