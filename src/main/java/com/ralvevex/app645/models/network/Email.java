/*
 * Request body carrying a single email address, which Gson writes under "email".
 */
package com.ralvevex.app645.models.network;

import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName("email")
    private String mEmail;
    
    public Email(String email) {
        mEmail = email;
    }
    
}
