/*
 * Read-only Gson model of the app's contact details: description, email, phone numbers and
 * locations, read from the JSON keys in SerializedName. With no setters or constructor, a key
 * missing from the JSON leaves its getter returning null.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {

    private static final String TAG = AppDetailsModel.class.getSimpleName();

    @SerializedName("description")
    private String mDescription;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;
    @SerializedName("locations")
    private List<Location> mLocations;

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<Location> locations() {
        return mLocations;
    }
}
