/*
 * Hosts a four-step booking flow of staff, services, schedule and summary as child fragments in
 * R.id.booking_container, and keeps the current step in mState, which is saved across recreation.
 * The Done menu item moves forward only when the current child allows it. The back key moves one
 * step back, or pops this fragment when on the first step. Tab callbacks and onStaffChanged jump
 * straight to a step. The Picked*Provider methods pass each query on to the child that holds that
 * pick. Staff and service changes set refresh flags, which are used up the next time the service
 * or schedule step is shown.
 */
package com.ralvevex.app645.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ServerErrorConverter;
import com.ralvevex.app645.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.FragmentUtils;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.TimeUtils;
import com.ralvevex.app645.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class BookingFragment extends Fragment implements OnDrawerOptionEnabled, View.OnKeyListener, PickedStaffProvider,
        PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider, OnStaffChangedListener, OnServicesUpdatedListener,
        OnStaffTabClickedListener, OnServiceTabClickedListener, OnScheduleTabClickedListener,
        OnConfirmBookingClickedListener, OnBookingErrorListener {

    public static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * These tags are used both when adding children and when finding them again in onCreate after
     * recreation, so each one must stay unique and unchanged.
     */
    private static final String CHOOSE_STAFF_FRAGMENT_TAG = "CHOOSE_STAFF_FRAGMENT_TAG";
    private static final String SERVICE_FRAGMENT_TAG = "SERVICE_FRAGMENT_TAG";
    private static final String SCHEDULE_FRAGMENT_TAG = "SCHEDULE_FRAGMENT_TAG";
    private static final String BOOKING_SUMMARY_FRAGMENT_TAG = "BOOKING_SUMMARY_FRAGMENT_TAG";
    /**
     * Bundle key for mState; it is written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_KEY = "STATE_KEY";

    private BookingChooseStaffFragment mChooseStaffFragment;
    private BookingServiceFragment mServiceFragment;
    private BookingScheduleFragment mScheduleFragment;
    private BookingSummaryFragment mSummaryFragment;

    /**
     * Holds one of the State constants, and it sets which child is shown, whether Done is visible,
     * and what Done and back do; it starts at the staff step.
     */
    private int mState = State.CHOOSE_STAFF_STATE;

    private TemplateProvider mTemplateProvider;
    private BrandColorProvider mBrandColorProvider;
    /**
     * This stays null until onCreateOptionsMenu runs, which is why every show method checks it
     * before changing visibility.
     */
    private MenuItem mDoneItem;

    private OnBookingCompletedListener mOnBookingCompletedListener;

    /**
     * Set on a staff change and cleared by showServiceFragment just before it reloads the
     * categories, so each change causes only one reload.
     */
    private boolean mShouldRefreshServices = false;
    /**
     * Set by a staff change or a service update and used up by showScheduleFragment, which then
     * redraws the calendar once.
     */
    private boolean mShouldRefreshSchedule = false;

    /**
     * Filled during onActivityCreated and first read in onResume, which comes later in the
     * lifecycle, so it is set by then.
     */
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    public static BookingFragment newInstance() {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // Restores the step after recreation; if the key is missing, it falls back to the
            // staff step.
            mState = savedInstanceState.getInt(STATE_KEY, State.CHOOSE_STAFF_STATE);
        }

        // These four instances are looked up by tag or created once in onCreate and then reused.
        // The show methods use isAdded to choose between add and show.
        mChooseStaffFragment = (BookingChooseStaffFragment) getChildFragmentManager().findFragmentByTag(CHOOSE_STAFF_FRAGMENT_TAG);
        // After recreation the child manager has already put back the earlier children, so reusing
        // them by tag keeps a second copy of each from being added on top.
        if (mChooseStaffFragment == null) {
            mChooseStaffFragment = BookingChooseStaffFragment.newInstance();
        }
        mServiceFragment = (BookingServiceFragment) getChildFragmentManager().findFragmentByTag(SERVICE_FRAGMENT_TAG);
        if (mServiceFragment == null) {
            mServiceFragment = BookingServiceFragment.newInstance();
        }
        mScheduleFragment = (BookingScheduleFragment) getChildFragmentManager().findFragmentByTag(SCHEDULE_FRAGMENT_TAG);
        if (mScheduleFragment == null) {
            mScheduleFragment = BookingScheduleFragment.newInstance();
        }
        mSummaryFragment = (BookingSummaryFragment) getChildFragmentManager().findFragmentByTag(BOOKING_SUMMARY_FRAGMENT_TAG);
        if (mSummaryFragment == null) {
            mSummaryFragment = BookingSummaryFragment.newInstance();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate and onViewCreated bring the user back to the same step.
        outState.putInt(STATE_KEY, mState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast fails at attach time with a message naming the missing interface, instead of
        // failing later at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }

        try {
            mOnBookingCompletedListener = (OnBookingCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnBookingCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Making the root view focusable in touch mode and giving it focus lets it receive key
        // events, so the back key reaches onKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");
        // Shows the child for the current step, which may be a restored one; any value outside the
        // four steps falls back to the staff step.
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                showChooseStaffFragment();
                break;
            case State.SERVICE_STATE:
                showServiceFragment();
                break;
            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;
            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;
            default:
                showChooseStaffFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Uses the booking title from the navigation settings, and the BOOK string when that title
        // is null or empty.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.BOOKING);
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.BOOK);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_booking, menu);
        mDoneItem = menu.findItem(R.id.menu_item_done);
        // The template styles Done with the brand color; Done is hidden on the summary because no
        // step follows it.
        mTemplateProvider.provideTemplate().initDoneMenuItem(mDoneItem, mBrandColorProvider.provideBrandColor());
        mDoneItem.setVisible(mState != State.SUMMARY_STATE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group so that only this fragment's items show.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                // Done only tries to move one step forward; onDoneClicked decides whether the move
                // happens.
                onDoneClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each show method builds one transaction that hides whichever siblings are visible and then
     * shows the target, or adds it if it is not added yet. Because hidden children are kept, each
     * child is added at most once and keeps what the user picked.
     */
    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        mState = State.CHOOSE_STAFF_STATE;

        if (null != mDoneItem) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mChooseStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mChooseStaffFragment);
        }
        else {
            ft.add(R.id.booking_container, mChooseStaffFragment, CHOOSE_STAFF_FRAGMENT_TAG);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }

        // The transaction only takes effect once the child manager runs it, not during this call.
        ft.commit();
    }

    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;

        if (null != mDoneItem) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mServiceFragment.isAdded()) {
            ft.show(mServiceFragment);
        }
        else {
            ft.add(R.id.booking_container, mServiceFragment, SERVICE_FRAGMENT_TAG);
        }
        ft.commit();

        // The flag is cleared before the reload so that a later visit does not reload again.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.showServiceCategories();
        }
    }

    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;

        if (null != mDoneItem) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        }
        else {
            ft.add(R.id.booking_container, mScheduleFragment, SCHEDULE_FRAGMENT_TAG);
        }
        ft.commit();

        // Redraws the calendar once after a staff or service change, then clears the flag.
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.showCalendar();
        }
    }

    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;

        // Summary is the last step, so there is nothing for Done to move to.
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        }
        else {
            ft.add(R.id.booking_container, mSummaryFragment, BOOKING_SUMMARY_FRAGMENT_TAG);
        }
        ft.commit();

        // Passes the summary the current staff, services, date and group duration from the other
        // children on every visit, so it shows changes made after an earlier visit.
        mSummaryFragment.setData(pickedStaff(), pickedServices(),
                pickedDate(), pickedGroupDuration());
    }

    @Override
    public void onScheduleTabClicked() {
        // Tab clicks jump straight to a step without the onNextTabEnabled check that Done uses.
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    @Override
    public void onConfirmBookingClicked(BookingStaffModel staffModel, List<BookingServiceModel> chosenService,
                                        long startDate, long endDate, double price) {
        Logger.v(TAG, "onConfirmBookingClicked");
        // Opens the calendar-event screen first and only then tells the host activity that the
        // booking is complete.
        createCalendarEvent(staffModel, chosenService, startDate, endDate, price);
        mOnBookingCompletedListener.onBookingCompleted();
    }

    @Override
    public void onBookingError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onBookingError: " + errorMsg);
        // Only the "time not free" error is handled: the calendar is reloaded and the user is
        // taken back to the schedule step. Every other error is only logged.
        if (ServerErrorConverter.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE.equals(errorMsg)) {
            mScheduleFragment.showCalendar();
            showScheduleFragment();
        }
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Reads the pick from the staff child; all four children exist from onCreate onward, so
        // these provider methods do not meet a null child after that point.
        return mChooseStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public int pickedGroupDuration() {
        return mScheduleFragment.pickedGroupDuration();
    }

    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");
        // A new staff member makes both the services and the schedule out of date. The service
        // step uses its flag at once in showServiceFragment, while the schedule flag waits until
        // the schedule step is shown.
        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        // Only the schedule depends on the chosen services, so only its flag is set and the user
        // stays where they are.
        mShouldRefreshSchedule = true;
    }

    private void createCalendarEvent(BookingStaffModel staffModel, List<BookingServiceModel> chosenServices,
                                     long startDate, long endDate, double price) {
        Logger.v(TAG, "createCalendarEvent");
        // The title is the app name. The description has a Staff line, a Price line and a Services
        // line. For example, services "Cut" and "Wash" give "Cut, Wash, ", with a trailing comma
        // and space.
        String title = getResources().getString(R.string.app_name);
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(getResources().getString(R.string.STAFF)).append(": ");
        descriptionBuilder.append(staffModel.name());
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.PRICE)).append(": ");
        // StringBuilder.append(double) writes the price in Java's default form, so 25 shows as
        // "25.0".
        descriptionBuilder.append(price);
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.SERVICES)).append(": ");
        for (BookingServiceModel service : chosenServices) {
            descriptionBuilder.append(service.name());
            descriptionBuilder.append(", ");
        }
        // The start and end times go through TimeUtils before they are handed to IntentUtils with
        // the title and description.
        long googleStartTime = TimeUtils.getTimeForGoogleCalendar(startDate);
        long googleEndTime = TimeUtils.getTimeForGoogleCalendar(endDate);
        IntentUtils.startNewCalendarEventActivity(getContext(), googleStartTime, googleEndTime, title, descriptionBuilder.toString());
    }

    private void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        // Nothing happens when the current child refuses, and nothing happens on the summary step,
        // because the switch has no case for it.
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
            }
        }
    }

    private boolean isNextTabEnabled() {
        // Stays false for the summary step or any unknown step, which makes Done do nothing there.
        boolean onNextTabEnabled = false;
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                onNextTabEnabled = mChooseStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                onNextTabEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                onNextTabEnabled = mScheduleFragment.onNextTabEnabled();
                break;
        }
        return onNextTabEnabled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");
        // Only ACTION_DOWN of the back key is handled and consumed. Any other key, or the key-up
        // event, returns false. Pressing back from the summary goes to schedule, then service,
        // then staff, and finally pops this fragment off the parent back stack.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switch (mState) {
                    case State.CHOOSE_STAFF_STATE:
                        getFragmentManager().popBackStack();
                        break;
                    case State.SERVICE_STATE:
                        showChooseStaffFragment();
                        break;
                    case State.SCHEDULE_STATE:
                        showServiceFragment();
                        break;
                    case State.SUMMARY_STATE:
                        showScheduleFragment();
                        break;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The values follow the order of the flow that Done and back move through. They are also saved
     * in the bundle, so renumbering them changes which step is restored.
     */
    private interface State {
        public int CHOOSE_STAFF_STATE = 0;
        public int SERVICE_STATE = 1;
        public int SCHEDULE_STATE = 2;
        public int SUMMARY_STATE = 3;
    }
}
