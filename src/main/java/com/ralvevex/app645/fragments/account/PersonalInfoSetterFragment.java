/*
 * Shows a dialog that adds a missing phone number and a missing email to the stored account, one
 * step for each press of Done. onActivityCreated reads the account and marks the phone, email and
 * verification blocks as enabled steps. attemptSetInfo then runs the first enabled step. Each
 * success handler disables its step and either calls attemptSetInfo again or, for the email
 * change, enables verification and waits for the user. When no step is left enabled, the dialog
 * closes, and the three subscriber fields let in-flight requests be replaced or cancelled.
 */
package com.ralvevex.app645.fragments.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class PersonalInfoSetterFragment extends DialogFragment {

    public static final String TAG = PersonalInfoSetterFragment.class.getSimpleName();

    @BindView(R.id.done)
    TextView mDoneView;
    @BindView(R.id.cancel)
    TextView mCancelView;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.verification_code)
    EditText mVerificationCodeEdit;

    @BindView(R.id.phone_block)
    View mPhoneBlock;
    @BindView(R.id.email_block)
    View mEmailBlock;
    @BindView(R.id.verification_block)
    View mVerificationBlock;

    @Inject
    AccountManager mAccountManager;
    @Inject
    RequestManager mRequestManager;

    private BrandColorProvider mBrandColorProvider;

    /**
     * There is one subscriber per request kind. A new request of the same kind unsubscribes the
     * old one first, so only the latest response updates the dialog.
     */
    private ResponseSubscriber<ResponseBody> mChangePhoneSubscriber;
    private ResponseSubscriber<ResponseBody> mChangeEmailSubscriber;
    private ResponseSubscriber<ResponseBody> mVerifyEmailSubscriber;

    /**
     * Captured when each request is sent, so the success handlers store the value that was
     * actually submitted even if the user has edited the field since.
     */
    private String mNewPhoneNumber;
    private String mNewEmail;

    public static PersonalInfoSetterFragment newInstance() {
        PersonalInfoSetterFragment fragment = new PersonalInfoSetterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement BrandColorProvider. Any other activity fails here with a
     * ClassCastException naming it, before onCreateDialog tries to use the provider.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");

        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_email_verification, null);
        // Binding must come first, because mCancelView and mDoneView stay null until then.
        ButterKnife.bind(this, root);

        int brandColor = mBrandColorProvider.provideBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        AlertDialog alertDialog = builder.create();
        // requestFeature only works before the window's content is set, so it runs right after
        // create and before the dialog is shown.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        Account account = mAccountManager.restoreAccount();
        // A step is offered only when Utils.isEmpty is true for the account's value. For example,
        // an account with no phone but an email shows the phone block and hides the email and
        // verification blocks.
        boolean isPhoneAvailable = Utils.isEmpty(account.phoneNumber());
        boolean isEmailAvailable = Utils.isEmpty(account.email());

        setViewVisibility(mPhoneBlock, isPhoneAvailable);
        setViewVisibility(mEmailBlock, isEmailAvailable);
        setViewVisibility(mVerificationBlock, isEmailAvailable);

        // attemptSetInfo reads the enabled flags, not visibility. The verification block is shown
        // together with the email block but stays disabled until changeEmail succeeds.
        mPhoneBlock.setEnabled(isPhoneAvailable);
        mEmailBlock.setEnabled(isEmailAvailable);
        mVerificationBlock.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancels any request still in flight, so its handlers, which use the views and
        // getActivity, do not run after the view is gone.
        if (mChangePhoneSubscriber != null && !mChangePhoneSubscriber.isUnsubscribed()) {
            mChangePhoneSubscriber.unsubscribe();
        }

        if (mChangeEmailSubscriber != null && !mChangeEmailSubscriber.isUnsubscribed()) {
            mChangeEmailSubscriber.unsubscribe();
        }

        if (mVerifyEmailSubscriber != null && !mVerifyEmailSubscriber.isUnsubscribed()) {
            mVerifyEmailSubscriber.unsubscribe();
        }
    }

    private void setViewVisibility(View view, boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void closeDialog() {
        Logger.v(TAG, "closeDialog");
        getDialog().dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Logger.v(TAG, "onCancelClicked");
        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        attemptSetInfo();
    }

    /**
     * Runs the first enabled step in the fixed order phone, email, verification; a failed
     * validation stops there. Example: with phone and email both missing, Done sends the phone,
     * and that success re-enters here and sends the email. The email success enables verification.
     * The next Done sends the code, and its success re-enters here and falls through to
     * closeDialog.
     */
    private void attemptSetInfo() {
        Logger.v(TAG, "attemptSetInfo");

        if (mPhoneBlock.isEnabled()) {
            if (isPhoneValid()) {
                requestSetPhoneNumber();
            }
        } else if (mEmailBlock.isEnabled()) {
            if (isEmailValid()) {
                requestSetEmail();
            }
        } else if (mVerificationBlock.isEnabled()) {
            if (isVerificationCodeValid()) {
                requestEmailVerification();
            }
        } else {
            closeDialog();
        }
    }

    private boolean isPhoneValid() {
        String phone = mPhoneEdit.getText().toString();
        boolean isValid = ValidationUtils.isValidCellPhone(phone);
        // On failure the message is shown on the field, focus moves there and no request is sent.
        if (!isValid) {
            Logger.v(TAG, "isPhoneValid, phone[" + phone + "] is wrong");
            mPhoneEdit.setError(getResources().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneEdit.requestFocus();
        }

        return isValid;
    }

    private void requestSetPhoneNumber() {
        Logger.v(TAG, "requestSetPhoneNumber");
        mNewPhoneNumber = mPhoneEdit.getText().toString();
        if (mChangePhoneSubscriber != null && !mChangePhoneSubscriber.isUnsubscribed()) {
            mChangePhoneSubscriber.unsubscribe();
        }
        mChangePhoneSubscriber = createSetPhoneSubscriber();
        mRequestManager.changePhoneNumber(mNewPhoneNumber, mChangePhoneSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createSetPhoneSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changePhoneNumber, onSuccess");
                // Stores the number that was sent, not the current text of the field.
                mAccountManager.setAccountPhoneNumber(mNewPhoneNumber);

                mPhoneBlock.setEnabled(false);
                // Re-entering attemptSetInfo moves straight on to the email step when it is
                // enabled, validating the email field immediately.
                attemptSetInfo();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "changePhoneNumber, onError");
                // On error the step stays enabled, so pressing Done again retries the same
                // request.
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
            }
        };
    }

    private boolean isEmailValid() {
        String email = mEmailEdit.getText().toString();
        boolean isValid = ValidationUtils.isValidEmail(email);
        if (!isValid) {
            Logger.v(TAG, "isEmailValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        }

        return isValid;
    }

    private void requestSetEmail() {
        Logger.v(TAG, "requestConfirmEmail");
        mNewEmail = mEmailEdit.getText().toString();
        if (mChangeEmailSubscriber != null && !mChangeEmailSubscriber.isUnsubscribed()) {
            mChangeEmailSubscriber.unsubscribe();
        }
        mChangeEmailSubscriber = createSetEmailSubscriber();
        mRequestManager.changeEmail(mNewEmail, mChangeEmailSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createSetEmailSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changeEmail, onSuccess");
                // Unlike the phone handler, this one does not call attemptSetInfo. The flow pauses
                // until the user types the code and presses Done again.
                mEmailBlock.setEnabled(false);
                mVerificationBlock.setEnabled(true);

                Toast.makeText(getContext(), R.string.WE_SEND_YOU_CONFIRMATION_CODE, Toast.LENGTH_SHORT).show();

                mVerificationCodeEdit.requestFocus();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "changeEmail, onError");
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
            }
        };
    }

    private boolean isVerificationCodeValid() {
        String verificationCode = mVerificationCodeEdit.getText().toString();
        boolean isValid = ValidationUtils.isValidVerificationCode(verificationCode);
        if (!isValid) {
            Logger.v(TAG, "isVerificationCodeValid, verificationCode[" + verificationCode + "] is wrong");
            mVerificationCodeEdit.setError(getResources().getString(R.string.WRONG_VERIFICATION_CODE_VALIDATION));
            mVerificationCodeEdit.requestFocus();
        }

        return isValid;
    }

    private void requestEmailVerification() {
        Logger.v(TAG, "requestEmailVerification");
        // The code is not kept in a field. The email saved on success is the mNewEmail captured in
        // requestSetEmail.
        String confirmationCode = mVerificationCodeEdit.getText().toString();
        if (mVerifyEmailSubscriber != null && !mVerifyEmailSubscriber.isUnsubscribed()) {
            mVerifyEmailSubscriber.unsubscribe();
        }
        mVerifyEmailSubscriber = createVerifyEmailSubscriber();
        mRequestManager.confirmEmail(confirmationCode, mVerifyEmailSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createVerifyEmailSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "verifyEmail, onSuccess");
                // The account email changes only after the code is confirmed, and it uses the
                // address captured when changeEmail was sent.
                mAccountManager.setAccountEmail(mNewEmail);

                mVerificationBlock.setEnabled(false);
                // With verification disabled, this call reaches closeDialog unless the phone block
                // is somehow still enabled.
                attemptSetInfo();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "verifyEmail, onError");
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
            }
        };
    }

}
