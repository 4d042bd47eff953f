/*
 * Describes one media file by image name, optional video name and size, read from JSON by Gson and
 * Serializable. The copy constructor and arrayCopy copy down to the MediaSize, so a copy can be
 * edited without touching its source. Equality and hashing use only the two names, so files that
 * differ only in size count as equal.
 */
package com.ralvevex.app645.models.files;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArtygeekFile implements Serializable {

    private static final long serialVersionUID = 543675181758287051L;

    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;
    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    /**
     * Returns null for a null list rather than an empty one; otherwise a new ArrayList with a copy
     * of each element in the same order, where a null element throws in the copy constructor.
     */
    public static List<ArtygeekFile> arrayCopy(List<ArtygeekFile> another) {
        List<ArtygeekFile> files = null;
        if (another != null) {
            files = new ArrayList<>();
            for (ArtygeekFile file : another) {
                files.add(new ArtygeekFile(file));
            }
        }
        return files;
    }

    public ArtygeekFile() {
    }

    /**
     * Requires a non-null source; the name Strings are shared, which is harmless since Strings are
     * immutable.
     */
    public ArtygeekFile(ArtygeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
        // Copies the size so edits to it leave the source alone; a missing mediaSize stays
        // null.
        mMediaSize = another.mMediaSize != null ? new MediaSize(another.mMediaSize) : null;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Only a null video name means an image here; unlike FeedModel.isVideo, an empty string still
     * counts as video.
     */
    public boolean isVideo() {
        return mVideoName != null;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject)
            return true;
        // Requires the exact same class, so a subclass instance never equals a plain ArtygeekFile.
        if (anotherObject == null || getClass() != anotherObject.getClass())
            return false;
        ArtygeekFile another = (ArtygeekFile)anotherObject;
        if (!Utils.equalsObjects(mImageName, another.mImageName))
            return false;
        if (!Utils.equalsObjects(mVideoName, another.mVideoName))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal files always share a hash;
        // mediaSize is left out of both.
        return Arrays.hashCode(new Object[]{mImageName, mVideoName});
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(ArtygeekFile.class.getSimpleName());
        builder.append("imageName<");
        builder.append(mImageName);
        builder.append(">");
        builder.append(", videoName<");
        builder.append(mVideoName);
        builder.append(">");
        builder.append(", mediaSize<");
        builder.append(mMediaSize);
        builder.append(">");
        return builder.toString();
    }
}
