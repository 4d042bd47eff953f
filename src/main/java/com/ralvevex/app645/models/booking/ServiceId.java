/*
 * Pairs a service id with its suggestion flag as one Gson-serialized entry of a calendar request's
 * Services list.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;

    @SerializedName("isSuggestion")
    private boolean mIsSuggestion;

    public ServiceId(int id, boolean isSuggestion) {
        mId = id;
        mIsSuggestion = isSuggestion;
    }

}
