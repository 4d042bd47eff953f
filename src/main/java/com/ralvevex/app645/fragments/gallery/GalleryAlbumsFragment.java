package com.ralvevex.app645.fragments.gallery;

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

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app645.models.gallery.GalleryAlbum;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.recyclers.GalleryAlbumsAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the gallery albums with pull-to-refresh. The host activity must implement
 * BrandColorProvider and OnGalleryAlbumPickedListener, or onAttach throws.
 */
public class GalleryAlbumsFragment extends Fragment implements ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private PlaceholderView mPlaceholder;

    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter keeps this same list instance, so new results replace its contents in place.
     */
    private final List<GalleryAlbum> mAlbums = new ArrayList<>();

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;

    private ResponseSubscriber<List<GalleryAlbum>> mGetGalleryAlbumsSubscriber;

    public static GalleryAlbumsFragment newInstance() {
        return new GalleryAlbumsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryAlbumPickedListener = (OnGalleryAlbumPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryAlbumPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) view.findViewById(R.id.recycler);
        mPlaceholder = (PlaceholderView) view.findViewById(R.id.empty_placeholder);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The image downloader is injected only in onActivityCreated; the adapter asks for it at
        // bind time.
        mAdapter = new GalleryAlbumsAdapter(mAlbums, mOnGalleryAlbumPickedListener, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAlbums();
    }

    private void requestAlbums() {
        Logger.v(TAG, "requestAlbums");
        if (mGetGalleryAlbumsSubscriber != null && !mGetGalleryAlbumsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumsSubscriber.unsubscribe();
        }
        mGetGalleryAlbumsSubscriber = createGetGalleryAlbumsSubscriber();
        mRequestManager.getGalleryAlbums(mGetGalleryAlbumsSubscriber);
    }

    private ResponseSubscriber<List<GalleryAlbum>> createGetGalleryAlbumsSubscriber() {
        return new ResponseSubscriber<List<GalleryAlbum>>() {
            @Override
            public void onSuccess(List<GalleryAlbum> response) {
                Logger.v(TAG, "getGalleryAlbums, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                if (response != null) {
                    mAlbums.clear();
                    mAlbums.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbums, onError");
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
        // If the manager returns an empty title, the local GALLERY string is used instead.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.GALLERY);
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.GALLERY);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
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
        if (mGetGalleryAlbumsSubscriber != null && !mGetGalleryAlbumsSubscriber.isUnsubscribed()) {
            mGetGalleryAlbumsSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    // SwipeRefreshLayout.OnRefreshListener

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAlbums();
    }
}
