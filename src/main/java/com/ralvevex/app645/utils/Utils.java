package com.ralvevex.app645.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.ViewParent;
import android.widget.EditText;

import com.ralvevex.app645.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equalsObjects(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equalsObjectLists(List<?> first, List<?> second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!equalsObjects(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatFullDate(Calendar calendar) {
        if (calendar == null) {
            return "null";
        }
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Formats GMT wall-clock millis.
     */
    public static String formatFullDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(Configuration.GMT_TIME_ZONE);
        return format.format(millis);
    }

    /**
     * Colours the floating hint of the TextInputLayout around the EditText, or the EditText's own
     * hint when it has none.
     */
    public static void setInputTextLayoutColor(EditText editText, int color) {
        ViewParent parent = editText.getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((TextInputLayout) parent).setDefaultHintTextColor(ColorStateList.valueOf(color));
        } else {
            editText.setHintTextColor(color);
        }
    }

    public static String getRealImagePathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the body into the app's external files folder, where AppBrand looks for its local
     * images. Returns the written path, or null on failure.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        File folder = ContextCompat.getExternalFilesDirs(context, null)[0];
        File file = new File(folder, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.v(TAG, "writeResponseBodyToDisk, " + e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                Logger.v(TAG, "writeResponseBodyToDisk, close: " + e);
            }
        }
    }
}
