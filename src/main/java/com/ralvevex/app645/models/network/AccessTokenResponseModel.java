/*
 * Response that carries an access token along with the user's first and last name and email. Gson
 * fills these public fields from JSON keys that differ from the field names.
 */
package com.ralvevex.app645.models.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("firstName")
    public String first_name;
    
    @SerializedName("lastName")
    public String last_name;

    @SerializedName("email")
    public String email;
    
    @SerializedName("access_token")
    public String access_token;
    
    @Override
    public String toString() {
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + access_token + ">";
    }

}
