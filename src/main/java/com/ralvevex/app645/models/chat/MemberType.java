/*
 * Lists chat member roles; Gson reads and writes each as the string of its number, while value()
 * returns the same number as an int.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {

    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    private final int mValue;

    MemberType(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }

}
