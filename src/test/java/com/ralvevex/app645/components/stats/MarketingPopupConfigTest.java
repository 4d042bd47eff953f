package com.ralvevex.app645.components.stats;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarketingPopupConfigTest {

    private final MarketingPopupConfig mConfig = new MarketingPopupConfig(RuntimeEnvironment.getApplication()
            .getSharedPreferences("marketing", Context.MODE_PRIVATE));

    @Test
    public void rateIsDueAfterFiveCountsAndARefusalStartsOver() {
        for (int i = 0; i < 4; i++) {
            mConfig.incrementTillRateCounter();
        }
        assertFalse(mConfig.isCounterForRateReached());
        mConfig.incrementTillRateCounter();
        assertTrue(mConfig.isCounterForRateReached());
        mConfig.clearTillRateCounter();
        assertFalse(mConfig.isCounterForRateReached());
    }

    @Test
    public void shareIsDueAfterAnHourAndEachRefusalDoublesTheWait() {
        mConfig.increaseTillShareDuration(3599999L);
        assertFalse(mConfig.isSessionForShareExpired());
        mConfig.increaseTillShareDuration(1L);
        assertTrue(mConfig.isSessionForShareExpired());

        mConfig.doubleShareTimeThreshold();
        assertEquals(0L, mConfig.tillShareSessionDuration());
        mConfig.increaseTillShareDuration(3600000L);
        assertFalse(mConfig.isSessionForShareExpired());
        mConfig.increaseTillShareDuration(3600000L);
        assertTrue(mConfig.isSessionForShareExpired());

        mConfig.doubleShareTimeThreshold();
        assertEquals(4 * 3600000L, mConfig.shareTimeThreshold());
    }
}
