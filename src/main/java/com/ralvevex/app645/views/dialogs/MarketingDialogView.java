/*
 * A vertical dialog body: a message from marketing_dialog_layout followed by positive and negative
 * buttons created by the current template. The template is asked for each button at construction,
 * so the button styling, including the brand colour passed for the positive button, is fixed then.
 * setMessage and the two button setters only change text and click handling.
 */
package com.ralvevex.app645.views.dialogs;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.Logger;

public class MarketingDialogView extends LinearLayout {
    private static final String TAG = MarketingDialogView.class.getSimpleName();

    private static final int SIDE_PADDING_DP = 15;

    private final TemplateProvider mTemplateProvider;

    private final BrandColorProvider mBrandColorProvider;

    private TextView mMessageView;

    private TextView mPositiveButton;

    private TextView mNegativeButton;

    public MarketingDialogView(Context context, TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context);
        mTemplateProvider = templateProvider;
        mBrandColorProvider = brandColorProvider;
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(LinearLayout.VERTICAL);
        // Applies the 15 dp padding on all four sides; at density 2.0 that is 30 px.
        int padding = dp2px(SIDE_PADDING_DP);
        setPadding(padding, padding, padding, padding);

        View rootView = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) rootView.findViewById(R.id.message);
        mPositiveButton = mTemplateProvider.provideTemplate().createMarketingDialogPositiveButton(
                getContext(), this, mBrandColorProvider);
        // Added after inflation, so the positive button sits below the message and the negative
        // button below that.
        addView(mPositiveButton);
        mNegativeButton = mTemplateProvider.provideTemplate().createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int textResId) {
        mMessageView.setText(textResId);
    }

    public void setPositiveButton(@StringRes int textResId, OnClickListener onClickListener) {
        mPositiveButton.setText(textResId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textResId, OnClickListener onClickListener) {
        mNegativeButton.setText(textResId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 gives 22.5
     * + 0.5 = 23 px.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
