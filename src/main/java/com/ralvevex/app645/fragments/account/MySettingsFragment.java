/*
 * Shows and edits the account's settings: notifications on or off, notification interval, language
 * and currency. Once the view exists, onActivityCreated injects the managers and requests the
 * account, and the response fills the switch and three spinners and is stored through
 * AccountManager. Pull-to-refresh repeats that request. Pressing save rebuilds the settings from
 * the controls and sends the account; on success it stores it, shows a toast, asks the host to
 * navigate to the feed and recreates the activity if the language changed. The two request
 * subscribers are the shared state that lifecycle methods cancel and that decides whether save is
 * enabled.
 */
package com.ralvevex.app645.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.account.AccountSettings;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class MySettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MySettingsFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;

    @BindView(R.id.notification_switcher)
    SwitchCompat mNotificationSwitcher;
    @BindView(R.id.interval_spinner)
    Spinner mIntervalSpinner;
    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;

    @BindView(R.id.currency_container)
    View mCurrencyContainer;
    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.save_account)
    TextView mSaveAccountButton;

    @Inject AccountManager mAccountManager;
    @Inject RequestManager mRequestManager;
    @Inject CurrenciesManager mCurrenciesManager;

    /**
     * Latest get and save requests; each is null until first used and is replaced, not reused, by
     * the next request.
     */
    private ResponseSubscriber<Account> mGetAccountSubscriber;
    private ResponseSubscriber<Account> mSaveAccountSubscriber;

    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;

    /**
     * Maps each localized interval label to its length in minutes. Insertion order is the spinner
     * order, so indexes from getIntervalIndexByMinutes line up with the adapter built from keySet.
     * It is refilled on every onViewCreated, where putting an existing key keeps its first
     * position and adds no duplicate.
     */
    private final Map<String, Integer> mIntervals = new LinkedHashMap<>();

    /**
     * Last account loaded; updateAccountSettings writes into it, so a save needs a successful load
     * first.
     */
    private Account mAccount;
    /**
     * Language id of the last loaded account, compared with the save response to decide whether to
     * recreate the activity.
     */
    private int mInitialLanguageId;

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        // The arguments bundle is set but empty; nothing in this fragment reads it.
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
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Resources res = getResources();
        // Example: getQuantityString(R.plurals.HOUR, 2, 2) picks the plural form for 2 and formats
        // the count into it, and that label maps to 120 minutes. The day and week labels are built
        // from plain strings instead.
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 15, 15), 15);
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 30, 30), 30);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 1, 1), 60);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 2, 2), 120);
        mIntervals.put("1 " + res.getString(R.string.LDAY), 1440);
        mIntervals.put("1 " + res.getString(R.string.WEEK), 10080);

        // The refresh spinner uses the host's brand color, the same color used for the button and
        // switch.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        requestAccount();

        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());
        initSwitchCompat(mNotificationSwitcher);
    }

    /**
     * StateListDrawable uses the first state set that matches, so pressed and focused must come
     * before the empty set, which is the default. Both shapes get a 3-pixel brand stroke, and the
     * pressed one is also filled with the brand color.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable drawableNormal = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        drawableNormal.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable drawablePressed = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        drawablePressed.setStroke(3, mBrandColorProvider.provideBrandColor());
        drawablePressed.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        states.addState(new int[]{android.R.attr.state_focused}, drawablePressed);
        states.addState(new int[]{}, drawableNormal);

        return states;
    }

    private ColorStateList saveAccountTextColor() {
        // Matched in order: disabled shows the brand color, pressed and focused show white over
        // the filled background, and enabled shows the brand color, so a disabled button keeps the
        // same text color as an enabled one.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{android.R.attr.state_enabled}  // enabled
        };

        int[] colors = new int[]{
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The thumb is light gray when off and brand colored when on, while the track is dark gray in
     * both states. Each drawable is wrapped and set back on the switch before DrawableCompat
     * applies the tint list to it.
     */
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        int darkGray = Color.parseColor("#b2b2b2");
        int lightGray = Color.parseColor("#ececec");
        int brandColor = mBrandColorProvider.provideBrandColor();

        int[] thumbColors = new int[]{
                lightGray,
                brandColor
        };

        int[] trackColors = new int[]{
                darkGray,
                darkGray
        };

        switchCompat.setThumbDrawable(DrawableCompat.wrap(switchCompat.getThumbDrawable()));
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(states, thumbColors));
        switchCompat.setTrackDrawable(DrawableCompat.wrap(switchCompat.getTrackDrawable()));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(states, trackColors));
    }

    /**
     * Each call cancels and replaces mGetAccountSubscriber, so onDestroyView only has the latest
     * request to unsubscribe.
     */
    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed()) {
            mGetAccountSubscriber.unsubscribe();
        }
        mGetAccountSubscriber = createGetAccountSubscriber();
        mRequestManager.getAccount(mGetAccountSubscriber);
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                // Ends the refresh indicator whether the load came from pull-to-refresh or from
                // onActivityCreated.
                mRefreshLayout.setRefreshing(false);
                // The fresh account is stored before the controls are filled from it.
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * The content container becomes visible only once data has arrived, and every control is then
     * set from the account's settings.
     */
    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mAccount = account;
        mContentContainer.setVisibility(View.VISIBLE);

        AccountSettings settings = account.settings();
        mNotificationSwitcher.setChecked(settings.showNotifications());
        // Example: an interval of 60 minutes gives index 2, the one-hour label.
        initIntervalsSpinner(getIntervalIndexByMinutes(settings.notificationInterval()));
        mInitialLanguageId = settings.languageId();
        // The language id is used directly as the spinner position, so 0 is English and 1 is
        // Hebrew; updateAccountSettings reads the position back as the id.
        initLanguageSpinner(settings.languageId());

        // With no currencies the currency row is hidden and its spinner gets no adapter, so
        // updateAccountSettings keeps the account's existing currency id instead.
        if (mCurrenciesManager.isCurrenciesEmpty()) {
            mCurrencyContainer.setVisibility(View.GONE);
        } else {
            initCurrencySpinner(settings.currencyId());
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Stays off while a save started earlier is still running.
        mSaveAccountButton.setEnabled(mSaveAccountSubscriber == null || mSaveAccountSubscriber.isUnsubscribed());
        getActivity().setTitle(R.string.MY_SETTINGS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the refresh indicator and its animation while the fragment is not in front.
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
        // Cancels outstanding requests so their callbacks no longer run against this fragment's
        // views after they are destroyed.
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed()) {
            mGetAccountSubscriber.unsubscribe();
        }
        if (mSaveAccountSubscriber != null && !mSaveAccountSubscriber.isUnsubscribed()) {
            mSaveAccountSubscriber.unsubscribe();
        }
    }

    private void initIntervalsSpinner(int position) {
        // Labels come out of the map in insertion order, so spinner position i matches the i-th
        // interval.
        String[] intervals = mIntervals.keySet().toArray(new String[mIntervals.keySet().size()]);
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, intervals);
        mIntervalSpinner.setAdapter(intervalAdapter);
        mIntervalSpinner.setSelection(position);
    }

    private void initLanguageSpinner(int position) {
        String[] languages = {
                getResources().getString(R.string.LANGUAGE_ENGLISH),
                getResources().getString(R.string.LANGUAGE_HEBREW)
        };
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, languages);
        mLanguageSpinner.setAdapter(languageAdapter);
        mLanguageSpinner.setSelection(position);
    }

    private void initCurrencySpinner(int currencyId) {
        // mCurrenciesManager supplies the codes shown and turns the account's currency id into a
        // zero-based position; toCurrencyId turns the position back into an id on save.
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mCurrenciesManager.currencyCodes());
        mCurrencySpinner.setAdapter(currencyAdapter);
        mCurrencySpinner.setSelection(mCurrenciesManager.toZeroId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        // Stays disabled until a save callback runs, which blocks duplicate saves; onResume checks
        // the save subscriber to restore the same state.
        mSaveAccountButton.setEnabled(false);
        requestSaveAccount();
    }

    /**
     * Replaces the account's settings with a new object built only from the controls; nothing else
     * is copied from the old settings.
     */
    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(mNotificationSwitcher.isChecked());
        String selectedInterval = (String) mIntervalSpinner.getSelectedItem();
        // Turns the selected label back into minutes through mIntervals; for example the two-hour
        // label gives 120.
        settings.setNotificationInterval(mIntervals.get(selectedInterval));
        settings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());
        settings.setCurrencyId(mCurrenciesManager.isCurrenciesEmpty() ? mAccount.settings().currencyId() :
                mCurrenciesManager.toCurrencyId(mCurrencySpinner.getSelectedItemPosition()));
        mAccount.setSettings(settings);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        // The edits are written into mAccount before the request, so mAccount holds them even if
        // the save then fails.
        updateAccountSettings();
        mSaveAccountSubscriber = createSaveAccountSubscriber();
        mRequestManager.saveAccount(mAccount, mSaveAccountSubscriber);
    }

    private ResponseSubscriber<Account> createSaveAccountSubscriber() {
        return new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);
                // On success it stores the account and shows the toast, then navigates, and
                // recreates the activity last, only when the saved language id differs from the
                // one last loaded.
                mSaveAccountButton.setEnabled(true);
                onAccountSaved();
                mOnNavigateToFeedListener.navigateToFeed();
                if (mInitialLanguageId != response.settings().languageId()) {
                    getActivity().recreate();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mSaveAccountButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        // Stores mAccount, the locally edited copy, not the server's response.
        mAccountManager.storeAccount(mAccount);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
    }

    // Falls back to the first interval when no entry matches
    private int getIntervalIndexByMinutes(int minutes) {
        int i = 0;
        int found = 0;
        for (Map.Entry<String, Integer> entry : mIntervals.entrySet()) {
            // Compares the unboxed value with minutes. Example: 1440 matches at index 4, while 45
            // matches nothing and yields 0.
            if (entry.getValue() == minutes) {
                found = i;
                break;
            }
            i++;
        }
        return found;
    }

    @Override
    public void onRefresh() {
        // Reloads the account, cancelling any load still in flight.
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }

}
