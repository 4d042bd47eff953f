package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app645.R;

/**
 * Binds the drawer, toolbar and status bar views on top of the BaseActivity bindings.
 */
public class MenuActivity$$ViewBinder<T extends com.ralvevex.app645.activities.MenuActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    return new InnerUnbinder<>(target, finder, source, context.getResources(), context.getTheme());
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.activities.MenuActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      target.mDrawer = finder.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mDrawerContainer = finder.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
      target.mStatusBar = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mDrawer = null;
      target.mToolbar = null;
      target.mDrawerContainer = null;
      target.mStatusBar = null;
      this.target = null;
    }
  }
}
