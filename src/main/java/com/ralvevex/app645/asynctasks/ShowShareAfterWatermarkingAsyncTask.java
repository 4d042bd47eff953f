/*
 * Downloads a named image from the server, stamps a logo watermark onto it, saves it into the
 * project directory and then opens a share intent with accompanying text. The work runs in
 * doInBackground behind a cancellable progress dialog. downloadBitmap supplies the decoded bitmap,
 * and the saved file path, or null on failure, is passed to onPostExecute. Cancelling the dialog
 * calls cancel(true), after which onCancelled only dismisses the dialog.
 */
package com.ralvevex.app645.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.BitmapUtils;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowShareAfterWatermarkingAsyncTask extends AsyncTask<Void, Void, String> implements OnCancelListener {

    private static final String TAG = ShowShareAfterWatermarkingAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mText;
    private final String mImageName;
    private final File mLogoFile;
    private ProgressDialog mProgressDialog;

    public ShowShareAfterWatermarkingAsyncTask(Context context, String text, String imageName, File logoFile) {
        mContext = context;
        mText = text;
        mImageName = imageName;
        mLogoFile = logoFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, 2);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mImageName " + mImageName);

        // The local file keeps the server image name, so downloading "a.jpg" saves to PROJECT_DIR
        // + "a.jpg". The path is set to null below when no bitmap is obtained, and onPostExecute
        // reads that as failure.
        String filePath = Configuration.PROJECT_DIR + mImageName;
        Logger.v(TAG, "doInBackground, image exists");

        Bitmap bitmap = downloadBitmap();
        if (bitmap == null) {
            filePath = null;
        } else {
            Logger.v(TAG, "doInBackground, decoded bitmap " + bitmap);
            bitmap = BitmapUtils.addWaterMark(mContext, bitmap, mLogoFile);

            Logger.v(TAG, "doInBackground, watermarked bitmap " + bitmap);
            // Creates the target directory, with any missing parents, before saving. mkdirs does
            // nothing when the directory already exists.
            new File(Configuration.PROJECT_DIR).mkdirs();
            File file = BitmapUtils.saveBitmap(bitmap, filePath);
            Logger.v(TAG, "doInBackground, bitmap saved");

            // Runs before the path is returned, so the media storage has been notified by the time
            // the share intent opens.
            BitmapUtils.notifyMediaStorage(mContext, file);
            Logger.v(TAG, "doInBackground, MediaStorage notified");
            Logger.v(TAG, "<<< doInBackground");
        }

        return filePath;
    }

    /**
     * Returns null on a malformed URL, a read error, an OutOfMemoryError while decoding, or when
     * BitmapFactory cannot decode the stream. The stream is closed whenever it was opened.
     */
    private Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        URL url;
        try {
            url = new URL(Configuration.SERVER_IMAGE_CATEGORY + mImageName);
        } catch (MalformedURLException e) {
            Logger.v(TAG, "ERROR: downloadBitmap, MalformedURLException");
            return bitmap;
        }
        InputStream inputStream = null;
        try {
            inputStream = url.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Logger.v(TAG, "ERROR: downloadBitmap, IOException");
        } catch (OutOfMemoryError error) {
            Logger.v(TAG, "ERROR: downloadBitmap, OutOfMemoryError");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.v(TAG, "ERROR: downloadBitmap, IOException on close");
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        // Any null path, whatever its cause, shows the IMAGE_TOO_BIG toast.
        if (filePath != null) {
            IntentUtils.startShareImageIntent(mContext, filePath, mText);
        } else {
            Toast.makeText(mContext, R.string.IMAGE_TOO_BIG, Toast.LENGTH_SHORT).show();
        }
        Logger.v(TAG, "<<< onPostExecute");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        cancel(true);
    }
}
