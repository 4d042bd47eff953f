/*
 * Binds a ChatHistoryAdapter.ViewHolder. The InnerUnbinder constructor sets the avatar, name,
 * message and unread-count views from the row layout. It also puts a debounced click listener on
 * the R.id.root view that calls onRootClicked. unbind nulls the four view fields, removes the root
 * listener and clears the target, so bind must come first and a second unbind throws
 * IllegalStateException.
 */
package com.ralvevex.app645.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryAdapter$ViewHolder$$ViewBinder<T extends ChatHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatHistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Keeps the R.id.root view so unbind can take its click listener off again.
     */
    private View view2131624098;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mUserLogoView = finder.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mMessage = finder.findRequiredViewAsType(source, R.id.user_comment, "field 'mMessage'", TextView.class);
      target.mNewMessagesCountView = finder.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.root, "method 'onRootClicked'");
      view2131624098 = view;
      // Root taps go through Butter Knife's debouncing listener before they reach the holder's
      // onRootClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRootClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Since the target is cleared at the end of unbind, a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserLogoView = null;
      target.mUserNameView = null;
      target.mMessage = null;
      target.mNewMessagesCountView = null;

      // The listener is removed before the reference is dropped, so the root view no longer calls
      // into this holder.
      view2131624098.setOnClickListener(null);
      view2131624098 = null;

      this.target = null;
    }
  }
}
