/*
 * Persists in SharedPreferences the state that decides when to prompt for rating and sharing. The
 * rating side counts calls to incrementTillRateCounter until the count reaches
 * Configuration.DEFAULT_RATE_COUNTER_THRESHOLD, and keeps a flag once rated. The sharing side adds
 * up session time and compares it to a stored threshold that starts at
 * Configuration.DEFAULT_SHARE_TIME_THRESHOLD and doubles on request, with its own flag once
 * shared. Every write uses apply, which updates the in-memory values at once and saves to disk in
 * the background, so the next read already sees it.
 */
package com.ralvevex.app645.components.stats;

import android.content.SharedPreferences;

import com.ralvevex.app645.Configuration;

public class MarketingPopupConfig {

    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String TILL_SHARE_SESSION_DURATION_PREF = "TILL_SHARE_SESSION_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    // Config for rating
    private int tillRatingCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public void incrementTillRateCounter() {
        // Reads the current value, 0 if unset, and stores it plus one: with the counter at 2, the
        // next call stores 3.
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRatingCounter() + 1).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * True once the counter is at or above the threshold; clearTillRateCounter sets the counter
     * back to 0.
     */
    public boolean isCounterForRateReached() {
        return tillRatingCounter() >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    // Config for sharing
    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_SESSION_DURATION_PREF, 0L);
    }

    private void clearTillShareSessionDuration() {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, 0L).apply();
    }

    public void increaseTillShareDuration(long duration) {
        // Adds the duration to the stored total, starting from 0 when unset; callers must pass the
        // same unit the threshold uses.
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    /**
     * Compares the accumulated time with the current threshold, which doubleShareTimeThreshold may
     * have raised.
     */
    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public long shareTimeThreshold() {
        // defaults to one hour
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }

    /**
     * Resets the accumulated time, then doubles the threshold, so the next prompt needs twice as
     * much time: a threshold T becomes 2T, then 4T after a second call.
     */
    public void doubleShareTimeThreshold() {
        clearTillShareSessionDuration();
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, 2 * shareTimeThreshold()).apply();
    }
}
