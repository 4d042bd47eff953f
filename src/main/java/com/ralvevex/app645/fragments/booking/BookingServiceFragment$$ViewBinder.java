/*
 * Binds BookingServiceFragment's annotated view and colour fields to views and resources found
 * through a Finder, and wires the staff and schedule buttons to the fragment's click methods. bind
 * only reads the resources and theme from the finder's context; the InnerUnbinder constructor then
 * does every lookup and listener setup. unbind reverses that work and may run only once, because
 * it clears its target at the end.
 */
package com.ralvevex.app645.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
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

public class BookingServiceFragment$$ViewBinder<T extends BookingServiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Keeps the target and the two clickable views so that unbind can clear the fields and detach
   * the listeners it set.
   */
  protected static class InnerUnbinder<T extends BookingServiceFragment> implements Unbinder {
    protected T target;

    private View view2131624081;

    private View view2131624087;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      // Each required lookup fails with an exception naming the field, rather than leaving the
      // field null, when the view is absent.
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      // One lookup serves both the mScheduleButton field and the click binding, which is why the
      // description string names both.
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      view2131624087 = view;
      // The debouncing listener ignores a second click that arrives before the first one has been
      // handled, so onScheduleTabClicked fires once per burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mPickedServicesContainer = finder.findRequiredView(source, R.id.service_container, "field 'mPickedServicesContainer'");
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      // choose_staff_button is bound only for its click, so view2131624081 is the only reference
      // to it, kept for unbind.
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      view2131624081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      // Colours are resolved once at bind time against the context's theme and then stay as plain
      // ints on the fragment.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mPickedServicesContainer = null;
      target.mServiceTagsRecycler = null;

      // Removing the listeners drops the anonymous classes that capture the fragment, so the views
      // no longer hold a reference to it.
      view2131624087.setOnClickListener(null);
      view2131624087 = null;
      view2131624081.setOnClickListener(null);
      view2131624081 = null;

      this.target = null;
    }
  }
}
