/*
 * Binds an AboutPhoneAdapter.ViewHolder to its row layout: bind returns an InnerUnbinder whose
 * constructor sets mPhoneText and puts a debounced click listener on the R.id.phone view that
 * calls onPhoneClicked. unbind undoes both, so it must follow bind, and a second unbind throws.
 */
package com.ralvevex.app645.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class AboutPhoneAdapter$ViewHolder$$ViewBinder<T extends AboutPhoneAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutPhoneAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Keeps the R.id.phone view so unbind can remove the click listener set on it.
     */
    private View view2131624366;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPhoneText = finder.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
      view2131624366 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the field drops the holder's reference to the row's text view.
      target.mPhoneText = null;

      view2131624366.setOnClickListener(null);
      view2131624366 = null;

      // A null target marks the bindings as cleared, which the check above relies on.
      this.target = null;
    }
  }
}
