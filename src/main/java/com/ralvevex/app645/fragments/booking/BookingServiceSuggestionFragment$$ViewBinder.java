/*
 * Binds the suggestion fragment's views for Butter Knife. bind creates an InnerUnbinder whose
 * constructor finds the service name, duration and price text views and assigns them to the
 * target. It wires debounced clicks on the yes and no buttons to the target's onYesClicked and
 * onNoClicked. unbind undoes all of this: it nulls the three fields, removes both listeners and
 * drops the target, so the binding can be released only once.
 */
package com.ralvevex.app645.fragments.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class BookingServiceSuggestionFragment$$ViewBinder<T extends BookingServiceSuggestionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceSuggestionFragment> implements Unbinder {
    protected T target;

    /**
     * Both buttons are held so unbind can detach their click listeners.
     */
    private View view2131624195;
    private View view2131624196;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mServiceNameView = finder.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceNameView'", TextView.class);
      target.mDurationView = finder.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      // Each required lookup fails with an exception if the layout lacks that id.
      view = finder.findRequiredView(source, R.id.button_yes, "method 'onYesClicked'");
      view2131624195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onYesClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.button_no, "method 'onNoClicked'");
      view2131624196 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mServiceNameView = null;
      target.mDurationView = null;
      target.mPriceView = null;

      view2131624195.setOnClickListener(null);
      view2131624195 = null;
      view2131624196.setOnClickListener(null);
      view2131624196 = null;

      this.target = null;
    }
  }
}
