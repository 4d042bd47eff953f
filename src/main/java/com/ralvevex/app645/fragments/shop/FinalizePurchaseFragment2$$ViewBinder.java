/*
 * Binds FinalizePurchaseFragment2's view fields to views looked up by id in the given source, and
 * routes confirm-button clicks to onConfirmPurchaseClicked. bind creates an InnerUnbinder, whose
 * constructor does every lookup. unbind reverses this by nulling each field and removing the click
 * listener. An unbinder works only once: after unbind clears target, a second call throws.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.ProgressButton;

public class FinalizePurchaseFragment2$$ViewBinder<T extends FinalizePurchaseFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FinalizePurchaseFragment2$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment2> implements Unbinder {
    /**
     * Holds the confirm button so unbind can still remove its listener after target.mConfirmButton
     * has been set to null.
     */
    private View view2131624241;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the layout or the view has another
      // type; the description string names the field in that error.
      target.mCreditCardContainer = finder.findRequiredViewAsType(source, R.id.credit_card_container, "field 'mCreditCardContainer'", LinearLayout.class);
      target.mCreditCardRadio = finder.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
      target.mCashRadio = finder.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
      target.mCardNumberView = finder.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumberView'", EditText.class);
      target.mExpireMonthView = finder.findRequiredViewAsType(source, R.id.expire_month, "field 'mExpireMonthView'", EditText.class);
      target.mExpireYearView = finder.findRequiredViewAsType(source, R.id.expire_year, "field 'mExpireYearView'", EditText.class);
      target.mCvvView = finder.findRequiredViewAsType(source, R.id.cvv, "field 'mCvvView'", EditText.class);
      target.mPurchaseCommentView = finder.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
      // The confirm button is fetched as a plain View and then cast, because the same view serves
      // both the field and the click method.
      View view = finder.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onConfirmPurchaseClicked'");
      target.mConfirmButton = (ProgressButton) finder.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'");
      view2131624241 = view;
      // A debouncing listener drops further clicks that come in right after one has been handled,
      // so a quick double tap does not confirm twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfirmPurchaseClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCreditCardContainer = null;
      target.mCreditCardRadio = null;
      target.mCashRadio = null;
      target.mCardNumberView = null;
      target.mExpireMonthView = null;
      target.mExpireYearView = null;
      target.mCvvView = null;
      target.mPurchaseCommentView = null;
      target.mConfirmButton = null;

      // Removing the listener drops the button's reference back to the target held by the
      // anonymous listener.
      view2131624241.setOnClickListener(null);
      view2131624241 = null;

      // Clearing target last marks this unbinder as spent, which the check at the top relies on.
      this.target = null;
    }
  }
}
