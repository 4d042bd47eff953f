/*
 * Shows the products of either a shop category or a past purchase in a searchable, pull-to-refresh
 * list, chosen by which newInstance factory built the fragment. onAttach casts the host activity
 * to each listener and provider interface the adapters need. onViewCreated builds the recycler and
 * its adapter from the arguments. onActivityCreated injects the network, brand and image services,
 * then loads products or redraws the cached ones. Responses from RequestManager arrive through
 * ResponseSubscriber callbacks that refill the shared mProducts list. The search box and
 * pull-to-refresh then filter or reload that list, and onDestroyView cancels any request still
 * pending.
 */
package com.ralvevex.app645.fragments.shop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.templates.AbstractTemplate;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManager;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.recyclers.ProductsListAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.BrandPlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductListFragment extends Fragment implements OnDrawerOptionEnabled, UpdateShopProductsListener, ImageDownloaderProvider, TextWatcher,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ProductListFragment.class.getSimpleName();
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";

    @Inject AppBrandManager mAppBrandManager;
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject MyCartManager mMyCartManager;

    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) BrandPlaceholderView mPlaceholder;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.edit_search) EditText mSearchEdit;

    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    /**
     * This list object is passed to the adapter built in initRecycler and is only ever cleared and
     * refilled, never reassigned. It lives as long as the fragment instance, so a recreated view
     * can redraw it without a new request.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();
    /**
     * Only one request per kind is kept here, so a newer request can cancel the one it replaces.
     */
    private ResponseSubscriber<List<ShopProductModel>> mGetShopCategoryProductsSubscriber;
    private ResponseSubscriber<List<ShopProductModel>> mGetPurchaseProductsSubscriber;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private BrandColorProvider mBrandColorProvider;
    private AppSettingsProvider mAppSettingsProvider;
    private MyCartManagerProvider mMyCartManagerProvider;
    private CurrencyProvider mCurrencyProvider;
    private TemplateProvider mTemplateProvider;
    private FilteredProductsListAdapter mAdapter;
    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    /**
     * Stores only the category extra. initRecycler and requestProducts then take the category
     * branch.
     */
    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the purchase extra. The list then uses a fixed linear layout and the purchase's
     * own currency symbol.
     */
    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every cast below must succeed. Each one rethrows a ClassCastException naming the missing
     * interface, so a host activity that lacks any of them fails at attach time rather than later
     * in a callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }

        try {
            mCurrencyProvider = (CurrencyProvider) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnOpenPhotoGalleryListener = (OnOpenPhotoGalleryListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenPhotoGalleryListener");
        }

        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }

        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }

        try {
            mMyCartManagerProvider = (MyCartManagerProvider) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyCartManagerProvider");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        // The views are bound here and the Unbinder is not kept, so the view fields stay set until
        // the fragment instance itself is gone.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // initRecycler must run before the listeners below are added, because afterTextChanged and
        // onRefresh both reach mAdapter.
        initRecycler();

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Registering the text watcher after the adapter exists means any text change can already
        // filter the list.
        mSearchEdit.addTextChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // When the view is recreated with products already loaded, the new adapter is simply told
        // to redraw the kept list instead of fetching it again.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            notifyAdapter();
        }

        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        // Placeholder colour, fixed size and disabled item animation are set before the arguments
        // are read. The adapter is attached last, after one of the two init methods below has
        // built it.
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);

        Logger.v(TAG, "initRecycler ");
        // The arguments must come from one of the newInstance factories. Each factory stores only
        // one extra, so only one of the two init methods builds an adapter.
        Bundle bundle = getArguments();
        mCategory = (ShopCategoryModel) bundle.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) bundle.getSerializable(PURCHASE_EXTRA);

        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();
        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");

        // The category list delegates both its layout and its adapter to the template supplied by
        // the activity, so the template decides how products look.
        if (mCategory != null) {
            AbstractTemplate template = mTemplateProvider.provideTemplate();
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts,
                    mAppSettingsProvider, mBrandColorProvider, this, mOnProductAddedToCartListener, mOnOpenPhotoGalleryListener,
                    mProductDescClickListener, mCurrencyProvider, null, mMyCartManagerProvider);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");

        // A purchase gets a plain vertical list with dividers. It gets no add-to-cart listener and
        // no currency provider, and prices use the symbol of the currency the purchase was made
        // in.
        if (mPurchase != null) {
            mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductsListAdapter(mProducts, mTemplateProvider.provideTemplate().addToCartTextId(),
                    mAppSettingsProvider, mBrandColorProvider, this,
                    null, mOnOpenPhotoGalleryListener, mProductDescClickListener,
                    null, mPurchase.currency().symbol(), null, mMyCartManagerProvider);
        }
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");

        // The placeholder logo comes from the locally stored brand image only when three things
        // hold: the brand has an image name, storage permission is granted, and the file exists.
        // If any of them fails, the bundled logo drawable is used.
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);

        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && (isStorageGranted() && file.exists())) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(file, mImageDownloader);

        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The category is checked first. If neither argument is set, no request is made.
     */
    private void requestProducts() {
        if (mCategory != null) {
            requestProductsListByCategory();

        } else if (mPurchase != null) {
            requestProductsListByPurchase();
        }
    }

    private void requestProductsListByCategory() {
        Logger.v(TAG, "requestProductsListByCategory");

        // A still-running earlier request is cancelled before a new one starts. This way only the
        // newest response reaches onProductsReceived, and an older one cannot overwrite a fresher
        // list.
        if (mGetShopCategoryProductsSubscriber != null && !mGetShopCategoryProductsSubscriber.isUnsubscribed()) {
            mGetShopCategoryProductsSubscriber.unsubscribe();
        }
        mGetShopCategoryProductsSubscriber = createGetShopCategoryProductsSubscriber();
        mRequestManager.getShopCategoryProducts(mCategory.id(), mGetShopCategoryProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetShopCategoryProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                // The count is used only for logging and treats a null list as zero.
                // onProductsReceived handles the null itself.
                int count = products == null ? 0 : products.size();
                Logger.v(TAG, "getShopCategoryProducts, onSuccess, count " + count);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                onErrorReceived(errorId, errorMessage);
            }
        };
    }

    private void requestProductsListByPurchase() {
        Logger.v(TAG, "requestProductsListByPurchase");

        // This mirrors the category request: any pending purchase request is cancelled first.
        if (mGetPurchaseProductsSubscriber != null && !mGetPurchaseProductsSubscriber.isUnsubscribed()) {
            mGetPurchaseProductsSubscriber.unsubscribe();
        }
        mGetPurchaseProductsSubscriber = createGetPurchaseProductsSubscriber();
        mRequestManager.getPurchaseProducts(mPurchase.id(), mGetPurchaseProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetPurchaseProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                int count = products == null ? 0 : products.size();
                Logger.v(TAG, "getPurchaseProducts, onSuccess, count " + count);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                onErrorReceived(errorId, errorMessage);
            }
        };
    }

    /**
     * A null or empty result empties the current list and switches the placeholder to the brand
     * view.
     */
    private void onProductsReceived(List<ShopProductModel> products) {
        // A response always stops the pull-to-refresh spinner, whichever branch follows.
        mRefreshLayout.setRefreshing(false);

        if (products == null || products.isEmpty()) {
            mProducts.clear();
            notifyAdapter();
            // Filtering the now-empty list keeps the adapter's filtered view in step with the
            // cleared data.
            mAdapter.filterList(mSearchEdit.getText().toString().trim());
            mPlaceholder.showBrand();

        } else {
            mProducts.clear();
            mProducts.addAll(products);
            notifyAdapter();
            // The shown list may be a search result, so the current search runs again on the new list.
            mAdapter.filterList(mSearchEdit.getText().toString().trim());
        }
    }

    private void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        // On an error, products already loaded stay on screen. The brand placeholder appears only
        // when there is nothing to show, and a toast reports the server's error id and message.
        mRefreshLayout.setRefreshing(false);

        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }

        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);

        notifyAdapter();
    }

    /**
     * Every data change in this class redraws the whole list this way.
     */
    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // The title is the category name or the purchase's formatted price. The purchase check
        // comes second, so it sets the title last.
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        }

        if (mPurchase != null) {
            getActivity().setTitle(PriceFormatter.format(mPurchase.currency(), mPurchase.price()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // mRefreshLayout is null only if no view has been bound yet. Otherwise the spinner is
        // stopped so it is not left running while the fragment is paused.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancelling both pending requests keeps a late response from updating views that no
        // longer show, or from showing a toast after the view is gone.
        if (mGetShopCategoryProductsSubscriber != null && !mGetShopCategoryProductsSubscriber.isUnsubscribed()) {
            mGetShopCategoryProductsSubscriber.unsubscribe();
        }

        if (mGetPurchaseProductsSubscriber != null && !mGetPurchaseProductsSubscriber.isUnsubscribed()) {
            mGetPurchaseProductsSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Returning false keeps the navigation drawer disabled while this list is shown.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // This stays null until injection in onActivityCreated, so callers must ask after that
        // point.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");

        // Pull-to-refresh reruns the same request. The request methods cancel any one still
        // pending first.
        requestProducts();
    }

    @Override
    public void updateShopProducts() {
        Logger.v(TAG, "updateShopProducts");

        // The cached rows are only redrawn, for example after a cart change; no new data is
        // fetched.
        notifyAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is trimmed, so "  shoe " filters for "shoe". A query of only spaces counts as
        // empty, which turns the placeholder's progress indicator on; any other text turns it off.
        String filterText = s.toString().trim();
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        mAdapter.filterList(filterText);
    }

}
