/*
 * Binds the video player activity's views and one integer resource for ButterKnife. bind takes the
 * resources and theme from the source's context and creates an InnerUnbinder. Its constructor
 * applies the base activity's bindings, then fills eight view fields and the animation duration.
 * unbind clears the eight view fields and drops the target.
 */
package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity$$ViewBinder<T extends FullscreenVideoPlayerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends FullscreenVideoPlayerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Parent bindings run before this class's own lookups.
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // Each required lookup throws, naming the field, if the id is missing from the layout; the
      // AsType variants also check the view's class.
      target.mPlaceholderContainer = finder.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
      target.mPlaceholderImage = finder.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
      target.mSurfaceHolder = finder.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
      target.mTexture = finder.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
      // Plain findRequiredView, matching the field's declared type View, so no class check is made
      // here.
      target.mVideoController = finder.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mPlayPause = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
      // The system's short animation time, later used as the placeholder fade duration; being an
      // int, it is not reset in unbind.
      target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call nulls target.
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
