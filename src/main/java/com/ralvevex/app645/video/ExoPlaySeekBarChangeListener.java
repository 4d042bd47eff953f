package com.ralvevex.app645.video;

import android.widget.SeekBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Seeks the player where the user lets go of the seek bar. The drag flag is set while the user
 * holds the thumb, so the host leaves the bar alone meanwhile.
 */
public class ExoPlaySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final ExoVideoPlayer mPlayer;
    private final AtomicBoolean mDragFlag;

    public ExoPlaySeekBarChangeListener(ExoVideoPlayer player, AtomicBoolean dragFlag) {
        mPlayer = player;
        mDragFlag = dragFlag;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragFlag.set(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mPlayer.seekTo(seekBar.getProgress());
        mDragFlag.set(false);
    }
}
