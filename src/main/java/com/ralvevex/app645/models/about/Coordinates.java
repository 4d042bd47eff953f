/*
 * Longitude and latitude pair, Gson-mapped by SerializedName and also built directly in code.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

public class Coordinates {

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("latitude")
    private double mLatitude;

    /**
     * Argument order is longitude first, then latitude, the reverse of the common
     * latitude-longitude order; swapping them silently stores wrong coordinates.
     */
    public Coordinates(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double longitude() {
        return mLongitude;
    }

    public double latitude() {
        return mLatitude;
    }

    public String toString() {
        return Coordinates.class.getSimpleName() +
               ", longitude<" + mLongitude + ">" +
               ", latitude<" + mLatitude + ">";
    }
}
