/*
 * A marketing dialog that asks the user to rate the app, using the RATE_DIALOG strings. Choosing
 * OK records the app as rated in MarketingPopupConfig and calls IntentUtils.openRateApp. Choosing
 * cancel, or cancelling the dialog, clears the counter kept in MarketingPopupConfig instead.
 */
package com.ralvevex.app645.views.dialogs;

import android.content.Context;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.IntentUtils;

/**
 * Class for show dialog with ask rating current app
 */
public class RateDialogHelper extends BaseMarketingDialog {
    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig mMarketingPopupConfig,
                            TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context, mMarketingPopupConfig, templateProvider, brandColorProvider, TAG,
                R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK,
                R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The rated flag is set before the rating intent starts, and this code does not check what
        // happens after.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Also reached when the dialog is cancelled, since the base class routes cancelling to
        // this method.
        marketingPopupConfig.clearTillRateCounter();
    }

}
