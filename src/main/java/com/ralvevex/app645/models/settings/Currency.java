/*
 * Holds one currency that Gson reads from JSON: a numeric id, a display name, a native symbol and
 * a code, each with a read-only getter. It is Serializable, so it can travel inside PurchaseModel
 * when that is serialized.
 */
package com.ralvevex.app645.models.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {
    
    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("symbolNative")
    private String mSymbolNative;
    
    @SerializedName("code")
    private String mCode;

    public int id() {
        return mId;
    }
    
    public String name() {
        return mName;
    }
    
    /**
     * Returns the "symbolNative" value, not the code.
     */
    public String symbol() {
        return mSymbolNative;
    }
    
    public String code() {
        return mCode;
    }
    
    @Override
    public String toString() {
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" + mSymbolNative + ">, code<" + mCode + ">";
    }
    
}
