/*
 * Binds the fragment's view fields, click handlers and title string to views found through a
 * ButterKnife Finder, and later clears them. bind reads Resources from the source's context and
 * passes everything to InnerUnbinder, whose constructor does every lookup and listener hookup. The
 * returned Unbinder undoes this, and it may be used only once, since unbind nulls its target and a
 * second call throws.
 */
package com.ralvevex.app645.fragments.feed;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment$$ViewBinder<T extends NewsFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind. A null target marks
   * that unbind has already run.
   */
  protected static class InnerUnbinder<T extends NewsFeedFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mUserPicContainer because unbind nulls the fragment field before it
     * removes this view's listener.
     */
    private View userPicContainerView;

    private View pickGalleryPhotoView;

    private View pickGalleryVideoView;

    private View sendButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mCommentContainer = finder.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
      // This view is both a field and a click target, so it is found once as a plain View and then
      // cast, instead of being looked up twice.
      View view = finder.findRequiredView(source, R.id.comment_pic_container, "field 'mUserPicContainer' and method 'onUserPicClicked'");
      target.mUserPicContainer = finder.castView(view, R.id.comment_pic_container, "field 'mUserPicContainer'");
      userPicContainerView = view;
      // Tapping the container calls onUserPicClicked, which removes the attached picture or video.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onUserPicClicked();
        }
      });
      target.mUserPicView = finder.findRequiredViewAsType(source, R.id.comment_pic, "field 'mUserPicView'", ImageView.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mSendImage = finder.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
      target.mSendText = finder.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      // Views that only carry a click handler get no fragment field; only the local field keeps
      // them so unbind can detach their listeners.
      view = finder.findRequiredView(source, R.id.pick_gallery_photo_btn, "method 'onPickGalleryPhotoClicked'");
      pickGalleryPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPickGalleryPhotoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.pick_gallery_video_btn, "method 'onPickGalleryVideoClicked'");
      pickGalleryVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPickGalleryVideoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClicked'");
      sendButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSendButtonClicked();
        }
      });

      // The title is read from resources once per bind, and unbind does not clear it, unlike the
      // view fields.
      target.mTitle = res.getString(R.string.NEWS_FEED);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, after which the view fields below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommentContainer = null;
      target.mUserPicContainer = null;
      target.mUserPicView = null;
      target.mCommentView = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mSendImage = null;
      target.mSendText = null;
      target.mPlaceholder = null;

      // Removing the listeners drops the anonymous listeners, each of which holds a reference to
      // target.
      userPicContainerView.setOnClickListener(null);
      userPicContainerView = null;
      pickGalleryPhotoView.setOnClickListener(null);
      pickGalleryPhotoView = null;
      pickGalleryVideoView.setOnClickListener(null);
      pickGalleryVideoView = null;
      sendButtonView.setOnClickListener(null);
      sendButtonView = null;

      this.target = null;
    }
  }
}
