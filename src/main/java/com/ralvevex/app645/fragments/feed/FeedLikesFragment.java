/*
 * Shows who liked one feed entry in a pull-to-refresh list and reloads it on demand. The lifecycle
 * sets up state in a fixed order: onAttach takes the activity as brand-color source and
 * profile-click listener, onCreateView binds the views, onViewCreated wires the recycler, adapter
 * and refresh layout, and onActivityCreated injects the network components and issues the first
 * request. Each request goes through RequestManager with a fresh ResponseSubscriber whose
 * callbacks stop the spinner and either refill the likers list or show an error toast. A swipe
 * repeats the same request, and destroying the view drops any pending one.
 */
package com.ralvevex.app645.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.models.feed.LikeModel;
import com.ralvevex.app645.recyclers.LikerAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedLikesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = FeedLikesFragment.class.getSimpleName();

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private ResponseSubscriber<List<LikeModel>> mGetFeedLikesSubscriber;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private BrandColorProvider mBrandColorProvider;
    /**
     * Created once and afterwards only cleared and refilled in place; this same instance is the
     * one passed to LikerAdapter.
     */
    private List<LikeModel> mLikers = new ArrayList<>();
    private LikerAdapter mAdapter;

    /**
     * The feed id reaches requestLikesList only through these arguments, so a fragment built
     * without them has no arguments to read on the first load.
     */
    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts run at attach time, so a host activity lacking either interface fails at once
        // with a message naming it, rather than later in onViewCreated.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Relies on onAttach having set mBrandColorProvider; the same color tints the placeholder
        // here and the refresh spinner below.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The fragment passes itself as ImageDownloaderProvider, but mImageDownloader is injected
        // only later in onActivityCreated, so getImageDownloader returns null until then.
        mAdapter = new LikerAdapter(mLikers, this, mOnOpenProfileClickedListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Must follow the injection above, because requestLikesList calls mRequestManager, which
        // stays null until inject has run.
        requestLikesList();
    }

    private void requestLikesList() {
        Logger.v(TAG, "requestLikesList");

        // getInt yields 0 when the key is absent.
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        // An earlier subscriber that is still active is unsubscribed first, so a swipe during a
        // load leaves only the newest subscriber in mGetFeedLikesSubscriber.
        if (mGetFeedLikesSubscriber != null && !mGetFeedLikesSubscriber.isUnsubscribed()) {
            mGetFeedLikesSubscriber.unsubscribe();
        }
        mGetFeedLikesSubscriber = createGetFeedLikesSubscriber();
        mRequestManager.getFeedLikes(feedId, mGetFeedLikesSubscriber);
    }

    private ResponseSubscriber<List<LikeModel>> createGetFeedLikesSubscriber() {
        return new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "requestLikesList, onSuccess");
                // Both callbacks end the refresh spinner, whether the load came from
                // onActivityCreated or from a swipe.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();

                // A null response leaves the current list as it is. A refresh that
                // returns no likes clears the entries already shown.
                if (response != null) {
                    mLikers.clear();
                    mLikers.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception,
                                @StringRes Integer errorId,
                                String errorMsg) {
                Logger.v(TAG, "requestLikesList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // The failure is shown only as a toast; the list keeps whatever it held before.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Set on every resume rather than once, so the title is reapplied each time this fragment
        // returns to the foreground.
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The null check covers a pause before the views were bound; otherwise the spinner is
        // stopped so it is not left running when the fragment comes back.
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

        // The subscriber's callbacks touch mRefreshLayout and mPlaceholder, so a pending request
        // is unsubscribed when the view is torn down.
        if (mGetFeedLikesSubscriber != null && !mGetFeedLikesSubscriber.isUnsubscribed()) {
            mGetFeedLikesSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always false for this fragment, whatever its state.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestLikesList();
    }
}
