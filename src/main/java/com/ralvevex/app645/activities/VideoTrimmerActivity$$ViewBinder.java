/*
 * Butter Knife binder for VideoTrimmerActivity: bind reads the activity's resources and theme, and
 * the returned InnerUnbinder binds BaseActivity's members and then the trimmer view, clearing the
 * view again on unbind.
 */
package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app645.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity$$ViewBinder<T extends VideoTrimmerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends VideoTrimmerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // Throws if the layout has no view with id videoTrimmer or that view is not a
      // K4LVideoTrimmer; the quoted field name goes into that error message.
      target.mVideoTrimmer = finder.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoTrimmer = null;

      this.target = null;
    }
  }
}
