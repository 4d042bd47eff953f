package com.ralvevex.app645.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app645.Configuration;

import java.io.File;

/**
 * Builds a chooser of a gallery video and a camera recording, remembering the recording's file so
 * the result can be read back.
 */
public class VideoPicker {

    private Uri mCameraVideoUri;

    public VideoPicker() {
    }

    /** A picker restored with the recording's file of the one that built the intent. */
    public VideoPicker(Uri cameraVideoUri) {
        mCameraVideoUri = cameraVideoUri;
    }

    public Uri getCameraVideoUri() {
        return mCameraVideoUri;
    }

    public Intent getPickVideoIntent(Context context) {
        if (context == null) {
            return null;
        }
        new File(Configuration.PROJECT_CAMERA_DIR).mkdirs();
        mCameraVideoUri = CameraStorageHelper.getVideoCameraFileUri();
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("video/*");
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraVideoUri);
        Intent chooser = Intent.createChooser(pickIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        return chooser;
    }

    /**
     * The file path of the picked or recorded video; compression happens later.
     */
    public String getCompressedVideoFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (data != null && data.getData() != null) {
            return UriHelper.contentUriToFilePath(context, data.getData());
        }
        return mCameraVideoUri == null ? null : mCameraVideoUri.getPath();
    }
}
