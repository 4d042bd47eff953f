/*
 * Plays one video full screen, entering with a shared-element transition from the caller's
 * thumbnail. onCreate shows the thumbnail as a placeholder and starts an ExoVideoPlayer on the
 * named video. It registers this activity for progress, prepared and size callbacks, then wires
 * the play button, seek bar and TextureView to the player. When the player is prepared, the seek
 * bar takes the duration as its maximum, the placeholder fades out and the controls slide up.
 * onResume and onPause resume and pause playback, and onDestroy stops it.
 */
package com.ralvevex.app645.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app645.video.ExoVideoPlayer;
import com.ralvevex.app645.views.AspectRatioFrameLayout;
import com.ralvevex.app645.views.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class FullscreenVideoPlayerActivity extends BaseActivity
        implements ExoVideoPlayer.OnProgressChangeListener, ExoVideoPlayer.OnPreparedListener,
        ExoVideoPlayer.OnVideoPlayerSizeChangeListener, TextureView.SurfaceTextureListener {

	private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

	private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    @BindView(R.id.surface_holder) AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface) TextureView mTexture;
    @BindView(R.id.placeholder_container) FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image) ImageView mPlaceholderImage;
	@BindView(R.id.video_view_controller) View mVideoController;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
	@BindView(R.id.play_pause) View mPlayPause;
	@BindView(R.id.progress_bar) CircularProgressView mProgressBar;
    @BindInt(android.R.integer.config_shortAnimTime) int mShortAnimationDuration;
	@Inject ImageDownloader mImageDownloader;
	private ExoVideoPlayer mPlayer;
	/**
	 * Shared with the seek bar listener; while it is set, onProgressChanged leaves the seek bar
	 * position alone.
	 */
	private final AtomicBoolean mDragFlag = new AtomicBoolean();

	/**
	 * Puts the video and thumbnail names into the intent and uses the given image as the shared
	 * element, named by the transition_name_photo string.
	 */
	public static void start(Activity activity, ImageView sharedImageView, String videoThumb, String videoName) {
		Intent intent = new Intent(activity, FullscreenVideoPlayerActivity.class);
		intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        intent.putExtra(VIDEO_THUMB_EXTRA, videoThumb);
		ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
				sharedImageView, activity.getString(R.string.transition_name_photo));
		activity.startActivity(intent, activityOptions.toBundle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_video_player);
		ButterKnife.bind(this);

		MainApplication app = (MainApplication) getApplication();
		app.getInjector().inject(this);

		Logger.v(TAG, "onCreate");
		Intent intent = getIntent();
		// Without an intent both names stay empty strings; with one, a missing extra gives null.
		String videoThumb = "";
		String videoName = "";
		if (intent != null) {
			videoThumb = intent.getStringExtra(VIDEO_THUMB_EXTRA);
			videoName = intent.getStringExtra(VIDEO_NAME_EXTRA);
		}
        // The thumbnail fills the placeholder, with a black drawable until it loads, while the
        // video prepares.
        mImageDownloader.downloadArtyGeekImage(videoThumb, R.drawable.image_placeholder_black, mPlaceholderImage);
        mPlayer = new ExoVideoPlayer(this);
		mPlayer.play(videoName);
		mPlayer.addOnProgressChangeListener(this);
		mPlayer.addOnPreparedListener(this);
		mPlayer.addOnVideoPlayerSizeChangeListener(this);
		initProgressBar();
		initPlayPause();
		initSeekBar();
		initTexture();
	}

	private void initProgressBar() {
		mProgressBar.setColor(provideBrandColor());
	}

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on the player's current state, and play and pause also swap
                // its icon.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    private void initTexture() {
		// If the TextureView already has a surface, it goes to the player at once; otherwise
		// onSurfaceTextureAvailable hands it over later.
		if (mTexture.getSurfaceTexture() == null) {
			mTexture.setSurfaceTextureListener(this);
		} else {
			mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
		}
	}

	private void initSeekBar() {
		SeekBarUtils.customizeSeekBar(mSeekBar, getResources().getColor(android.R.color.white));
		// The listener gets the same player and drag flag, so seek bar changes reach the player
		// and progress updates can be held off.
		mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback resumes on every resume, including the first one right after onCreate.
		play();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.removeOnProgressChangeListener(this);
		mPlayer.stop();
	}

	@Override
	public void onProgressChanged(int progress) {
		if (!mDragFlag.get()) {
			mSeekBar.setProgress(progress);
		}
	}

	@Override
	public void onPrepared() {
		mSeekBar.setMax(mPlayer.getDuration());
		hidePlaceholder();
		slideUpVideoController();
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// The display aspect ratio is width times pixel ratio over height, or 1 when height is 0;
		// for example, 1280 by 720 with square pixels gives about 1.78.
		mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		mPlayer.setSurfaceTexture(surface);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false tells the TextureView not to release the SurfaceTexture itself when it
		// is destroyed.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	private void play() {
		Logger.v(TAG, "play");
		mPlayer.resume();
		mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
	}

	private void pause() {
		Logger.v(TAG, "pause");
		mPlayer.pause();
		mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
	}

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        // Fades the placeholder out over the short animation time, then sets it to GONE so it no
        // longer takes part in layout.
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

	private void slideUpVideoController() {
		// The visibility check lets the slide run only while the controller is not yet shown, so
		// repeated onPrepared calls do not replay it.
		if (mVideoController.getVisibility() != View.VISIBLE) {
			mVideoController.setVisibility(View.VISIBLE);
			// Posted so the controller has been laid out and getHeight returns its size; the
			// controller is moved down by that height and animated back to 0.
			mVideoController.post(new Runnable() {
				@Override
				public void run() {
					mVideoController.setTranslationY(mVideoController.getHeight());
					mVideoController.animate().translationY(0);
				}
			});
		}
	}
}
