/*
 * Binds the chat room fragment's layout views to its fields and wires the send button's click to
 * sendMessageClicked. bind creates an InnerUnbinder, whose constructor looks up each view through
 * the Finder and assigns it to the target. The unbinder keeps the target and the send button so
 * that unbind can null every bound field and detach the click listener.
 */
package com.ralvevex.app645.fragments.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class ChatRoomFragment$$ViewBinder<T extends ChatRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChatRoomFragment> implements Unbinder {
    protected T target;

    private View sendMessageClickView;

    /**
     * Each required lookup fails with an error naming the quoted field if the view is absent from
     * source, so all seven ids must exist in the inflated layout.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;


      target.mOverlay = finder.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mMessageHolder = finder.findRequiredView(source, R.id.message_holder, "field 'mMessageHolder'");
      target.mMessageEdit = finder.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageEdit'", EditText.class);
      View view;
      // One lookup serves both the field and the click binding, so the description names both for
      // the error message.
      view = finder.findRequiredView(source, R.id.send_message, "field 'mSendMessageView' and method 'sendMessageClicked'");
      target.mSendMessageView = finder.castView(view, R.id.send_message, "field 'mSendMessageView'");
      // Kept so that unbind can detach the listener after the target's fields are cleared.
      sendMessageClickView = view;
      // The debouncing listener drops clicks that arrive too soon after a previous one, which
      // limits double taps on send.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendMessageClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOverlay = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mMessageHolder = null;
      target.mMessageEdit = null;
      target.mSendMessageView = null;

      sendMessageClickView.setOnClickListener(null);
      sendMessageClickView = null;

      this.target = null;
    }
  }
}
