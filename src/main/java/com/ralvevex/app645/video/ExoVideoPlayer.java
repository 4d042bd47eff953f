package com.ralvevex.app645.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaPlayerExoPlayer;
import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a server video by name on ExoPlayer. Preparing needs no surface: the texture's surface is
 * kept whenever it arrives and handed to the player. Callbacks arrive on the main thread, after the
 * call that caused them, so listeners added right after play() still hear about it.
 */
public class ExoVideoPlayer implements TextureView.SurfaceTextureListener, ExoPlayer.Listener,
        MediaPlayerExoPlayer.VideoSizeListener {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnVideoPlayerSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface OnPlayerStateChangeListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    private final MediaPlayerExoPlayer mPlayer;

    private final List<OnProgressChangeListener> mProgressListeners = new CopyOnWriteArrayList<>();
    private final List<OnPreparedListener> mPreparedListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPlayerSizeChangeListener> mSizeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerStateChangeListener> mStateListeners = new CopyOnWriteArrayList<>();

    private final OnProgressChangeListener mProgressFanOut = new OnProgressChangeListener() {
        @Override
        public void onProgressChanged(int progress) {
            for (OnProgressChangeListener listener : mProgressListeners) {
                listener.onProgressChanged(progress);
            }
        }
    };

    private Surface mSurface;
    private Thread mProgressObserver;
    private boolean mLooping;
    /**
     * Cleared by each play(), so onPrepared is reported once per play() when first ready.
     */
    private boolean mIsPreparedReported;

    public ExoVideoPlayer(Context context) {
        mPlayer = new MediaPlayerExoPlayer(context);
        mPlayer.addListener(this);
        mPlayer.setVideoSizeListener(this);
    }

    /**
     * Starts the named video from the beginning; a pause() right after keeps it paused once ready.
     */
    public void play(String videoName) {
        Logger.v(TAG, "play, " + videoName);
        mIsPreparedReported = false;
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare(Uri.parse(Configuration.SERVER_VIDEO_CATEGORY + videoName));
        startProgressObserver();
    }

    public void resume() {
        mPlayer.setPlayWhenReady(true);
        startProgressObserver();
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
        stopProgressObserver();
    }

    /**
     * Releases the loaded video; play() may load one again. Calling it twice is harmless.
     */
    public void stop() {
        stopProgressObserver();
        mPlayer.stop();
        mPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return mPlayer.getPlayWhenReady();
    }

    public boolean isReady() {
        return mPlayer.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    public int getDuration() {
        return (int) mPlayer.getDuration();
    }

    public void seekTo(int positionMs) {
        mPlayer.seekTo(positionMs);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurface = new Surface(surfaceTexture);
        mPlayer.setSurface(mSurface);
    }

    private void startProgressObserver() {
        stopProgressObserver();
        mProgressObserver = new ExoPlayerProgressObserverThread(mPlayer, mProgressFanOut);
        mProgressObserver.setDaemon(true);
        mProgressObserver.start();
    }

    private void stopProgressObserver() {
        if (mProgressObserver != null) {
            mProgressObserver.interrupt();
            mProgressObserver = null;
        }
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.add(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.remove(listener);
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.add(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.remove(listener);
    }

    public void addOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.add(listener);
    }

    public void removeOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mSizeListeners.remove(listener);
    }

    public void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mStateListeners.add(listener);
    }

    // ExoPlayer.Listener

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.v(TAG, "onPlayerStateChanged, playWhenReady " + playWhenReady + ", state " + playbackState);
        if (playbackState == ExoPlayer.STATE_READY && !mIsPreparedReported) {
            mIsPreparedReported = true;
            for (OnPreparedListener listener : mPreparedListeners) {
                listener.onPrepared();
            }
        }
        if (playbackState == ExoPlayer.STATE_ENDED && mLooping) {
            mPlayer.seekTo(0);
            return;
        }
        for (OnPlayerStateChangeListener listener : mStateListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.v(TAG, "onPlayerError, " + error);
    }

    // MediaPlayerExoPlayer.VideoSizeListener

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (OnVideoPlayerSizeChangeListener listener : mSizeListeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    // TextureView.SurfaceTextureListener

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mPlayer.setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
