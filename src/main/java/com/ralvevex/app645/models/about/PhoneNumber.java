/*
 * Gson model wrapping a single phone number string under the JSON key phoneNumber, with a getter
 * and toString.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }
}
