/*
 * Final checkout step: the user picks cash or credit card, types an optional comment and presses a
 * confirm button, all coloured with the host activity's brand colour. On confirm, the account's
 * contact data and the shop's opening hours are checked. If both pass, the payment type and
 * trimmed comment go to the host activity together with the ProgressButton, so the host can show
 * progress on it. onAttach requires the host to implement BrandColorProvider and
 * OnConfirmPurchaseClickedListener. Views are bound in onCreateView and dependencies injected in
 * onActivityCreated, so all setup that needs both happens there.
 */
package com.ralvevex.app645.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.about.ShopSchedule;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.settings.AppSettings;
import com.ralvevex.app645.models.tools.ShopScheduleHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.ProgressButton;

import javax.inject.Inject;

public class FinalizePurchaseFragment2 extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = FinalizePurchaseFragment2.class.getSimpleName();

    @Inject
    AccountManager mAccountManager;
    @Inject
    ShopScheduleStorage mShopScheduleStorage;
    @Inject
    AppSettingsManager mAppSettingsManager;

    @BindView(R.id.credit_card_container)
    LinearLayout mCreditCardContainer;
    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.card_number)
    EditText mCardNumberView;
    @BindView(R.id.expire_month)
    EditText mExpireMonthView;
    @BindView(R.id.expire_year)
    EditText mExpireYearView;
    @BindView(R.id.cvv)
    EditText mCvvView;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    ProgressButton mConfirmButton;

    private BrandColorProvider mBrandColorProvider;
    private OnConfirmPurchaseClickedListener mOnConfirmPurchaseClickedListener;

    /**
     * The arguments bundle is empty; all inputs come from the host activity and injected managers
     * instead.
     */
    public static FinalizePurchaseFragment2 newInstance() {
        FinalizePurchaseFragment2 fragment = new FinalizePurchaseFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called, which hides the activity's menu group on this
        // screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Casting at attach fails early with a message naming the missing interface, instead of
        // failing at the first click or colour lookup.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnConfirmPurchaseClickedListener = (OnConfirmPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnConfirmPurchaseClickedListener"
            );
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase2, container, false);
        // Binding here makes the view fields non-null by the time onActivityCreated styles them.
        ButterKnife.bind(FinalizePurchaseFragment2.this, root);
        return root;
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
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setBackground(confirmPurchaseBackground());

        // The cast requires bordered_button_success to be a shape (GradientDrawable) resource; any
        // other drawable type throws ClassCastException here.
        GradientDrawable successDrawable =
                (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success);
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);
        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmPurchaseTextColor());

        initRadioButtons();

        // If cash is unavailable it is hidden and card is checked; if card is unavailable it is
        // hidden and cash is checked. If both are unavailable, both radios are hidden and cash
        // ends up checked, because the second block runs last.
        AppSettings appSettings = mAppSettingsManager.restore();
        if (!appSettings.isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
            mCreditCardRadio.setChecked(true);
        }
        if (!appSettings.isCreditCardPaymentAvailable()) {
            mCreditCardRadio.setVisibility(View.GONE);
            mCashRadio.setChecked(true);
        }
    }

    private void initRadioButtons() {
        // A negated attribute means "not in that state". ColorStateList takes the first matching
        // row, so an unchecked radio is dark grey and a checked one uses the brand colour.
        int[][] states = new int[][] {
                // unchecked
                { -android.R.attr.state_checked },
                // checked
                { android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                Color.DKGRAY,
                mBrandColorProvider.provideBrandColor()
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mCreditCardRadio.setSupportButtonTintList(colorStateList);
        mCashRadio.setSupportButtonTintList(colorStateList);
    }

    private StateListDrawable confirmPurchaseBackground() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable)
                getResources().getDrawable(R.drawable.bordered_button_normal);
        // setStroke takes its width in pixels, so the border is 3 px on every screen density.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable)
                getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        // A StateListDrawable also takes the first match in the order states were added. Pressed
        // and focused share the filled look. The empty state set matches everything, so it has to
        // be added last as the default.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);

        return states;
    }

    private ColorStateList confirmPurchaseTextColor() {
        // Disabled comes first so a disabled button keeps brand-coloured text even when pressed.
        // Pressed and focused give white text over the brand-filled pressed background, and plain
        // enabled gives brand text over the outlined normal background.
        final int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled }, // disabled
                new int[] { android.R.attr.state_pressed }, // pressed
                new int[] { android.R.attr.state_focused }, // focused
                new int[] { android.R.attr.state_enabled } // enabled
        };

        final int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(), // disabled
                Color.WHITE, // pressed
                Color.WHITE, // focused
                mBrandColorProvider.provideBrandColor() // enabled
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stopping progress here keeps the button from still spinning when the user comes back to
        // this screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mConfirmButton.stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");

        // With a stored account missing an email or phone, a dialog opens and nothing is
        // forwarded. A null account skips this check and goes straight on.
        Account account = mAccountManager.restoreAccount();
        if (account != null && (Utils.isEmpty(account.email()) || Utils.isEmpty(account.phoneNumber()))) {
            PersonalInfoSetterFragment fragment = PersonalInfoSetterFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterFragment.TAG);
        } else {
            // The hours check only runs when the shop is not always open and a schedule is stored.
            // With no stored schedule the purchase goes through.
            if (!mAppSettingsManager.restore().isShopAvailableAllTime()) {
                ShopSchedule shopSchedule = mShopScheduleStorage.restore();
                if (shopSchedule != null) {
                    if (!ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                        Toast.makeText(getContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // If neither radio is checked, paymentType stays 1.
            boolean isCreditCard = mCreditCardRadio.isChecked();
            // 1 = cash, 0 = credit card
            int paymentType = 1;
            if (isCreditCard) {
                paymentType = 0;
            }
            SoftKeyboardUtils.hideKeyboard(getActivity());
            // The button is passed along so the listener can drive the progress, success and error
            // drawables set up in onActivityCreated.
            mOnConfirmPurchaseClickedListener.onConfirmPurchaseClicked(mConfirmButton, paymentType, getTrimedText(mPurchaseCommentView));
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays disabled during checkout.
        return false;
    }

    private String getTrimedText(EditText editText) {
        // Leading and trailing whitespace is stripped, so a comment of only spaces is sent as an
        // empty string.
        return editText.getText().toString().trim();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }
}
