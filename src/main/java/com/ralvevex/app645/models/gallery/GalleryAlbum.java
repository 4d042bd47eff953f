/*
 * Holds one gallery album that Gson reads from JSON: its id, cover image name, file count and
 * name, each exposed through a getter. The class is Serializable, so an album can be passed whole
 * wherever Java serialization is used.
 */
package com.ralvevex.app645.models.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("amountOfFiles")
    private int mItemsCount;

    @SerializedName("name")
    private String mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }
    
    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return GalleryAlbum.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, itemsCount<" + mItemsCount + ">";
    }
    
}
