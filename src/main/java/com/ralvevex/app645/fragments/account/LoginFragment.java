/*
 * Login screen. It validates an email and password, requests an access token, then fetches and
 * stores the account before telling its listener that login is complete. Lifecycle order matters.
 * onAttach takes a brand colour provider from the activity, and onCreate takes three navigation
 * listeners from the parent fragment. onCreateView binds the views, onViewCreated sets labels and
 * any prefilled credentials, and onActivityCreated injects dependencies and colours the buttons.
 * Login is two chained requests whose subscribers are kept in fields so onDestroyView can cancel
 * them.
 */
package com.ralvevex.app645.fragments.account;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.network.AccessTokenResponseModel;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.ValidationUtils;

import javax.inject.Inject;

public class LoginFragment extends Fragment {

    private static final String TAG = LoginFragment.class.getSimpleName();
    
    /**
     * Filled by ButterKnife.bind in onCreateView. They are valid only while the view exists.
     */
    @BindView(R.id.email_edit)                          EditText mEmailEdit;
    @BindView(R.id.password_edit)                       EditText mPasswordEdit;
    @BindView(R.id.main_button)                         TextView mMainButton;
    @BindView(R.id.additional_button)                   TextView mAdditionalButton;
    @BindView(R.id.forget_password)                     TextView mForgetPasswordButton;
    
    /**
     * Null until injection in onActivityCreated. Nothing here reads them before a click, which can
     * only come after that point.
     */
    @Inject RequestManager mRequestManager;
    @Inject AccountManager mAccountManager;
    
    /**
     * Set only through newInstance. Every other listener is taken from the host activity or parent
     * fragment during the lifecycle.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private OnSwitchToSignInListener mOnSwitchToSignInListener;
    private OnSwitchToForgetPasswordFragment mOnSwitchToForgetPasswordListener;
    private OnSwitchToSocialLoginListener mOnSwitchToSocialLoginListener;
    
    /**
     * Held so the in-flight requests can be cancelled on a new login attempt or when the view is
     * destroyed.
     */
    private ResponseSubscriber<AccessTokenResponseModel> mLoginSubscriber;
    private ResponseSubscriber<Account> mGetAccountSubscriber;
    
    private BrandColorProvider mBrandColorProvider;
    
    /**
     * Argument-bundle keys used to carry credentials handed in before the view exists.
     */
    private static final String LOGIN_EXTRA = "LOGIN_EXTRA";
    private static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    /**
     * An empty arguments bundle is attached up front so setCredentials has somewhere to write
     * before the fragment is added.
     */
    public static LoginFragment newInstance(OnLoginCompletedListener listener) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.mOnLoginCompletedListener = listener;
        
        Bundle args = new Bundle();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    /**
     * The parent must implement all three navigation interfaces. Each cast is tried separately so
     * the exception names the exact interface that is missing.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnSwitchToSignInListener = (OnSwitchToSignInListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToSignInListener");
        }
        
        try {
            mOnSwitchToForgetPasswordListener = (OnSwitchToForgetPasswordFragment) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToForgetPasswordFragment");
        }
        
        try {
            mOnSwitchToSocialLoginListener = (OnSwitchToSocialLoginListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToSocialLoginListener");
        }
    }
    
    /**
     * The host activity must supply the brand colour; otherwise attaching fails with a
     * ClassCastException naming BrandColorProvider.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // The navigation listeners come from the parent fragment, not the activity, so this
        // fragment is expected to be nested.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        
        // Assumes the main button's background is a GradientDrawable. Its fill is replaced with
        // the brand colour, so any other drawable type fails this cast.
        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        mForgetPasswordButton.setTextColor(mBrandColorProvider.provideBrandColor());

        // Both inputs get the same configured colour for their floating hint.
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        
        // Labels are set before the prefilled credentials are applied. Both need the views bound
        // in onCreateView.
        initSignInLoginButtons();
        initCredentials();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard whenever the fragment leaves the foreground, so it does not stay open
        // over the next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        
        // Cancels any pending request so its callback cannot touch the views after they are gone.
        if (mLoginSubscriber != null && !mLoginSubscriber.isUnsubscribed()) {
            mLoginSubscriber.unsubscribe();
        }
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed()) {
            mGetAccountSubscriber.unsubscribe();
        }
    }

    /**
     * If the fragment is added, the text goes straight into the fields. Otherwise it is stored in
     * the arguments and applied by initCredentials. For example, a call made before the fragment
     * is added leaves both keys in the bundle, and onViewCreated later copies them into the two
     * fields.
     */
    public void setCredentials(String login, String password) {
        if (isAdded()) {
            mEmailEdit.setText(login);
            mPasswordEdit.setText(password);
        } else {
            Bundle bundle = getArguments();
            bundle.putString(LOGIN_EXTRA, login);
            bundle.putString(PASSWORD_EXTRA, password);
        }
    }
    
