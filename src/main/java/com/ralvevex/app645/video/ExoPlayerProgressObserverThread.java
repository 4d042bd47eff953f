/*
 * Polls the player about every 50 ms on a background thread and posts its current position to the
 * listener through a main-looper Handler, so the listener always runs on the UI thread. The loop
 * stops once the thread is interrupted or the player's playWhenReady turns false, and a finished
 * Java Thread cannot be started again.
 */
package com.ralvevex.app645.video;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;

public class ExoPlayerProgressObserverThread extends Thread {

    private static final int PERIOD = 50;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private final ExoPlayer mPlayer;

    private final ExoVideoPlayer.OnProgressChangeListener mListener;

    public ExoPlayerProgressObserverThread(ExoPlayer player, ExoVideoPlayer.OnProgressChangeListener listener) {
        mPlayer = player;
        mListener = listener;
    }

    @Override
    public void run() {
        try {
            while (!Thread.interrupted() && mPlayer.getPlayWhenReady()) {
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // The position is read when the posted runnable runs on the main thread,
                        // not when it was queued, and the cast to int drops the long's upper bits.
                        mListener.onProgressChanged((int) mPlayer.getCurrentPosition());
                    }
                });
                Thread.sleep(PERIOD);
            }
        } catch (InterruptedException e) {
        }
    }
}
