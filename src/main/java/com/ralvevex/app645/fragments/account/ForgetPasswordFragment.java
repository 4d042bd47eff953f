package com.ralvevex.app645.fragments.account;

import android.app.Activity;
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
import android.widget.Toast;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Asks the server to mail a password reset for the typed e-mail, then switches back to login.
 */
public class ForgetPasswordFragment extends Fragment {

    private static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    @Inject RequestManager mRequestManager;

    private EditText mEmailEdit;
    private TextView mMainButton;
    private TextView mAdditionalButton;

    private BrandColorProvider mBrandColorProvider;
    private OnSwitchToLoginListener mOnSwitchToLoginListener;

    private ResponseSubscriber<ResponseBody> mForgetPasswordSubscriber;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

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
        // The switch listener comes from the parent fragment, not from the activity.
        Fragment parent = getParentFragment();
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement OnSwitchToLoginListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        mEmailEdit = (EditText) view.findViewById(R.id.email_edit);
        mMainButton = (TextView) view.findViewById(R.id.main_button);
        mAdditionalButton = (TextView) view.findViewById(R.id.additional_button);
        mMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainButtonClicked();
            }
        });
        mAdditionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwitchToLoginListener.onSwitchedToLogin();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());

        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        if (mForgetPasswordSubscriber != null && !mForgetPasswordSubscriber.isUnsubscribed()) {
            mForgetPasswordSubscriber.unsubscribe();
        }
    }

    private void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        String email = mEmailEdit.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return;
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (mForgetPasswordSubscriber != null && !mForgetPasswordSubscriber.isUnsubscribed()) {
            mForgetPasswordSubscriber.unsubscribe();
        }
        mForgetPasswordSubscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgetPassword, onSuccess");
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_PASSWORD_RESET_LINK, Toast.LENGTH_LONG).show();
                mOnSwitchToLoginListener.onSwitchedToLogin();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgetPassword, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
        mRequestManager.forgetPassword(email, mForgetPasswordSubscriber);
    }
}
