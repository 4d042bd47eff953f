/*
 * Wires the about-us fragment to its inflated layout. bind takes the context from the finder, and
 * the nested unbinder's constructor looks up and casts each required view into the fragment's
 * fields, attaches a debounced click handler to the email view, and reads two theme-aware colors
 * and a title string. unbind reverses the view assignments and removes the click listener, and it
 * may run once per bind.
 */
package com.ralvevex.app645.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.PlaceholderView;

public class AboutUsFragment$$ViewBinder<T extends com.ralvevex.app645.fragments.AboutUsFragment> implements ViewBinder<T> {
  /**
   * Resources and theme come from the source's context, so color lookups follow the current theme.
   * All lookups run inside the unbinder's constructor, so the fragment's fields are filled by the
   * time bind returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.fragments.AboutUsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener. The fragment's own TextView field for the same
     * view is cleared separately.
     */
    private View emailView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // Each required lookup fails with an error quoting the field description when the id is
      // absent or the view has another type. A layout missing any of these ids therefore cannot be
      // bound.
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
      target.mLogoView = finder.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentHolder = finder.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
      target.mPlaceholderView = finder.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
      target.mOpenStatus = finder.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
      target.mDayOff = finder.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
      target.mDayOffTitle = finder.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
      target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
      target.mScheduleTableView = finder.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", TableLayout.class);
      target.mLunchTimeHeader = finder.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
      // The email view is fetched once as a plain View and serves both the field cast and the
      // listener. Its description names both bindings because a missing id breaks both.
      view = finder.findRequiredView(source, R.id.email, "field 'mEmailText' and method 'onEmailClicked'");
      target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
      emailView = view;
      // The debouncing listener drops rapid repeated clicks, so a double tap starts only one email
      // action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onEmailClicked();
        }
      });
      target.mPhonesRecycler = finder.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
      target.mLocationsRecycler = finder.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
      // Colors and the title are plain values, not views, so unbind leaves them in place.
      target.mNowOpenColor = Utils.getColor(res, theme, R.color.now_open_text_color);
      target.mClosedColor = Utils.getColor(res, theme, R.color.closed_text_color);
      target.mTitle = res.getString(R.string.ABOUT_US);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so each bind must be paired with
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScrollView = null;
      target.mLogoView = null;
      target.mSwipeRefreshLayout = null;
      target.mContentHolder = null;
      target.mPlaceholderView = null;
      target.mOpenStatus = null;
      target.mDayOff = null;
      target.mDayOffTitle = null;
      target.mDescriptionView = null;
      target.mScheduleTableView = null;
      target.mLunchTimeHeader = null;
      target.mEmailText = null;
      target.mPhonesRecycler = null;
      target.mLocationsRecycler = null;

      emailView.setOnClickListener(null);
      emailView = null;

      this.target = null;
    }
  }
}
