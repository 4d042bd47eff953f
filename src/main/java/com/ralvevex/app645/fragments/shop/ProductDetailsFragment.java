/*
 * Shows one shop product and, depending on the type argument, offers adding it to the cart,
 * removing it from the cart, or viewing it as already purchased. The product arrives either as a
 * serialized model or only as an id. onCreate reads these arguments, and onActivityCreated injects
 * services, fills the header from whatever model is present, and then branches on the type. The
 * add-to-cart branch always requests fresh product data. The response replaces the model, fills
 * the wish-list and sub-product sections, and builds the header and action button if no model was
 * there before. The host activity must implement the seven interfaces checked in onAttach.
 * Wish-list taps flip the shown state at once and flip it back on error.
 */
package com.ralvevex.app645.fragments.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app645.adapters.ProductDetailsPhotosAdapter;
import com.ralvevex.app645.adapters.SubProductCategoryAdapter;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app645.models.Priceable;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.shop.Discountable;
import com.ralvevex.app645.models.shop.ProductIdModel;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.shop.ShopSubProductModel;
import com.ralvevex.app645.models.shop.ShopSubProductsCategory;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManager;
import com.ralvevex.app645.models.tools.ShareMessageBuilder;
import com.ralvevex.app645.recyclers.ProductDimensionsAdapter;
import com.ralvevex.app645.recyclers.SubProductsAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.FragmentTransitionHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.MultiplyClickPreventor;
import com.ralvevex.app645.utils.PriceFormatter;
import com.ralvevex.app645.utils.ShareHelper;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.CircleIndicator;
import com.ralvevex.app645.views.ScrollPreventingOffsetListener;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The fragment serves as the photo-click listener and image-downloader source for its photos
 * adapter, and as the transition listener for its FragmentTransitionHelper.
 */
