/*
 * Downloads a named video in the background while a cancellable progress dialog is shown, then
 * opens a share intent for the saved file on the UI thread. onPreExecute shows the dialog.
 * doInBackground starts the download through RequestManager and blocks on a one-shot latch until
 * the subscriber reports success or error. onPostExecute then either shares the path or shows a
 * toast. Cancelling the dialog cancels the task, which interrupts the wait and unsubscribes the
 * download.
 */
package com.ralvevex.app645.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import rx.Subscription;

public class ShowShareAfterDownloadingAsyncTask extends AsyncTask<Void, Void, String> implements OnCancelListener {

    private static final String TAG = ShowShareAfterDownloadingAsyncTask.class.getSimpleName();

    private static final String SHARED_VIDEO_NAME = "shared_video.mp4";

    private final Context mContext;
    private final RequestManager mRequestManager;
    private final String mVideoName;
    /**
     * Released by either subscriber callback. It also makes the callback's writes to path and
     * mErrorId visible to the background thread once await returns.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    /**
     * Message resource from a failed request. It stays null on success or when onError passes
     * null.
     */
    private Integer mErrorId;
    private ProgressDialog mProgressDialog;

    public ShowShareAfterDownloadingAsyncTask(
            Context context,
            String videoName,
            RequestManager requestManager
    ) {
        mContext = context;
        mVideoName = videoName;
        mRequestManager = requestManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.v(TAG, ">>> onPreExecute");
        mProgressDialog = new ProgressDialog(mContext, 2);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.DOWNLOADING_VIDEO));
        mProgressDialog.show();
        Logger.v(TAG, "<<< onPreExecute");
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, ">>> doInBackground, mVideoName " + mVideoName);

        // A one-element array lets the anonymous subscriber hand back the saved file path. It
        // stays null on error or interruption.
        final String[] path = new String[1];
        Subscription subscription = mRequestManager.downloadVideo(mVideoName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The share intent itself is started in onPostExecute
                path[0] = Utils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, response);
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mErrorId = errorId;
                mLatch.countDown();
            }
        });

        // Blocks the worker thread until a callback counts down. cancel(true) from onCancel
        // interrupts this wait, and the download subscription is then dropped.
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            Logger.v(TAG, ">>> doInBackground, interruption");
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        return path[0];
    }

    @Override
    protected void onPostExecute(String videoPath) {
        Logger.v(TAG, ">>> onPostExecute");
        tryCloseProgress();
        // A null path means no path came back from the download. If onError gave no resource id
        // (errorId null), the toast falls back to DOWNLOADING_VIDEO_ERROR.
        if (videoPath != null) {
            IntentUtils.startShareVideoIntent(mContext, videoPath);
        } else {
            int msg = (mErrorId != null) ? mErrorId : R.string.DOWNLOADING_VIDEO_ERROR;
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        Logger.v(TAG, "<<< onPostExecute");
    }

    @Override
    protected void onCancelled() {
        Logger.v(TAG, "onCancelled");
        tryCloseProgress();
    }

    private void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Turns dialog cancellation, which setCancelable(true) allows, into task cancellation, so
     * AsyncTask runs onCancelled instead of onPostExecute.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.v(TAG, "onCancel");
        cancel(true);
    }
}
