/*
 * Binds the items fragment's views for Butter Knife. bind creates an InnerUnbinder whose
 * constructor finds the category title and services recycler in the source and assigns them to the
 * target's fields. It also wires a debounced click on the back button to the target's
 * onBackToCategoriesClicked. unbind reverses all of this by nulling the fields, removing the
 * listener and clearing the target.
 */
package com.ralvevex.app645.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class BookingServiceItemsFragment$$ViewBinder<T extends BookingServiceItemsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so unbind can remove its click listener later.
     */
    private View view2131624189;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCategoryTitle = finder.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
      // The required lookups fail with an exception when the layout lacks the id, so the layout
      // and these ids must stay in step.
      view = finder.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
      view2131624189 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToCategoriesClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCategoryTitle = null;
      target.mRecycler = null;

      view2131624189.setOnClickListener(null);
      view2131624189 = null;

      this.target = null;
    }
  }
}
