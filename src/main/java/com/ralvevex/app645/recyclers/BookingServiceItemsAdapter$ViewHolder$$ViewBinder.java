/*
 * Binds a BookingServiceItemsAdapter.ViewHolder. bind reads Resources from the source's context
 * and passes them on. The InnerUnbinder constructor sets five required views (root layout, title,
 * duration, price and add button) and resolves three label strings. unbind nulls only the five
 * view fields and leaves the label strings as they are; a second unbind throws.
 */
package com.ralvevex.app645.recyclers;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class BookingServiceItemsAdapter$ViewHolder$$ViewBinder<T extends BookingServiceItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Resources are fetched once here so the constructor can resolve all three labels from them.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mRoot = finder.findRequiredViewAsType(source, R.id.service_item_root, "field 'mRoot'", LinearLayout.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.service_item_title, "field 'mTitleView'", TextView.class);
      target.mDurationView = finder.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      target.mAddButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'mAddButton'", TextView.class);
      // The labels are read once at bind time and stay fixed for the holder's life.
      target.mDurationLabel = res.getString(R.string.DURATION);
      target.mWaitingLabel = res.getString(R.string.WAITING);
      target.mGroupServiceLabel = res.getString(R.string.GROUP_SERVICE);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mTitleView = null;
      target.mDurationView = null;
      target.mPriceView = null;
      target.mAddButton = null;

      this.target = null;
    }
  }
}
