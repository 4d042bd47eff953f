/*
 * Request body with the old and new password, which Gson writes under "oldPassword" and
 * "newPassword". The fields have no setters, so create is the only way to fill them.
 */
package com.ralvevex.app645.models.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    
    @SerializedName("oldPassword")
    private String mOldPassword;
    
    @SerializedName("newPassword")
    private String mNewPassword;
    
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest model = new ChangePasswordRequest();
        model.mOldPassword = oldPassword;
        model.mNewPassword = newPassword;
        return model;
    }
    
}
