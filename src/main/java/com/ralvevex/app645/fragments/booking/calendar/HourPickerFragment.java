/*
 * Shows the free booking hours for one chosen day in a grid and passes the user's time choice and
 * back-to-month taps on to the parent fragment. The activity must supply the brand color, and the
 * parent fragment must implement four interfaces, which are checked in onCreate. RequestManager is
 * injected in onActivityCreated. setDate sets the title and requests that day's hours.
 * onHoursReceived finds where the next day begins, inserts a placeholder with a full-width date
 * row there, and refills the list that the adapter shares.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.booking.PickedServicesProvider;
import com.ralvevex.app645.fragments.booking.PickedStaffProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingDayHour;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.recyclers.HourAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HourPickerFragment extends Fragment implements OnTimeSelectedListener {

    private static final String TAG = HourPickerFragment.class.getSimpleName();

    /**
     * Grid columns per row: three for ordinary services and two for group services, as chosen by
     * spanCount.
     */
    private static final int SIMPLE_SPAN_COUNT = 3;
    private static final int GROUP_SPAN_COUNT = 2;

    @BindView(R.id.picked_date) TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler) RecyclerView mCurrentDayHoursRecycler;
    @BindView(R.id.progress_bar) CircularProgressView mProgressBar;

    /**
     * These four references come from the parent fragment in onCreate. The brand color provider
     * comes from the activity in onAttach.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private BrandColorProvider mBrandColorProvider;

    @Inject RequestManager mRequestManager;
    /**
     * Only the latest request's subscriber is held. onDestroyView cancels it, and each
     * requestHours call replaces it without cancelling the earlier one.
     */
    private ResponseSubscriber<List<BookingDayHour>> mGetFreeHoursSubscriber;

    /**
     * The adapter holds this same list, so onHoursReceived clears and refills it in place instead
     * of assigning a new list.
     */
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();
    private HourAdapter mCurrentDayAdapter;
    /**
     * Set only inside setDate's posted runnable. getNextDayPosition and setupDateTitleDelimiter
     * read it, so hour results must follow a setDate call.
     */
    private Calendar mChosenDate;

    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }
    
    /**
     * Casts the parent to each required interface in turn. A failed cast is rethrown with a
     * message naming the interface it lacks.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnTimeSelectedListener");
        }
        try {
            mOnBackToMonthListener = (OnBackToMonthListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnBackToMonthListener");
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
        // The parent fragment is looked up here, and every later use of the four parent references
        // depends on this step.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        // Fills the three view fields and wires the back-to-month click.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initCurrentDayRecycler();
        // Tints the spinner with the color from the activity set in onAttach.
        mProgressBar.setColor(mBrandColorProvider.provideBrandColor());
    }
    
    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        // spanCount reads the parent's picked services, so the grid width depends on the providers
        // set in onCreate.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount());
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);
        // The adapter gets the shared list, the brand color, and this fragment as its
        // time-selection callback.
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mBrandColorProvider, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication app = (MainApplication) getActivity().getApplication();
        // Fills mRequestManager, which requestHours needs before any hours can be fetched.
        app.getInjector().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels the pending hours request so that its callbacks cannot touch views after they
        // are torn down.
        if (mGetFreeHoursSubscriber != null && !mGetFreeHoursSubscriber.isUnsubscribed()) {
            mGetFreeHoursSubscriber.unsubscribe();
        }
    }

    /**
     * Only the first picked service decides the width. For example, a first service of TYPE_GROUP
     * gives 2 columns and any other type gives 3. An empty list makes get(0) throw.
     */
    private int spanCount() {
        List<BookingServiceModel> pickedServices = mPickedServicesProvider.pickedServices();
        boolean isGroupService = pickedServices.get(0).type() == BookingServiceModel.TYPE_GROUP;
        return isGroupService ? GROUP_SPAN_COUNT : SIMPLE_SPAN_COUNT;
    }
    
    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        // The Handler uses the calling thread's looper, so the title update and request run on a
        // later loop pass, not during this call.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                // The title is the full month name and two-digit day on one line, with the
                // four-digit year on the next.
                String dateTitle = String.format(Locale.getDefault(),
                        "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);
                requestHours(calendar);
            }
        });
    }
    
    private void requestHours(Calendar calendar) {
        Logger.v(TAG, "requestHours");
        mGetFreeHoursSubscriber = createGetFreeHoursSubscriber();
        mRequestManager.getFreeHours(mPickedStaffProvider.pickedStaff(), 
                mPickedServicesProvider.pickedServices(), calendar.getTimeInMillis(), 
                mGetFreeHoursSubscriber);
    }
    
    private ResponseSubscriber<List<BookingDayHour>> createGetFreeHoursSubscriber() {
        return new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> hours) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                // The spinner is hidden on both success and error, so it disappears whatever the
                // outcome.
                mProgressBar.setVisibility(View.GONE);
                onHoursReceived(hours);
            }
            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFreeHours, onError");
                mProgressBar.setVisibility(View.GONE);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }
    
    /**
     * Compares each hour's day of month, read in GMT, with the chosen date's day and returns the
     * index of the first mismatch, or -1 if none. For example, hours for 10:00 and 11:00 on the
     * chosen day followed by 09:00 the next day return 2.
     */
    private int getNextDayPosition(List<BookingDayHour> hours) {
        int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int hourIdx = 0; hourIdx < hours.size(); hourIdx++) {
            Calendar hourCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourCalendar.setTimeInMillis(hours.get(hourIdx).dateTime());
            int bookingDay = hourCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayPosition = hourIdx;
                break;
            }
        }
        
        return nextDayPosition;
    }
    
    /**
     * Inflates a date row labelled with the chosen date plus one day, as weekday, day, short month
     * and year. It registers the row with the adapter at the split index, then swaps in a grid
     * whose span lookup lets that row fill a whole line.
     */
    private void setupDateTitleDelimiter(int nextDayPosition) {
        View delimiterView = LayoutInflater.from(getContext()).inflate(
                R.layout.hour_picker_date_delimiter, mCurrentDayHoursRecycler, false);
        Calendar nextDay = (Calendar) mChosenDate.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        String nextDayStr = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", nextDay);
        TextView dateView = (TextView) delimiterView.findViewById(R.id.delimiter_date);
        dateView.setText(nextDayStr);
        mCurrentDayAdapter.addDayTitleDelimiter(nextDayPosition, delimiterView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The delimiter takes every column, which is 2 or 3, so it sits alone on its row.
                // Hour cells take one column each.
                return mCurrentDayAdapter.isDelimiterView(position) ? spanCount() : 1;
            }
        });
        mCurrentDayHoursRecycler.setLayoutManager(gridLayoutManager);
    }
    
    private void onHoursReceived(List<BookingDayHour> hours) {
        Logger.v(TAG, "onHoursReceived");
        int nextDayPosition = getNextDayPosition(hours);
        if (nextDayPosition != -1) {
            // The null entry holds the adapter position of the delimiter, which shifts every later
            // hour down by one. This needs a mutable list from the response.
            hours.add(nextDayPosition, null);
            setupDateTitleDelimiter(nextDayPosition);
        } else {
            // With no day change, any delimiter from an earlier result is removed. The existing
            // layout manager is kept.
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }
        
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(hours);
        // A full refresh is used because the list's contents and length may both have changed.
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        // The tap is handled by the parent fragment. This fragment only forwards it.
        mOnBackToMonthListener.onBackToMonth();
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, groupDuration);
    }
}
