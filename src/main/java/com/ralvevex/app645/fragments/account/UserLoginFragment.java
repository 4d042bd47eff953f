/*
 * Hosts four child screens (login, sign-up, forgotten password and web social login) in one
 * container and switches between them by adding or showing one child and hiding the rest in a
 * single child transaction. Fresh child instances are built in onCreate. On recreation, their
 * states saved by onSaveInstanceState are applied with setInitialSavedState before they are
 * attached. The saved tag of the visible child and the social login type decide which screen
 * onViewCreated reopens. Without saved state, the newInstance argument picks sign-up or, by
 * default, login. The listener callbacks hide the soft keyboard, then call the matching show
 * method.
 */
package com.ralvevex.app645.fragments.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;

public class UserLoginFragment extends Fragment implements OnSwitchToLoginListener,
        OnSwitchToSignInListener, OnSwitchToForgetPasswordFragment,
        OnSwitchToSocialLoginListener, OnSignedInListener {

    private static final String TAG = UserLoginFragment.class.getSimpleName();

    /**
     * Each tag serves both as the child's tag in the child fragment manager and as the Bundle key
     * under which that child's SavedState is stored.
     */
    private static final String LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT_TAG";
    private static final String SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG";
    private static final String FORGET_PASSWORD_FRAGMENT_TAG = "FORGET_PASSWORD_FRAGMENT_TAG";
    private static final String WEB_SOCIAL_LOGIN_FRAGMENT_TAG = "WEB_SOCIAL_LOGIN_FRAGMENT_TAG";

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    private static final String VISIBLE_FRAGMENT_TAG_EXTRA = "CURRENT_VISIBLE_FRAGMENT_EXTRA";
    private static final String SOCIAL_LOGIN_TYPE_EXTRA = "SOCIAL_LOGIN_TYPE_EXTRA";

    private LoginFragment mLoginFragment;
    private SignInFragment mSignInFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;

    /**
     * Non-null only after restoring from saved state, and then it overrides the start-screen
     * argument in onViewCreated.
     */
    private String mVisibleFragmentTag;
    /**
     * Saved only while the web social screen is visible, so after other restores getInt leaves it
     * at 0.
     */
    private int mSocialLoginType;

    /**
     * Set only through newInstance and passed on to the login and web social login children in
     * onCreate.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    /**
     * Only AccountShowBehavior.SHOW_SIGN_IN opens sign-up; any other value, for example
     * SHOW_LOGIN, opens login.
     */
    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        final UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;

        Bundle args = new Bundle();
        args.putInt(UserLoginFragment.SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // New children are built on every create, including recreation, and any saved state is put
        // into these instances instead of reusing the ones the system restored.
        mLoginFragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        mSignInFragment = SignInFragment.newInstance();
        mForgetPasswordFragment = ForgetPasswordFragment.newInstance();
        mWebSocialLoginFragment = WebSocialLoginFragment.newInstance(mOnLoginCompletedListener);

        if(savedInstanceState != null) {
            Logger.v(TAG, "SavedInstanceState is not null. Start restoring.");
            // setInitialSavedState only takes effect if it runs before the child is added, which
            // happens later in onViewCreated through a show method.
            restoreFragmentStateIfExist(savedInstanceState, mLoginFragment, LOGIN_FRAGMENT_TAG);
            restoreFragmentStateIfExist(savedInstanceState, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
            restoreFragmentStateIfExist(savedInstanceState, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);
            restoreFragmentStateIfExist(savedInstanceState, mWebSocialLoginFragment, WEB_SOCIAL_LOGIN_FRAGMENT_TAG);
            // Children the system restored by tag are removed, so only the fresh instances get added.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (String tag : new String[]{LOGIN_FRAGMENT_TAG, SIGN_IN_FRAGMENT_TAG, FORGET_PASSWORD_FRAGMENT_TAG, WEB_SOCIAL_LOGIN_FRAGMENT_TAG}) {
                Fragment restored = getChildFragmentManager().findFragmentByTag(tag);
                if (restored != null) {
                    ft.remove(restored);
                }
            }
            // This commit is queued before the add transaction from onViewCreated, so the old
            // children are removed first and their tags are free for the new instances.
            ft.commit();

            mVisibleFragmentTag = savedInstanceState.getString(VISIBLE_FRAGMENT_TAG_EXTRA);
            mSocialLoginType = savedInstanceState.getInt(SOCIAL_LOGIN_TYPE_EXTRA);
        }
    }

    /**
     * A missing Bundle entry means the child was not added when state was saved, so it starts with
     * default state.
     */
    private static void restoreFragmentStateIfExist(Bundle savedInstanceState, Fragment fragment, String tag) {
        final Fragment.SavedState loginState = savedInstanceState.getParcelable(tag);
        if(loginState != null) {
            fragment.setInitialSavedState(loginState);
            Logger.v(TAG, tag + " state restored");
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // An unknown tag matches no case, and then no child is shown.
        if(mVisibleFragmentTag != null) {
            switch (mVisibleFragmentTag) {
                case LOGIN_FRAGMENT_TAG:
                    showLoginFragment();
                    break;
                case SIGN_IN_FRAGMENT_TAG:
                    showSignInFragment();
                    break;
                case FORGET_PASSWORD_FRAGMENT_TAG:
                    showForgetPasswordFragment();
                    break;
                case WEB_SOCIAL_LOGIN_FRAGMENT_TAG:
                    showWebSocialLogin(mSocialLoginType);
                    break;
            }
        } else {
            final Bundle args = getArguments();
            // If the argument is absent, this falls back to SHOW_LOGIN, so the default branch
            // shows login.
            final int screenToShow = args.getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_LOGIN);
            switch (screenToShow) {
                case AccountShowBehavior.SHOW_SIGN_IN:
                    showSignInFragment();
                    break;
                default:
                    showLoginFragment();
                    break;
            }
        }
    }

    /**
     * Adds the target child on its first display and shows it afterwards, hiding every other added
     * child in the same transaction so at most one child is visible; the other three show methods
     * follow the same pattern with their own title.
     */
    private void showLoginFragment() {
        Logger.v(TAG, "showLoginFragment");
        getActivity().setTitle(R.string.LOGIN);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mLoginFragment.isAdded()) {
            ft.show(mLoginFragment);
        } else {
            ft.add(R.id.login_fragment, mLoginFragment, LOGIN_FRAGMENT_TAG);
        }

        if(mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.hide(mForgetPasswordFragment);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        ft.commit();
    }

    private void showSignInFragment() {
        Logger.v(TAG, "showSignInFragment");
        getActivity().setTitle(R.string.SIGN_UP);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }

        if(mSignInFragment.isAdded()) {
            ft.show(mSignInFragment);
        } else {
            ft.add(R.id.login_fragment, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.hide(mForgetPasswordFragment);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        ft.commit();
    }

    private void showForgetPasswordFragment() {
        Logger.v(TAG, "showForgetPasswordFragment");
        getActivity().setTitle(R.string.FORGET_PASSWORD);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }

        if(mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.show(mForgetPasswordFragment);
        } else {
            ft.add(R.id.login_fragment, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        ft.commit();
    }

    private void showWebSocialLogin(int socialType) {
        Logger.v(TAG, "showWebSocialLogin "+socialType);
        getActivity().setTitle(R.string.LOGIN);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }

        if(mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.hide(mForgetPasswordFragment);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.show(mWebSocialLoginFragment);
        } else {
            ft.add(R.id.login_fragment, mWebSocialLoginFragment, WEB_SOCIAL_LOGIN_FRAGMENT_TAG);
        }
        ft.commit();
        // The type is kept so onSaveInstanceState can store it and onViewCreated can pass it back
        // here after recreation.
        mSocialLoginType = socialType;
        mWebSocialLoginFragment.loadSocialLogin(socialType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Children never added get no entry, so after a restore they start with default state.
        saveFragmentState(outState, mLoginFragment, LOGIN_FRAGMENT_TAG);
        saveFragmentState(outState, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
        saveFragmentState(outState, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);
        saveFragmentState(outState, mWebSocialLoginFragment, WEB_SOCIAL_LOGIN_FRAGMENT_TAG);

        // The tag of the shown child decides which screen onViewCreated reopens.
        Fragment visibleFragment = null;
        // Every added, unhidden child is checked and the last one in this order wins; the show
        // methods leave at most one unhidden.
        for (Fragment child : new Fragment[]{mLoginFragment, mSignInFragment, mForgetPasswordFragment, mWebSocialLoginFragment}) {
            if (child.isAdded() && !child.isHidden()) {
                visibleFragment = child;
            }
        }
        if(visibleFragment != null) {
            String visibleFragmentTag = visibleFragment.getTag();
            // The social login type is needed only to reload the web social screen, so it is
            // stored only when that screen is the visible one.
            if(visibleFragmentTag.equals(WEB_SOCIAL_LOGIN_FRAGMENT_TAG)) {
                outState.putInt(SOCIAL_LOGIN_TYPE_EXTRA, mSocialLoginType);
            }
            outState.putString(VISIBLE_FRAGMENT_TAG_EXTRA, visibleFragmentTag);
        }
    }

    private void saveFragmentState(Bundle outState, Fragment fragment, String tag) {
        if(fragment != null && fragment.isAdded()) {
            // Captures the child's state apart from the instance so it can be applied to the new
            // instance built in onCreate after recreation.
            Fragment.SavedState loginState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            outState.putParcelable(tag, loginState);
        }
    }

    @Override
    public void onSwitchedToLogin() {
        // The keyboard is hidden before switching so it does not stay open over the next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showLoginFragment();
    }

    @Override
    public void onSwitchedToSignIn() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showSignInFragment();
    }

    @Override
    public void onSwitchedToForgetPassword() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showForgetPasswordFragment();
    }

    @Override
    public void onSignedIn(String login, String password) {
        // Credentials from the sign-up screen are handed to the login child before it is shown
        // again.
        mLoginFragment.setCredentials(login, password);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showLoginFragment();
    }

    @Override
    public void onSwitchedToSocialLogin(int socialType) {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showWebSocialLogin(socialType);
    }
}
