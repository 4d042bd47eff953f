/*
 * Holds branding that Gson reads from JSON: a name, logo and watermark image names, a template
 * code and a color string. parsedColor turns the color string into an Android color int. The local
 * path methods build file paths for the two images under the app's first external files directory.
 */
package com.ralvevex.app645.models.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class AppBrand {

    /**
     * Codes compared with templateType; the getter returns unknown values unchanged.
     */
    public interface Template {
        
        int DEFAULT = 0; 
        int FASHION = 1;
        int RESTAURANT = 2;
        int FLOWERS = 3;
        
    }
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("imageName")
    private String mImageName;
    
    @SerializedName("templateType")
    private int mTemplateType;
    
    @SerializedName("imageWatermarkName")
    private String mWatermark;
    
    @SerializedName("color")
    private String mColor;
    
    /**
     * Returns null rather than a default color when the string is empty or Color.parseColor
     * rejects it. For example, "#FF0000" gives 0xFFFF0000, while an unparseable string gives null.
     */
    public Integer parsedColor() {
        if (!Utils.isEmpty(mColor)) {
            try {
                return Color.parseColor(mColor);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
    
    private String getLocalPath(Context context, String imageName) {
        // Index 0 of getExternalFilesDirs is the primary external storage files directory. The
        // result is that directory, a separator and the name, for example ".../files/logo.png".
        File appFolder = ContextCompat.getExternalFilesDirs(context, null)[0];
        return appFolder.getPath() + File.separator + imageName;
    }
    
    public String imageName() {
        return mImageName;
    }
    
    public String localImagePath(Context context) {
        return getLocalPath(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }
    
    public String localWatermark(Context context) {
        return getLocalPath(context, watermark());
    }
    
    public int templateType() {
        return mTemplateType;
    }
    
    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName 
                + ">, watermark<" + mWatermark + ">, color<" + mColor 
                + ">, templateType<" + mTemplateType + ">";
    }
    
}
