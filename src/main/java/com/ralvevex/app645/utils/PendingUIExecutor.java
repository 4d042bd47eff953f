/*
 * Debounces work onto the main thread. Each runPending call cancels the previously scheduled task
 * if it is not done, then schedules the new one after the fixed delay on a single background
 * scheduler thread. That thread posts the runnable to the main looper, so only the last call in a
 * burst shorter than the delay runs.
 */
package com.ralvevex.app645.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PendingUIExecutor {

    public static final String TAG = PendingUIExecutor.class.getName();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The scheduler has one thread, so wrappers run one at a time in schedule order.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture mFuture;
    /**
     * The delay is in milliseconds, as passed to schedule below.
     */
    private final long mDelay;

    public PendingUIExecutor(long delay) {
        mDelay = delay;
    }

    public synchronized void runPending(final Runnable runnable) {
        if (mFuture != null) {
            if (!mFuture.isDone()) {
                Logger.v(TAG, "Current task is running. Canceling.");
                // The future is done once the wrapper has posted to the handler. A runnable
                // already queued on the main thread cannot be cancelled here.
                mFuture.cancel(true);
            }
        }
        Logger.v(TAG, "Scheduling new task.");
        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }

    private static Runnable wrapToUiThread(final Runnable runnable) {
        return new Runnable() {

            @Override
            public void run() {
                UI_HANDLER.post(runnable);
            }
        };
    }
}
