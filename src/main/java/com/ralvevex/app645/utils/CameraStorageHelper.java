/*
 * Builds timestamped file URIs in the project camera directory: IMG_ names ending in .png for
 * photos and VID_ names ending in .mp4 for videos. The files are only named here; nothing is
 * created on disk.
 */
package com.ralvevex.app645.utils;

import android.net.Uri;

import com.ralvevex.app645.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {

    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        // The timestamp has one-second resolution, so two requests of the same type within the
        // same second get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File mediaFile;
        switch(type) {
            case MEDIA_TYPE_IMAGE:
                // The path is plain string concatenation, so PROJECT_CAMERA_DIR must end with a
                // path separator.
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_"+ timeStamp + ".png");
                break;
            case MEDIA_TYPE_VIDEO:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_"+ timeStamp + ".mp4");
                break;
            default:
                // Only an unknown type reaches this branch; both public methods pass one of the
                // two constants.
                mediaFile = null;
        }
        return mediaFile;
    }
}
