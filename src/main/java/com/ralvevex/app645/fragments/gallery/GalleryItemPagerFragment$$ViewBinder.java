/*
 * Connects the fragment's annotated view fields and click handlers to its inflated layout for
 * Butter Knife, and later releases them. bind creates an InnerUnbinder whose constructor looks up
 * each required view by id in source, casts it and stores it on the target. The constructor also
 * attaches debounced click listeners to the like and share buttons. The unbinder keeps the target
 * and both clickable views so that unbind can null the fields and detach the listeners it
 * attached.
 */
package com.ralvevex.app645.fragments.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.VelocityViewPager;

public class GalleryItemPagerFragment$$ViewBinder<T extends GalleryItemPagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so a missing required view fails
    // here rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryItemPagerFragment> implements Unbinder {
    protected T target;

    private View view2131624153;

    private View view2131624158;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
      target.mGalleryPhoto = finder.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
      target.mGalleryPhotoBackground = finder.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
      target.mAnimatedLike = finder.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
      target.mBottomPane = finder.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
      // The like button is looked up once and used for both the field and the click listener, and
      // the description names both uses.
      view = finder.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
      target.mLikeButton = finder.castView(view, R.id.like_button, "field 'mLikeButton'");
      view2131624153 = view;
      // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so rapid taps
      // reach onLikeClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLikeClicked();
        }
      });
      target.mLikesCount = finder.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
      view2131624158 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mViewPager = null;
      target.mGalleryPhoto = null;
      target.mGalleryPhotoBackground = null;
      target.mAnimatedLike = null;
      target.mBottomPane = null;
      target.mLikeButton = null;
      target.mLikesCount = null;
      target.mShareButton = null;

      // The stored views are used because the target fields were just nulled, and removing the
      // listeners drops their reference to target.
      view2131624153.setOnClickListener(null);
      view2131624153 = null;
      view2131624158.setOnClickListener(null);
      view2131624158 = null;

      this.target = null;
    }
  }
}
