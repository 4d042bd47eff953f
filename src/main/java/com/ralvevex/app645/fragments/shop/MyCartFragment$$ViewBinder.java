/*
 * Connects MyCartFragment's recycler field and continue-button handler to an inflated layout on
 * ButterKnife's behalf. bind creates an InnerUnbinder, whose constructor looks up both views,
 * stores the recycler in the target and routes button clicks to onContinueShoppingClicked. unbind
 * undoes each of those steps.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class MyCartFragment$$ViewBinder<T extends MyCartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCartFragment> implements Unbinder {
    protected T target;

    private View continueButton;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups throw if the id is absent from the layout; the quoted text names the
      // field or method in that error.
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.continue_button, "method 'onContinueShoppingClicked'");
      continueButton = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
      // runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueShoppingClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecycler = null;

      // The listener is removed so the button no longer holds a reference back to the fragment.
      continueButton.setOnClickListener(null);
      continueButton = null;

      this.target = null;
    }
  }
}
