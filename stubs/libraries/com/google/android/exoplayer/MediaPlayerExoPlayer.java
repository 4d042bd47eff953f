// Stand-in for an ExoPlayer r1 player with its renderer stack (ExoPlayer.Factory.newInstance, an
// ExtractorSampleSource and the MediaCodec video/audio renderers; r1 isn't served here): one player
// over android.media.MediaPlayer.
//   prepare(uri)         stands in for prepare(renderers) on a source reading that Uri; it needs no
//                        surface: the player reaches STATE_READY without one;
//   setSurface(surface)  stands in for sendMessage(videoRenderer, MSG_SET_SURFACE, surface);
//   setVideoSizeListener stands in for MediaCodecVideoTrackRenderer.EventListener.onVideoSizeChanged.
// Listener calls arrive on the looper of the thread that made the player, after the call that
// caused them. getPlayWhenReady and getCurrentPosition may be called from any thread.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerExoPlayer implements ExoPlayer {

    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final Context mContext;
    private final Handler mHandler;
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private VideoSizeListener mVideoSizeListener;
    private volatile boolean mPlayWhenReady;
    private volatile int mState = STATE_IDLE;
    private volatile long mPosition;
    private long mDuration = UNKNOWN_TIME;

    public MediaPlayerExoPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        mHandler = new Handler(looper);
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        mVideoSizeListener = listener;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void prepare(Uri uri) {
        releasePlayer();
        mPosition = 0;
        mDuration = UNKNOWN_TIME;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mDuration = mp.getDuration();
                if (mPlayWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    mPosition = mDuration;
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    fail(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra));
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mp == mMediaPlayer && mVideoSizeListener != null && width > 0 && height > 0) {
                    mVideoSizeListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        try {
            player.setDataSource(mContext, uri);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e));
        }
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        if (mState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else {
                mPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.pause();
            }
        }
        final int state = mState;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                    listener.onPlayWhenReadyCommitted();
                }
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        mPosition = positionMs;
        if (mState == STATE_READY || mState == STATE_ENDED) {
            mMediaPlayer.seekTo((int) positionMs);
            if (mState == STATE_ENDED) {
                if (mPlayWhenReady) {
                    mMediaPlayer.start();
                }
                setState(STATE_READY);
            }
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releasePlayer();
        mListeners.clear();
        mState = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        MediaPlayer player = mMediaPlayer;
        if (player != null && mState == STATE_READY) {
            try {
                mPosition = player.getCurrentPosition();
            } catch (IllegalStateException e) {
                // released or reset meanwhile: keep the last known position
            }
        }
        return mPosition;
    }

    private void releasePlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private void fail(final ExoPlaybackException error) {
        releasePlayer();
        mState = STATE_IDLE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(error);
                }
            }
        });
        setState(STATE_IDLE);
    }

    private void setState(final int state) {
        mState = state;
        final boolean playWhenReady = mPlayWhenReady;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
