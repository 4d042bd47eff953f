/*
 * Screen that trims a single video with a K4LVideoTrimmer and hands the trimmed file back to the
 * calling fragment. startForResult turns a content Uri into a file path and passes it as an extra.
 * onCreate reads the path back, sets the trimmer's maximum length and output directory, and loads
 * the video. The trimmer then calls either getResult, whose output Uri is returned as RESULT_OK,
 * or cancelAction, which returns RESULT_CANCELED.
 */
package com.ralvevex.app645.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";
    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    /**
     * The outcome reaches the fragment's onActivityResult under the given requestCode; on success
     * the Intent data is the trimmed video's Uri.
     */
    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri));
        fragment.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.videoTrimmer) K4LVideoTrimmer mVideoTrimmer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ButterKnife.bind(this);

        Intent extraIntent = getIntent();
        String path = "";
        if (extraIntent != null) {
            path = extraIntent.getStringExtra(VIDEO_PATH_EXTRA);
        }
        Logger.v(TAG, "onCreate, path " + path);
        mVideoTrimmer.setMaxDuration(Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    /**
     * Called by the trimmer once the trimmed file is written; the Uri is set as the Intent data,
     * which is where the caller reads it.
     */
    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent data = new Intent();
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        // The trimmer is destroyed only on this path; on success the activity just finishes.
        mVideoTrimmer.destroy();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
