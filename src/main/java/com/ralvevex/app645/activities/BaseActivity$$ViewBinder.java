package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

/**
 * Binds no views, only resolves colorPrimary into mPrimaryColor, so there is nothing to unbind and
 * Unbinder.EMPTY is returned.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    bindToTarget(target, res, theme);
    return Unbinder.EMPTY;
  }

  protected static void bindToTarget(BaseActivity target, Resources res, Resources.Theme theme) {
    // Resolved through the context theme so themed color resources apply.
    target.mPrimaryColor = Utils.getColor(res, theme, R.color.colorPrimary);
  }
}
