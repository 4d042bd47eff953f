/*
 * Gson model of one address and its coordinates, with getters only.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public String address() {
        return mAddress;
    }

    public Coordinates coordinates() {
        return mCoordinates;
    }

    /**
     * Nested coordinates print through their own toString, or as null when absent.
     */
    public String toString() {
        return Location.class.getSimpleName() +
               ", address<" + mAddress + ">" +
               ", coordinates<" + mCoordinates + ">";
    }
}
