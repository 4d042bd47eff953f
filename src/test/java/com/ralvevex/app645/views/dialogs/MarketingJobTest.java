package com.ralvevex.app645.views.dialogs;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketingJobTest {

    private static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The share-app prompt after an hour in the app, the rate prompt at the fifth completion. */
    @Test
    public void shareThenRatePrompts() {
        MarketingPopupConfig config = new MarketingPopupConfig(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        config.increaseTillShareDuration(3600000L);
        for (int i = 0; i < 4; i++) {
            config.incrementTillRateCounter();
        }

        MenuActivity menu = AppStart.launch();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(click(share.getWindow().getDecorView(), "Later"));
        assertFalse(share.isShowing());
        assertEquals(2 * 3600000L, config.shareTimeThreshold());
        assertFalse(config.isSessionForShareExpired());

        AppStart.logIn(menu, "anna@example.com", "anna1234");
        AppStart.openDrawerItem(menu, "News");
        View feed = menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ((EditText) feed.findViewById(R.id.comment_text)).setText("Lovely day at the studio");
        feed.findViewById(R.id.send_button).performClick();
        AppStart.settle(1000);

        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate != share && rate.isShowing());
        assertTrue(click(rate.getWindow().getDecorView(), "Rate now"));
        assertTrue(config.isRated());
        assertEquals("market://details?id=com.ralvevex.app645", shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
