/*
 * Shows the checkout screen for a cart: it lists the products, lets the user choose home delivery
 * or pick-from-store and a delivery provider, applies a coupon, and hands the result to the host
 * activity. The cart comes in through the arguments, and the host activity supplies the currency,
 * brand color and the payment callback. Provider choice, coupon result and radio changes all
 * update shared shipping and discount fields, then call initPrice to rewrite the total, shipping
 * and subtotal views. Setup depends on lifecycle order: the cart is read in onViewCreated, and
 * injection plus every init step run in onActivityCreated.
 */
package com.ralvevex.app645.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.account.AccountAddress;
import com.ralvevex.app645.models.settings.AppSettings;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.settings.DeliveryProvider;
import com.ralvevex.app645.models.shop.DiscountAmount;
import com.ralvevex.app645.models.shop.PurchaseDelivery;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.recyclers.PurchaseProductsAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.AddressContainer;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * The host activity must implement the three provider interfaces cast in onAttach, and the
 * injected managers are only usable after onActivityCreated.
 */
public class FinalizePurchaseFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the cart and onViewCreated reads it.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    /**
     * Format pattern passed to PriceFormatter for every price on screen, giving two decimal
     * places.
     */
    private static final String PRICE_FORMAT = "%.2f";

    private List<ShopProductModel> mCart;

    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnAddPaymentInfoClickedListener mOnAddPaymentInfoClickedListener;

    /**
     * Free-shipping rule and shipping price of the selected provider, written by initShippingPrice
     * and read by initPrice and the click handlers.
     */
    private boolean mIsMinimumPriceEnabled = false;
    private double mMinPriceForFreeShipping = 0.0, mShippingPrice = 0.0;
    /**
     * Coupon discount as a percentage of the product total; 0 means no coupon is applied.
     */
    private int mDiscount = 0;

    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.shipping_price) TextView mShippingPriceView;
    @BindView(R.id.subtotal_old_price) TextView mSubTotalOldPriceView;
    @BindView(R.id.subtotal_price) TextView mSubTotalPriceView;
    @BindView(R.id.coupon_edit) EditText mCouponEdit;
    @BindView(R.id.coupon_apply) ImageView mCouponApplyView;
    @BindView(R.id.delivery_options_container) View mDeliveryOptionsContainer;
    @BindView(R.id.delivery_providers) Spinner mDeliveryProvidersSpinner;
    @BindView(R.id.address_container) AddressContainer mAddressContainer;
    @BindView(R.id.purchase_products_recycler) RecyclerView mPurchaseProductsRecycler;
    @BindView(R.id.radio_delivery) AppCompatRadioButton mDeliveryRadio;
    @BindView(R.id.radio_pick_from_store) AppCompatRadioButton mPickFromStoreRadio;
    @BindView(R.id.add_payment_info) TextView mAddPaymentButton;

    @Inject RequestManager mRequestManager;
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject AccountManager mAccountManager;
    @Inject DeliveryProvidersManager mDeliveryProvidersManager;
    /**
     * Subscriber of the latest coupon request, replaced on each apply and unsubscribed in
     * onDestroyView.
     */
    private ResponseSubscriber<DiscountAmount> mGetCouponDiscountSubscriber;

    /**
     * The cart is cast to Serializable, so the list passed in must be a Serializable
     * implementation or the cast throws ClassCastException.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options-menu callbacks, which onPrepareOptionsMenu uses to hide the
        // activity's menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Logger.v(TAG, "onAttach");
        // A failed cast is rethrown with a message naming the interface the activity lacks.
        try {
            mCurrencyProvider = (CurrencyProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + context + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + context + " must implement BrandColorProvider");
        }
        try {
            mOnAddPaymentInfoClickedListener = (OnAddPaymentInfoClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnAddPaymentInfoClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        // Fields must be bound here, because every later step uses the bound views.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The cart is read from the arguments only while mCart is null, so a list already held is
        // kept when the view is recreated.
        if (null == mCart) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }

        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(layoutManager);
        // The adapter shares the same cart list and currency provider that the price calculation
        // uses.
        RecyclerView.Adapter adapter = new PurchaseProductsAdapter(mCart, mCurrencyProvider);
        mPurchaseProductsRecycler.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        mAddPaymentButton.setBackground(addPaymentInfoBg());
        mAddPaymentButton.setTextColor(addPaymentInfoTextColor());

        mSubTotalPriceView.setTextColor(mBrandColorProvider.provideBrandColor());

        initRadioButtons();
        initDeliveryOptions();
        initAddressContainer();
        setCouponApplyDoneStyle();

        // Settings can hide either option. If both are unavailable, the second block runs last, so
        // pick-from-store ends up checked and the delivery views hidden.
        AppSettings appSettings = mAppSettingsManager.restore();
        if (!appSettings.isPickFromStoreAvailable()) {
            mPickFromStoreRadio.setVisibility(View.GONE);
            mDeliveryRadio.setChecked(true);
        }
        if (!appSettings.isDeliveryPaymentAvailable()) {
            mDeliveryRadio.setVisibility(View.GONE);
            mPickFromStoreRadio.setChecked(true);
            setDeliveryVisibility(false);
        }
    }

    /**
     * Builds spinner labels as "price, name", with each price in the current currency. Without
     * providers only pick-from-store is offered, with no shipping price.
     */
    private void initDeliveryOptions() {
        Logger.v(TAG, "initDeliveryOptions");
        // The currency id selects each provider's price for the current currency.
        int currencyId = mCurrencyProvider.provideCurrency().id();
        final List<DeliveryProvider> providers = mDeliveryProvidersManager.restore();
        Logger.v(TAG, "initDeliveryOptions, providers " + providers);
        // With no providers, initPrice(0) prices the cart without shipping, and the spinner is
        // left without an adapter.
        if (providers.isEmpty()) {
            mDeliveryRadio.setVisibility(View.GONE);
            mPickFromStoreRadio.setChecked(true);
            setDeliveryVisibility(false);
            initPrice(0);
            return;
        }
        String[] providersStrings = new String[providers.size()];
        for (int i = 0; i < providersStrings.length; i++) {
            DeliveryProvider provider = providers.get(i);
            double shippingPrice = provider.shippingPrice(currencyId);
            // Each label is the formatted shipping price, then ", ", then the provider name.
            providersStrings[i] = PriceFormatter.format(mCurrencyProvider.provideCurrency(), PRICE_FORMAT, shippingPrice) + ", " + provider.name();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, providersStrings);
        mDeliveryProvidersSpinner.setAdapter(adapter);
        // The first provider is selected and its prices loaded right away, so the totals are
        // correct before any selection event.
        mDeliveryProvidersSpinner.setSelection(0);
        initShippingPrice(providers.get(0));
        mDeliveryProvidersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.v(TAG, "initShipmentPrice, onItemSelected " + position);
                // position indexes the same providers list the labels were built from, so label
                // and provider match.
                initShippingPrice(providers.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    private void initShippingPrice(DeliveryProvider provider) {
        int currencyId = mCurrencyProvider.provideCurrency().id();
        // Copies the provider's free-shipping rule and its prices in the current currency into
        // fields, so later recalculations can use them without the provider.
        mIsMinimumPriceEnabled = provider.isMinimumPriceEnabled();
        mMinPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId);
        mShippingPrice = provider.shippingPrice(currencyId);
        initPrice(mShippingPrice);
    }

    private void initRadioButtons() {
        // Unchecked buttons are tinted dark gray and checked ones the brand color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        mBrandColorProvider.provideBrandColor()
                }
        );
        mDeliveryRadio.setSupportButtonTintList(colorStateList);
        mPickFromStoreRadio.setSupportButtonTintList(colorStateList);
    }

    private void initAddressContainer() {
        // The address fields are filled in only when an account exists; otherwise they keep their
        // layout contents.
        if (mAccountManager.isAccountExist()) {
            AccountAddress address = mAccountManager.restoreAccount().address();
            mAddressContainer.setAddress(address.address());
            mAddressContainer.setCity(address.city());
            mAddressContainer.setCountry(address.country());
            mAddressContainer.setZipCode(address.zipCode());
        }
    }

    @SuppressWarnings("deprecation")
    private StateListDrawable addPaymentInfoBg() {
        StateListDrawable states = new StateListDrawable();

        // Both states get a 3-pixel brand-colored border, and the pressed state is also filled
        // with the brand color.
        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
            pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        // A StateListDrawable uses the first state that matches, so the empty state set is added
        // last as the fallback for the normal look.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);

        states.addState(new int[]{}, normalDrawable);

        return states;
    }

    private ColorStateList addPaymentInfoTextColor() {
        // The first matching state wins: white text when disabled, pressed or focused (on the
        // brand-filled background), and brand-colored text otherwise.
        final int states[][] = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {android.R.attr.state_enabled}
        };

        final int colors[] = {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Example: products 40, shipping 10 and free shipping from 50: shipping stays 10 and the
     * subtotal is 50; with a 10 percent coupon, 4 is taken off and 46 shows beside the
     * struck-through 50.
     */
    private void initPrice(double shippingPrice) {
        Logger.v(TAG, "initPrice, shippingPrice " + shippingPrice +
                ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
        double totalPrice = calcTotalPrice();
        Currency currency = mCurrencyProvider.provideCurrency();
        mTotalPriceView.setText(PriceFormatter.format(currency, PRICE_FORMAT, totalPrice));
        // The free-shipping threshold is checked against the product total only, and only when the
        // provider enables it. Example: total 80 with threshold 50 shows shipping as 0.
        if (mIsMinimumPriceEnabled && totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0.0;
        }
        mShippingPriceView.setText(PriceFormatter.format(currency, PRICE_FORMAT, shippingPrice));

        double subTotalPrice = totalPrice + shippingPrice;
        String subTotalStr = PriceFormatter.format(currency, PRICE_FORMAT, subTotalPrice);

        if (mDiscount != 0) {
            mSubTotalOldPriceView.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed into the existing paint flags, so the other flags
            // are kept.
            mSubTotalOldPriceView.setPaintFlags(mSubTotalOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSubTotalOldPriceView.setText(subTotalStr);

            // Discount is a percentage of the products total, shipping excluded
            double diff = totalPrice / 100 * mDiscount;
            mSubTotalPriceView.setText(PriceFormatter.format(currency, PRICE_FORMAT, subTotalPrice - diff));
        } else {
            mSubTotalOldPriceView.setVisibility(View.GONE);
            mSubTotalPriceView.setText(subTotalStr);
        }
    }

    /**
     * Adds each item's total in the current currency's id; an empty cart gives 0.0.
     */
    private double calcTotalPrice() {
        double totalPrice = 0.0;
        for (ShopProductModel model : mCart) {
            totalPrice += model.totalPrice(mCurrencyProvider.provideCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Recomputes prices from the stored fields, with zero shipping when pick-from-store is
        // checked.
        initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);
        // The delivery views stay hidden whenever home delivery is not checked.
        if (!mDeliveryRadio.isChecked()) {
            setDeliveryVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels a coupon request still in flight, so its callback does not update views that
        // have been destroyed.
        if (mGetCouponDiscountSubscriber != null && !mGetCouponDiscountSubscriber.isUnsubscribed()) {
            mGetCouponDiscountSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        // An address is only required for home delivery; pick-from-store always passes.
        return (mDeliveryRadio.isChecked() ? mAddressContainer.areInputsValid() : true);
    }

    @OnClick(R.id.coupon_apply)
    public void onCouponApplyClicked() {
        // The edit's enabled state is the coupon mode: enabled means apply a code, and disabled
        // (set after a successful coupon) means this click removes the coupon.
        if (mCouponEdit.isEnabled()) {
            String couponText = mCouponEdit.getText().toString().trim();
            // A code that is blank after trimming shows an error toast and sends no request.
            if (Utils.isEmpty(couponText)) {
                Toast.makeText(getContext(), R.string.ERROR_COUPON_CODE_IS_INVALID, Toast.LENGTH_SHORT).show();
            } else {
                mGetCouponDiscountSubscriber = createGetCouponDiscountSubscriber();
                mRequestManager.getCouponDiscount(couponText, mGetCouponDiscountSubscriber);
            }
        } else {
            // Removing the coupon unlocks the edit, clears the code, drops the discount and
            // reprices with the current shipping choice.
            setCouponApplyDoneStyle();
            mCouponEdit.getText().clear();
            mDiscount = 0;
            initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);
        }
    }

    private void setCouponApplyDoneStyle() {
        mCouponEdit.setEnabled(true);
        mCouponApplyView.setImageResource(R.drawable.done_icon);
        // The button's background must be a GradientDrawable, because the cast would fail
        // otherwise; it is recolored to the brand color here.
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(mBrandColorProvider.provideBrandColor());
    }

    private void setCouponApplyCancelStyle() {
        mCouponEdit.setEnabled(false);
        mCouponApplyView.setImageResource(R.drawable.ic_remove);
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        // The gray fill together with the remove icon marks the coupon as applied and removable.
        applyCouponDrawable.setColor(Color.parseColor("#bababa"));
    }

    private ResponseSubscriber<DiscountAmount> createGetCouponDiscountSubscriber() {
        return new ResponseSubscriber<DiscountAmount>() {
            @Override
            public void onSuccess(DiscountAmount response) {
                Logger.v(TAG, "getCouponDiscount, onSuccess, discount " + response.discount());
                // On success the edit is locked, the button switches to remove mode, and the
                // returned percentage is applied to the prices.
                setCouponApplyCancelStyle();
                mDiscount = response.discount();
                initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMessage) {
                Logger.v(TAG, "getCouponDiscount, onError");
                // On error the edit stays enabled and mDiscount is unchanged, so the user can try
                // another code.
                ErrorHelper.showToast(getContext(), errorId, errorMessage);
            }
        };
    }

    @OnClick(R.id.add_payment_info)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();
            boolean isDelivery = mDeliveryRadio.isChecked();
            // 0 - home delivery, 1 - pick from store
            delivery.setDeliveryType(isDelivery ? 0 : 1);

            if (isDelivery) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
            }
            // Re-reads the providers and picks one by spinner position. This relies on the list
            // having the same order as when the spinner was filled. A provider id is set whenever
            // providers exist, even for pick-from-store.
            int deliveryIdx = mDeliveryProvidersSpinner.getSelectedItemPosition();
            List<DeliveryProvider> providers = mDeliveryProvidersManager.restore();
            if (!providers.isEmpty()) {
                delivery.setShipmentProviderId(providers.get(deliveryIdx).id());
            }

            // After a coupon is removed the edit is cleared, so this is an empty string when no
            // coupon is applied.
            String couponCode = mCouponEdit.getText().toString().trim();

            SoftKeyboardUtils.hideKeyboard(getActivity());
            // The cart, delivery choice and coupon code go to the host activity, which handles the
            // payment step.
            mOnAddPaymentInfoClickedListener.onAddPaymentInfoClicked(mCart, delivery, couponCode);
        }
    }

    private void setDeliveryVisibility(final boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        mAddressContainer.setVisibility(visibility);
        mDeliveryOptionsContainer.setVisibility(visibility);
    }

    @OnClick({R.id.radio_delivery, R.id.radio_pick_from_store})
    public void onPaymentOptionChanged(View view) {
        // Only the branch of the button that is now checked acts, showing or hiding the delivery
        // views and repricing with or without shipping.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_delivery:
                if (checked) {
                    setDeliveryVisibility(true);
                    initPrice(mShippingPrice);
                }
                break;
            case R.id.radio_pick_from_store:
                if (checked) {
                    setDeliveryVisibility(false);
                    initPrice(0);
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

}
