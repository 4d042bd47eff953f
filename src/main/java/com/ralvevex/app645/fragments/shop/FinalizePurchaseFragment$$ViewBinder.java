/*
 * Binds the purchase screen's views to the fragment's fields and sends clicks on four of them to
 * the fragment's handler methods. bind only creates an InnerUnbinder, and its constructor does
 * every lookup, cast and listener hookup in one pass over the source. The unbinder keeps the
 * target and the four clickable views, so unbind can null the fragment's fields and detach the
 * listeners it added.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.AddressContainer;

public class FinalizePurchaseFragment$$ViewBinder<T extends com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs to undo: the target whose fields were set and each view that got a
   * click listener.
   */
  protected static class InnerUnbinder<T extends com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment> implements Unbinder {
    /**
     * Kept only so unbind can remove this view's click listener; the other bound views are reached
     * through the target's fields instead.
     */
    private View view2131624226;

    private View view2131624229;

    private View view2131624230;

    private View view2131624232;

    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup finds the id in source and casts it to the given type; the quoted
      // text names the field in the failure raised when the view is absent.
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mShippingPriceView = finder.findRequiredViewAsType(source, R.id.shipping_price, "field 'mShippingPriceView'", TextView.class);
      target.mSubTotalOldPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_old_price, "field 'mSubTotalOldPriceView'", TextView.class);
      target.mSubTotalPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
      target.mCouponEdit = finder.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCouponEdit'", EditText.class);
      // The view is found once, cast for the field and then given the listener, so the field and
      // the click handler refer to the same view instance.
      View view = finder.findRequiredView(source, R.id.coupon_apply, "field 'mCouponApplyView' and method 'onCouponApplyClicked'");
      target.mCouponApplyView = (ImageView) finder.castView(view, R.id.coupon_apply, "field 'mCouponApplyView'");
      view2131624226 = view;
      // The debouncing listener forwards the click to the fragment's coupon handler, which takes
      // no arguments.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCouponApplyClicked();
        }
      });
      target.mDeliveryOptionsContainer = finder.findRequiredView(source, R.id.delivery_options_container, "field 'mDeliveryOptionsContainer'");
      target.mDeliveryProvidersSpinner = finder.findRequiredViewAsType(source, R.id.delivery_providers, "field 'mDeliveryProvidersSpinner'", Spinner.class);
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mPurchaseProductsRecycler = finder.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.radio_delivery, "field 'mDeliveryRadio' and method 'onPaymentOptionChanged'");
      target.mDeliveryRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_delivery, "field 'mDeliveryRadio'");
      view2131624229 = view;
      // Both radio buttons forward to the same handler and pass the clicked view, so the handler
      // tells them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio' and method 'onPaymentOptionChanged'");
      target.mPickFromStoreRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio'");
      view2131624230 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.add_payment_info, "field 'mAddPaymentButton' and method 'onAddPaymentInfoClicked'");
      target.mAddPaymentButton = (TextView) finder.castView(view, R.id.add_payment_info, "field 'mAddPaymentButton'");
      view2131624232 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddPaymentInfoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here, because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTotalPriceView = null;
      target.mShippingPriceView = null;
      target.mSubTotalOldPriceView = null;
      target.mSubTotalPriceView = null;
      target.mCouponEdit = null;
      target.mCouponApplyView = null;
      target.mDeliveryOptionsContainer = null;
      target.mDeliveryProvidersSpinner = null;
      target.mAddressContainer = null;
      target.mPurchaseProductsRecycler = null;
      target.mDeliveryRadio = null;
      target.mPickFromStoreRadio = null;
      target.mAddPaymentButton = null;

      // Listeners are detached before the references are dropped, so these views no longer call
      // into the fragment once the bindings are cleared.
      view2131624226.setOnClickListener(null);
      view2131624226 = null;
      view2131624229.setOnClickListener(null);
      view2131624229 = null;
      view2131624230.setOnClickListener(null);
      view2131624230 = null;
      view2131624232.setOnClickListener(null);
      view2131624232 = null;

      this.target = null;
    }
  }
}
