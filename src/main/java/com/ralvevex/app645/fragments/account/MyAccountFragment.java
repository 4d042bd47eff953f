/*
 * Hosts the account area as a container that puts one child fragment into
 * R.id.account_fragment_container: a settings screen, a user account screen or a login screen. The
 * host activity must supply branding, a template and device-token callbacks, which onAttach
 * checks. The injector fills the account and request managers in onActivityCreated. onStart then
 * reads the requested screen from the arguments and picks a child by whether a token exists. Login
 * completion comes back through onLoginCompleted, and logout through the menu item. Both switch
 * the child, toggle the logout item and register or unregister the device token, while child
 * states survive recreation through the instance-state bundle.
 */
package com.ralvevex.app645.fragments.account;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app645.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.Logger;

import javax.inject.Inject;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    /**
     * Keys in this fragment's own saved-state bundle, each holding the SavedState of one child
     * fragment, or null.
     */
    private static final String USER_LOGIN_STATE_EXTRA = "USER_LOGIN_STATE_EXTRA";
    private static final String USER_ACCOUNT_STATE_EXTRA = "USER_ACCOUNT_STATE_EXTRA";
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    /**
     * Only the login and account children get tags, so onSaveInstanceState can find them. The
     * settings child is added untagged and its state is not kept.
     */
    private static final String USER_ACCOUNT_FRAGMENT_TAG = "USER_ACCOUNT_FRAGMENT_TAG";
    private static final String USER_LOGIN_FRAGMENT_TAG = "USER_LOGIN_FRAGMENT_TAG";

    /**
     * Bound to the main looper and shared by every instance. popFragment posts through it to delay
     * the back-stack pop.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Null until onActivityCreated runs the injector, which is why onCreateOptionsMenu checks it
     * before use.
     */
    @Inject
    AccountManager mAccountManager;
    @Inject
    RequestManager mRequestManager;

    @Nullable
    private BrandColorProvider mBrandColorProvider;
    @Nullable
    private TemplateProvider mTemplateProvider;
    @Nullable
    private OnRegisterDeviceTokenListener mOnRegisterDeviceListener;
    @Nullable
    private OnUnregisterDeviceTokenListener mOnUnregisterDeviceListener;
    /**
     * Assigned in onCreateOptionsMenu and null before the menu exists, so each show method checks
     * it before toggling visibility.
     */
    @Nullable
    private MenuItem mLogoutItem;

    /**
     * Filled by onSaveInstanceState and read back in onCreate, then handed to the next new child
     * as its initial state.
     */
    @Nullable
    private SavedState mUserLoginSavedState;
    @Nullable
    private SavedState mUserAccountSavedState;
    /**
     * Read from the arguments on each onStart. onLoginCompleted uses it again to choose between
     * popping this fragment and showing the account screen.
     */
    private int mScreenToShow;

    /**
     * The Integer is unboxed by putInt, so passing null throws a NullPointerException here.
     */
    public static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The bundle is only non-null when the fragment is being recreated. On a fresh start both
        // saved states stay null.
        if (savedInstanceState != null) {
            mUserLoginSavedState = savedInstanceState.getParcelable(USER_LOGIN_STATE_EXTRA);
            mUserAccountSavedState = savedInstanceState.getParcelable(USER_ACCOUNT_STATE_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Each cast fails fast with a message naming the interface the host activity lacks, so the
        // nullable listener fields are set once attach succeeds.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }

        try {
            mOnRegisterDeviceListener = (OnRegisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnRegisterDeviceTokenListener");
        }

        try {
            mOnUnregisterDeviceListener = (OnUnregisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnUnregisterDeviceTokenListener");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills mAccountManager and mRequestManager from the application's injector. onStart,
        // which runs after this callback, depends on both.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // A missing key falls back to SHOW_MY_SETTINGS. Because this runs on every start, the
        // child is replaced each time the fragment becomes visible again.
        Bundle bundle = getArguments();
        mScreenToShow = bundle.getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_MY_SETTINGS);

        // For example, SHOW_USER_ACCOUNT without a token shows login. SHOW_LOGIN and SHOW_SIGN_IN
        // always show login, even with a token. Any other value shows settings when a token exists
        // and login otherwise.
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_USER_ACCOUNT: {
                if (mAccountManager.isTokenExist()) {
                    showUserAccount();
                } else {
                    showUserLogin();
                }
                break;
            }
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN:
                showUserLogin();
                break;
            default:
                if (mAccountManager.isTokenExist()) {
                    showMySettings();
                } else {
                    showUserLogin();
                }
                break;
        }
    }

    /**
     * Replaces the child with a new settings fragment and no tag, so no saved state is applied or
     * captured for it.
     */
    private void showMySettings() {
        Logger.v(TAG, "showMySettings, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, MySettingsFragment.newInstance())
                .commit();
    }

    private void showUserAccount() {
        Logger.v(TAG, "showUserAccount, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        UserAccountFragment fragment = UserAccountFragment.newInstance();
        // setInitialSavedState only takes effect before the fragment is added, which is why it is
        // applied before the transaction.
        if (mUserAccountSavedState != null) {
            fragment.setInitialSavedState(mUserAccountSavedState);
            Logger.v(TAG, "Restoring UserAccountFragment state");
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, USER_ACCOUNT_FRAGMENT_TAG)
                .commit();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(false);
        }
        // This fragment passes itself as the listener, so the login child can call back into
        // onLoginCompleted.
        Fragment fragment = UserLoginFragment.newInstance(mScreenToShow, this);
        if (mUserLoginSavedState != null) {
            fragment.setInitialSavedState(mUserLoginSavedState);
            Logger.v(TAG, "Restoring UserLoginFragment state");
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, USER_LOGIN_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * When the fragment was opened just for login or sign-in, it removes itself. Otherwise it
     * switches to the account screen. In both cases the host then registers the device token.
     */
    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN:
                popFragment();
                break;
            default:
                showUserAccount();
                break;
        }
        mOnRegisterDeviceListener.onRegisterDeviceToken();
    }

    private void popFragment() {
        // The pop runs on a later pass of the main loop, after onLoginCompleted has returned.
        UI_HANDLER.post(new Runnable() {

            @Override
            public void run() {
                // getFragmentManager is the parent's manager, so this pops the back-stack entry
                // that showed this fragment, not a child.
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        // Captures whichever tagged child is present. Resetting the field to null otherwise keeps
        // an old state from being reapplied to a later child.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(USER_LOGIN_FRAGMENT_TAG);
        if (fragment != null) {
            mUserLoginSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            Logger.v(TAG, "saved UserLoginFragment state");
        } else {
            mUserLoginSavedState = null;
        }
        // A null value is stored as well, and onCreate then reads back null.
        outState.putParcelable(USER_LOGIN_STATE_EXTRA, mUserLoginSavedState);

        fragment = getChildFragmentManager().findFragmentByTag(USER_ACCOUNT_FRAGMENT_TAG);
        if (fragment != null) {
            mUserAccountSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            Logger.v(TAG, "saved UserAccountFragment state");
        } else {
            mUserAccountSavedState = null;
        }
        outState.putParcelable(USER_ACCOUNT_STATE_EXTRA, mUserAccountSavedState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_my_account, menu);
        // Looks up the logout item from the menu just inflated.
        mLogoutItem = menu.findItem(R.id.menu_item_logout);
        mTemplateProvider.provideTemplate().initLogoutMenuItem(mLogoutItem, mBrandColorProvider.provideBrandColor());
        // Visible only with a token. If the menu is built before injection, mAccountManager is
        // null and the item starts hidden.
        mLogoutItem.setVisible(mAccountManager != null && mAccountManager.isTokenExist());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group while this fragment contributes the account menu.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                Logger.v(TAG, "onOptionsItemSelected, logout");
                logout();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shows the login screen first, then clears web cookies, then asks the host to unregister the
     * device token.
     */
    private void logout() {
        Logger.v(TAG, "logout");
        showUserLogin();
        clearCookies();
        mOnUnregisterDeviceListener.onUnregisterDeviceToken();
    }

    private void clearCookies() {
        // On API 22 and later, removeAllCookies runs with no callback, and flush persists the
        // change. Earlier versions go through CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.v(TAG, "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Logger.v(TAG, "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            // createInstance must be called before the sync manager is used on these versions.
            // startSync and the final sync push the removals to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
