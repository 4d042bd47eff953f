/*
 * Read-only result holding a file name and a thumbnail value, filled by Gson from the JSON keys
 * fileName and thumbnail.
 */
package com.ralvevex.app645.models.files;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }
}
