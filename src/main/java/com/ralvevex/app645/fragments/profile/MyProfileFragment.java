/*
 * Shows the user's own profile: photo, name, counters and a tabbed pager of posts, purchases,
 * bookings and wish list. onAttach takes the activity as the edit-profile listener, onCreateView
 * binds views, and onActivityCreated injects dependencies and requests the profile. Profile
 * success fills the header and builds the pager adapter, and only then requests the wish list,
 * which may append one more tab. Wish-list deletion and booking decline each go dialog, network
 * call, then update the matching child pages in the adapter. Every request subscriber is kept in a
 * field so onDestroyView can unsubscribe whatever is still pending.
 */
package com.ralvevex.app645.fragments.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.adapters.ViewPagerAdapter;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.feed.UserFeedFragment;
import com.ralvevex.app645.fragments.history.MyAppointmentsListFragment;
import com.ralvevex.app645.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app645.fragments.history.MyWishListFragment;
import com.ralvevex.app645.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.models.account.MyProfile;
import com.ralvevex.app645.models.booking.BookingId;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.history.AppointmentModel;
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.StringListAlertDialog;
import com.ralvevex.app645.utils.TimeUtils;
import com.ralvevex.app645.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MyProfileFragment extends Fragment implements OnDrawerOptionEnabled,
        OnBookingDeclineClickedListener, ImageDownloaderProvider, OnProductLongTapListener {

    public static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the tab index that initViewPager reads back.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";

    /**
     * Values are pager positions, which match these names only when both purchases and bookings
     * tabs are shown; with purchases hidden, index 1 is the bookings tab.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }

    /**
     * Injected fields are filled in onActivityCreated and stay null before it, so nothing may use
     * them earlier in the lifecycle.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    /**
     * The hosting activity, cast in onAttach; edit clicks are forwarded to it.
     */
    private OnEditProfileClickedListener mOnEditProfileClickedListener;

    @BindView(R.id.content_container) CoordinatorLayout mContentContainer;
    @BindView(R.id.photo) CircleImageView mPhotoView;
    @BindView(R.id.user_name) TextView mUserNameView;

    @BindView(R.id.booking_counter_container) FrameLayout mBookingCounterContainer;
    @BindView(R.id.bookings_counter) TextView mBookingsCounterView;
    @BindView(R.id.posts_counter) TextView mPostsCounterView;
    @BindView(R.id.purchases_counter_container) FrameLayout mPurchasesCounterContainer;
    @BindView(R.id.purchases_counter) TextView mPurchasesCounterView;
    @BindView(R.id.wishes_counter_container) FrameLayout mWishesCounterContainer;
    @BindView(R.id.wishes_counter) TextView mWishesCounterView;

    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    @BindString(R.string.MY_POSTS) String mMyPostsStr;
    @BindString(R.string.PURCHASES) String mPurchasesStr;
    @BindString(R.string.BOOKINGS) String mBookingsStr;
    @BindString(R.string.WISHES) String mWishes;
    @BindString(R.string.MY_ACCOUNT) String mTitle;

    /**
     * Created in initViewPager once the profile arrives; the wish-list and decline handlers all
     * walk it, so they depend on the profile having loaded.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Subscribers are kept only so onDestroyView can cancel them; each new request overwrites the
     * previous reference.
     */
    private ResponseSubscriber<MyProfile> mGetMyProfileSubscriber;
    private ResponseSubscriber<List<ShopProductModel>> mGetWishProductsSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteFromWishListSubscriber;

    private ResponseSubscriber<ResponseBody> mDeclineBookingSubscriber;
    /**
     * Appointment and list position are held from the decline confirmation until the calendar
     * dialog is answered; a null position means no decline is pending.
     */
    private AppointmentModel mAppointmentToDecline;
    private Integer mAppointmentToDeclinePosition;


    /**
     * Opens on the posts tab.
     */
    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * @param focusTab One of {@link FocusTab}. 0 - is default value (FocusTab.FEEDS)
     * @return Newly created fragment instance
     */
    public static MyProfileFragment newInstance(int focusTab) {
        // The tab goes into arguments rather than a field so it survives the system recreating the
        // fragment.
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is rethrown with a message naming the interface the activity must
        // implement.
        try {
            mOnEditProfileClickedListener = (OnEditProfileClickedListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException("Activity " + activity + " must implement OnEditProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Fills the @BindView and @BindString fields; the returned Unbinder is not kept.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Must run after the injection above because it uses mRequestManager.
        requestMyProfile();
    }

    private void requestMyProfile() {
        Logger.v(TAG, "requestMyProfile");

        mGetMyProfileSubscriber = createGetMyProfileSubscriber();
        mRequestManager.getMyProfile(mGetMyProfileSubscriber);
    }

    private ResponseSubscriber<MyProfile> createGetMyProfileSubscriber() {
        return new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile response) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                onMyProfileReceived(response);
                // The wish list is requested only after the profile succeeds, because its handler
                // appends to mAdapter, which onMyProfileReceived creates; a failed profile request
                // therefore never loads the wish list.
                requestMyWishlist();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getMyProfile, onError");
                // The failure only shows a toast; there is no retry and the header is not filled.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void requestMyWishlist() {
        Logger.v(TAG, "requestMyWishlist");

        mGetWishProductsSubscriber = createGetWishProductsSubscriber();
        mRequestManager.getWishProducts(mGetWishProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetWishProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> wishList) {
                Logger.v(TAG, "getWishProducts, onSuccess, response " + wishList);
                // A null or empty wish list leaves the wishes counter and tab as the layout
                // defines them.
                if (wishList != null && !wishList.isEmpty()) {
                    mWishesCounterContainer.setVisibility(View.VISIBLE);
                    mWishesCounterView.setText(String.valueOf(wishList.size()));

                    // Appended after the posts, purchases and bookings tabs, so it is always the
                    // last page; notifying the adapter makes the pager pick up the new page.
                    mAdapter.addFragment(MyWishListFragment.newInstance(wishList), mWishes);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // Errors are only logged, so the screen simply has no wishes tab.
                Logger.v(TAG, "getWishProducts, onError " + errorMsg);
            }
        };
    }

    private void onMyProfileReceived(MyProfile myProfile) {
        // Content is revealed only once the profile has arrived.
        mContentContainer.setVisibility(View.VISIBLE);

        mImageDownloader.downloadArtyGeekImage(myProfile.imageName(),
                R.drawable.round_image_placeholder, R.drawable.placeholder_user_image, mPhotoView);

        mUserNameView.setText(myProfile.name());

        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();

        // Counter visibility uses the same settings checks as tab creation, so a counter appears
        // exactly when its tab does.
        mBookingCounterContainer.setVisibility(isBookingsVisible() ? View.VISIBLE : View.GONE);
        // A null list shows "0"; for example three appointments show "3".
        mBookingsCounterView.setText(appointments != null ? Integer.toString(appointments.size()) : "0");

        mPostsCounterView.setText(feeds != null ? Integer.toString(feeds.size()) : "0");

        mPurchasesCounterContainer.setVisibility(isPurchasesVisible() ? View.VISIBLE : View.GONE);
        mPurchasesCounterView.setText(purchases != null ? Integer.toString(purchases.size()) : "0");

        initViewPager(feeds, purchases, appointments);
    }

    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases,
            List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");

        // A new adapter on the child fragment manager makes the pages nested fragments owned by
        // this one.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Posts are added unconditionally, so index 0 is always the posts tab, which is why FEEDS
        // is the safe fallback.
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);

        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }

        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }

        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);

        // Out-of-range indexes fall back to posts. Example: newInstance(BOOKINGS) with purchases
        // and bookings both hidden gives a count of 1, and 2 >= 1 resets focus to 0.
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        if (focusTab >= mAdapter.getCount()) {
            focusTab = FocusTab.FEEDS;
        }
        mViewPager.setCurrentItem(focusTab, true);
    }

    private boolean isPurchasesVisible() {
        // Purchases need the shop to be available and prices not hidden; the settings are restored
        // twice, once per check.
        return mAppSettingsManager.restore().isShopAvailable() && !mAppSettingsManager.restore().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        // Bookings depend only on the booking-available setting.
        return mAppSettingsManager.restore().isBookingAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // A non-empty title from the navigation settings wins; a null or empty one falls back to
        // the bound MY_ACCOUNT string.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.MY_ACCOUNT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancelling pending requests keeps their callbacks from touching views after the view is
        // destroyed; the isUnsubscribed check skips subscribers already finished or cancelled.
        if (mGetMyProfileSubscriber != null && !mGetMyProfileSubscriber.isUnsubscribed()) {
            mGetMyProfileSubscriber.unsubscribe();
        }

        if (mGetWishProductsSubscriber != null && !mGetWishProductsSubscriber.isUnsubscribed()) {
            mGetWishProductsSubscriber.unsubscribe();
        }

        if (mDeleteFromWishListSubscriber != null && !mDeleteFromWishListSubscriber.isUnsubscribed()) {
            mDeleteFromWishListSubscriber.unsubscribe();
        }

        if (mDeclineBookingSubscriber != null && !mDeclineBookingSubscriber.isUnsubscribed()) {
            mDeclineBookingSubscriber.unsubscribe();
        }
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        // The click is handed to the activity captured in onAttach.
        mOnEditProfileClickedListener.onEditProfileClicked();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader through ImageDownloaderProvider; it is null until
        // onActivityCreated has run.
        return mImageDownloader;
    }

    @Override
    public void onProductLongTap(final ShopProductModel model) {
        Logger.v(TAG, "onProductLongTap");

        // The list has a single "Delete" entry, so any pick triggers the delete request.
        StringListAlertDialog.show(getContext(), new String[] { "Delete" },
                new StringListAlertDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(String item) {
                        requestDeleteFromWishList(model);
                    }
                });
    }

    private void requestDeleteFromWishList(ShopProductModel model) {
        Logger.v(TAG, "requestDeleteFromWishList, model " + model);

        mDeleteFromWishListSubscriber = createDeleteFromWishListSubscriber(model);
        // The product is removed on the server by id; the screen changes only after success.
        mRequestManager.deleteProductFromWishlist(model.id(), mDeleteFromWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteFromWishListSubscriber(final ShopProductModel model) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteProductFromWishlist, onSuccess");
                // Local lists are updated only once the server confirms, so a failed delete leaves
                // them as they were.
                onProductRemovedFromWishList(model);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "deleteProductFromWishlist, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onProductRemovedFromWishList(ShopProductModel model) {
        Toast.makeText(getContext(), R.string.PRODUCT_REMOVED_FROM_WISH, Toast.LENGTH_SHORT).show();
        // Every wish-list page in the adapter drops the product by id, not by position.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyWishListFragment) {
                ((MyWishListFragment) fragment).deleteProductFromWishlist(model.id());
            }
        }
    }

    @Override
    public void onBookingDeclineClicked(AppointmentModel appointment, int positionInList) {
        Logger.v(TAG, "onBookingDeclineClicked, " + appointment);
        // Nothing is sent until the user confirms in the dialog.
        showWouldLikeToDeclineDialog(appointment, positionInList);
    }

    private void showWouldLikeToDeclineDialog(final AppointmentModel appointment, final int positionInList) {
        Logger.v(TAG, "showWouldLikeToDeclineDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.WOULD_LIKE_TO_DECLINE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.DECLINE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Stored before the request so the success handler knows which row to update; a
                // second confirmation before the first response replaces them.
                mAppointmentToDecline = appointment;
                mAppointmentToDeclinePosition = positionInList;
                // The request carries only the appointment's id wrapped in a BookingId.
                declineBooking(new BookingId(appointment.id()));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void declineBooking(BookingId id) {
        Logger.v(TAG, "declineBooking");
        mDeclineBookingSubscriber = createDeclineBookingSubscriber();
        mRequestManager.declineBooking(id, mDeclineBookingSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeclineBookingSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAppointmentDeclined() {
        // Does nothing when no decline is recorded as pending.
        if (mAppointmentToDecline != null && mAppointmentToDeclinePosition != null) {
            Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id() + ", pos " + mAppointmentToDeclinePosition);
            Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
            // The row is marked by its list position, so the appointments page must still have the
            // same order as when the decline was confirmed.
            updateDeclinedStatus(mAppointmentToDeclinePosition);
            // The pending fields stay set here because the calendar button still needs the
            // appointment's start time.
            showDeclineCalendarDialog();
        }
    }

    private void updateDeclinedStatus(int appointmentPosition) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyAppointmentsListFragment) {
                ((MyAppointmentsListFragment) fragment).declineAppointment(appointmentPosition);
            }
        }
    }

    /**
     * Both buttons clear the pending decline; dismissing the dialog by back press or outside tap
     * calls neither listener, so the fields stay set.
     */
    private void showDeclineCalendarDialog() {
        Logger.v(TAG, "showDeclineCalendarDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mAppointmentToDecline = null;
                mAppointmentToDeclinePosition = null;
            }
        });
        builder.setPositiveButton(R.string.SHOW_CALENDAR, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reads the start time before the fields are cleared below; reversing these steps
                // would pass a null appointment.
                IntentUtils.startShowingCalendarDateActivity(getContext(),
                        TimeUtils.getTimeForGoogleCalendar(mAppointmentToDecline.startTime()));
                mAppointmentToDecline = null;
                mAppointmentToDeclinePosition = null;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
