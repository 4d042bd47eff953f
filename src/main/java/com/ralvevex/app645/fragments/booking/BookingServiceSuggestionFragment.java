/*
 * Walks the user through suggested services one at a time, showing each one's name, duration and
 * price with a yes or no choice. Yes marks the current service as a suggestion and reports it to
 * the parent as added, while no just skips it. Either choice advances mSuggestionIndex. Once the
 * index passes the end, the parent is told to switch to the category's full item list. setData
 * replaces the suggestions, resets the index and shows the first one. The activity must supply the
 * currency, and the parent fragment must implement both listeners.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.booking.BookingCategoryModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceSuggestionFragment extends Fragment {
    private static final String TAG = BookingServiceSuggestionFragment.class.getSimpleName();

    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;
    private OnServiceAddedListener mOnServiceAddedListener;
    private CurrencyProvider mCurrencyProvider;

    /**
     * Filled in place by setData; mSuggestionIndex points into it and equals its size once every
     * suggestion has been answered.
     */
    private List<BookingServiceModel> mSuggestions = new ArrayList<>();
    private int mSuggestionIndex;
    /**
     * The category the suggestions belong to; it is sent with each added service and to the switch
     * callback.
     */
    private BookingCategoryModel mCategory;

    @BindView(R.id.service_name) TextView mServiceNameView;
    @BindView(R.id.duration) TextView mDurationView;
    @BindView(R.id.price) TextView mPriceView;

    public static BookingServiceSuggestionFragment newInstance() {
        BookingServiceSuggestionFragment fragment = new BookingServiceSuggestionFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public BookingServiceSuggestionFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement CurrencyProvider");
        }
    }

    /**
     * Takes the parent fragment passed from onCreate; if that parent lacks either interface,
     * creation stops with a ClassCastException.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        try {
            mOnSwitchedToServiceCategoryItemsListener = (OnSwitchedToServiceCategoryItemsListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() +
                    " must implement OnServiceCategoryClickedListener");
        }

        try {
            mOnServiceAddedListener = (OnServiceAddedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() +
                    " must implement OnServiceAddedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_booking_service_suggestion, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    public void setData(final List<BookingServiceModel> suggestions, final BookingCategoryModel category) {
        // A no-argument Handler posts to the calling thread's Looper, so the reset and display run
        // on a later loop pass.
        final Handler uiHandler = new Handler();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mCategory = category;

                mSuggestions.clear();
                mSuggestions.addAll(suggestions);

                // Starts again at the first suggestion; an empty list makes showSuggestion switch
                // straight to the category items.
                mSuggestionIndex = 0;
                showSuggestion();
            }
        });
    }

    /**
     * True while the index still points at an unanswered suggestion; with 3 suggestions this holds
     * for 0, 1 and 2.
     */
    private boolean isNextSuggestionAvailable() {
        return mSuggestionIndex < mSuggestions.size();
    }

    private void showSuggestion() {
        Logger.v(TAG, "showSuggestion mSuggestionIndex " + mSuggestionIndex);

        if (isNextSuggestionAvailable()) {
            BookingServiceModel service = mSuggestions.get(mSuggestionIndex);
            mServiceNameView.setText(service.name());
            // getQuantityString picks the MIN plural form by the duration count and formats the
            // same number into it.
            String durationMinutes = mDurationView.getContext().getResources().getQuantityString(R.plurals.MIN, service.duration(), service.duration());
            mDurationView.setText(durationMinutes);
            mPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), service));
        } else {
            // Reached when every suggestion is answered or the list is empty, and hands over to
            // the full item list for mCategory.
            mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
        }
    }

    @OnClick(R.id.button_yes)
    void onYesClicked() {
        // The guard ignores taps once the list is used up, so the index never moves past its size.
        if (isNextSuggestionAvailable()) {
            BookingServiceModel pickedService = mSuggestions.get(mSuggestionIndex);
            pickedService.setIsSuggestionTrue();
            // The button argument is null because the pick comes from this screen and not from an
            // adapter row.
            mOnServiceAddedListener.onServiceAdded(pickedService, mCategory, null);
            // With 2 suggestions, answering index 1 moves it to 2, which is past the end, so
            // showSuggestion switches to the item list.
            mSuggestionIndex++;
            showSuggestion();
        }
    }

    @OnClick(R.id.button_no)
    void onNoClicked() {
        if (isNextSuggestionAvailable()) {
            mSuggestionIndex++;
            showSuggestion();
        }
    }
}
