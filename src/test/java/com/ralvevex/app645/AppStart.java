package com.ralvevex.app645;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.activities.SplashActivity;
import com.ralvevex.app645.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does: the launcher intent opens SplashActivity, which loads the
 * config from the stand-in server and opens MenuActivity. Requests run in place of RxJava's
 * background schedulers, so each one has completed when the main looper is idled.
 */
public final class AppStart {

    static {
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
                @Override public Scheduler getNewThreadScheduler() { return Schedulers.immediate(); }
                @Override public Scheduler getIOScheduler() { return Schedulers.immediate(); }
            });
        } catch (IllegalStateException alreadyRegistered) {
            // one hook per class loader is enough
        }
    }

    private AppStart() { }

    /** The stand-in server, reset to its shipped data. */
    public static StandInServer server() {
        StandInServer server = StandInServer.shared();
        server.reset();
        return server;
    }

    /** Runs what is due on the main looper, and what is posted for up to the given time. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void settle() {
        settle(0);
    }

    /** Grants what a user grants at the first start and launches SplashActivity from the launcher intent. */
    public static ActivityController<SplashActivity> launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        settle(1000);
        return splash;
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** From a fresh server state: launcher intent, splash, and the menu it opens. */
    public static MenuActivity launch() {
        server();
        SplashActivity splash = launchSplash().get();
        return next(splash, MenuActivity.class);
    }

    /** The drawer's entries in order, as the user reads them. */
    public static List<String> drawerEntries(MenuActivity menu) {
        RecyclerView recycler = drawer(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.drawer_item_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the drawer entry with this title. */
    public static void openDrawerItem(MenuActivity menu, String title) {
        RecyclerView recycler = drawer(menu);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString())) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title + " in " + drawerEntries(menu));
    }

    private static RecyclerView drawer(MenuActivity menu) {
        RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.navigation_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 2400);
        return recycler;
    }
}
