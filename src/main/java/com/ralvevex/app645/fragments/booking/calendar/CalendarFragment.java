package com.ralvevex.app645.fragments.booking.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.booking.PickedServicesProvider;
import com.ralvevex.app645.fragments.booking.PickedStaffProvider;
import com.ralvevex.app645.models.booking.BookingDateModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.utils.FragmentUtils;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

/**
 * The calendar of the schedule step. It shows the month pager, and for a picked day a fresh hour
 * picker in its place; "back to month" returns to the pager, which stays alive with its loaded
 * pages. The picks are read from the parent fragment, and a picked time is passed up to it.
 */
public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener,
        OnTimeSelectedListener, PickedStaffProvider, PickedServicesProvider {

    private static final String TAG = CalendarFragment.class.getSimpleName();

    private static final String MONTH_FRAGMENT_TAG = "MONTH_FRAGMENT_TAG";
    private static final String HOUR_PICKER_FRAGMENT_TAG = "HOUR_PICKER_FRAGMENT_TAG";

    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;

    private MonthViewPagerFragment mMonthFragment;
    private HourPickerFragment mHourPickerFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        try {
            mPickedStaffProvider = (PickedStaffProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement PickedServicesProvider");
        }
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent + " must implement OnTimeSelectedListener");
        }
        mMonthFragment = (MonthViewPagerFragment) getChildFragmentManager().findFragmentByTag(MONTH_FRAGMENT_TAG);
        if (mMonthFragment == null) {
            mMonthFragment = MonthViewPagerFragment.newInstance();
        }
        mHourPickerFragment = (HourPickerFragment) getChildFragmentManager().findFragmentByTag(HOUR_PICKER_FRAGMENT_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mMonthFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.calendar_fragment_container, mMonthFragment, MONTH_FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * The hour picker is committed before setDate, because setDate posts work that needs its view
     * and its injected request manager.
     */
    @Override
    public void onDayPicked(BookingDateModel date) {
        Logger.v(TAG, "onDayPicked, " + date);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        FragmentUtils.addSlideInAnimation(ft);
        ft.hide(mMonthFragment);
        if (mHourPickerFragment != null) {
            ft.remove(mHourPickerFragment);
        }
        mHourPickerFragment = HourPickerFragment.newInstance();
        ft.add(R.id.calendar_fragment_container, mHourPickerFragment, HOUR_PICKER_FRAGMENT_TAG);
        ft.commit();
        mHourPickerFragment.setDate(date.date());
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        FragmentUtils.addSlideOutAnimation(ft);
        if (mHourPickerFragment != null) {
            ft.remove(mHourPickerFragment);
            mHourPickerFragment = null;
        }
        ft.show(mMonthFragment);
        ft.commit();
    }

    @Override
    public void onTimeSelected(long timeMs, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + timeMs);
        mOnTimeSelectedListener.onTimeSelected(timeMs, groupDuration);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }
}
