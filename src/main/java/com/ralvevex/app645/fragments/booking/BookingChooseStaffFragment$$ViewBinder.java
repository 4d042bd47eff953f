/*
 * Binds the staff-choosing fragment's layout views, two colors and one dimension into its fields,
 * and wires click handling on the service and schedule tab buttons. bind reads the resources and
 * theme from the source's context and passes everything to InnerUnbinder. The InnerUnbinder
 * constructor does every lookup at once, and its unbind clears the view fields and click
 * listeners. unbind may run only once per binding, because a second call throws.
 */
package com.ralvevex.app645.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.BrandPlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

public class BookingChooseStaffFragment$$ViewBinder<T extends BookingChooseStaffFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // All lookups run in the constructor, so a missing required view fails during binding rather
    // than on first use.
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends BookingChooseStaffFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the target's own field holds the cast
     * copy.
     */
    private View serviceButtonView;

    private View scheduleButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      target.mBookingTopPane = finder.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      // One lookup serves both the field and the click handler, so the description string names
      // both for the error message.
      View view = finder.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
      target.mServiceButton = (LinearLayout) finder.castView(view, R.id.service_button, "field 'mServiceButton'");
      serviceButtonView = view;
      // Butter Knife's debouncing listener filters out rapid repeated clicks before forwarding
      // them to the fragment's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onServiceTabClicked();
        }
      });
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mServiceText = finder.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = (LinearLayout) finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      scheduleButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      // Colors are resolved against the context's theme. These and the dimension are plain ints,
      // so unbind leaves them as they are.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
      target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBookingTopPane = null;
      target.mChooseStaffTabPicture = null;
      target.mServiceButton = null;
      target.mServiceTabPicture = null;
      target.mServiceText = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      // Removing the listener drops the anonymous listener's reference to the target, which would
      // otherwise stay reachable from the view.
      serviceButtonView.setOnClickListener(null);
      serviceButtonView = null;
      scheduleButtonView.setOnClickListener(null);
      scheduleButtonView = null;

      this.target = null;
    }
  }
}
