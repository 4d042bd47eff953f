/*
 * Binds SplashActivity's views. bind takes the Context from the source and builds an
 * InnerUnbinder, whose constructor first applies the BaseActivity bindings and then looks up the
 * refresh layout and progress view by id. unbind nulls those two fields and clears the target, so
 * it can run only once.
 */
package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app645.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SplashActivity$$ViewBinder<T extends com.ralvevex.app645.activities.SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    return new InnerUnbinder<>(target, finder, source, context.getResources(), context.getTheme());
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.activities.SplashActivity> implements Unbinder {
    protected T target;

    /**
     * Base-class bindings come first using the resources and theme; the two required lookups then
     * fail rather than leave a field null when a view is missing or has the wrong type.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mProgressView = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared on the first call, so a second unbind throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRefreshLayout = null;
      target.mProgressView = null;
      this.target = null;
    }
  }
}
