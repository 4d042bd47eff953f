package com.ralvevex.app645.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.settings.AppBrand;
import com.ralvevex.app645.utils.Logger;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for activities: injects shared components, adds foreground time to the marketing config and
 * supplies the brand color.
 */
public class BaseActivity extends AppCompatActivity implements BrandColorProvider {

    private static final String TAG = BaseActivity.class.getSimpleName();

    private long mSessionStartTime;

    @Inject
    AppBrandManager mAppBrandManager;

    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    @BindColor(R.color.colorPrimary)
    @ColorInt
    int mPrimaryColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Start is stamped on resume and consumed on pause, e.g. resume at 10,000 ms and pause at
        // 25,500 ms adds 15,500 ms.
        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        long sessionEndTime = System.currentTimeMillis();
        long sessionDuration = sessionEndTime - mSessionStartTime;
        Logger.v(TAG, "onPause, sessionDuration " + sessionDuration / 1000f + " sec");

        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Logger.v(TAG, "onPause, tillShareSessionDuration " +
                mMarketingPopupConfig.tillShareSessionDuration() / 1000f + " sec");
    }

    @Override
    public int provideBrandColor() {
        Logger.v(TAG, "provideBrandColor");

        AppBrand appBrand = mAppBrandManager.restore();
        // Falls back to colorPrimary when no brand is stored or its color is null.
        return appBrand != null && appBrand.parsedColor() != null ? appBrand.parsedColor() : mPrimaryColor;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
