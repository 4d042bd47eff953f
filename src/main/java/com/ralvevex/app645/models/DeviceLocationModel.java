/*
 * Gson-serialised pair of coordinates and a unique device identifier, written under the JSON keys
 * named by SerializedName and set only through the constructor.
 */
package com.ralvevex.app645.models;

import com.ralvevex.app645.models.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {

    @SerializedName("coordinates")
    Coordinates mCoordinates;

    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;

    public DeviceLocationModel(Coordinates coordinates, String deviceId) {
        mCoordinates = coordinates;
        mUniqueDeviceIdentifier = deviceId;
    }
}
