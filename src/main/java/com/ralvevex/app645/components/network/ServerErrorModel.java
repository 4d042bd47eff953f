/*
 * Gson target for an error response body that holds the text under "message", "error" or both.
 */
package com.ralvevex.app645.components.network;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;

    @SerializedName("message")
    private String mMessage;


    /**
     * Prefers "message" over "error". Empty values count as absent, e.g.
     * {"error":"X","message":""} returns "X".
     */
    public String message() {
        if (!Utils.isEmpty(mMessage)) {
            return mMessage;
        }

        if (!Utils.isEmpty(mError)) {
            return mError;
        }

        return null;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName()
                + ", mError<" + mError + ">"
                + ", mMessage<" + mMessage + ">";
    }

}
