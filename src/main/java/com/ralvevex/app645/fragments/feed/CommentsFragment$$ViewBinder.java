/*
 * Connects CommentsFragment to the views of an inflated layout. bind creates an InnerUnbinder,
 * whose constructor looks up five views by id through the Finder, writes them into the fragment's
 * fields and gives the post button a click handler that calls postCommentClicked. The returned
 * Unbinder undoes that work exactly once, nulling the fields and detaching the handler.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the post button so unbind can detach its click listener after the fragment's own field
     * has been nulled.
     */
    private View view2131624212;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mCommentEditView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
      // One lookup serves both the mPostCommentView field and the click binding, so the
      // description names both and a missing post_comment id reports both uses.
      View view = finder.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
      target.mPostCommentView = (ImageView) finder.castView(view, R.id.post_comment, "field 'mPostCommentView'");
      view2131624212 = view;
      // DebouncingOnClickListener ignores repeated clicks until the main thread has run again, so
      // a quick double tap calls postCommentClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.postCommentClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of unbind, so a second call fails here instead of
      // touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mCommentEditView = null;
      target.mPostCommentView = null;

      view2131624212.setOnClickListener(null);
      view2131624212 = null;

      this.target = null;
    }
  }
}
