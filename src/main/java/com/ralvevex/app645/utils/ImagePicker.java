package com.ralvevex.app645.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app645.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a chooser of a gallery pick and a camera shot, and turns its result into a scaled-down
 * image file.
 */
public class ImagePicker {

    private static final String TAG = ImagePicker.class.getSimpleName();
    private static final Point DEFAULT_MAX_SIZE = new Point(1024, 1024);

    public static Intent getPickImageIntent(Context context, Uri cameraOutputUri) {
        if (context == null) {
            return null;
        }
        new File(Configuration.PROJECT_CAMERA_DIR).mkdirs();
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        Intent chooser = Intent.createChooser(pickIntent, null);
        if (cameraOutputUri != null) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        }
        return chooser;
    }

    /**
     * The picked (gallery) or taken (camera) image, scaled down to maxSize and saved to outPath,
     * or over the camera file when outPath is null. Returns that path.
     */
    public static String getCompressedImageFromResult(Context context, int resultCode, Intent data,
                                                      Uri cameraUri, String outPath, Point maxSize) {
        String resultPath = outPath != null ? outPath : cameraUri.getPath();
        if (resultCode != Activity.RESULT_OK) {
            return resultPath;
        }
        Uri source = (data != null && data.getData() != null) ? data.getData() : cameraUri;
        Point size = maxSize != null ? maxSize : DEFAULT_MAX_SIZE;
        try {
            Bitmap bitmap = decode(context, source, size);
            if (bitmap != null) {
                new File(resultPath).getParentFile().mkdirs();
                BitmapUtils.saveBitmap(scale(bitmap, size), resultPath);
            }
        } catch (IOException e) {
            Logger.v(TAG, "getCompressedImageFromResult, " + e);
        }
        return resultPath;
    }

    private static Bitmap decode(Context context, Uri uri, Point maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            if (in != null) in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxSize.x
                && bounds.outHeight / (options.inSampleSize * 2) >= maxSize.y) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }

    private static Bitmap scale(Bitmap bitmap, Point maxSize) {
        float ratio = Math.min((float) maxSize.x / bitmap.getWidth(), (float) maxSize.y / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
