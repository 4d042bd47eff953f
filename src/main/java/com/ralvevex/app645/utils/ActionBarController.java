/*
 * Switches a toolbar between a drawer-toggle mode and a back-arrow mode. The constructor builds an
 * ActionBarDrawerToggle bound to the drawer, registers it as the drawer's listener and syncs its
 * icon. turnOn shows the drawer indicator and unlocks the drawer. turnOff shows the up arrow,
 * locks the drawer closed and routes navigation clicks to onClick, which pops the fragment back
 * stack. The activity must already have a support action bar, because both modes call
 * getSupportActionBar on it.
 */
package com.ralvevex.app645.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.templates.AbstractTemplate;

public class ActionBarController implements View.OnClickListener {

    private final AppCompatActivity mActivity;
    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final AbstractTemplate mTemplate;

    private final ActionBarDrawerToggle mDrawerToggle;

    public ActionBarController(final AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar, AbstractTemplate template) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;
        mTemplate = template;
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each time the drawer finishes opening, the soft keyboard is hidden.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar indicator match whether the drawer is open or closed at
        // construction time.
        mDrawerToggle.syncState();
    }

    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // With no listener and the indicator enabled, a navigation click toggles the drawer again
        // instead of going to onClick.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();

        // This runs after syncState, which sets the default indicator icon; a zero id means the
        // template gives no custom icon, so the default stays.
        int drawerIcon = mTemplate.drawerIconId();
        if (drawerIcon != 0) {
            mToolbar.setNavigationIcon(drawerIcon);
        }
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With the indicator disabled, the toggle sends navigation clicks to this listener, so the
        // up arrow reaches onClick.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        // LOCKED_CLOSED keeps the drawer shut and ignores swipe-open gestures while the back arrow
        // is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        // popBackStack is asynchronous, and it does nothing if the back stack is empty.
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
