/*
 * Runs the schedule step of a booking flow, nested in a parent fragment that handles the staff and
 * service steps. The host activity supplies the brand color for the tabs. The parent handles tab
 * clicks and holds the picked staff and services, and this fragment passes those straight through.
 * showCalendar posts a reset that replaces the child CalendarFragment and clears the chosen time.
 * onTimeSelected then stores the start time and group duration and enables the next tab, so the
 * picked values describe only the current calendar.
 */
package com.ralvevex.app645.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.booking.calendar.CalendarFragment;
import com.ralvevex.app645.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class BookingScheduleFragment extends Fragment implements OnNextTabEnabledListener, PickedStaffProvider, PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider, OnTimeSelectedListener {

    private static final String TAG = BookingScheduleFragment.class.getSimpleName();

    /**
     * Starts false and becomes true on a time selection. initCalendar resets it.
     */
    private boolean mOnNextTabEnabled = false;

    /**
     * Both are set from the parent fragment in onCreate; pickedStaff and pickedServices just
     * delegate to them, so this fragment holds no staff or service choice of its own.
     */
    private PickedServicesProvider mPickedServicesProvider;
    private PickedStaffProvider mPickedStaffProvider;

    private BrandColorProvider mBrandColorProvider;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;

    @BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
    @BindView(R.id.service) ImageView mServiceTabPicture;
    @BindView(R.id.schedule) ImageView mScheduleTabPicture;

    /**
     * The booking start time from the last onTimeSelected, or 0 before any selection and after
     * each calendar rebuild; pickedDate returns it unchanged.
     */
    private long mPickedTime;
    private int mGroupDuration;
    private Unbinder mUnbinder;

    public static BookingScheduleFragment newInstance() {
        BookingScheduleFragment fragment = new BookingScheduleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must supply the brand color applied to the tabs in
            // onActivityCreated; any other activity fails at attach time with a
            // ClassCastException.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException exc) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Casts the parent fragment to each of the four interfaces it must implement, one at a time,
     * so the thrown ClassCastException names the first one that is missing.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement OnStaffTabClickedListener");
        }

        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement OnServiceTabClickedListener");
        }

        try {
            mPickedStaffProvider = (PickedStaffProvider) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement PickedStaffProvider");
        }

        try {
            mPickedServicesProvider = (PickedServicesProvider) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Resolves the parent's listeners and providers before the view exists, so the tab click
        // handlers and the staff and service queries have a target.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        // The Unbinder is kept for onDestroyView; view creation and destruction must alternate,
        // because a second unbind on the same binding throws.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mScheduleTabPicture.setImageResource(R.drawable.ic_schedule_pressed);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // mBrandColorProvider was set in onAttach, which runs before this callback, so all three
        // tab backgrounds get the activity's brand color.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }

    private void initCalendar() {
        Logger.v(TAG, "initCalendar");
        // A rebuilt calendar drops the time picked on the old one.
        mOnNextTabEnabled = false;
        mPickedTime = 0;
        mGroupDuration = 0;
        // replace removes any fragment already in calendar_container, so repeated calls leave a
        // single calendar; commit applies the change asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.calendar_container, new CalendarFragment()).commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
    }

    public void showCalendar() {
        Logger.v(TAG, "showCalendar");

        // A Handler made here uses the calling thread's Looper, so initCalendar runs on a later
        // pass of that loop rather than inside showCalendar. The caller needs a thread with a
        // Looper, and the reset has not yet happened when showCalendar returns.
        Handler uiHandler = new Handler();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    @Override
    public boolean onNextTabEnabled() {
        // Stays false until onTimeSelected has run on the current calendar.
        return mOnNextTabEnabled;
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mPickedTime;
    }

    @Override
    public int pickedGroupDuration() {
        return mGroupDuration;
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        // Example: onTimeSelected(t, 60) makes pickedDate return t, pickedGroupDuration return 60
        // and onNextTabEnabled return true, until the next initCalendar sets them back to 0, 0 and
        // false.
        this.mPickedTime = bookingStartTime;
        mGroupDuration = groupDuration;
        this.enableNextTab();
    }
}
