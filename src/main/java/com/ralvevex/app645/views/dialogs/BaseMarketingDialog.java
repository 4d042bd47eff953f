/*
 * A template for two-button marketing prompts. Subclasses pass their log tag and their message and
 * button string ids, and supply the actions for the positive and negative choices. show builds a
 * MarketingDialogView and places it in an AlertDialog. It then wires cancelling and both buttons
 * to those actions, and each click also dismisses the dialog. Every call to show creates a new
 * dialog and view.
 */
package com.ralvevex.app645.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.Logger;

public abstract class BaseMarketingDialog {

    private final Context mContext;

    private final MarketingPopupConfig mMarketingPopupConfig;

    private final TemplateProvider mTemplateProvider;

    private final BrandColorProvider mBrandColorProvider;

    @StringRes private final int mDialogMessageId;

    @StringRes private final int mPositiveButtonTextId;

    @StringRes private final int mNegativeButtonTextId;

    private final String mLogTag;

    /**
     * Only stores its arguments; nothing is built until show is called.
     */
    public BaseMarketingDialog(Context context,
                               MarketingPopupConfig marketingPopupConfig,
                               TemplateProvider templateProvider,
                               BrandColorProvider brandColorProvider,
                               String logTag,
                               @StringRes int dialogMessageResId,
                               @StringRes int positiveTextResId,
                               @StringRes int negativeTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColorProvider = brandColorProvider;
        mTemplateProvider = templateProvider;
        mLogTag = logTag;

        mDialogMessageId = dialogMessageResId;
        mPositiveButtonTextId = positiveTextResId;
        mNegativeButtonTextId = negativeTextId;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        MarketingDialogView dialogView = new MarketingDialogView(mContext, mTemplateProvider, mBrandColorProvider);

        dialogView.setMessage(mDialogMessageId);
        dialogBuilder.setView(dialogView);

        // Cancelling with back or a touch outside counts as a negative answer. Button clicks call
        // dismiss, which does not trigger this listener, so the negative action runs once per
        // dialog.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        // The buttons are wired after show because their listeners need the AlertDialog that show
        // returns in order to dismiss it.
        final AlertDialog dialog = dialogBuilder.show();

        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called from the click handler just before the dialog is dismissed.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

}
