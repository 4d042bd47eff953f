/*
 * Binds and releases the three views FeedLikesFragment reads: bind creates an InnerUnbinder whose
 * constructor looks up the swipe-refresh layout, recycler and placeholder in source and writes
 * them into the fragment's fields, and unbind sets those fields back to null.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class FeedLikesFragment$$ViewBinder<T extends FeedLikesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedLikesFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted text names the field in the error raised when the
      // view is absent or of another type.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);

      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      this.target = null;
    }
  }
}
