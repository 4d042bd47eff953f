package com.ralvevex.app645.fragments.account;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A logged-in user edits the name, then turns notifications off, picks an interval and saves;
 * then picks Hebrew, and the app shows its texts in Hebrew.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void savedSettingsReachTheServer() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");

        View account = AppStart.visible(menu, UserAccountFragment.class).getView();
        assertEquals("Anna", ((EditText) account.findViewById(R.id.first_name)).getText().toString());
        ((EditText) account.findViewById(R.id.first_name)).setText("Hanna");
        account.findViewById(R.id.save_account).performClick();
        AppStart.settle(1000);
        assertEquals(menu.getString(R.string.YOUR_SETTINGS_ARE_SAVED), ShadowToast.getTextOfLatestToast());
        assertEquals("Hanna", user().get("firstName").getAsString());

        AppStart.openDrawerItem(menu, "Settings");

        View settings = AppStart.visible(menu, MySettingsFragment.class).getView();
        ((SwitchCompat) settings.findViewById(R.id.notification_switcher)).setChecked(false);
        Spinner interval = (Spinner) settings.findViewById(R.id.interval_spinner);
        String oneHour = menu.getResources().getQuantityString(R.plurals.HOUR, 1, 1);
        for (int i = 0; i < interval.getCount(); i++) {
            if (oneHour.equals(interval.getItemAtPosition(i))) {
                interval.setSelection(i);
            }
        }
        settings.findViewById(R.id.save_account).performClick();
        AppStart.settle(1000);

        assertEquals(menu.getString(R.string.YOUR_SETTINGS_ARE_SAVED), ShadowToast.getTextOfLatestToast());
        JsonObject saved = user().getAsJsonObject("settings");
        assertFalse(saved.get("showNotifications").getAsBoolean());
        assertEquals(60, saved.get("notificationInterval").getAsInt());

        // Hebrew: saving another language recreates the menu, which then shows its texts in Hebrew.
        // Robolectric gives the new window focus as soon as it shows, so a frame passes right then.
        final MenuActivity[] hebrew = new MenuActivity[1];
        ActivityLifecycleCallback recreated = (activity, stage) -> {
            if (stage == Stage.RESUMED && activity instanceof MenuActivity) {
                hebrew[0] = (MenuActivity) activity;
                new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(16));
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(recreated);
        AppStart.openDrawerItem(menu, "Settings");
        settings = AppStart.visible(menu, MySettingsFragment.class).getView();
        ((Spinner) settings.findViewById(R.id.language_spinner)).setSelection(1);
        settings.findViewById(R.id.save_account).performClick();
        AppStart.settle(1000);
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(recreated);
        assertEquals(1, user().getAsJsonObject("settings").get("language").getAsInt());
        AppStart.openDrawerItem(hebrew[0], "Settings");
        assertEquals("ההגדרות שלי", hebrew[0].getSupportActionBar().getTitle().toString());
    }

    private static JsonObject user() {
        return StandInServer.shared().data().getAsJsonArray("users").get(0).getAsJsonObject();
    }
}
