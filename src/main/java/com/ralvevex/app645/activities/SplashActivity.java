/*
 * Startup screen that prepares the app and then hands off to MenuActivity. It first asks for
 * storage and location permissions if any is missing. Whether they are granted or denied, it then
 * fetches the app config and stores its schedule, navigation, delivery, currency, brand and
 * settings sections. With a valid brand and settings, it downloads the brand image and the
 * watermark one at a time if they are not on disk, and opens MenuActivity once the screen has been
 * up for at least a second. Pull-to-refresh restarts the whole flow, and a block-screen event,
 * received only between onStart and onStop, replaces this screen with BlockScreenActivity.
 */
package com.ralvevex.app645.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.UserLocationService;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.models.about.DailySchedule;
import com.ralvevex.app645.models.about.ShopSchedule;
import com.ralvevex.app645.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app645.models.settings.AppBrand;
import com.ralvevex.app645.models.settings.AppConfig;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.settings.DeliveryProvider;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.templates.AbstractTemplate;
import com.ralvevex.app645.models.templates.TemplateFactory;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Minimum time in milliseconds, counted from the latest onResume, before MenuActivity is
     * launched.
     */
    private static final int SPLASH_DURATION_MIN_MS = 1_000;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's request.
     */
    private static final int PERMISSIONS_REQUEST = 0;

    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressView;

    @Inject
    RequestManager mRequestManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    DeliveryProvidersManager mDeliveryProvidersManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject
    ShopScheduleStorage mShopScheduleStorage;

    /**
     * Replaced each time a request starts; onDestroy unsubscribes whichever subscriber the field
     * holds at that moment.
     */
    private ResponseSubscriber<AppConfig> mAppConfigSubscriber;
    private ResponseSubscriber<ResponseBody> mImageDownloaderSubscriber;

    /**
     * Set just before permissions are requested and run at most once by
     * onRequestPermissionsResult, which then clears the one it ran.
     */
    private Runnable mOnPermissionGranted;
    private Runnable mOnPermissionDenied;

    /**
     * startMenuActivity measures the elapsed splash time from this value.
     */
    private long mViewShownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Views and injected managers must both be ready before attemptRequestAppConfig, which can
        // call mRequestManager straight away when permissions are already granted.
        ButterKnife.bind(this);
        ((MainApplication)getApplication()).getInjector().inject(this);

        attemptRequestAppConfig();
        mRefreshLayout.setColorSchemeColors(provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Registering here and unregistering in onStop limits block-screen events to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Reset on every resume, so the minimum splash time counts from the most recent return to
        // the foreground.
        mViewShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    private void attemptRequestAppConfig() {
        Logger.v(TAG, "attemptRequestAppConfig");
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
        String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        // Permissions are requested when any of the three is not granted. If all are already
        // granted, the else branch starts the location service and fetches the config directly.
        if (ContextCompat.checkSelfPermission(this, writePermission) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, coarseLocation) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, fineLocation) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptRequestAppConfig, request permissions");
            // Both outcomes go on to fetch the config; only the granted path starts the location
            // service.
            mOnPermissionGranted = new Runnable() {
                @Override public void run() {
                    Logger.v(TAG, "attemptRequestAppConfig, permission granted");
                    startUserLocationService();
                    requestAppConfig();
                }
            };
            mOnPermissionDenied = new Runnable() {
                @Override public void run() {
                    Logger.v(TAG, "attemptRequestAppConfig, permission denied");
                    requestAppConfig();
                }
            };
            // The answer arrives later in onRequestPermissionsResult, which runs one of the two
            // runnables above.
            ActivityCompat.requestPermissions(this,
                    new String[]{writePermission, coarseLocation, fineLocation},
                    PERMISSIONS_REQUEST);
        } else {
            Logger.v(TAG, "attemptRequestAppConfig, requestDownloadLogo");
            startUserLocationService();
            requestAppConfig();
        }
    }

    private void startUserLocationService() {
        startService(new Intent(this, UserLocationService.class));
    }

    private void requestAppConfig() {
        Logger.v(TAG, "requestAppConfig");
        // A fresh subscriber for each attempt; the field keeps only the latest, which onDestroy
        // may unsubscribe.
        mAppConfigSubscriber = createAppConfigSubscriber();
        mRequestManager.getAppConfig(mAppConfigSubscriber);
    }

    private ResponseSubscriber<AppConfig> createAppConfigSubscriber() {
        return new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig response) {
                Logger.v(TAG, "requestAppConfig, onSuccess, " + response);
                onAppConfigReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestAppConfig, onError");
                onErrorReceived(errorId, errorMsg);
            }
        };
    }

    private void onAppConfigReceived(AppConfig appConfig) {
        Logger.v(TAG, "onAppConfigReceived");
        // Stops the spinner left running by a pull-to-refresh.
        mRefreshLayout.setRefreshing(false);
        List<DailySchedule> dailySchedules = appConfig.dailySchedules();
        // Each config section is stored only when present; a null list leaves that store untouched
        // by this call.
        if (dailySchedules != null) {
            ShopSchedule shopSchedule = new ShopSchedule(appConfig.timeOffsetInHours(), dailySchedules);
            mShopScheduleStorage.store(shopSchedule);
        }

        List<NavigationItem> navigationItems = appConfig.navigationItems();
        if (navigationItems != null) {
            mNavigationItemsOrderManager.store(navigationItems);
        }

        List<DeliveryProvider> deliveryProviders = appConfig.deliveryProviders();
        if (deliveryProviders != null) {
            mDeliveryProvidersManager.store(deliveryProviders);
        }

        List<Currency> currencies = appConfig.currencies();
        if (currencies != null) {
            mCurrenciesManager.store(currencies);
        }

        // The brand has to be valid before settings are checked. On either toast path the method
        // ends without starting MenuActivity, so the user stays here and can pull to refresh.
        if (!appConfig.isBrandValid()) {
            Toast.makeText(this, "The application brand wasn't set up", Toast.LENGTH_SHORT).show();
        } else {
            // Stored before attemptImageDownloading, which reads the brand back through restore().
            mAppBrandManager.store(appConfig.brand());
            if (!appConfig.isSettingsValid()) {
                Toast.makeText(this, "The application settings is invalid",
                        Toast.LENGTH_SHORT).show();
            } else {
                mAppSettingsManager.store(appConfig.settings());
                // This may already start MenuActivity, directly or through a delayed post, before
                // the font default below is set.
                attemptImageDownloading();
                AbstractTemplate template = TemplateFactory.create(appConfig.brand().templateType());
                String fontName = template.getFontName();
                // A null or empty font name leaves the Calligraphy default unchanged.
                if (fontName != null && !fontName.isEmpty()) {
                    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                            .setDefaultFontPath(fontName)
                            .setFontAttrId(R.attr.fontPath)
                            .build());
                }
            }
        }
    }

    private void onErrorReceived(@StringRes Integer serverErrorId, String serverErrorMsg) {
        Logger.v(TAG, "onErrorReceived");
        // The error path does not move on to the menu; pull-to-refresh is the way to retry.
        mRefreshLayout.setRefreshing(false);
        ErrorHelper.showToast(this, serverErrorId, serverErrorMsg);
    }

    /**
     * True only when the image name and the path are both non-empty and no file exists at the
     * path. For example, a name of "logo" with an empty path gives false, so no download is made.
     */
    private boolean isLocalImageNotExist(String imageName, String localPath) {
        if (!Utils.isEmpty(imageName)) {
            File file = new File(localPath);
            if (!Utils.isEmpty(localPath) && !file.exists()) {
                return true;
            }
        }
        return false;
    }

    private void attemptImageDownloading() {
        Logger.v(TAG, "attemptImageDownloading");
        // Checks the brand image first and the watermark second, starting at most one download.
        // Each successful write calls back into this method, so a missing logo and a missing
        // watermark are fetched in turn, and only then is the menu opened.
        AppBrand appBrand = mAppBrandManager.restore();
        if (isLocalImageNotExist(appBrand.imageName(), appBrand.localImagePath(this))) {
            downloadImage(appBrand.imageName());
        } else if (isLocalImageNotExist(appBrand.watermark(), appBrand.localWatermark(this))) {
            downloadImage(appBrand.watermark());
        } else {
            startMenuActivity();
        }
    }

    private void downloadImage(final String imageName) {
        Logger.v(TAG, "downloadImage");
        // Without write permission the image cannot be saved, so the download is skipped and the
        // menu opens directly.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            requestImageDownloading(imageName);
        } else {
            startMenuActivity();
        }
    }

    private void requestImageDownloading(String imageName) {
        Logger.v(TAG, "requestImageDownloading");
        mProgressView.setVisibility(View.VISIBLE);
        // Uses the brand colour for the progress view, or gray when parsedColor yields null.
        Integer color = mAppBrandManager.restore().parsedColor();
        mProgressView.setColor((color != null) ? color : Color.GRAY);
        mImageDownloaderSubscriber = createImageDownloaderSubscriber(imageName);
        mRequestManager.downloadImage(imageName, mImageDownloaderSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createImageDownloaderSubscriber(final String imageName) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestImageDownloading, onSuccess");
                mRefreshLayout.setRefreshing(false);
                // A null result signals that writing the body to disk failed.
                String writtenToDisk = Utils.writeResponseBodyToDisk(SplashActivity.this,
                        imageName, response);
                Logger.v(TAG, "requestImageDownloading, writtenToDisk: " + writtenToDisk);
                // A failed write would leave the file missing and the same image downloaded again.
                if (writtenToDisk == null) {
                    startMenuActivity();
                } else {
                    // A successful write re-runs the check, which now finds this image on disk and
                    // moves on to the watermark or to the menu.
                    attemptImageDownloading();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestImageDownloading, onError");
                // A failed download still leads to the menu, after a toast with the error.
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(SplashActivity.this, errorId, errorMsg);
                startMenuActivity();
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because of the
                // order used in the request. For example, results of [GRANTED, DENIED, DENIED]
                // take the granted path and start the location service, while an empty array, such
                // as after a cancelled dialog, takes the denied path.
                boolean permissionsGranted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionsGranted) {
                    if (mOnPermissionGranted != null) {
                        mOnPermissionGranted.run();
                        // Cleared after running so that a repeated result cannot fetch the config
                        // twice.
                        mOnPermissionGranted = null;
                    }
                } else {
                    if (mOnPermissionDenied != null) {
                        mOnPermissionDenied.run();
                        mOnPermissionDenied = null;
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Stops pending config and image requests so their callbacks no longer reach this finished
        // activity.
        if (mAppConfigSubscriber != null && !mAppConfigSubscriber.isUnsubscribed()) {
            mAppConfigSubscriber.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null &&
                !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }

    // Keeps the splash screen visible for at least SPLASH_DURATION_MIN_MS
    private void startMenuActivity() {
        Logger.v(TAG, "startMenuActivity");
        // For example, 300 ms after onResume the menu is posted to start after 700 ms more; at
        // 1,000 ms or later it starts at once.
        long elapsedTime = System.currentTimeMillis() - mViewShownTime;
        if (elapsedTime < SPLASH_DURATION_MIN_MS) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    MenuActivity.start(SplashActivity.this);
                    finish();
                }
            }, SPLASH_DURATION_MIN_MS - elapsedTime);
        } else {
            MenuActivity.start(this);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Re-runs the full flow, including the permission check and the config fetch.
        Logger.v(TAG, "onRefresh");
        attemptRequestAppConfig();
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // Finishes this screen and opens the block screen in its place.
        finish();
        BlockScreenActivity.start(SplashActivity.this);
    }
}
