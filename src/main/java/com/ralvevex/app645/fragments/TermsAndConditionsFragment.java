package com.ralvevex.app645.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ralvevex.app645.R;

/**
 * Shows the privacy policy (true) or the terms of use (false) in a dialog with an OK button.
 */
public class TermsAndConditionsFragment extends DialogFragment {

    private static final String IS_PRIVACY_POLICY_EXTRA = "IS_PRIVACY_POLICY_EXTRA";

    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PRIVACY_POLICY_EXTRA, isPrivacyPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isPrivacyPolicy = getArguments().getBoolean(IS_PRIVACY_POLICY_EXTRA);
        return new AlertDialog.Builder(getActivity())
                .setTitle(isPrivacyPolicy ? R.string.PRIVACY_POLICY : R.string.TERMS_OF_USE)
                .setMessage(isPrivacyPolicy ? R.string.PRIVACY_POLICY_TEXT : R.string.TERMS_OF_USE_TEXT)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