public class ProductDetailsFragment extends Fragment implements ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, OnDrawerOptionEnabled,
        ImageDownloaderProvider, FragmentTransitionHelper.TransitionListener {

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    /**
     * Id-only entry. No model is stored, so mIsProductAvailable starts false, and the add-to-cart
     * type is forced because only that branch loads the product from the network.
     */
    public static ProductDetailsFragment newInstance(int productId) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_EXTRA, productId);
        args.putInt(TYPE_EXTRA, ADD_TO_CART_TYPE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Model entry. The model travels through the Bundle as a Serializable, and type must be one of
     * the three type constants or onActivityCreated throws.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel productModel, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, productModel);
        args.putInt(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA",
                                PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA",
                                TYPE_EXTRA = "TYPE_EXTRA";

    /**
     * Matched in onActivityResult to pick up the position the fullscreen gallery returns.
     */
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;

    /**
     * These values select the onActivityCreated branch: add refreshes from the server and offers
     * dimensions and an add button, remove shows the picked choices with a remove button, and
     * purchased shows what was bought.
     */
    public static final int
            ADD_TO_CART_TYPE = 0,
            REMOVE_FROM_CART_TYPE = 1,
            PURCHASED_PRODUCT_TYPE = 2;

    /**
     * Default for PRODUCT_ID_EXTRA when the model-based factory was used.
     */
    private static final int NO_PRODUCT_ID = -1;

    /**
     * Assigned by ButterKnife.bind in onCreateView. Every id must exist in
     * fragment_product_details, or binding throws.
     */
    @BindView(R.id.toolbar) Toolbar mDummyToolbar;
    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_content) LinearLayout mCollapsingToolbarContent;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.product_photo) ImageView mProductPhoto;
    @BindView(R.id.product_photo_background) View mProductPhotoBackground;
    @BindView(R.id.indicators_container) FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
    @BindView(R.id.product_title) TextView mProductTitleView;
    @BindView(R.id.discount) TextView mDiscountView;
    @BindView(R.id.old_price) TextView mOldPriceView;
    @BindView(R.id.product_price) TextView mProductPriceView;
    @BindView(R.id.wish_list_button) TextView mWishListButton;
    @BindView(R.id.chat_button) ImageView mChatButton;
    @BindView(R.id.share_button) View mShareButton;
    @BindView(R.id.product_description) TextView mProductDescriptionView;
    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;
    @BindView(R.id.sizes_title) TextView mSizesTitle;
    @BindView(R.id.picked_dimension) LinearLayout mPickedDimension;
    @BindView(R.id.picked_dimension_title) TextView mPickedDimensionTitle;
    @BindView(R.id.picked_dimension_price) TextView mPickedDimensionPrice;
    @BindView(R.id.dimensions_recycler) RecyclerView mDimensionsRecycler;
    @BindView(R.id.sub_products_title) TextView mSubProductsTitle;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;
    @BindView(R.id.categories) TabLayout mCategories;
    @BindView(R.id.subproducts_container) ViewPager mSubProductsPager;

    /**
     * Injected in onActivityCreated, so these are null before that point. isOutOfStock and the
     * network calls depend on them.
     */
    @Inject
    MyCartManager mMyCartManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;
    @Inject
    AppBrandManager mAppBrandManager;

    /**
     * Created only when dimensionsExists is true at initDimensions time, which is why the add
     * listener checks the same condition before reading it.
     */
    private ProductDimensionsAdapter mDimensionsAdapter;
    /**
     * Holds whichever plain sub-products adapter was built last. It stays null when the product
     * has no plain sub-product list shown.
     */
    private RecyclerView.Adapter mSubProductsAdapter;
    private ProductDetailsPhotosAdapter mProductPhotosAdapter;
    private SubProductCategoryAdapter mSubProductCategoriesAdapter;

    /**
     * Each of these is the host activity, cast into one role in onAttach.
     */
    private TemplateProvider mTemplateProvider;
    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;
    private OnOpenChatAdminListener mOnOpenChatAdminListener;
    /**
     * Kept so that onDestroyView can unsubscribe pending requests, whose callbacks write to views.
     */
    private ResponseSubscriber<ShopProductModel> mGetProductInfoSubscriber;
    private ResponseSubscriber<ResponseBody> mAddProductToWishListSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteProductFromWishListSubscriber;
    private ShareHelper mShareHelper;

    /**
     * mIsProductAvailable becomes true once a model is held. mIsCatalogue is true when app
     * settings hide prices; it hides the price and the add button.
     */
    private boolean mIsProductAvailable, mIsCatalogue;
    private ShopProductModel mProductModel;
    /**
     * mType starts at -1 so that onViewCreated reads it from the arguments only the first time; if
     * the view is recreated on the same instance, the earlier value is kept.
     */
    private int mProductId = NO_PRODUCT_ID, mType = -1;

    /**
     * Built with this fragment as its owner, and the constructor below also registers the fragment
     * as its end listener.
     */
    private FragmentTransitionHelper mTransitionHelper = new FragmentTransitionHelper(this);

    private View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.v(TAG, "mOnAddToCartListener onClick");
            // dimensionsExists includes the stock check, matching the condition under which
            // mDimensionsAdapter was created, so the adapter is not null here.
            if (dimensionsExists()) {
                mProductModel.setPickedDimension(mDimensionsAdapter.pickedDimension());
            }

            // The model's fillPickedSubProducts runs before the model is handed to the cart
            // listener, and the adapter is then notified so its rows redraw from the updated
            // model.
            if (mSubProductsAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductsAdapter.notifyDataSetChanged();
            }

            // This is the category-pager case: the same model call, with a different adapter to
            // refresh.
            if (mSubProductCategoriesAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductCategoriesAdapter.notifyDataSetChanged();
            }

            // The host receives this same model instance, including the dimension and sub-products
            // just written into it.
            mOnProductAddedToCartListener.onProductAddedToCart(mProductModel);
        }
    };

    private View.OnClickListener mOnRemoveFromCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.v(TAG, "mOnRemoveFromCartListener onClick");
            // The host is notified before the back stack pops, because popping closes this screen.
            mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProductModel);
            getFragmentManager().popBackStack();
        }
    };

    public ProductDetailsFragment() {
        // Registering in the constructor means the helper can report to this fragment from its
        // first lifecycle call onward.
        mTransitionHelper.setOnTransitionEndListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast is checked separately so the rethrown message names exactly which interface
        // the activity lacks.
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
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }

        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }

        try {
            mOnOpenChatAdminListener = (OnOpenChatAdminListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenChatAdminListener");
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
        Bundle args = getArguments();
        // The argument is read only when no model is held yet, so a model already set on this
        // instance is not replaced.
        if (mProductModel == null) {
           mProductModel = (ShopProductModel) args.getSerializable(PRODUCT_MODEL_EXTRA);
        }

        // For the model-based factory this yields NO_PRODUCT_ID, and requestProductInfo then uses
        // the model's own id instead.
        mProductId = args.getInt(PRODUCT_ID_EXTRA, NO_PRODUCT_ID);
        mTransitionHelper.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Posted so the slide-in starts after layout. The isAdded check skips the animation if the
        // fragment was detached before the message ran, when getContext would return null.
        mSubProductsPager.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
                    mSubProductsPager.startAnimation(animation);
                }
            }
        });

        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }

        // The chat icon is tinted a fixed grey instead of the brand colour.
        ColorFilterHelper.colorifyDrawable(mChatButton.getDrawable(), Color.parseColor("#999999"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Injection must happen before initProductInfo, because initPrice reaches mMyCartManager
        // through dimensionsExists.
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The id-only entry leaves this false. The share button stays hidden until a response
        // supplies a model, since sharing reads model fields.
        mIsProductAvailable = mProductModel != null;
        if (!mIsProductAvailable) {
            mShareButton.setVisibility(View.GONE);
        }

        // This does nothing without a model. In the id-only case the header is filled later, in
        // the response callback.
        initProductInfo();
        mTransitionHelper.onViewCreated();

        switch (mType) {
            case ADD_TO_CART_TYPE:
                initAddToCartUi();
                // The request runs even when a model was passed, so wish-list state and
                // sub-products always come from the server response.
                requestProductInfo();
                break;
            case REMOVE_FROM_CART_TYPE:
                initOutOfStock();
                initPickedDimension();
                initPickedSubProducts();
                // The remove and purchased branches never load categories, so the category pager
                // is hidden and app bar scrolling is blocked.
                hideSubProductCategoriesPager();
                initRemoveFromCartButton();
                break;
            case PURCHASED_PRODUCT_TYPE:
                initPurchasedDimension();
                initPurchasedSubProducts();
                hideSubProductCategoriesPager();
                break;
            default:
                // Any type other than the three constants is a hard failure rather than an empty
                // screen.
                throw new IllegalStateException("mType " + mType + " is wrong");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // An unfinished share task is cancelled when the screen loses focus.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Unsubscribing stops a late response from writing into views that no longer exist.
        // Subscribers that were never created or have already finished are skipped.
        if (mGetProductInfoSubscriber != null && !mGetProductInfoSubscriber.isUnsubscribed()) {
            mGetProductInfoSubscriber.unsubscribe();
        }

        if (mAddProductToWishListSubscriber != null && !mAddProductToWishListSubscriber.isUnsubscribed()) {
            mAddProductToWishListSubscriber.unsubscribe();
        }

        if (mDeleteProductFromWishListSubscriber != null && !mDeleteProductFromWishListSubscriber.isUnsubscribed()) {
            mDeleteProductFromWishListSubscriber.unsubscribe();
        }
    }

    private void initProductInfo() {
        Logger.v(TAG, "initProductInfo " + mProductModel + ", mIsProductAvailable " + mIsProductAvailable);
        if (mIsProductAvailable) {
            mProductTitleView.setText(mProductModel.name());
            mProductDescriptionView.setText(mProductModel.description());

            // With no gallery files, the single photo view is the only image. onTransitionEnd
            // later hides it only when a picture URL exists.
            if (mProductModel.files().isEmpty()) {
                //no gallery files, show the single product picture
                mProductPhoto.setVisibility(View.VISIBLE);
            }

            // When a model was passed in, the pager is created here, and the same call from
            // onProductInfoReceived then does nothing because the adapter already exists.
            initProductPhotosViewPager();
            // An empty picture URL means the placeholder drawable is drawn centred at its own
            // size, while a real picture is cropped to fill the view.
            mProductPhoto.setScaleType(Utils.isEmpty(mProductModel.productPicture()) ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
            getImageDownloader().downloadArtyGeekImage(
                    mProductModel.productPicture(), R.drawable.product_default, mProductPhoto);

            // This is read before initPrice here and before initAddToCartUi in both call orders,
            // since both depend on it.
            mIsCatalogue = mAppSettingsProvider.provideAppSettings().isPricesHidden();

            getActivity().setTitle(mProductModel.name());
            initPrice();
        }
    }

    private void initAddToCartUi() {
        Logger.v(TAG, "initAddToCartUi " + mIsProductAvailable);
        // Without a model there is nothing to show. The response callback calls this again once
        // the model has arrived.
        if (mIsProductAvailable) {
            initOutOfStock();
            initDimensions();
            initAddToCartButton();
        }
    }

    private void initPrice() {
        // There are three cases. Purchased shows the stored purchase price. Otherwise a price
        // appears only outside catalogue mode and when no dimension list is shown. Every other
        // case hides the price view.
        if (mType == PURCHASED_PRODUCT_TYPE) {
            mProductPriceView.setText(formatPurchasePrice());
        } else if (!mIsCatalogue && !dimensionsExists()) {
            // The cast selects the Discountable overload of format for the main price. The
            // Priceable overload below fills the struck-through old price.
            mProductPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), (Discountable) mProductModel));
            if (mProductModel.isDiscount()) {
                mOldPriceView.setVisibility(View.VISIBLE);
                mOldPriceView.setPaintFlags(mOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), (Priceable) mProductModel));
                mDiscountView.setVisibility(View.VISIBLE);
                // For example, a discount of 15 is shown as "15%".
                mDiscountView.setText(mProductModel.discount() + "%");
            }
        } else {
            mProductPriceView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private String formatPurchasePrice() {
        // Joins the symbol and the price's string form directly, with no separator and no currency
        // formatting.
        return mProductModel.purchasedCurrencySymbol() + mProductModel.purchasedPrice();
    }

    private boolean isOutOfStock() {
        // A product that the cart manager refuses to add also counts as out of stock, so the
        // banner and the missing add button cover that case too.
        boolean isProductAlreadyAdded = !mMyCartManager.canProductBeAdded(mProductModel);
        return isProductAlreadyAdded || mProductModel.isOutOfStock();
    }

    private void initOutOfStock() {
        mOutOfStockHolder.setVisibility(isOutOfStock() ? View.VISIBLE : View.GONE);
    }

    private void initAddToCartButton() {
        // Catalogue mode or no stock hides the whole holder instead of leaving an empty frame.
        if (!mIsCatalogue && !isOutOfStock()) {
            // The button's look comes from the active template. Its clicks go to
            // mOnAddToCartListener.
            View button = mTemplateProvider.provideTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mBrandColorProvider);
            button.setOnClickListener(mOnAddToCartListener);
            mActionButtonHolder.addView(button);
        } else {
            mActionButtonHolder.setVisibility(View.GONE);
        }
    }

    private void initRemoveFromCartButton() {
        View button = mTemplateProvider.provideTemplate().createRemoveFromCartButton(getContext(), mActionButtonHolder);
        button.setOnClickListener(mOnRemoveFromCartListener);
        mActionButtonHolder.addView(button);
    }

    private void requestProductInfo() {
        Logger.v(TAG, "requestProductInfo");
        mGetProductInfoSubscriber = createGetProductInfoSubscriber();
        // With a model, the request refreshes that model's id. Otherwise it uses the id from the
        // arguments.
        int productId = mIsProductAvailable ? mProductModel.id() : mProductId;
        mRequestManager.getProductInfo(productId, mGetProductInfoSubscriber);
    }

    private ResponseSubscriber<ShopProductModel> createGetProductInfoSubscriber() {
        return new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                Logger.v(TAG, "getProductInfo, onSuccess");
                // The whole model is replaced, so later reads for the cart, wish list and share
                // use the server copy.
                mProductModel = response;

                onProductInfoReceived();
                // On the first load, the header, stock banner, dimensions and add button are built
                // now, in the same order onActivityCreated uses for a passed-in model.
                if (!mIsProductAvailable) {
                    mIsProductAvailable = true;
                    mShareButton.setVisibility(View.VISIBLE);

                    //init loaded product buttons and other info
                    initProductInfo();
                    initAddToCartUi();

                    // This call also relies on mProductPhotosAdapter, which initProductInfo has
                    // just created.
                    onTransitionEnd();  //apply the transition end state even if the transition hasn't ended
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getProductInfo, onError");
                // On failure the screen keeps whatever it already shows. Only a toast reports the
                // error.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private boolean dimensionsExists() {
        // Out-of-stock products are treated as having no dimensions, so neither the dimension list
        // nor the picked-dimension read happens for them.
        return mProductModel.dimensions() != null && !mProductModel.dimensions().isEmpty() && !isOutOfStock();
    }

    private boolean subProductsExists() {
        return mProductModel.subProducts() != null && !mProductModel.subProducts().isEmpty();
    }

    private boolean subProductCategoriesExists() {
        return mProductModel.subProductCategories() != null && !mProductModel.subProductCategories().isEmpty();
    }

    private void initPurchasedDimension() {
        Logger.v(TAG, "initPurchasedDimension");
        // A purchased product shows only the dimension name. The picked-dimension price view is
        // left as laid out.
        String dimensionName = mProductModel.purchasedDimensionName();
        if (!Utils.isEmpty(dimensionName)) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(dimensionName);
        }
    }

    private void initPickedDimension() {
        Logger.v(TAG, "initPickedDimension");
        ShopDimensionModel pickedDimension = mProductModel.pickedDimension();
        if (pickedDimension != null) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(pickedDimension.name());

            Currency currency = mCurrencyProvider.provideCurrency();
            // The total is computed for the currently provided currency's id and formatted in that
            // same currency.
            double totalPrice = mProductModel.totalDimensionPrice(currency.id());
            mPickedDimensionPrice.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), totalPrice));
        }
    }

    private void initDimensions() {
        Logger.v(TAG, "initDimensions");
        if (dimensionsExists()) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mDimensionsRecycler.setVisibility(View.VISIBLE);
            // Fixed size lets the list skip relayout when its contents change.
            mDimensionsRecycler.setHasFixedSize(true);
            mDimensionsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mDimensionsRecycler.setLayoutManager(layoutManager);
            // The lowest-priced dimension index is computed for the current currency and passed to
            // the adapter along with the list.
            mDimensionsAdapter = new ProductDimensionsAdapter(mProductModel.dimensions(), mCurrencyProvider,
                    mAppSettingsProvider, mBrandColorProvider, mProductModel.lowestDimensionPriceIndex(mCurrencyProvider.provideCurrency().id()));
            mDimensionsRecycler.setAdapter(mDimensionsAdapter);
        }
    }

    private void onProductInfoReceived() {
        Logger.v(TAG, "onProductInfoReceived");
        // The wish-list button appears only after the server response, because isWished is taken
        // from it.
        mWishListButton.setVisibility(View.VISIBLE);
        setWishButton(mProductModel.isWished());

        // Categories take precedence. When they exist, the plain sub-product list is never built.
        if (subProductCategoriesExists()) {
            customizeTabLayout(mCategories, mBrandColorProvider.provideBrandColor());
            initSubProductCategoriesAdapter(mProductModel.subProductCategories(),
                    (isOutOfStock()) ? false : true);
        } else {
            hideSubProductCategoriesPager();
            if (subProductsExists()) {
                // Quantities are editable only when the product can still be added, for example
                // false when the cart manager refuses it.
                initSubProductsAdapter(mProductModel.subProducts(), (isOutOfStock()) ? false : true, false);
            }
        }

        // This creates the photos pager only if the model arrived through this response, and does
        // nothing otherwise.
        initProductPhotosViewPager();
    }

    private void initPurchasedSubProducts() {
        Logger.v(TAG, "initPurchasedSubProducts");
        List<ShopSubProductModel> purchasedSubProducts = mProductModel.subProducts();
        if (purchasedSubProducts != null && !purchasedSubProducts.isEmpty()) {
            // Purchased sub-products are read-only and flagged as a purchase.
            initSubProductsAdapter(purchasedSubProducts, false, true);
        }
    }

    private void initPickedSubProducts() {
        Logger.v(TAG, "initPickedSubProducts");
        List<ShopSubProductModel> pickedSubProducts = mProductModel.pickedSubProducts();
        if (pickedSubProducts != null && !pickedSubProducts.isEmpty()) {
            // Picked sub-products in the cart are read-only but not flagged as a purchase.
            initSubProductsAdapter(pickedSubProducts, false, false);
        }
    }

    private void initSubProductsAdapter(List<ShopSubProductModel> subProducts, boolean canEditQuantities, boolean isPurchase) {
        // Shows the title and list, sets up the layout, and replaces any previous adapter with one
        // built for the given list.
        mSubProductsTitle.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setHasFixedSize(true);
        mSubProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSubProductsRecycler.setLayoutManager(layoutManager);

        mSubProductsAdapter = new SubProductsAdapter(subProducts, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, canEditQuantities, mCurrencyProvider, isPurchase);
        mSubProductsRecycler.setAdapter(mSubProductsAdapter);
    }

    private void initSubProductCategoriesAdapter(List<ShopSubProductsCategory> subProductCategories, boolean canEditQuantities) {
        // Pages use the child fragment manager, so their lifecycle is tied to this fragment.
        mSubProductCategoriesAdapter = new SubProductCategoryAdapter(mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, canEditQuantities, mCurrencyProvider, getChildFragmentManager());
        mSubProductCategoriesAdapter.setSubProductCategories(subProductCategories);
        mSubProductsPager.setAdapter(mSubProductCategoriesAdapter);
        mSubProductsPager.setCurrentItem(0);
        // Tabs are created from the pager's adapter, so the adapter must be set before this call.
        mCategories.setupWithViewPager(mSubProductsPager);
    }

    @Override
    public void onTransitionStart() {
        Logger.v(TAG, "onTransitionStart");
        // Both the background and the photo are shown during the shared-element transition so the
        // moving image has a target.
        mProductPhotoBackground.setVisibility(View.VISIBLE);
        mProductPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransitionEnd() {
        Logger.v(TAG, "onTransitionEnd");
        // After the transition, the photo view is hidden when a picture URL exists, and the
        // background is hidden when gallery files exist, leaving the pager to show the images.
        if (!Utils.isEmpty(mProductModel.productPicture())) {
            mProductPhoto.setVisibility(View.GONE);
        }

        if (!mProductModel.files().isEmpty()) {
            mProductPhotoBackground.setVisibility(View.GONE);
        }

        // The indicator slides in and the play-button animation starts only after the transition,
        // so neither competes with it.
        slideInIndicator();
        mProductPhotosAdapter.showPlayButtonAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The share helper gets the permission result, and then it is dropped because its task is
        // done.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    private static void customizeTabLayout(TabLayout tabLayout, int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
        // Unselected tabs use the lighter grey and the selected tab uses the darker one.
        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#6B6B6B"));
    }

    private void hideSubProductCategoriesPager() {
        // With no tabs to reveal, the app bar is kept from scrolling. The bottom margin set aside
        // for the tabs is removed and the layout redone.
        mAppBarLayout.addOnOffsetChangedListener(new ScrollPreventingOffsetListener());
        ((CollapsingToolbarLayout.LayoutParams) mCollapsingToolbarContent.getLayoutParams()).bottomMargin = 0;
        mCollapsingToolbarContent.requestLayout();
        mCategories.setVisibility(View.GONE);
        mDummyToolbar.setVisibility(View.GONE);
        mSubProductsPager.setVisibility(View.GONE);
    }

    private void initProductPhotosViewPager() {
        Logger.v(TAG, "initProductPhotosViewPager");
        // The adapter is created only once, because this is called from both initProductInfo and
        // onProductInfoReceived.
        if (mProductPhotosAdapter == null) { //create the photos adapter only once
            List<ArtygeekFile> files = mProductModel.files();
            mProductPhotosAdapter = new ProductDetailsPhotosAdapter(files, this, this);
            mViewPager.setCurrentItem(0);
            mViewPager.setAdapter(mProductPhotosAdapter);

            // Dots are attached only for two or more files, since a single page has nothing to
            // indicate.
            if (files != null && files.size() > 1) {
                GradientDrawable selectedIndicatorDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.indicator_white_radius);
                // The selected dot is tinted with the brand colour before it is handed to the
                // indicator.
                selectedIndicatorDrawable.setColor(mBrandColorProvider.provideBrandColor());
                mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
                mIndicator.setViewPager(mViewPager);
            }
        }
    }

    private void slideInIndicator() {
        mIndicatorsContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posted so getHeight is measured. The container starts below its own height plus
                // 100 px and slides to 0 over 300 ms; a 40 px container starts at 140 px.
                mIndicatorsContainer.setTranslationY(mIndicatorsContainer.getHeight() + 100);
                mIndicatorsContainer.setVisibility(View.VISIBLE);
                mIndicatorsContainer.animate().translationY(0).setDuration(300);
            }
        });
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays disabled while this screen is shown.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @OnClick(R.id.chat_button)
    public void onChatClicked() {
        mOnOpenChatAdminListener.onOpenChatAdmin();
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // Repeated taps on share are blocked while one share is being prepared.
        MultiplyClickPreventor.prevent(mShareButton);

        String formattedPrice;
        // The shared price matches the one on screen: the purchase price for purchased items,
        // otherwise the Discountable price.
        if (mType == PURCHASED_PRODUCT_TYPE) {
            formattedPrice = formatPurchasePrice();
        } else {
            formattedPrice = PriceFormatter.format(mCurrencyProvider.provideCurrency(), (Discountable) mProductModel);
        }

        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(),
                mProductModel, formattedPrice);
        // The helper is kept so that onPause can cancel it and onRequestPermissionsResult can pass
        // it the result.
        mShareHelper = new ShareHelper(this, shareMessage, mProductModel.productPicture(), null, null, mAppBrandManager);
        mShareHelper.share();
    }

    @OnClick(R.id.wish_list_button)
    public void onWishListClicked() {
        Logger.v(TAG, "onWishListClicked");
        // The action follows the current local flag, which the previous tap may already have
        // flipped optimistically.
        boolean isWished = mProductModel.isWished();
        if (isWished) {
            requestDeleteFromWishList();
        } else {
            requestAddToWishList();
        }
    }

    private void requestAddToWishList() {
        Logger.v(TAG, "requestAddToWishList");
        // The button flips before the request is sent, so the user sees the change at once. The
        // error callback flips it back.
        toggleWishListButton();
        ProductIdModel model = new ProductIdModel(mProductModel.id());
        mAddProductToWishListSubscriber = createAddProductToWishListSubscriber();
        mRequestManager.addProductToWishlist(model, mAddProductToWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createAddProductToWishListSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // Flipping again restores the state shown before the tap.
                toggleWishListButton();
            }
        };
    }

    private void requestDeleteFromWishList() {
        Logger.v(TAG, "requestDeleteFromWishList");
        toggleWishListButton();
        mDeleteProductFromWishListSubscriber = createDeleteProductFromWishListSubscriber();
        // The delete request sends the bare id, while the add request wraps it in a
        // ProductIdModel.
        mRequestManager.deleteProductFromWishlist(mProductModel.id(), mDeleteProductFromWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteProductFromWishListSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // Flipping again restores the state shown before the tap.
                toggleWishListButton();
            }
        };
    }

    private void toggleWishListButton() {
        Logger.v(TAG, "toggleWishListButton");
        // The model's flag and the button are always changed together, so what is shown matches
        // what the next tap will send.
        mProductModel.setIsWished(!mProductModel.isWished());
        setWishButton(mProductModel.isWished());
    }

    private void setWishButton(boolean isWished) {
        if (isWished) {
            // Each state sets both the icon and the label, so neither can show the opposite state.
            mWishListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wishlist_pressed, 0, 0, 0);
            mWishListButton.setText(R.string.REMOVE_FROM_WISH_LIST);
        } else {
            mWishListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wishlist, 0, 0, 0);
            mWishListButton.setText(R.string.ADD_TO_WISH_LIST);
        }
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
        // The gallery opens at the tapped position, and the result later syncs the pager back.
        FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE, sharedImage, mProductModel.files(), position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled gallery leaves the pager where it was. A missing POSITION_EXTRA moves the
        // pager to page 0.
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            mViewPager.setCurrentItem(currentPosition);
        }
    }
}
