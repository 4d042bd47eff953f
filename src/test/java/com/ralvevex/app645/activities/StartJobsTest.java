package com.ralvevex.app645.activities;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.account.LoginFragment;
import com.ralvevex.app645.fragments.account.MyAccountFragment;
import com.ralvevex.app645.recyclers.DefaultDrawerAdapter;
import com.ralvevex.app645.recyclers.FashionDrawerAdapter;
import com.ralvevex.app645.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app645.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the main shell, session expiry and the block screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void splashLoadsTheConfigAndOpensTheMenu() {
        MenuActivity menu = AppStart.launch();

        assertEquals(Arrays.asList("News", "Shop", "Gallery", "Book a visit", "Chat", "About us", "My profile", "Settings"),
                AppStart.drawerEntries(menu));
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals("News", menu.getSupportActionBar().getTitle().toString());
        File filesDir = ContextCompat.getExternalFilesDirs(mApp, null)[0];
        assertTrue(new File(filesDir, "logo.png").length() > 0);
        assertTrue(new File(filesDir, "watermark.png").length() > 0);
    }

    @Test
    public void failedConfigShowsTheErrorAndPullToRefreshRetries() {
        StandInServer server = AppStart.server();
        server.stop();
        ActivityController<SplashActivity> splash = AppStart.launchSplash();
        assertEquals(mApp.getString(R.string.ERROR_NO_NETWORK), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        server.start();
        splash.get().onRefresh();
        AppStart.settle(1000);
        AppStart.next(splash.get(), MenuActivity.class);
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTemplatesPickTheirDrawer() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        for (String title : Arrays.asList("Gallery", "Chat", "About us", "My profile", "Shop", "Book a visit")) {
            AppStart.openDrawerItem(menu, title);
            assertEquals(title, menu.getSupportActionBar().getTitle().toString());
        }
        AppStart.openDrawerItem(menu, "Settings"); // the settings screen names itself
        assertEquals(mApp.getString(R.string.MY_SETTINGS), menu.getSupportActionBar().getTitle().toString());

        Class<?>[] adapters = {DefaultDrawerAdapter.class, FashionDrawerAdapter.class,
                RestaurantDrawerAdapter.class, FlowersDrawerAdapter.class};
        for (int templateType = 0; templateType < adapters.length; templateType++) {
            StandInServer server = AppStart.server();
            server.data().getAsJsonObject("appConfig").getAsJsonObject("appBrand").addProperty("templateType", templateType);
            MenuActivity themed = AppStart.next(AppStart.launchSplash().get(), MenuActivity.class);
            RecyclerView drawer = (RecyclerView) themed.findViewById(R.id.navigation_recycler);
            assertEquals(adapters[templateType], drawer.getAdapter().getClass());
        }
    }

    @Test
    public void expiredSessionShowsLogin() {
        MenuActivity menu = AppStart.launch();
        String[][] orders = {{"News", "My profile"}, {"Settings", "My profile"}, {"News", "Settings"}};
        for (String[] order : orders) {
            AppStart.logIn(menu, "anna@example.com", "anna1234");
            if (order[0].equals("News")) {
                menu.onBackPressed();
                AppStart.settle();
            }
            AppStart.server().reset(); // the server forgets the session
            AppStart.openDrawerItem(menu, order[1]);
            String seen = order[0] + " -> " + order[1];
            assertTrue(seen, menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyAccountFragment);
            assertNotNull(seen, AppStart.visible(menu, LoginFragment.class));
            assertEquals(seen, mApp.getString(R.string.LOGIN), menu.getTitle().toString());
            assertEquals(seen, 1, menu.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(seen, mApp.getString(R.string.ERROR_USER_IS_UNAUTHORIZED), ShadowToast.getTextOfLatestToast());
            assertFalse(seen, menu.mAccountManager.isTokenExist());
            menu.onBackPressed();
            AppStart.settle();
        }
    }

    @Test
    public void blockedAppShowsTheBlockScreen() {
        AppStart.server().data().addProperty("status", "ERROR_TRIAL_PERIOD_IS_EXPIRED");
        SplashActivity splash = AppStart.launchSplash().get();
        assertTrue(splash.isFinishing());
        AppStart.next(splash, BlockScreenActivity.class);
    }
}
