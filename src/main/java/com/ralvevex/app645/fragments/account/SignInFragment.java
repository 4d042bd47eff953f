/*
 * Runs the sign-up screen: it collects an email, a password and its confirmation, checks them
 * locally, and sends a registration request, then either reports success to the parent fragment or
 * shows an error. The view binder fills the view fields in onCreateView, and the injector fills
 * the service fields in onActivityCreated. The parent fragment supplies the three navigation
 * listeners in onCreate, and the activity supplies the brand color in onAttach. The Android
 * lifecycle order onAttach, onCreate, onCreateView, onViewCreated, onActivityCreated is what lets
 * each step use what the earlier ones set. mRegisterSubscriber is shared state: while non-null and
 * subscribed it marks a pending request, decides whether the main button is enabled, and is
 * cancelled when the view is destroyed.
 */
package com.ralvevex.app645.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralvevex.app645.fragments.TermsAndConditionsFragment;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SignInFragment extends Fragment {

    private static final String TAG = SignInFragment.class.getSimpleName();

    /**
     * Assigned by injection during onActivityCreated, so it is null before that point.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Filled by the view binder in onCreateView and set to null by its unbind; it is
     * package-private so that binder can assign it.
     */
    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEdit;

    @BindView(R.id.show_terms_button)
    TextView mShowTerms;

    @BindView(R.id.main_button)
    TextView mMainButton;

    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    @BindView(R.id.terms_check)
    AppCompatCheckBox mTermsCheckbox;

    /**
     * Taken from the parent fragment in onCreate; the parent must implement all three listener
     * interfaces.
     */
    private OnSignedInListener mOnSignedInListener;
    private OnSwitchToLoginListener mOnSwitchToLoginListener;
    /**
     * Set by registerUser and cleared by either callback; onResume and onDestroyView read it to
     * decide the button state and whether to cancel.
     */
    private ResponseSubscriber<ResponseBody> mRegisterSubscriber;
    /**
     * Supplies the brand color that tints the main button fill, the login link, the checked
     * checkbox and both terms links.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnSwitchToSocialLoginListener mOnSwitchToSocialLoginListener;

    /**
     * Attaches an empty arguments bundle; no code in this class reads arguments.
     */
    public static SignInFragment newInstance() {
        SignInFragment result = new SignInFragment();
        Bundle args = new Bundle();
        result.setArguments(args);
        return result;
    }

    /**
     * Casts the parent to each listener interface in turn; the first interface it does not
     * implement aborts with a ClassCastException naming that interface.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) parent;
        } catch (ClassCastException cce) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToLoginListener");
        }
        try {
            mOnSignedInListener = (OnSignedInListener) parent;
        } catch (ClassCastException cce) {
            throw new ClassCastException(parent.toString() + " must implement OnSignedInListener");
        }

        try {
            mOnSwitchToSocialLoginListener = (OnSwitchToSocialLoginListener) parent;
        } catch (ClassCastException cce) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToSocialLoginListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity cannot supply the brand color, before any view
        // setup uses it.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs in onCreate, so the listeners are set before any click can reach the handlers.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Injection has just filled mRequestManager. This cast requires the main button's
        // background to be a GradientDrawable; any other background throws a ClassCastException.
        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());

        // Applies the same floating title color to all three inputs.
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        // Both need the bound views and mBrandColorProvider, which are ready by this point.
        initSpannable();
        initTermsCheckbox();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initSignInLoginButtons();
    }

    private void initTermsCheckbox() {
        Logger.v(TAG, "initTermsCheckbox");

        // States are matched in order: the first entry (checked state absent) gives gray when
        // unchecked, and the second gives the brand color when checked.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#999999"),
                        mBrandColorProvider.provideBrandColor()
                }
        );
        mTermsCheckbox.setSupportButtonTintList(colorStateList);
    }

    private void initSpannable() {
        Logger.v(TAG, "initSpannable");

        // The span offsets below depend on this exact text. Offset 15 starts "privacy policy", and
        // 34 to 46 covers "terms of use", the last 12 characters. Any change to the wording
        // requires recalculating them.
        SpannableString spanString = new SpannableString("I agree to the privacy policy and terms of use");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Passes true for the privacy policy and false for the terms of use; both dialogs
                // use the same tag.
                TermsAndConditionsFragment termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(true);
                termsAndConditionsFragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and colors the link with the brand color
                // instead.
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());
            }
        };
        // Exclusive-exclusive means text inserted at either edge of the range does not join the
        // link.
        spanString.setSpan(clickableSpan, 15, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanUseOfTerms = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                TermsAndConditionsFragment termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(false);
                termsAndConditionsFragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());
            }
        };
        spanString.setSpan(clickableSpanUseOfTerms, 34, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mShowTerms.setText(spanString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the selection color that shows while a link is pressed.
        mShowTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mShowTerms.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Re-enables the button on resume only when no registration started earlier is still
        // running.
        mMainButton.setEnabled(mRegisterSubscriber == null || mRegisterSubscriber.isUnsubscribed());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard whenever the screen leaves the foreground.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels a pending registration so its callbacks cannot touch views or listeners after
        // the view is gone. The field stays non-null, so on a rebuilt view onResume finds it
        // unsubscribed and enables the button.
        if (mRegisterSubscriber != null && !mRegisterSubscriber.isUnsubscribed()) {
            mRegisterSubscriber.unsubscribe();
        }
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.SIGN_UP);
        mAdditionalButton.setText(R.string.LOGIN);

        // ORs in the underline flag so that the view's existing paint flags are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Registration is attempted only when every local check passes; otherwise areInputsValid
        // has already shown the reason.
        if (areInputsValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    /**
     * Both social buttons share this handler. The view id selects the SocialLoginType constant,
     * and any other id does nothing.
     */
    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(View view) {
        switch (view.getId()) {
            case R.id.login_with_facebook:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.FACEBOOK);
                break;
            case R.id.login_with_instagram:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.INSTAGRAM);
                break;
        }
    }

    private void registerUser() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        // Disabled before the request is sent, so repeated taps cannot start a second registration
        // while one is pending.
        mMainButton.setEnabled(false);

        // Stored before the request starts so that onResume and onDestroyView can see it.
        mRegisterSubscriber = createRegisterSubscriber(email, password);
        mRequestManager.register(email, password, mRegisterSubscriber);
    }

    @NonNull
    private ResponseSubscriber<ResponseBody> createRegisterSubscriber(final String email, final String password) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerUser, onSuccess");
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_CONFIRMATION_LINK, Toast.LENGTH_LONG).show();
                // After the toast, the parent receives the same credentials that were sent in the
                // request.
                mOnSignedInListener.onSignedIn(email, password);
                // Clearing the field and re-enabling the button let the user submit again; the
                // error callback does the same.
                mRegisterSubscriber = null;
                mMainButton.setEnabled(true);
            }

            @Override
            public void onError(RetrofitException error, @Nullable Integer errorCode, String errorMessage) {
                Logger.v(TAG, "registerUser, onError");
                mRegisterSubscriber = null;
                mMainButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorCode, errorMessage);
            }
        };
    }

    /**
     * Checks run in a fixed order and stop at the first failure: email format, password rules,
     * matching confirmation, then the terms checkbox. For example, a valid email with a password
     * that passes isValidPassword but a different confirmation gets an error on the confirmation
     * field and returns false, whatever the checkbox state.
     */
    private boolean areInputsValid() {
        boolean result = false;
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        final String confirmPassword = mConfirmPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            // A failing text field shows the message on that field and takes focus; a failing
            // terms check only shows a toast.
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            Logger.v(TAG, "areInputsValid, confirm password is wrong");
            mConfirmPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
        } else if (!mTermsCheckbox.isChecked()) {
            Toast.makeText(getContext(), R.string.WRONG_TERMS_VALIDATION, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }

        return result;
    }
}
