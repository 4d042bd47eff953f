/*
 * Request body for a password reset: the email plus an app id, which create always takes from
 * Configuration.APP_ID and never from the caller.
 */
package com.ralvevex.app645.models.network;

import com.ralvevex.app645.Configuration;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {
    
    @SerializedName("email")
    private String mEmail;

    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest req = new ForgetPasswordRequest();
        req.mEmail = email;
        req.mAppId = Configuration.APP_ID;
        return req;
    }
    
}
