/*
 * Binds the gallery activity's views for ButterKnife. bind takes the resources and theme from the
 * source's context and builds an InnerUnbinder. Its constructor first applies the base activity's
 * bindings, then looks up the pager, the static image, the indicator container and the indicator.
 * The unbinder keeps the target so that unbind can later clear those four fields.
 */
package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.CircleIndicator;

public class FullscreenImageGalleryActivity$$ViewBinder<T extends FullscreenImageGalleryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends FullscreenImageGalleryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Applies the parent activity's bindings before this class's own view lookups.
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // Each required lookup fails with an exception naming the field if the layout lacks the id
      // or the view has another type.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mPhotoContainer = finder.findRequiredViewAsType(source, R.id.photo_container, "field 'mPhotoContainer'", ImageView.class);
      target.mIndicatorsContainer = finder.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
      target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mPhotoContainer = null;
      target.mIndicatorsContainer = null;
      target.mIndicator = null;

      this.target = null;
    }
  }
}
