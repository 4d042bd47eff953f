/*
 * Reads single integer metadata values from a video file and rewrites an MP4 so its video tracks
 * carry a display rotation matrix. getRotation and getDuration both go through
 * extractIntParameter, which opens a fresh MediaMetadataRetriever per call and releases it in
 * every case. rotateVideo parses the source with mp4parser, edits the track headers in memory and
 * serialises the whole box tree to a second path, leaving the source file unchanged.
 */
package com.ralvevex.app645.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class VideoMetadataHelper {

    @SuppressWarnings("SuspiciousNameCombination")
    private static Matrix getMatrixFromRotation(int rotation) {
        // Only exact multiples of 90 from 90 to 270 map to a rotation; any other value, such as 0,
        // 360, -90 or 45, falls through to the identity matrix.
        switch (rotation) {
            case 90:
                return Matrix.ROTATE_90;
            case 180:
                return Matrix.ROTATE_180;
            case 270:
                return Matrix.ROTATE_270;
            default:
                return Matrix.ROTATE_0;
        }
    }

    /**
     * Returns nullValue when the retriever has no entry for the key. A non-numeric entry makes
     * Integer.parseInt throw NumberFormatException, which passes to the caller after the finally
     * block has released the retriever.
     */
    private static int extractIntParameter(String filePath, int type, int nullValue) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int result;
        try {
            retriever.setDataSource(filePath);
            String value = retriever.extractMetadata(type);
            if (value == null) {
                result = nullValue;
            } else {
                result = Integer.parseInt(value);
            }
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // release() declares IOException from API 29 on; it is ignored here
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRotation(String filePath) {
        // METADATA_KEY_VIDEO_ROTATION exists from API 17, hence the target annotation; a file with
        // no rotation entry yields 0.
        return extractIntParameter(filePath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    public static int getDuration(String filePath) {
        return extractIntParameter(filePath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    /**
     * Returns true only when parsing, writing and both explicit closes finish without IOException.
     * Any IOException is swallowed and gives false.
     */
    public static boolean rotateVideo(String originalVideoFilePath, String rotatedVideoFilePath,
            int rotationDegrees) {
        boolean result = false;
        IsoFile file = null;
        FileOutputStream videoFileOutputStream = null;
        try {
            file = new IsoFile(originalVideoFilePath);
            List<Box> boxes = file.getMovieBox().getBoxes();
            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    TrackBox trackBox = (TrackBox) box;
                    HandlerBox handlerBox = trackBox.getMediaBox().getHandlerBox();
                    // The handler type is lowercased with a fixed locale before comparing, so only
                    // tracks whose handler is "vide" in any case get the new matrix; audio and
                    // other tracks are written back unchanged.
                    if (handlerBox.getHandlerType().toLowerCase(Locale.US).equals("vide")) {
                        TrackHeaderBox trackHeaderBox = trackBox.getTrackHeaderBox();
                        trackHeaderBox.setMatrix(getMatrixFromRotation(rotationDegrees));
                    }
                }
            }
            videoFileOutputStream = new FileOutputStream(rotatedVideoFilePath);
            // Writes every box of the parsed file, including the edited track headers, into the
            // output file's channel.
            file.getBox(videoFileOutputStream.getChannel());
            // Closing here, inside the try, means a failing close is caught and result stays
            // false; the finally block closes both again for the paths that fail earlier.
            file.close();
            videoFileOutputStream.close();
            result = true;
        } catch (IOException ignored) {
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (videoFileOutputStream != null) {
                    videoFileOutputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return result;
    }
}