    private void initCredentials() {
        Bundle args = getArguments();
        // Each key is removed after use, so the credentials are applied once. A later view
        // recreation does not overwrite what the user has typed.
        if (args.getString(LOGIN_EXTRA) != null) {
            mEmailEdit.setText(args.getString(LOGIN_EXTRA));
            args.remove(LOGIN_EXTRA);
        }
        
        if (args.getString(PASSWORD_EXTRA) != null) {
            mPasswordEdit.setText(args.getString(PASSWORD_EXTRA));
            args.remove(PASSWORD_EXTRA);
        }
    }
    
    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.LOGIN);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // ORs the underline flag into the existing paint flags, so the other flags are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The first step of login. Any earlier login still in flight is cancelled first, so only the
     * latest attempt's response is handled.
     */
    private void login() {
        Logger.v(TAG, "login");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        if (mLoginSubscriber != null && !mLoginSubscriber.isUnsubscribed()) {
            mLoginSubscriber.unsubscribe();
        }
        mLoginSubscriber = createLoginSubscriber();
        mRequestManager.login(email, password, mLoginSubscriber);
    }
    
    /**
     * On success the token is stored before the account is fetched. On failure a toast shows the
     * error and the chain stops there.
     */
    private ResponseSubscriber<AccessTokenResponseModel> createLoginSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "login, onSuccess, " + response);
                mAccountManager.storeToken(response.access_token);

                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "login, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * Called only from the login success callback, after the token has been stored.
     */
    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        mGetAccountSubscriber = createGetAccountSubscriber();
        mRequestManager.getAccount(mGetAccountSubscriber);
    }
    
    /**
     * Login counts as complete only when both the token request and this account request succeed.
     * The listener is notified after the account is stored.
     */
    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mAccountManager.storeAccount(account);

                mOnLoginCompletedListener.onLoginCompleted();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }
    
    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        // Navigation is handed to the parent fragment; this fragment does not replace itself.
        mOnSwitchToForgetPasswordListener.onSwitchedToForgetPassword();
    }
    
    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        
        // On invalid input no request is sent; the error is shown on the offending field instead.
        if (areInputsValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        // Switching to sign-up is likewise delegated to the parent fragment.
        mOnSwitchToSignInListener.onSwitchedToSignIn();
    }
    
    // Social login type: 0 for Facebook, 1 for Instagram
    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(View view) {
        // Branches on the clicked view's id. An id other than the two social buttons does nothing.
        switch (view.getId()) {
            case R.id.login_with_facebook:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.FACEBOOK);
                break;
            case R.id.login_with_instagram:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.INSTAGRAM);
        }
    }
    
    /**
     * Email is checked before password, and only the first failing field gets the error and focus.
     * For example, if both are invalid, only the email field is flagged. The password is checked
     * on the next click, once the email passes.
     */
    private boolean areInputsValid() {
        boolean isValid = false;
        
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else {
            isValid = true;
        }
        
        return isValid;
    }
}
