/*
 * Transcodes a video file to Configuration.TRANSCODED_VIDEO_PATH in the background behind a
 * cancellable progress dialog, and reports the outcome to a caller-supplied
 * TranscodeResultListener on the UI thread. doInBackground gives VideoTranscoder an inner
 * listener. On success it copies the input's rotation onto the output by writing a rotated file,
 * and on failure it records the message. The task's result is an error string, where null or empty
 * means success. onPostExecute then passes the rotated path if rotation succeeded, and otherwise
 * the transcoded path.
 */
package com.ralvevex.app645.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.video.processing.VideoMetadataHelper;
import com.ralvevex.app645.video.processing.VideoTranscoder;
import com.ralvevex.app645.video.processing.VideoTranscoder.TranscodeResultListener;

import java.io.File;

public class VideoCompressionAsyncTask extends AsyncTask<Void, Void, String> implements OnCancelListener {

    private final static String TAG = VideoCompressionAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mInputPath;
    private final TranscodeResultListener mTranscodeResultListener;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the inner success callback and read in onPostExecute to choose which output path the
     * caller receives. It stays false when the input has no rotation or rotateVideo returns false.
     */
    private boolean mIsRotated = false;

    public VideoCompressionAsyncTask(
            Context context,
            String inputPath,
            TranscodeResultListener transcodeResultListener
    ) {
        mContext = context;
        mInputPath = inputPath;
        mTranscodeResultListener = transcodeResultListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, 2);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.VIDEO_PROCESSING));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground");
        // Holds the task's only result, written by both the inner listener and the catch block.
        // Null means no error was recorded.
        final String[] errorMsg = new String[1];
        try {
            // Captured by the inner listener to log how long transcoding plus any rotation took,
            // in seconds.
            long startTime = System.currentTimeMillis();

            Logger.v(TAG, "doInBackground, Input file size: " + new File(mInputPath).length());
            Logger.v(TAG, "doInBackground, Input file path: " + mInputPath);
            TranscodeResultListener listener = new TranscodeResultListener() {
                @Override
                public void onSuccess(String outPath) {
                    File file = new File(Configuration.TRANSCODED_VIDEO_PATH);
                    Logger.v(TAG, "doInBackground, Output file size: " + file.length());
                    Logger.v(TAG, "doInBackground, Output file path: " + file.getAbsolutePath());

                    int inputRotation = VideoMetadataHelper.getRotation(mInputPath);
                    Logger.v(TAG, "doInBackground, Input rotation " + inputRotation);
                    // A rotation of 0 needs no extra pass. A value of 90, for example, writes a
                    // second file at ROTATED_VIDEO_PATH and sets mIsRotated from rotateVideo's
                    // result.
                    if (inputRotation != 0) {
                        Logger.v(TAG, "doInBackground, Rotate to " + inputRotation);
                        mIsRotated = VideoMetadataHelper.rotateVideo(
                                Configuration.TRANSCODED_VIDEO_PATH,
                                Configuration.ROTATED_VIDEO_PATH,
                                inputRotation
                        );
                    }

                    float elapsedSec = (System.currentTimeMillis() - startTime) / 1000f;
                    Logger.v(TAG, "doInBackground, Expired time: " + elapsedSec);
                }

                @Override
                public void onFailure(String error) {
                    Logger.v(TAG, "doInBackground, onFailure, " + error);
                    errorMsg[0] = error;
                }
            };

            VideoTranscoder videoTranscoder = new VideoTranscoder();
            videoTranscoder.run(mInputPath, Configuration.TRANSCODED_VIDEO_PATH, listener);
        } catch (Throwable throwable) {
            errorMsg[0] = Utils.isEmpty(throwable.getMessage()) ? throwable.toString() : throwable.getMessage();
            Logger.v(TAG, "doInBackground, catch exception, " + errorMsg[0]);
        }

        Logger.v(TAG, "<<< doInBackground");
        return errorMsg[0];
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        // Errors go to the caller's listener rather than a toast, so the caller decides how to
        // report them.
        if (Utils.isEmpty(error)) {
            mTranscodeResultListener.onSuccess(
                    mIsRotated ? Configuration.ROTATED_VIDEO_PATH : Configuration.TRANSCODED_VIDEO_PATH
            );
        } else {
            mTranscodeResultListener.onFailure(error);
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
