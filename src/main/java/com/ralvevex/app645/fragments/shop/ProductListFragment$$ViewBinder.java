/*
 * Binds the four views a ProductListFragment needs, looking them up by id in a source view, and
 * later clears them again. bind only creates an InnerUnbinder. Its constructor does the lookups
 * through the Finder, and its unbind method nulls the same four fields. The unbinder keeps the
 * target reference as its state, so unbind works once and a second call throws.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.BrandPlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description so that a missing view, or one of the wrong type,
      // can be reported against that field. If a lookup fails, the fields after it are left unset.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      target.mSearchEdit = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call stops here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      ((T) this.target).mRefreshLayout = null;
      ((T) this.target).mRecycler = null;
      ((T) this.target).mPlaceholder = null;
      ((T) this.target).mSearchEdit = null;
      this.target = null;
    }
  }
}
