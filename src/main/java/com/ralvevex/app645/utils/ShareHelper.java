package com.ralvevex.app645.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.asynctasks.ShowShareAfterDownloadingAsyncTask;
import com.ralvevex.app645.asynctasks.ShowShareAfterWatermarkingAsyncTask;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.models.settings.AppBrand;

import java.io.File;

/**
 * Shares a post, product or gallery item: a video is downloaded first, an image is watermarked
 * first, plain text goes straight to the chooser. Files need the storage permission, which is
 * asked through the fragment.
 */
public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();
    /**
     * Not 0: the fragments use 0 for their own storage request.
     */
    private static final int WRITE_STORAGE_FOR_SHARE_REQUEST = 731;

    private final Fragment mFragment;
    private final String mText;
    private final String mImageName;
    private final String mVideoName;
    private final RequestManager mRequestManager;
    private final AppBrandManager mAppBrandManager;
    private AsyncTask<Void, Void, String> mTask;

    public ShareHelper(Fragment fragment, String text, String imageName, String videoName,
                       RequestManager requestManager, AppBrandManager appBrandManager) {
        mFragment = fragment;
        mText = text;
        mImageName = imageName;
        mVideoName = videoName;
        mRequestManager = requestManager;
        mAppBrandManager = appBrandManager;
    }

    public void share() {
        Context context = mFragment.getContext();
        if (context == null) {
            return;
        }
        if (Utils.isEmpty(mVideoName) && Utils.isEmpty(mImageName)) {
            IntentUtils.startShareTextIntent(context, mText);
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "share, asking for the storage permission");
            mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_FOR_SHARE_REQUEST);
            return;
        }
        shareFile(context);
    }

    private void shareFile(Context context) {
        if (!Utils.isEmpty(mVideoName)) {
            mTask = new ShowShareAfterDownloadingAsyncTask(context, mVideoName, mRequestManager);
        } else {
            new File(Configuration.PROJECT_DIR).mkdirs();
            mTask = new ShowShareAfterWatermarkingAsyncTask(context, mText, mImageName, watermarkFile(context));
        }
        mTask.execute();
    }

    private File watermarkFile(Context context) {
        AppBrand brand = mAppBrandManager == null ? null : mAppBrandManager.restore();
        if (brand == null || Utils.isEmpty(brand.watermark())) {
            return null;
        }
        File file = new File(brand.localWatermark(context));
        return file.exists() ? file : null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != WRITE_STORAGE_FOR_SHARE_REQUEST) {
            return;
        }
        Context context = mFragment.getContext();
        if (context == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareFile(context);
        } else {
            Toast.makeText(context, R.string.PERMISSION_STORAGE_TO_SHARE, Toast.LENGTH_SHORT).show();
        }
    }

    public void attemptCancelTask() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }
}
