/*
 * Shows a month calendar that the user can swipe without end. The pager adapter asks makeView for
 * each page by its offset from the current month. Each page requests that month's availability
 * and, when the reply arrives, fills a seven-column grid of days. Availability from every loaded
 * month builds up in one BookingCalendarFilter that generateCalendar reads, and a tapped day is
 * marked booked there before its page redraws. The parent fragment must implement three interfaces
 * and the activity must supply the brand color. All pending month requests are cancelled in
 * onDestroyView.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.adapters.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app645.adapters.InfiniteViewFactory;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.booking.PickedServicesProvider;
import com.ralvevex.app645.fragments.booking.PickedStaffProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingDateModel;
import com.ralvevex.app645.models.booking.BookingMonthDay;
import com.ralvevex.app645.models.tools.BookingCalendarFilter;
import com.ralvevex.app645.recyclers.DayAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MonthViewPagerFragment extends Fragment implements InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {

    private static final String TAG = MonthViewPagerFragment.class.getSimpleName();

    @Inject RequestManager mRequestManager;
    /**
     * Holds one subscriber per page that makeView builds. The list grows with each page until
     * onDestroyView cancels and clears it.
     */
    private final List<ResponseSubscriber<List<BookingMonthDay>>> mGetCalendarSubscribers = new ArrayList<>();

    /**
     * One column per weekday.
     */
    private static final int SPAN_COUNT = 7;
    /**
     * Kept from onCreateView because makeView is called later by the pager adapter, outside the
     * view-creation callbacks.
     */
    private LayoutInflater mInflater;
    private OnDayPickedListener mOnDayPickedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private BrandColorProvider mBrandColorProvider;
    /**
     * Shared by all pages and created in onViewCreated. onCalendarReceived adds availability to it
     * and onDateModelClicked marks booked dates.
     */
    private BookingCalendarFilter mBookingFilter;

    public static MonthViewPagerFragment newInstance() {
        MonthViewPagerFragment fragment = new MonthViewPagerFragment();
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
    }
    
    /**
     * Casts the parent to each interface it must implement and rethrows a failed cast with a
     * message naming the missing one.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnDayPickedListener = (OnDayPickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnDayPickedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        ButterKnife.bind(this, root);
        // The inflater is held here because makeView inflates its pages with it.
        mInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The layout's root view must itself be a ViewPager, or this cast throws.
        final ViewPager viewPager = (ViewPager) view;
        InfiniteHorizontalPagerAdapter adapter = new InfiniteHorizontalPagerAdapter(this);
        viewPager.setAdapter(adapter);
        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getInjector().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        for (ResponseSubscriber<List<BookingMonthDay>> subscriber : mGetCalendarSubscribers) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
        mGetCalendarSubscribers.clear();
    }

    @Override
    public View makeView(int offset) {
        Logger.v(TAG, "makeView, offset " + offset);

        View root = mInflater.inflate(R.layout.calendar_view, null, false);
        final Calendar currentMonth = getCurrentMonth(offset);

        // The page title is the full month name, with the year on the next line.
        final String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        Logger.v(TAG, "dateStr " + dateStr);
        TextView dateView = (TextView) root.findViewById(R.id.current_month);
        dateView.setText(dateStr);
        final CircularProgressView progressView = (CircularProgressView) root.findViewById(R.id.progress_bar);
        progressView.setColor(mBrandColorProvider.provideBrandColor());
        requestCalendar(root, currentMonth, progressView);
        return root;
    }

    private void requestCalendar(final View root, final Calendar currentMonth, final CircularProgressView progressView) {
        Logger.v(TAG, "requestCalendar month " + currentMonth.get(Calendar.MONTH));
        // Every page's subscriber is held, so onDestroyView cancels all pending requests.
        ResponseSubscriber<List<BookingMonthDay>> subscriber = createGetCalendarSubscriber(root, currentMonth, progressView);
        mGetCalendarSubscribers.add(subscriber);
        // Requests that month's days for the picked staff and services, using the first of the
        // month at midnight GMT as the time.
        mRequestManager.getCalendar(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(), currentMonth.getTimeInMillis(),
                subscriber);
    }
    
    private ResponseSubscriber<List<BookingMonthDay>> createGetCalendarSubscriber(final View root, 
            final Calendar currentMonth, final CircularProgressView progressView) {
        return new ResponseSubscriber<List<BookingMonthDay>>() {
            @Override
            public void onSuccess(List<BookingMonthDay> calendar) {
                Logger.v(TAG, "getCalendar, onSuccess");
                // Hides only this page's spinner, on both success and error.
                progressView.setVisibility(View.GONE);
                onCalendarReceived(root, currentMonth, calendar);
            }
            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getCalendar, onError");
                progressView.setVisibility(View.GONE);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }
    
    private void onCalendarReceived(final View root, final Calendar currentMonth, 
                                    List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onCalendarReceived");
        // The recycler is found inside the page passed in, so each reply fills only its own month
        // page.
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.calendar_recycler);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        // Each day's free flag is stored under its dateTime. Later months add entries, and a
        // repeated key overwrites the earlier value.
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }
        // The day list is built from the month start and the accumulated filter.
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth,
                mBookingFilter);
        RecyclerView.Adapter<DayAdapter.ViewHolder> monthAdapter = new DayAdapter(daysList,
                mBrandColorProvider, this);
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onDateModelClicked");
        mOnDayPickedListener.onDayPicked(model);
        mBookingFilter.putBooked(model.date());
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the current GMT time by offset months, then rebuilds the first of that month. For
     * example, offset 2 in November gives the first of January of the next year.
     */
    private Calendar getCurrentMonth(int offset) {
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.add(Calendar.MONTH, offset);
        int month = date.get(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);
        // clear resets every field, including the time of day, so the result is midnight on day
        // one. The time zone is kept.
        date.clear();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);
        return date;
    }
}
