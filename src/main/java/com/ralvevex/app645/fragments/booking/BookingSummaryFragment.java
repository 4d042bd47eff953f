package com.ralvevex.app645.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Last step of the booking flow: shows the picked staff, date and time, services and total price,
 * and books them on confirm. The parent fragment must implement OnConfirmBookingClickedListener
 * and OnBookingErrorListener, and the activity BrandColorProvider and CurrencyProvider.
 */
public class BookingSummaryFragment extends Fragment {

    private static final String TAG = BookingSummaryFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ImageDownloader mImageDownloader;

    private OnConfirmBookingClickedListener mOnConfirmBookingClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;
    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;
    private ResponseSubscriber<ResponseBody> mMakeBookSubscriber;

    private BookingStaffModel mStaff;
    private List<BookingServiceModel> mServices = new ArrayList<>();
    private long mStartTime;
    private int mGroupDuration;

    private ImageView mStaffPhotoView;
    private TextView mStaffNameView;
    private TextView mStaffProfessionView;
    private TextView mDateView;
    private LinearLayout mServicesView;
    private TextView mTotalView;
    private Button mConfirmButton;

    public static BookingSummaryFragment newInstance() {
        BookingSummaryFragment fragment = new BookingSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        try {
            mOnConfirmBookingClickedListener = (OnConfirmBookingClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement OnConfirmBookingClickedListener");
        }
        try {
            mOnBookingErrorListener = (OnBookingErrorListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement OnBookingErrorListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        mStaffPhotoView = (ImageView) root.findViewById(R.id.staff_photo);
        mStaffNameView = (TextView) root.findViewById(R.id.staff_name);
        mStaffProfessionView = (TextView) root.findViewById(R.id.staff_profession);
        mDateView = (TextView) root.findViewById(R.id.booking_date);
        mServicesView = (LinearLayout) root.findViewById(R.id.summary_services);
        mTotalView = (TextView) root.findViewById(R.id.total_price);
        mConfirmButton = (Button) root.findViewById(R.id.confirm_button);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfirmButton.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        showData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        if (mMakeBookSubscriber != null && !mMakeBookSubscriber.isUnsubscribed()) {
            mMakeBookSubscriber.unsubscribe();
        }
        mStaffPhotoView = null;
    }

    /**
     * Called on every visit, right after the parent commits this fragment, so the picks are kept
     * and drawn once the view and the injection exist.
     */
    public void setData(BookingStaffModel staff, List<BookingServiceModel> services, long startTime, int groupDuration) {
        Logger.v(TAG, "setData, " + staff + ", startTime " + startTime + ", groupDuration " + groupDuration);
        mStaff = staff;
        mServices = new ArrayList<>(services);
        mStartTime = startTime;
        mGroupDuration = groupDuration;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showData();
            }
        });
    }

    private void showData() {
        if (mStaffPhotoView == null || mImageDownloader == null || mStaff == null) {
            return;
        }
        mImageDownloader.downloadArtyGeekImage(mStaff.imageName(), R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image, mStaffPhotoView);
        mStaffNameView.setText(mStaff.name());
        mStaffProfessionView.setText(mStaff.profession());

        // The time is the salon's wall time encoded as GMT, so it is read in GMT.
        Calendar start = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        start.setTimeInMillis(mStartTime);
        mDateView.setText(String.format(Locale.getDefault(), "%1$td %1$tB %1$tY, %1$tH:%1$tM", start));

        Currency currency = mCurrencyProvider.provideCurrency();
        boolean isGroup = isGroupBooking(mServices);
        mServicesView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (BookingServiceModel service : mServices) {
            View row = inflater.inflate(R.layout.summary_service_item, mServicesView, false);
            int minutes = isGroup ? mGroupDuration : service.duration();
            ((TextView) row.findViewById(R.id.summary_service_name)).setText(service.name());
            ((TextView) row.findViewById(R.id.summary_service_duration))
                    .setText(getResources().getQuantityString(R.plurals.MIN, minutes, minutes));
            ((TextView) row.findViewById(R.id.summary_service_price)).setText(PriceFormatter.format(currency, service));
            mServicesView.addView(row);
        }
        mTotalView.setText(PriceFormatter.format(currency, totalPrice(currency, mServices)));
    }

    private void onConfirmClicked() {
        Logger.v(TAG, "onConfirmClicked");
        mConfirmButton.setEnabled(false);
        mMakeBookSubscriber = createMakeBookSubscriber(mStaff, mServices, mStartTime, mGroupDuration);
        mRequestManager.makeBook(mStaff, mServices, mStartTime, mMakeBookSubscriber);
    }

    /**
     * The picks are captured, so the answer reports what was booked even if setData runs again.
     */
    private ResponseSubscriber<ResponseBody> createMakeBookSubscriber(final BookingStaffModel staff,
            final List<BookingServiceModel> services, final long startTime, final int groupDuration) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "makeBook, onSuccess");
                mConfirmButton.setEnabled(true);
                mOnConfirmBookingClickedListener.onConfirmBookingClicked(staff, services, startTime,
                        endTime(startTime, services, groupDuration),
                        totalPrice(mCurrencyProvider.provideCurrency(), services));
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "makeBook, onError, " + errorMsg);
                mConfirmButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mOnBookingErrorListener.onBookingError(errorId, errorMsg);
            }
        };
    }

    /**
     * The first service decides the kind of booking, as in the requests.
     */
    static boolean isGroupBooking(List<BookingServiceModel> services) {
        return !services.isEmpty() && services.get(0).type() == BookingServiceModel.TYPE_GROUP;
    }

    /**
     * The end of the appointment in ms: a group service lasts the picked session's duration; simple
     * services last the sum of their durations, all in minutes.
     */
    static long endTime(long startTime, List<BookingServiceModel> services, int groupDuration) {
        long minutes = 0;
        if (isGroupBooking(services)) {
            minutes = groupDuration;
        } else {
            for (BookingServiceModel service : services) {
                minutes += service.duration();
            }
        }
        return startTime + minutes * 60000L;
    }

    static double totalPrice(Currency currency, List<BookingServiceModel> services) {
        double total = 0;
        for (BookingServiceModel service : services) {
            total += service.price(currency.id());
        }
        return total;
    }
}
