/*
 * Wraps an ExoVideoPlayer in a view that moves between three display states: a preview image, a
 * preloader over the preview, and the video on a TextureView with a seek bar. play stores the URL,
 * shows the preloader and gives the player the texture, either at once when it exists or later by
 * making the player the texture listener. The player's callbacks drive the rest: onPrepared
 * reveals the video and sets the bar's range, progress updates move the bar, size changes set the
 * holder's aspect ratio, and the ended state stops playback and shows a repeat button. Tapping the
 * video pauses it and shows a play button, and the play and repeat buttons fade the overlay out
 * before resuming or restarting.
 */
package com.ralvevex.app645.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.video.ExoVideoPlayer;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.exoplayer.ExoPlayer;

public class ExoVideoView extends FrameLayout
        implements ExoVideoPlayer.OnProgressChangeListener, ExoVideoPlayer.OnPreparedListener,
        ExoVideoPlayer.OnVideoPlayerSizeChangeListener, ExoVideoPlayer.OnPlayerStateChangeListener {

    private static final String VIDEO_NAME_STATE = "VIDEO_NAME_STATE";

    private CircularProgressView mPreloader;
    private TextureView mVideoView;
    private SeekBar mProgress;
    private View mPlay;
    private View mRepeat;
    private View mOverlay;
    private ExoVideoPlayer mVideoPlayer;
    /**
     * Last URL given to play. resume and repeat reuse it, and it stays null until play has been
     * called.
     */
    private String mVideoName;
    private ImageView mPreview;
    private View mPreloaderOverlay;
    private AspectRatioFrameLayout mVideoHolder;

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        final View root = inflate(getContext(), R.layout.content_exo_video_view, this);
        setBackgroundColor(getResources().getColor(android.R.color.black));
        // Each view creates and owns its own player, and init registers this view for all four of
        // its callbacks.
        mVideoPlayer = new ExoVideoPlayer(getContext());

        mVideoHolder = (AspectRatioFrameLayout) root.findViewById(R.id.video_holder);
        mPreview = (ImageView) root.findViewById(R.id.preview);
        mPreloaderOverlay = root.findViewById(R.id.preloader_overlay);
        mPreloader = (CircularProgressView) root.findViewById(R.id.preloader);
        mProgress = (SeekBar) root.findViewById(R.id.progress_bar);
        // Removes the SeekBar's default padding so the track spans the view's full width.
        mProgress.setPadding(0, 0, 0, 0);
        mPlay = root.findViewById(R.id.play);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                resume();
            }
        });

        mRepeat = root.findViewById(R.id.repeat);
        mRepeat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
                repeat();
            }
        });

        mOverlay = root.findViewById(R.id.overlay);

        mVideoView = (TextureView) root.findViewById(R.id.video);
        // Pauses rather than stops. The play button then calls resume, which continues the same
        // player while it reports ready.
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayOverlay();
                mVideoPlayer.pause();
            }
        });

        // The view starts with only the preview visible, until play or showPreloader changes it.
        showPreview();

        mVideoPlayer.addOnPlayerStateChangeListener(this);
        mVideoPlayer.addOnPreparedListener(this);
        mVideoPlayer.addOnProgressChangeListener(this);
        mVideoPlayer.addOnVideoPlayerSizeChangeListener(this);
    }

    public AspectRatioFrameLayout videoHolder() {
        return mVideoHolder;
    }

    /**
     * Leaves the TextureView's own visibility alone, since showPreloader set it to GONE;
     * onPrepared makes it visible after calling this.
     */
    public void showVideo() {
        mVideoHolder.setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);

        mPreloaderOverlay.setVisibility(GONE);
        mPreview.setVisibility(GONE);
    }

    public void showPreloader() {
        mPreloaderOverlay.setVisibility(VISIBLE);
        mPreview.setVisibility(VISIBLE);
        mVideoHolder.setVisibility(VISIBLE);

        mVideoView.setVisibility(GONE);
        mProgress.setVisibility(GONE);
        // Cancelling the bar's animation and zeroing its translation keeps a half-finished slide
        // from carrying into the next playback.
        mProgress.animate().cancel();
        mProgress.setTranslationY(0);
    }

    public void showPreview() {
        mPreview.setVisibility(VISIBLE);

        mPreloaderOverlay.setVisibility(GONE);
        mVideoHolder.setVisibility(GONE);
    }

    public void setBrandColor(int accentColor) {
        mPreloader.setColor(accentColor);
        customizeSeekBar(mProgress, accentColor);
    }

    public TextureView videoView() {
        return mVideoView;
    }

    public SeekBar progressBar() {
        return mProgress;
    }

    public ImageView preview() {
        return mPreview;
    }

    public void play(String url) {
        mVideoName = url;

        hideOverlay();
        showPreloader();
        mVideoPlayer.play(url);
        // The TextureView has no SurfaceTexture until it is attached and laid out. In that case
        // the player, as the texture listener, receives it when it becomes available.
        if (mVideoView.getSurfaceTexture() == null) {
            mVideoView.setSurfaceTextureListener(mVideoPlayer);
        } else {
            mVideoPlayer.setSurfaceTexture(mVideoView.getSurfaceTexture());
        }
    }

    public void resume() {
        // When the player is not ready, for example after stop at the end of playback, the stored
        // URL is played again from the start.
        if (mVideoPlayer.isReady()) {
            mVideoPlayer.resume();
        } else {
            play(mVideoName);
        }
    }

    public void repeat() {
        play(mVideoName);
    }

    public void stop() {
        mVideoPlayer.stop();
    }

    /**
     * Expects the bar's progress drawable to be a LayerDrawable with an android.R.id.progress
     * layer, or the cast fails. Only that layer is tinted; the background and thumb keep their
     * colours.
     */
    private static void customizeSeekBar(SeekBar progressBar, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        ColorFilterHelper.colorifyDrawable(progressDrawable, color);
    }

    @Override
    public void onProgressChanged(int progress) {
        if (mProgress.getVisibility() != VISIBLE) {
            // showProgress animates only the bar's translation, not its visibility.
            showProgress();
        }
        mProgress.setProgress(progress);
    }

    @Override
    public void onPrepared() {
        showVideo();
        mVideoView.setVisibility(VISIBLE);
        // The bar's maximum comes from the player's duration once the player is prepared, so
        // progress values passed to setProgress fall within this range.
        mProgress.setMax(mVideoPlayer.getDuration());
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is width times pixel ratio over height. For example, 1280x720 with square
        // pixels gives 1280 / 720 ≈ 1.78, and 720x576 with a pixel ratio of about 1.42 gives about
        // 1.78 too. A height of 0 gives 1 instead of a float division by zero.
        mVideoHolder.setAspectRatio(height == 0 ? 1f : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Other states are ignored here. On end the player is stopped, so a later resume sees it
        // as not ready and plays the URL again.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            mVideoPlayer.stop();
            hideProgress();
            showRepeatOverlay();
        }
    }

    private void showProgress() {
        // The start action moves the bar down by its own height when the animation starts, then it
        // slides back to 0 over 150 ms.
        mProgress.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                mProgress.setTranslationY(mProgress.getHeight());
            }
        }).translationY(0).setDuration(150);
    }

    private void hideProgress() {
        mProgress.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                mProgress.setTranslationY(0);
            }
        }).translationY(mProgress.getHeight()).setDuration(150);
    }

    private void showPlayOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mPlay);
    }

    private void showRepeatOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mRepeat);
    }

    /**
     * The overlay always fades out, but each button is animated out only when it is showing, so a
     * hidden button is not made visible for the fade.
     */
    private void hideOverlay() {
        animateAlphaOut(mOverlay);
        if (mPlay.getVisibility() == VISIBLE) {
            animateScaleAlphaOut(mPlay);
        }
        if (mRepeat.getVisibility() == VISIBLE) {
            animateScaleAlphaOut(mRepeat);
        }
    }

    private static void animateAlphaIn(final View view) {
        // No duration is set, so this fade uses the animator's default duration rather than the
        // 150 ms of the scale animations.
        view.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(VISIBLE);
                view.setAlpha(0);
            }
        })
        .alpha(1);
    }

    private static void animateAlphaOut(final View view) {
        // The start action makes the view visible and fully opaque first, so the fade always runs
        // from 1 to 0; the end action then sets it to GONE.
        view.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(VISIBLE);
                view.setAlpha(1);
            }
        })
        .alpha(0)
        .withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(GONE);
            }
        });
    }

    private static void animateScaleAlphaIn(final View view) {
        // The button starts transparent at twice its size and shrinks to normal size while fading
        // in over 150 ms.
        view.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(VISIBLE);
                view.setAlpha(0);
                view.setScaleX(2);
                view.setScaleY(2);
            }
        })
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(150);
    }

    private static void animateScaleAlphaOut(final View view) {
        // The reverse of the scale-in: it grows to twice its size while fading out over 150 ms and
        // is set to GONE at the end. Unlike the fade-out, it does not make the view visible first,
        // so callers animate it out only when it is already showing.
        view.animate().withStartAction(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
            }
        })
                .alpha(0)
                .scaleX(2)
                .scaleY(2)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(GONE);
                    }
                });
    }
}
