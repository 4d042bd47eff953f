/*
 * Image helpers that stamp a logo watermark into the bottom-left corner of a bitmap, write a
 * bitmap to a PNG file, add a saved image to the media store and grab a video's first frame.
 * saveBitmap returns null on failure and notifyMediaStorage ignores a null file, so one's result
 * can be passed straight to the other.
 */
package com.ralvevex.app645.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.ralvevex.app645.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private final static String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap addWaterMark(Context context, Bitmap src, File waterMarkImageFile) {
        Resources resources = context.getResources();

        int w = src.getWidth();
        int h = src.getHeight();
        // The drawing goes into a fresh bitmap of the same size and config, so src itself is not
        // changed.
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        // The logo is scaled to a square whose side is one seventh of the larger source dimension.
        // For example, 1400x700 gives 200 and 100, so the logo becomes 200x200 and loses its
        // aspect ratio. A source under 7 px on both sides gives a side of 0, which
        // createScaledBitmap rejects.
        int scaleFactor = 7;
        int newWidth = result.getWidth() / scaleFactor;
        int newHeight = result.getHeight() / scaleFactor;
        int newLength = Math.max(newWidth, newHeight);

        Bitmap logoWaterMark;
        // A null file falls back to the bundled logo drawable.
        if (waterMarkImageFile == null) {
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        } else {
            logoWaterMark = BitmapFactory.decodeFile(waterMarkImageFile.getAbsolutePath());
        }
        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, newLength, newLength, false);
        // The left edge is 0 and the top is the height minus the logo side, so the logo sits flush
        // in the bottom-left corner; for the example above the top is 700 - 200 = 500.
        float logoTopPosition = result.getHeight() - logoWaterMark.getHeight();
        canvas.drawBitmap(logoWaterMark, 0, logoTopPosition, null);
        return result;
    }

    @Nullable
    public static File saveBitmap(Bitmap bitmap, String outMediaFilePath) {
        File file = new File(outMediaFilePath);
        OutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // On a flush or close failure the caller gets null, so the save counts as failed even
            // if bytes reached the disk.
            file = null;
        }
        return file;
    }

    public static void notifyMediaStorage(Context context, File file) {
        if (file != null) {
            try {
                // insertImage copies the image into the media store and uses the file name as both
                // title and description. A missing file is silently ignored.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            } catch (FileNotFoundException e) {
                // do nothing
            }
        }
    }

    @Nullable
    public static Bitmap getThumbnailFromVideo(String videoPath) {
        Logger.v(TAG, "getThumbnailFromVideo, videoPath " + videoPath);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap thumb;
        try {
            media.setDataSource(videoPath);
            thumb = media.getFrameAtTime(0);
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                // release() declares IOException from API 29 on; nothing more is read from it
            }
        }
        return thumb;
    }
}
