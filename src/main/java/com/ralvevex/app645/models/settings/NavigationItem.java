/*
 * Holds one menu entry: a type code from MenuType and a display name, either read by Gson from
 * JSON or built directly with the constructor.
 */
package com.ralvevex.app645.models.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {
    
    /**
     * Codes compared with type(); values outside 0 to 7 are kept exactly as given.
     */
    public interface MenuType {

        int FEED = 0;
        int SHOP = 1;
        int MY_ACCOUNT = 2;
        int ABOUT = 3;
        int GALLERY = 4;
        int CHAT = 5;
        int MY_SETTINGS = 6;
        int BOOKING = 7;
        
    }

    @SerializedName("type")
    private int mType;    

    @SerializedName("name")
    private String mName;

    public NavigationItem(int type, String name) {
        mType = type;
        mName = name;
    }
    
    public int type() {
        return mType;
    }
    
    public String name() {
        return mName;
    }
    
    @Override
    public String toString() {
        return NavigationItem.class.getSimpleName() + ", type<" + mType + ">, name<" + mName + ">";
    }
    
}
