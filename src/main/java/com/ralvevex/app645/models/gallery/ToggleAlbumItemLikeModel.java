/*
 * Request body that names one album file whose like is toggled; Gson writes the id under the key
 * "ablumFileId", spelled exactly as written.
 */
package com.ralvevex.app645.models.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    @SerializedName("ablumFileId")
    private int mAlbumItemId;
    
    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() + ", mAlbumItemId<" + mAlbumItemId + ">";
    }
    
}
