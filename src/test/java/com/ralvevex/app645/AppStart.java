package com.ralvevex.app645;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.activities.SplashActivity;
import com.ralvevex.app645.fragments.account.LoginFragment;
import com.ralvevex.app645.fragments.account.SignInFragment;
import com.ralvevex.app645.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does: the launcher intent opens SplashActivity, which loads the
 * config from the stand-in server and opens MenuActivity. RxJava's background work runs on a pool
 * the harness watches, so settle() knows when a request has finished.
 */
public final class AppStart {

    /** Runs the requests that RxJava's newThread and io schedulers get, so settle() can wait for them. */
    private static final ThreadPoolExecutor BACKGROUND = new ThreadPoolExecutor(0, 64, 1, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "app-background");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private static final AtomicInteger PENDING = new AtomicInteger();

    private static final Executor TRACKED = new Executor() {
        @Override public void execute(final Runnable work) {
            PENDING.incrementAndGet();
            BACKGROUND.execute(new Runnable() {
                @Override public void run() {
                    try {
                        work.run();
                    } finally {
                        PENDING.decrementAndGet();
                    }
                }
            });
        }
    };

    private static final RxJavaSchedulersHook TRACKED_HOOK = new RxJavaSchedulersHook() {
        @Override public Scheduler getNewThreadScheduler() { return Schedulers.from(TRACKED); }
        @Override public Scheduler getIOScheduler() { return Schedulers.from(TRACKED); }
    };

    /**
     * Routes RxJava's background work and AsyncTasks to the watched pool, even where an earlier test
     * started RxJava.
     */
    public static void watchBackgroundWork() {
        if (RxJavaPlugins.getInstance().getSchedulersHook() != TRACKED_HOOK) {
            RxJavaPlugins.getInstance().reset();
            RxJavaPlugins.getInstance().registerSchedulersHook(TRACKED_HOOK);
            Schedulers.reset();
        }
        ShadowPausedAsyncTask.overrideExecutor(TRACKED);
    }

    private AppStart() { }

    /** The stand-in server, reset to its shipped data. */
    public static StandInServer server() {
        StandInServer server = StandInServer.shared();
        server.reset();
        return server;
    }

    /**
     * Waits until the app's background requests have finished and the main looper has run what
     * they handed on, then moves the clock on by the given time and waits again.
     */
    public static void settle(long millis) {
        awaitQuiet();
        if (millis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
            awaitQuiet();
        }
    }

    private static void awaitQuiet() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quietRounds = 0;
        for (int round = 0; round < 2000 && quietRounds < 8; round++) {
            if (PENDING.get() > 0) {
                quietRounds = 0;
            } else if (!main.isIdle()) {
                main.idle();
                quietRounds = 0;
            } else {
                // fragment transitions and other animations end as the clock moves on
                main.idleFor(100, TimeUnit.MILLISECONDS);
                // quiet only if the step ran nothing that handed on more work
                quietRounds = main.isIdle() && PENDING.get() == 0 ? quietRounds + 1 : 0;
            }
            LockSupport.parkNanos(5000000L);
        }
    }

    public static void settle() {
        settle(0);
    }

    /** Grants what a user grants at the first start and launches SplashActivity from the launcher intent. */
    public static ActivityController<SplashActivity> launchSplash() {
        // Frames come only as the clock is moved on, so endless progress animations leave idle() an end.
        ShadowChoreographer.setPaused(true);
        watchBackgroundWork();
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
        for (int wait = 0; wait < 50 && intent == null; wait++) {
            settle(100);
            intent = shadowOf(from).getNextStartedActivity();
        }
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

    /** Saves the menu's state and starts a new menu from it, as a rotation does. */
    public static MenuActivity rotate(MenuActivity menu) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(menu, state);
        MenuActivity rotated = Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup(state).get();
        settle(200);
        return rotated;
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

    /** The visible fragment of that type, searched through the nested fragment managers. */
    public static <T extends Fragment> T visible(MenuActivity menu, Class<T> type) {
        T found = visible(menu.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no visible " + type.getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T visible(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isVisible()) continue;
            if (type.isInstance(fragment)) return (T) fragment;
            T child = visible(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Logs in through the settings entry's login screen, as a user does. */
    public static void logIn(MenuActivity menu, String email, String password) {
        openDrawerItem(menu, "Settings");
        if (visible(menu.getSupportFragmentManager(), LoginFragment.class) == null) {
            visible(menu, SignInFragment.class).getView().findViewById(R.id.additional_button).performClick();
            settle();
        }
        View login = visible(menu, LoginFragment.class).getView();
        ((EditText) login.findViewById(R.id.email_edit)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.main_button).performClick();
        settle(1000);
    }

    private static RecyclerView drawer(MenuActivity menu) {
        RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.navigation_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 2400);
        return recycler;
    }
}
