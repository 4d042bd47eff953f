/*
 * Shows the shop's about-us screen: a description, a map of locations, weekly opening hours, days
 * off, phone and location lists, and an email link. Once the view is bound and dependencies are
 * injected in onActivityCreated, a network request for app details starts. Its success callback
 * fills the content, adds the child map fragment and reads the locally stored shop schedule.
 * Pull-to-refresh repeats the request and cancels any pending one. Map, location and phone events
 * come back through the listener interfaces the class implements. A phone call goes through a
 * runtime permission request, and the number is kept in a field until the result arrives.
 */
package com.ralvevex.app645.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.about.AppDetailsModel;
import com.ralvevex.app645.models.about.DailySchedule;
import com.ralvevex.app645.models.about.Location;
import com.ralvevex.app645.models.about.ShopSchedule;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.ShareMessageBuilder;
import com.ralvevex.app645.models.tools.ShopScheduleHelper;
import com.ralvevex.app645.recyclers.AboutLocationAdapter;
import com.ralvevex.app645.recyclers.AboutPhoneAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.StringUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.ScheduleRow;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AboutUsFragment extends Fragment implements OnMapReadyCallback,
        ScrollableMapFragment.OnTouchListener,
        OnDrawerOptionEnabled,
        AboutLocationAdapter.OnLocationClickedListener,
        AboutPhoneAdapter.OnPhonePickedListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    /**
     * Used both for the embedded map camera and for the zoom passed when an external map is opened
     * for a tapped location.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17.0f;
    /**
     * Request code matched in onRequestPermissionsResult, and the only one this class issues.
     */
    private static final int CALL_PHONE_PERM_REQUEST = 0;

    @BindView(R.id.about_us_scroll) ScrollView mScrollView;
    @BindView(R.id.brand_logo) ImageView mLogoView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_holder) LinearLayout mContentHolder;
    @BindView(R.id.placeholder) PlaceholderView mPlaceholderView;
    @BindView(R.id.open_status) TextView mOpenStatus;
    @BindView(R.id.day_off) TextView mDayOff;
    @BindView(R.id.day_off_title) TextView mDayOffTitle;
    @BindView(R.id.description) TextView mDescriptionView;
    @BindView(R.id.time_table) TableLayout mScheduleTableView;
    @BindView(R.id.lunch_time_header) TextView mLunchTimeHeader;
    @BindView(R.id.email) TextView mEmailText;
    @BindView(R.id.phones_recycler) RecyclerView mPhonesRecycler;
    @BindView(R.id.locations_recycler) RecyclerView mLocationsRecycler;

    @BindString(R.string.ABOUT_US) String mTitle;
    @BindColor(R.color.now_open_text_color) int mNowOpenColor;
    @BindColor(R.color.closed_text_color) int mClosedColor;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject ShopScheduleStorage mShopScheduleStorage;
    @Inject AppBrandManager mAppBrandManager;
    @Inject MarketingPopupConfig mMarketingPopupConfig;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;

    /**
     * Set only once the map is ready and at least one location exists to show.
     */
    private GoogleMap mMap;
    /**
     * Holds the in-flight app-details request so that a new refresh or the destruction of the view
     * can cancel it.
     */
    private ResponseSubscriber<AppDetailsModel> mGetAppDetailsSubscriber;
    /**
     * Indexed by DailySchedule.dayOfWeek(), so index 0 is Sunday and index 6 is Saturday. Filled
     * in onViewCreated.
     */
    private String[] mDaysOfWeek;
    private BrandColorProvider mBrandColorProvider;
    /**
     * The last details received. It stays null until the first success, and onEmailClicked and
     * onMapReady both check for that.
     */
    private AppDetailsModel mAppDetails;
    /**
     * Number waiting for the call permission result. It is set only when the permission has to be
     * requested.
     */
    private String mPhoneNumberToCall;
    private TemplateProvider mTemplateProvider;

    /**
     * The arguments bundle is empty because the screen takes no parameters.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding here fills every view, color and title field before onViewCreated runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mSwipeRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPlaceholderView.setColor(mBrandColorProvider.provideBrandColor());
        // The order must match the dayOfWeek values used as indexes in onAppDetailsReceived. For
        // example, a value of 3 picks the WED string.
        mDaysOfWeek = new String[] {
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Injection must happen first, because both the request and the logo use injected
        // managers.
        requestAppDetails();
        initAppLogo();
    }

    private void initAppLogo() {
        Logger.v(TAG, "initAppLogo");
        // The stored logo is used only when an image name is stored, storage permission is granted
        // and the file exists. If any of these fails, the bundled logo is shown.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && file.exists()) {
            mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mLogoView);
        } else {
            mLogoView.setImageResource(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED;
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fm = getChildFragmentManager();
        // Reusing the child found by tag stops a refresh from stacking a second map fragment in
        // the container.
        ScrollableMapFragment mapFragment = (ScrollableMapFragment) fm
                .findFragmentByTag(MAP_FRAGMENT_TAG);
        if (mapFragment == null) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            // State loss is allowed because this runs from a network callback, possibly after
            // state was saved. Executing pending transactions right away attaches the new child
            // before getMapAsync and setListener are called on it.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        // onMapReady is called back later with this fragment, and touches on the map reach
        // onTouch.
        mapFragment.getMapAsync(this);
        mapFragment.setListener(this);
    }

    @Override
    public void onRefresh() {
        // Both the success and the error callbacks stop the indicator again.
        startRefreshing();
        requestAppDetails();
    }

    private void startRefreshing() {
        // Posting runs the change on the UI thread after any pending work queued on the view.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestAppDetails() {
        Logger.v(TAG, "requestAppDetails");
        // A still-pending earlier request is cancelled, so only the newest response updates the
        // screen.
        if (mGetAppDetailsSubscriber != null && !mGetAppDetailsSubscriber.isUnsubscribed()) {
            mGetAppDetailsSubscriber.unsubscribe();
        }
        mGetAppDetailsSubscriber = createAppDetailsSubscriber();
        mRequestManager.getAppDetails(mGetAppDetailsSubscriber);
    }

    @NonNull
    private ResponseSubscriber<AppDetailsModel> createAppDetailsSubscriber() {
        return new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");
                stopRefreshing();

                // A null body stops the spinner but leaves the content and placeholder as they
                // were.
                if (response != null) {
                    onAppDetailsReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");
                stopRefreshing();

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        // The content replaces the placeholder on the first successful response.
        mContentHolder.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);
        mAppDetails = appDetails;
        initMap();
        mDescriptionView.setText(appDetails.description());

        // The schedule comes from local storage, not from the response. Without a stored schedule
        // only the description and map are refreshed, and the lists, email and status keep their
        // earlier values.
        ShopSchedule shopSchedule = mShopScheduleStorage.restore();
        if (shopSchedule != null) {
            boolean hasLunchTime = false;
            // hasLunchTime becomes true if at least one day has a lunch break. For an empty list
            // it stays false, and the column is hidden.
            for (DailySchedule schedule : shopSchedule.dailySchedules()) {
                if (!schedule.isLunchTimeOff()) {
                    hasLunchTime = true;
                    break;
                }
            }

            if (!hasLunchTime) {
                // shop doesn't have a lunch time, hide label
                mLunchTimeHeader.setVisibility(View.GONE);
            }

            // Old rows are removed before new ones are added, so repeated refreshes do not
            // duplicate the week.
            clearScheduleTable();

            for (DailySchedule schedule : shopSchedule.dailySchedules()) {
                // Days off get no row, because they are listed separately further down.
                if (!schedule.isDayOff()) {
                    ScheduleRow scheduleRow = new ScheduleRow(getContext());
                    if (!hasLunchTime) {
                        scheduleRow.hideLunchTime();
                    }

                    scheduleRow.setDailySchedule(schedule);
                    scheduleRow.setHoursTextColor(mBrandColorProvider.provideBrandColor());
                    mScheduleTableView.addView(scheduleRow);
                }
            }

            AboutLocationAdapter locationAdapter = new AboutLocationAdapter(appDetails.locations(), this);
            initHorizontalRecycler(mLocationsRecycler, locationAdapter);

            AboutPhoneAdapter phoneAdapter = new AboutPhoneAdapter(appDetails.phoneNumbers(), this);
            initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

            mEmailText.setText(appDetails.email());

            mOpenStatus.setVisibility(View.VISIBLE);
            // The status reflects the time at which the response arrives and is not updated
            // afterwards.
            if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                mOpenStatus.setText(R.string.NOW_OPEN);
                mOpenStatus.setTextColor(mNowOpenColor);
            } else {
                mOpenStatus.setText(R.string.NOW_CLOSE);
                mOpenStatus.setTextColor(mClosedColor);
            }

            ArrayList<String> daysOff = new ArrayList<>();
            for (DailySchedule schedule : shopSchedule.dailySchedules()) {
                if (schedule.isDayOff()) {
                    // dayOfWeek must lie between 0 and 6, or this index throws. For example, a day
                    // off with value 0 adds the SUN string.
                    daysOff.add(mDaysOfWeek[schedule.dayOfWeek()]);
                }
            }

            boolean hasDaysOff = !daysOff.isEmpty();

            mDayOffTitle.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
            mDayOff.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);

            if (hasDaysOff) {
                // Day names are joined with a comma separator, and the final argument 2 goes to
                // the helper's line splitting.
                mDayOff.setText(StringUtils.concatAndSplitByLines(daysOff, ", ", 2));
            }
        } else {
            Logger.v(TAG, "There's no shopSchedule");
        }
    }

    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Fixed size lets the recycler skip resizing itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void clearScheduleTable() {
        // Walks backwards from the last child down to index 1, so a removal never shifts a child
        // still to be visited, and the first child is kept. With four children, indexes 3, 2 and 1
        // are removed.
        for (int i = mScheduleTableView.getChildCount() - 1; i > 0; i--) {
            mScheduleTableView.removeViewAt(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // A server-supplied title wins. An empty or missing one falls back to the bundled string.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.ABOUT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Views may not be bound at this point, hence the null check. Stopping the spinner here
        // keeps it from still showing when the screen returns.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancelling here stops a late response from touching the views of a destroyed layout.
        if (mGetAppDetailsSubscriber != null && !mGetAppDetailsSubscriber.isUnsubscribed()) {
            mGetAppDetailsSubscriber.unsubscribe();
        }
    }

    private void attemptPhoneCall(String phoneNumber) {
        String permission = Manifest.permission.CALL_PHONE;
        // Without the permission, the number is kept and a request is sent. The call then starts
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptPhoneCall, do request permission");
            mPhoneNumberToCall = phoneNumber;
            requestPermissions(new String[]{permission}, CALL_PHONE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptPhoneCall, permission granted, start call");
            IntentUtils.startCallPhone(this, phoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case CALL_PHONE_PERM_REQUEST:
                // An empty result array, as when the request is interrupted, counts as denied and
                // shows the explanatory toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IntentUtils.startCallPhone(this, mPhoneNumberToCall);
                } else {
                    Toast.makeText(getActivity(), R.string.PERMISSION_PHONE, Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Ignores taps that come before the details arrive or when the email is empty.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        // With no details or no locations, the map is left untouched and mMap stays unset.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                Location head = locations.get(0);
                mMap = googleMap;
                LatLng cameraCoord = new LatLng(
                        head.coordinates().latitude(),
                        head.coordinates().longitude()
                );
                // The camera centres on the first location. Clearing then removes markers left
                // from an earlier refresh before one marker per location is added.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));
                mMap.clear();

                for (Location location : locations) {
                    LatLng coord = new LatLng(
                            location.coordinates().latitude(),
                            location.coordinates().longitude()
                    );
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // Stops the enclosing scroll view from taking over the gesture, so dragging pans the map
        // instead of scrolling the page.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLocationClicked(Location location) {
        IntentUtils.openGoogleMaps(
                this,
                DEFAULT_ZOOM_LEVEL,
                location.coordinates().latitude(),
                location.coordinates().longitude()
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_about_us, menu);

        MenuItem shareAppItem = menu.findItem(R.id.menu_item_share_app);
        // The share item uses a custom action view, so the click handler is set on its inner
        // button instead of going through onOptionsItemSelected.
        TextView button = (TextView) MenuItemCompat.getActionView(shareAppItem).
                findViewById(R.id.share_app_button);

        mTemplateProvider.provideTemplate().initAboutUsToolbarShareButton(button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is recorded in the popup config before the share sheet opens, whether
                // or not the user completes it.
                mMarketingPopupConfig.setIsSharedTrue();
                String message = ShareMessageBuilder.createShareAppMessage(getContext());
                IntentUtils.startShareTextIntent(getContext(), message);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group while this screen is shown, leaving only this
        // fragment's items.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onPhonePicked(String phoneNumber) {
        Logger.v(TAG, "onPhonePicked, phoneNumber " + phoneNumber);
        attemptPhoneCall(phoneNumber);
    }
}
