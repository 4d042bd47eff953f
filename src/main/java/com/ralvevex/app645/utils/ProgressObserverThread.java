/*
 * A thread that posts a main-thread task every 500 ms, copying the MediaPlayer's current position
 * into the SeekBar. An update is skipped while the shared drag flag is set or the player is not
 * playing. It runs until interrupted, and the seek bar's range must use the same millisecond units
 * as the player position.
 */
package com.ralvevex.app645.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressObserverThread extends Thread {

    public final String TAG = ProgressObserverThread.class.getName();

    private final static int FREQUENCY = 500;

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final MediaPlayer mObservablePlayer;
    private final SeekBar mSeekBar;
    /**
     * Read on the main thread before each update; while it is true, no progress is written.
     */
    private final AtomicBoolean mDragFlag;

    public ProgressObserverThread(MediaPlayer observablePlayer, SeekBar seekBar, AtomicBoolean dragFlag) {
        setName(TAG);
        mObservablePlayer = observablePlayer;
        mSeekBar = seekBar;
        mDragFlag = dragFlag;
    }

    public ProgressObserverThread(MediaPlayer observablePlayer, SeekBar seekBar) {
        // With a private false flag from this constructor, updates are never paused by dragging.
        this(observablePlayer, seekBar, new AtomicBoolean(false));
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                UI_HANDLER.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (!mDragFlag.get() && mObservablePlayer.isPlaying()) {
                                // Player calls throw IllegalStateException in states such as
                                // released; that tick is simply skipped.
                                mSeekBar.setProgress(mObservablePlayer.getCurrentPosition());
                            }
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                    }
                });
                // An interrupt during sleep ends the loop through InterruptedException; an
                // interrupt at another point is caught by the while check. Tasks already posted
                // may still run after the thread stops.
                sleep(FREQUENCY);
            }
        } catch (InterruptedException e) {
            // do nothing
        }
    }
}
