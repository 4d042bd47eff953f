/*
 * Lets the user pick one of three reasons and report a feed item by its id. newInstance stores the
 * id in the arguments, and onAttach requires the activity to supply a brand color. onCreateView
 * binds the views, and onActivityCreated injects RequestManager and styles the button in the brand
 * color. A click checks that a reason is chosen, builds ReportModel(feedId, index) and sends it
 * with a fresh subscriber. On success a toast is shown and the back stack is popped; on error a
 * toast is shown. onDestroyView cancels any pending request.
 */
package com.ralvevex.app645.fragments.feed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.feed.ReportModel;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ReportFeedFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = ReportFeedFragment.class.getSimpleName();

    /**
     * Bundle key for the feed id, written by newInstance and read back in onReportClicked.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    private BrandColorProvider mBrandColorProvider;
    /**
     * Subscriber of the request in flight, kept so a repeat click or view teardown can cancel it.
     */
    private ResponseSubscriber<ResponseBody> mReportFeedSubscriber;

    @BindView(R.id.report_button) TextView mReportButton;

    @BindViews({R.id.report_option_1, R.id.report_option_2,
            R.id.report_option_3}) List<AppCompatRadioButton> mRadioButtons;

    @Inject RequestManager mRequestManager;

    /**
     * The id must travel in the arguments so it survives fragment recreation. Bundle.getInt
     * returns 0 if the key is absent.
     */
    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast failure is rethrown with a message naming the activity, so a missing
        // BrandColorProvider is obvious.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView =  inflater.inflate(R.layout.fragment_report_feed, container, false);
        // Binding happens here so mReportButton is set before onActivityCreated styles it.
        ButterKnife.bind(this, rootView);
        return rootView;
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

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        // These calls depend on mBrandColorProvider from onAttach and on the button bound in
        // onCreateView.
        mReportButton.setBackground(reportButtonBg());
        mReportButton.setTextColor(reportButtonTextColor());
    }

    /**
     * StateListDrawable uses the first state set that matches. Pressed and focused come first, and
     * the empty set goes last because it matches every state.
     */
    private StateListDrawable reportButtonBg() {
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable gdNormal = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        // The stroke width of 3 is in pixels, with the brand color as the border.
        gdNormal.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable gdPressed = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        gdPressed.setStroke(3, mBrandColorProvider.provideBrandColor());
        // The pressed state is filled with the brand color, and reportButtonTextColor turns the
        // text white against it.
        gdPressed.setColor(mBrandColorProvider.provideBrandColor());

        drawable.addState(new int[]{android.R.attr.state_pressed}, gdPressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, gdPressed);
        drawable.addState(new int[]{}, gdNormal);

        return drawable;
    }

    private ColorStateList reportButtonTextColor() {
        // ColorStateList also takes the first matching row. For example, an enabled pressed button
        // matches the pressed row before the enabled row and gets white text. Only an enabled
        // button that is neither pressed nor focused gets the brand color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled},
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled}
        };

        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.REPORT_POST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancelling here stops onSuccess or onError from running after the view is gone.
        if (mReportFeedSubscriber != null && !mReportFeedSubscriber.isUnsubscribed()) {
            mReportFeedSubscriber.unsubscribe();
        }
    }

    private boolean isSomethingChosen() {
        // This gives the same answer as getChosenIndex() != -1.
        for (AppCompatRadioButton radioButton : mRadioButtons) {
            if (radioButton.isChecked()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the index of the first checked button, or -1 if none is checked. For example, with
     * only option 3 checked the result is 2.
     */
    private int getChosenIndex() {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            if (mRadioButtons.get(i).isChecked()) {
                return i;
            }
        }

        return -1;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");

        // Without a choice the request is never sent, and a toast asks the user to choose.
        if (!isSomethingChosen()) {
            Toast.makeText(getContext(), R.string.REPORT_PLEASE_CHOOSE, Toast.LENGTH_SHORT).show();
            return;
        }

        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int option = getChosenIndex();
        ReportModel reportModel = new ReportModel(feedId, option);

        // Only one report request is kept at a time, so an earlier one is cancelled before the new
        // one starts.
        if (mReportFeedSubscriber != null && !mReportFeedSubscriber.isUnsubscribed()) {
            mReportFeedSubscriber.unsubscribe();
        }
        mReportFeedSubscriber = createReportFeedSubscriber();
        mRequestManager.reportFeed(reportModel, mReportFeedSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createReportFeedSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "reportFeed, onSuccess");
                Toast.makeText(getContext(), R.string.FEED_WAS_REPORTED, Toast.LENGTH_SHORT).show();
                // Popping the back stack leaves this screen once the report succeeds.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onError(RetrofitException retrofitException, @StringRes Integer messageId, String message) {
                Logger.v(TAG, "reportFeed, onError");
                // ErrorHelper receives both the string resource id and the raw message from the
                // failed request.
                ErrorHelper.showToast(getContext(), messageId, message);
            }
        };
    }

    @Override
    public boolean isDrawerEnabled() {
        // Returns false so this fragment reports the drawer option as disabled.
        return false;
    }
}
