/*
 * A marketing dialog asking the user to share the app, using the SHARE_DIALOG strings. The
 * positive choice marks the app as shared in MarketingPopupConfig, builds the share text with
 * ShareMessageBuilder and starts a text share intent. Declining, by button or by cancelling the
 * dialog, calls doubleShareTimeThreshold instead.
 */
package com.ralvevex.app645.views.dialogs;

import android.content.Context;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.ShareMessageBuilder;
import com.ralvevex.app645.utils.IntentUtils;

/**
 * Class for show dialog with ask sharing current app
 */
public class ShareDialogHelper extends BaseMarketingDialog {
    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    public ShareDialogHelper(Context context, MarketingPopupConfig mMarketingPopupConfig,
                             TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context, mMarketingPopupConfig, templateProvider, brandColorProvider, TAG,
                R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK,
                R.string.SHARE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The shared flag is set before the share intent starts; this code does not track whether
        // the user completes the share.
        marketingPopupConfig.setIsSharedTrue();
        String shareMessage = ShareMessageBuilder.createShareAppMessage(context);
        IntentUtils.startShareTextIntent(context, shareMessage);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Also reached when the dialog is cancelled, since the base class routes cancelling to
        // this method.
        marketingPopupConfig.doubleShareTimeThreshold();
    }

}
