/*
 * Fills the annotated view fields of a FullscreenGalleryVideoFragment from a source view, and
 * later clears them. bind builds an InnerUnbinder, and its constructor does all the lookups at
 * once. The caller keeps the returned Unbinder and calls unbind once, when the views are no longer
 * needed.
 */
package com.ralvevex.app645.fragments.gallery;

import android.content.res.Resources;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenGalleryVideoFragment$$ViewBinder<T extends com.ralvevex.app645.fragments.gallery.FullscreenGalleryVideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The resources come from the finder's context for the source, so the integer read below
    // follows that view's configuration.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.fragments.gallery.FullscreenGalleryVideoFragment> implements Unbinder {
    protected T target;

    /**
     * Each findRequired call throws an exception naming the quoted field when the id is missing
     * from the source. The typed calls also throw when the view has a different class. A layout
     * change therefore fails at bind time instead of leaving a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mPlaceholderContainer = finder.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
      target.mPlaceholderImage = finder.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
      target.mSurfaceHolder = finder.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
      target.mTexture = finder.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
      target.mVideoController = finder.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mPlayPause = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
      // This value is read once here; being a primitive, it is left untouched by unbind.
      target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPlaceholderContainer = null;
      target.mPlaceholderImage = null;
      target.mProgressBar = null;
      target.mSurfaceHolder = null;
      target.mTexture = null;
      target.mVideoController = null;
      target.mSeekBar = null;
      target.mPlayPause = null;

      this.target = null;
    }
  }
}
