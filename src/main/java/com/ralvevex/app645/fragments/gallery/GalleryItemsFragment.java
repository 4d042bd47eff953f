/*
 * Shows the items of one gallery album in a three-column grid with pull-to-refresh, and loads them
 * through the request manager. The album comes from the arguments bundle written by newInstance.
 * The host activity must supply a brand color and a pick listener, which onAttach checks. Views
 * are bound in onCreateView and set up in onViewCreated, then dependencies are injected in
 * onActivityCreated, which starts the first request. Results refill the mItems list the adapter
 * was given, and the pending subscription is unsubscribed on each refresh and in onDestroyView
 * before the views are unbound.
 */
package com.ralvevex.app645.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app645.models.gallery.GalleryAlbum;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.recyclers.GalleryItemsAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryItemsFragment extends Fragment implements ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the album and onViewCreated reads it back.
     */
    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";

    /**
     * Grid column count; for example, 7 items are laid out as rows of 3, 3 and 1.
     */
    private static final int SPAN_COUNT = 3;

    private GalleryAlbum mAlbum;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    private RecyclerView.Adapter mAdapter;
    /**
     * The same list instance is handed to the adapter in onViewCreated and is later cleared and
     * refilled in place, never reassigned.
     */
    private List<GalleryItem> mItems = new ArrayList<>();

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryItemPickedListener mOnGalleryItemPickedListener;

    @Inject ImageDownloader mImageDownloader;
    @Inject RequestManager mRequestManager;

    /**
     * Latest album request, kept so that a refresh or onDestroyView can unsubscribe it.
     */
    private ResponseSubscriber<List<GalleryItem>> mGetGalleryAlbumItemsSubscriber;

    private Unbinder mUnbinder;

    /**
     * Puts the album into the arguments bundle, which onViewCreated reads, so GalleryAlbum must be
     * Serializable.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum albumInfo) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ALBUM_EXTRA, albumInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Both casts fail right away with a message naming the missing interface, instead of
        // failing later when the color or listener is first used.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryItemPickedListener = (OnGalleryItemPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryItemPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_items, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Relies on the fragment having been built through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new GalleryItemsAdapter(mItems, mOnGalleryItemPickedListener, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAlbumItems();
    }

    private void requestAlbumItems() {
        Logger.v(TAG, "requestAlbumItems");
        // Each refresh drops the previous request, so onDestroyView only has the most recent one
        // to unsubscribe.
        if (mGetGalleryAlbumItemsSubscriber != null && !mGetGalleryAlbumItemsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscriber.unsubscribe();
        }
        mGetGalleryAlbumItemsSubscriber = createGetGalleryAlbumItemsSubscriber();
        mRequestManager.getGalleryAlbumItems(mAlbum.id(), mGetGalleryAlbumItemsSubscriber);
    }

    private ResponseSubscriber<List<GalleryItem>> createGetGalleryAlbumItemsSubscriber() {
        return new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response keeps the current items; otherwise the list is replaced, not
                // appended to, so 10 old items followed by a response of 4 leave 4.
                if (response != null) {
                    mItems.clear();
                    mItems.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");
                // The refresh spinner is stopped on failure as well as on success, whether the
                // request came from a pull or from the first load.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Runs on every resume, so the activity title shows this album's name whenever the
        // fragment comes back to the foreground.
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the field is null whenever the views are not bound.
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
        // The callbacks use mRefreshLayout and mPlaceholder, which unbind sets to null, so the
        // request is unsubscribed before the views are released.
        if (mGetGalleryAlbumItemsSubscriber != null && !mGetGalleryAlbumItemsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscriber.unsubscribe();
        }
        mUnbinder.unbind();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // The adapter receives this fragment as its downloader provider, and the value returned
        // here is null until injection in onActivityCreated.
        return mImageDownloader;
    }

    // SwipeRefreshLayout.OnRefreshListener

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh uses the same path as the first load, replacing any request still
        // pending.
        requestAlbumItems();
    }
}
