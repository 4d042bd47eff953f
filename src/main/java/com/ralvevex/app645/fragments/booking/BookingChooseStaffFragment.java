/*
 * Shows a grid of staff as the first booking step, lets the user pick one, and enables the
 * following service tab once a staff is picked. Lifecycle order matters. onAttach casts the
 * activity to a brand-color provider, and onCreate casts the parent fragment to three listeners.
 * onCreateView binds the views, onViewCreated builds the adapter around the shared mStaffList, and
 * onActivityCreated injects dependencies, restores the picked staff and loads or redraws the list.
 * The request subscriber refills mStaffList in place and recomputes the grid, while picks coming
 * back from the adapter go through onStaffChanged to the parent. Pull-to-refresh repeats the
 * request, cancelling any one still pending.
 */
package com.ralvevex.app645.fragments.booking;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.recyclers.StaffSingleChooseAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.MeasureUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.BrandPlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingChooseStaffFragment extends Fragment implements ImageDownloaderProvider, OnStaffChangedListener,
        PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {
    private static final String TAG = BookingChooseStaffFragment.class.getSimpleName();
    /**
     * Column count for ten or more staff; smaller lists get fewer columns in setLayoutManager.
     */
    private static final int DEFAULT_SPAN_COUNT = 4;

    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.booking_top_pane) LinearLayout mBookingTopPane;
    @BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
    @BindView(R.id.service_button) LinearLayout mServiceButton;
    @BindView(R.id.service) ImageView mServiceTabPicture;
    @BindView(R.id.service_text) TextView mServiceText;
    @BindView(R.id.schedule_button) LinearLayout mScheduleButton;
    @BindView(R.id.schedule) ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text) TextView mScheduleText;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) BrandPlaceholderView mPlaceholder;

    @BindColor(R.color.booking_enabled_tab_text) int mEnabledTextColor;
    @BindColor(R.color.image_placeholder) int mDisabledColor;
    /**
     * Binding sets this from the dimension resource, but setLayoutManager overwrites it with a
     * fraction of the screen width before the adapter is built. After that it always matches the
     * current grid.
     */
    @BindDimen(R.dimen.booking_staff_size) int mStaffSize;

    /**
     * The same list instance is given to the adapter, so it is changed with clear and addAll
     * rather than replaced; a new list would leave the adapter showing the old one.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();
    private StaffSingleChooseAdapter mAdapter;
    /**
     * Null until a staff is picked. It survives recreation through the saved state, and a non-null
     * value enables the service tab.
     */
    private BookingStaffModel mPickedStaff = null;
    private BrandColorProvider mBrandColorProvider;
    private OnStaffChangedListener mOnStaffChangedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    /**
     * Only ever set to true, by enableNextTab, and reported through onNextTabEnabled.
     */
    private boolean mOnNextTabEnabled = false;
    /**
     * Held so a pending request can be cancelled on refresh and when the view is destroyed.
     */
    private ResponseSubscriber<List<BookingStaffModel>> mGetStaffListSubscriber;

    public static BookingChooseStaffFragment newInstance() {
        BookingChooseStaffFragment fragment = new BookingChooseStaffFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;

        } catch(ClassCastException exception) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Requires the hosting parent fragment to implement all three listener interfaces. Each failed
     * cast is rethrown with a message naming the missing interface.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        Logger.v(TAG, "onParentAttachFragment");
        try {
            mOnStaffChangedListener = (OnStaffChangedListener)parentFragment;

        } catch(ClassCastException exception) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnStaffChangedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener)parentFragment;

        } catch(ClassCastException exception) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener)parentFragment;

        } catch(ClassCastException exception) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The listeners are wired before any view exists, so they are set by the time clicks or
        // staff picks arrive.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_choose_staff, container, false);
        // Fills the annotated view, color and dimension fields through the generated binder.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mChooseStaffTabPicture.setImageResource(R.drawable.ic_staff_pressed);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // Runs against the current mStaffList, which holds 0 items on first creation and so gives
        // 1 column. It also sets mStaffSize before the next line hands it to the adapter.
        setLayoutManager();
        mAdapter = new StaffSingleChooseAdapter(mStaffList, mBrandColorProvider, mStaffSize, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The service tab becomes clickable and branded, while the schedule tab is kept disabled.
     */
    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * An enabled tab gets the brand color behind its picture and the enabled text color. A
     * disabled tab uses mDisabledColor for both.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            tabText.setTextColor(mEnabledTextColor);

        } else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // The key must match the one read in onActivityCreated. BookingStaffModel must be
        // Serializable for this to work.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Injection happens above, after the views are bound, so the injected fields are null
        // before this point. requestStaffList and initPlaceHolder below depend on them.
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. Only the picked staff is
            // restored; the service tab is enabled below when a staff is picked.
            mPickedStaff = (BookingStaffModel)savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onActivityCreated, pickedStaff " + mPickedStaff);
        }

        // All three tab pictures get the brand color here. The two setTabEnabled(false) calls then
        // replace it on the service and schedule pictures, so only the choose-staff picture keeps
        // it unless enableNextTab runs.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        if (mPickedStaff != null) {
            enableNextTab();
        }

        // mStaffList is a fragment field and outlives the view. When the view is recreated with
        // staff already loaded, nothing is refetched: the grid was already sized in onViewCreated
        // and only needs a redraw.
        if (mStaffList.isEmpty()) {
            requestStaffList();

        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    /**
     * The downloaded brand image is used only when the brand has an image name, storage permission
     * is granted and the file exists. Otherwise the bundled logo drawable is shown.
     */
    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
        File localImageFile;
        boolean needFromLocalFile = false;
        if (!Utils.isEmpty(mAppBrandManager.restore().imageName())) {
            needFromLocalFile = true;
        }
        localImageFile = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (needFromLocalFile && isStorageGranted() && localImageFile.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(localImageFile, mImageDownloader);

        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any running refresh spinner and its animation when the fragment leaves the
        // foreground.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // The subscriber's callbacks update views, so the pending request is cancelled together
        // with the view.
        if (mGetStaffListSubscriber != null && !mGetStaffListSubscriber.isUnsubscribed()) {
            mGetStaffListSubscriber.unsubscribe();
        }
    }

    private void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Only one request is kept live. A refresh while loading cancels the earlier subscriber,
        // so its late response can't overwrite the newer one.
        if (mGetStaffListSubscriber != null && !mGetStaffListSubscriber.isUnsubscribed()) {
            mGetStaffListSubscriber.unsubscribe();
        }
        mGetStaffListSubscriber = createGetStaffListSubscriber();
        mRequestManager.getStaffList(mGetStaffListSubscriber);
    }

    private ResponseSubscriber<List<BookingStaffModel>> createGetStaffListSubscriber() {
        return new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> response) {
                // A null response counts as zero staff, both in the log and in the branch below.
                int count = response == null ? 0 : response.size();
                Logger.v(TAG, "getStaffList, onSuccess, count " + count);
                mRefreshLayout.setRefreshing(false);
                // For a non-empty list: show the tab pane, replace the list contents, choose
                // columns and item size for the new count, pass the new size to the adapter, then
                // redraw. For example, 6 staff gives 3 columns with items a quarter of the screen
                // wide.
                if (response != null && !response.isEmpty()) {
                    mBookingTopPane.setVisibility(View.VISIBLE);
                    mStaffList.clear();
                    mStaffList.addAll(response);
                    setLayoutManager();
                    mAdapter.setStaffSize(mStaffSize);
                    notifyAdapter();

                } else {
                    // For an empty or null result, the tabs are hidden and the empty list lets the
                    // recycler show the branded placeholder.
                    mBookingTopPane.setVisibility(View.GONE);
                    mStaffList.clear();
                    notifyAdapter();
                    mPlaceholder.showBrand();
                }
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffList, onError, ");
                mRefreshLayout.setRefreshing(false);
                // On failure, already loaded staff stay on screen. The placeholder and hidden tabs
                // apply only when nothing was loaded, and the toast is shown in every case.
                if (mStaffList.isEmpty()) {
                    mBookingTopPane.setVisibility(View.GONE);
                    mPlaceholder.showBrand();
                }
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                notifyAdapter();
            }
        };
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("ConstantConditions")
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int staffCount = mStaffList.size();
        int spanCount;

        // Staff count 0 or 1 gives 1 column, 2 to 4 gives 2, 5 to 9 gives 3, and 10 or more gives
        // 4. Item size is width/3 for up to 4 staff and width/4 above that. For example, on a 1080
        // px wide screen, 3 staff gives 2 columns of 360 px items.
        if (0 <= staffCount && staffCount <= 1) {
            spanCount = 1;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;

        } else if (2 <= staffCount && staffCount <= 4) {
            spanCount = 2;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;

        } else if (5 <= staffCount && staffCount <= 9) {
            spanCount = 3;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;

        } else {
            spanCount = DEFAULT_SPAN_COUNT;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        }

        Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);
        // A new manager is created on each call, and setting it makes the recycler lay out again.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Null until a staff is picked or restored from saved state.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        // The service button stays disabled until a staff is picked, and a disabled view does not
        // deliver clicks. The event is passed to the parent fragment.
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestStaffList();
    }

    /**
     * True once a staff has been picked or restored in this fragment instance.
     */
    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffChanged, " + staff);
        // Picking the staff that is already picked does nothing. On a real change, the new staff
        // is stored, the service tab is enabled and the parent is notified.
        if (!Utils.equalsObjects(mPickedStaff, staff)) {
            mPickedStaff = staff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(staff);
        }
    }
}
