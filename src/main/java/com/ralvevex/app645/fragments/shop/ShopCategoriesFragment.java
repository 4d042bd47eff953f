package com.ralvevex.app645.fragments.shop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.models.templates.AbstractTemplate;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.BrandPlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shop categories of one level: the root level (no parent) or the sub-categories of a parent.
 * Picking a category is passed to the host activity, which opens its sub-level or its products.
 */
public class ShopCategoriesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();
    private static final String PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA";

    /**
     * Navigation item type of the shop, as the drawer uses it.
     */
    private static final int SHOP_NAVIGATION_TYPE = 1;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AppBrandManager mAppBrandManager;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private BrandPlaceholderView mPlaceholder;

    private OnCategoryPickedListener mOnCategoryPickedListener;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    /**
     * The adapter keeps this list instance, so results replace its contents in place.
     */
    private List<ShopCategoryModel> mCategories = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private ShopCategoryModel mParentCategory;
    private ResponseSubscriber<List<ShopCategoryModel>> mGetShopCategoriesSubscriber;

    /**
     * The root level of the shop.
     */
    public static ShopCategoriesFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The sub-categories of the given parent.
     */
    public static ShopCategoriesFragment newInstance(ShopCategoryModel parentCategory) {
        ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARENT_CATEGORY_EXTRA, parentCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        try {
            mOnCategoryPickedListener = (OnCategoryPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCategoryPickedListener");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentCategory = (ShopCategoryModel) getArguments().getSerializable(PARENT_CATEGORY_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_shop_categories, container, false);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) root.findViewById(R.id.recycler);
        mPlaceholder = (BrandPlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // No template sets a layout manager for the categories, so it is set here.
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initShopCategoriesRecycler(mRecycler);
        mAdapter = template.getShopCategoriesAdapter(mCategories, this, mOnCategoryPickedListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Categories already held are shown again when the view is rebuilt from the back stack.
        if (mCategories.isEmpty()) {
            requestCategories();
        }

        initPlaceHolder();
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");

        mPlaceholder.setText(R.string.SHOP_COMING_SOON);

        // The downloaded logo is used only when an image name is stored, storage permission is
        // granted and the file exists. Otherwise the bundled drawable is shown.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && (isStorageGranted() && file.exists())) {
            mPlaceholder.setLogoFile(file, mImageDownloader);
        } else {
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCategories() {
        Logger.v(TAG, "requestCategories");

        if (mGetShopCategoriesSubscriber != null && !mGetShopCategoriesSubscriber.isUnsubscribed()) {
            mGetShopCategoriesSubscriber.unsubscribe();
        }
        mGetShopCategoriesSubscriber = createGetShopCategoriesSubscriber();
        // A null parent id asks for the root level.
        mRequestManager.getShopCategories(mParentCategory == null ? null : mParentCategory.id(),
                mGetShopCategoriesSubscriber);
    }

    private ResponseSubscriber<List<ShopCategoryModel>> createGetShopCategoriesSubscriber() {
        return new ResponseSubscriber<List<ShopCategoryModel>>() {
            @Override
            public void onSuccess(List<ShopCategoryModel> categories) {
                Logger.v(TAG, "getShopCategories, onSuccess");
                mRefreshLayout.setRefreshing(false);

                if (categories == null || categories.isEmpty()) {
                    mCategories.clear();
                    mAdapter.notifyDataSetChanged();
                    mPlaceholder.showBrand();
                } else {
                    mCategories.clear();
                    mCategories.addAll(categories);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getShopCategories, onError");
                mRefreshLayout.setRefreshing(false);

                if (mCategories.isEmpty()) {
                    mPlaceholder.showBrand();
                }

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        if (mParentCategory != null) {
            getActivity().setTitle(mParentCategory.name());
        } else {
            String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(SHOP_NAVIGATION_TYPE);
            // An empty server-provided title falls back to the local SHOP string.
            if (Utils.isEmpty(serverTitle)) {
                getActivity().setTitle(R.string.SHOP);
            } else {
                getActivity().setTitle(serverTitle);
            }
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

        if (mGetShopCategoriesSubscriber != null && !mGetShopCategoriesSubscriber.isUnsubscribed()) {
            mGetShopCategoriesSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Only the root level is a drawer screen; a sub-level shows the back arrow.
        return mParentCategory == null;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestCategories();
    }
}
