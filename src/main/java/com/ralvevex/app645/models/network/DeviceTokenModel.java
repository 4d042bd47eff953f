/*
 * Request body that registers a token together with the Android device id and an application type
 * code. create fills all three, reading the id from the platform's secure settings, and the
 * setters let each value be changed afterwards.
 */
package com.ralvevex.app645.models.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {

    /**
     * Sent as "ApplicationType"; 0 is the only value this class defines.
     */
    public static final int APP_TYPE_ANDROID = 0;
    
    @SerializedName("ApplicationType")
    private int mApplicationType;
    
    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;
    
    @SerializedName("Token")
    private String mToken;
    
    public static DeviceTokenModel create(ContentResolver contentResolver, String token) {
        DeviceTokenModel model = new DeviceTokenModel();
        model.setToken(token);
        model.setApplicationType(APP_TYPE_ANDROID);
        // ANDROID_ID is read from Settings.Secure through the given resolver, so create needs a
        // live ContentResolver, for example one obtained from a Context.
        String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        model.setDeviceId(androidId);
        return model;
    }
    
    public void setToken(String token) {
        mToken = token;
    }
    
    public void setApplicationType(int appType) {
        mApplicationType = appType;
    }
    
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }
    
    @Override
    public String toString() {
        return DeviceTokenModel.class.getSimpleName() + ", token<" + mToken + ">, deviceId<" + mDeviceId + ">";
    }
    
}
