/*
 * Connects a ChatSearchFragment to the views of its inflated layout. bind returns an
 * InnerUnbinder, whose constructor looks up four views by id and stores them in the fragment's
 * fields, and whose unbind clears those fields again. The fragment reference is the unbinder's
 * only state, so unbind can only follow bind and works just once.
 */
package com.ralvevex.app645.fragments.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class ChatSearchFragment$$ViewBinder<T extends ChatSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatSearchFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup casts the found view to the given class. The quoted field name is only a
     * description for the library's failure message, so a layout lacking any of these ids fails
     * here rather than later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mSearchEdit = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSearchEdit = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      this.target = null;
    }
  }
}
