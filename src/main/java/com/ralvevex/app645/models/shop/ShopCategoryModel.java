/*
 * Read-only shop category filled by Gson from the server, with an id, a name, an image name and a
 * flag for whether subcategories exist. It has getters only and is Serializable. toString prints
 * all four fields.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {

    private static final long serialVersionUID = -4373467312907926618L;
    
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;
    /**
     * Only the flag is held here; this class keeps no list of subcategories.
     */
    @SerializedName("isAnySubCategory")
    private boolean mIsAnySubCategory;
    
    public int id() {
        return mId;
    }
    
    public String name() {
        return mName;
    }
    
    public String imageName() {
        return mImageName;
    }
    
    public boolean isAnySubCategory() {
        return mIsAnySubCategory;
    }

    @Override
    public String toString() {
        return ShopCategoryModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName + "" +
                ">, imageName<" + mImageName + ">, isAnySubCategory<" + mIsAnySubCategory + ">";
    }
    
}
