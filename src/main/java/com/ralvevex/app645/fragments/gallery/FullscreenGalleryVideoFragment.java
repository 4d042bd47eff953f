/*
 * Shows one gallery video full screen. A placeholder image, loaded from the file's image name,
 * stays on top until the player reports it is prepared; then it fades out and the controls slide
 * up. Each onResume creates a new player, and onPause stops it, detaches it and drops it. While
 * mPlayer is null, play and pause only record the wanted state for the next resume. The fragment
 * itself listens for the player's progress, preparation and size events and for the texture view's
 * surface.
 */
package com.ralvevex.app645.fragments.gallery;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app645.video.ExoVideoPlayer;
import com.ralvevex.app645.views.AspectRatioFrameLayout;
import com.ralvevex.app645.views.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenGalleryVideoFragment extends Fragment
        implements ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener,
        ExoVideoPlayer.OnVideoPlayerSizeChangeListener, TextureView.SurfaceTextureListener {

    public final static String TAG = FullscreenGalleryVideoFragment.class.getName();

    /**
     * newInstance stores the file under this key, and onCreate reads it back with the same key.
     */
    private final static String ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA";

    private ArtygeekFile mFile;

    private ImageDownloaderProvider mImageDownloaderProvider;

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;

    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    @BindView(R.id.surface_holder)
    AspectRatioFrameLayout mSurfaceHolder;

    @BindView(R.id.surface)
    TextureView mTexture;

    @BindView(R.id.video_view_controller)
    View mVideoController;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.play_pause)
    View mPlayPause;

    private ExoVideoPlayer mPlayer;

    /**
     * The same instance is passed to the seek bar listener in initSeekBar; while it is true,
     * onProgressChanged leaves the seek bar alone.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();

    /**
     * Whether playback should run after the next onResume. It is saved in onPause from the
     * player's state, and set by play and pause while no player exists.
     */
    private boolean mShouldPlay;

    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    private BrandColorProvider mBrandColorProvider;

    /**
     * The file is kept in the arguments bundle, so onCreate can read it back from there when the
     * framework recreates the fragment.
     */
    public static FullscreenGalleryVideoFragment newInstance(ArtygeekFile artygeekFile) {
        FullscreenGalleryVideoFragment result = new FullscreenGalleryVideoFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARTYGEEK_FILE_EXTRA, artygeekFile);
        result.setArguments(arguments);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        Bundle arguments = getArguments();
        if (arguments != null) {
            mFile = (ArtygeekFile) arguments.getSerializable(ARTYGEEK_FILE_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");

        // Both casts require the host activity to implement the interface. The rethrown exception
        // names the activity class and the missing interface.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement BrandColorProvider");
        }
        try {
            mImageDownloaderProvider = (ImageDownloaderProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement ImageDownloaderProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated");

        // The views must be bound before the image load and the init calls below use them.
        ButterKnife.bind(this, view);

        mImageDownloaderProvider.getImageDownloader()
                .downloadArtyGeekImage(mFile.imageName(), R.drawable.image_placeholder_black, mPlaceholderImage);

        initProgressBar();
        initPlayPause();
    }

    private void initProgressBar() {
        mProgressBar.setColor(mBrandColorProvider.provideBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the player's current state, so each click switches between
                // pause and play.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    private void initTexture() {
        // If the texture view already has its surface, the surface goes to the player at once.
        // Otherwise it arrives later through onSurfaceTextureAvailable.
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.customizeSeekBar(mSeekBar, getResources().getColor(android.R.color.white));
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume, shouldPlay " + mShouldPlay);

        mPlayer = new ExoVideoPlayer(getContext());
        mPlayer.setLooping(true);
        // The file's stored size sets the aspect ratio before the video is prepared;
        // onVideoSizeChanged overrides it only when that size is invalid.
        mSurfaceHolder.setAspectRatio(mFile.mediaSize().aspectRatio());

        // Playback starts at once and is paused right after unless mShouldPlay is set. pause also
        // sets the play icon.
        mPlayer.play(mFile.videoName());
        if (!mShouldPlay) {
            pause();
        }

        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        // The seek bar listener and the surface are set up only after mPlayer is assigned, because
        // both use this new player.
        initSeekBar();
        initTexture();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The state is read before stop, so the saved value reflects how the user left playback.
        mShouldPlay = mPlayer != null && mPlayer.isPlaying();
        Logger.v(TAG, "onPause, shouldPlay " + mShouldPlay);

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.removeOnProgressChangeListener(this);
            mPlayer.removeOnPreparedListener(this);
            mPlayer.removeOnVideoPlayerSizeChangeListener(this);
            // With the field cleared, play and pause store the wanted state instead of using the
            // stopped player.
            mPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mPlayer != null) {
            mPlayer.removeOnProgressChangeListener(this);
            mPlayer.stop();
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress updates are skipped while the shared drag flag is set.
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onPrepared() {
        // The seek bar range becomes the player's duration, and the values set in
        // onProgressChanged are measured against it.
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only use the player's reported size when the file carries no valid media size
        if (!mFile.mediaSize().isValid()) {
            // The width is scaled by the pixel ratio: 1920 by 1080 with a ratio of 1.0 gives about
            // 1.78. A zero height falls back to 1 to avoid dividing by zero.
            mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }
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
        // Returning true tells the texture view to release the surface itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void play() {
        Logger.v(TAG, "play");
        // Without a player, the call only records the request, and the next onResume applies it.
        if (mPlayer != null) {
            mPlayer.resume();
            mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
        } else {
            mShouldPlay = true;
        }
    }

    public void pause() {
        Logger.v(TAG, "pause");
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
        } else {
            mShouldPlay = false;
        }
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");

        // Fades the placeholder out over the short system animation time, then sets it to GONE so
        // it no longer takes space or touches.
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
        // The visibility check makes the slide-up run only the first time the controller is shown.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            // The work is posted so the height is read after layout of the now visible view. The
            // controller starts shifted down by its own height and animates back to its place.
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
