/*
 * Connects a BookingScheduleFragment to its inflated layout and later undoes that link. bind
 * creates an InnerUnbinder. Its constructor fills the fragment's three tab ImageView fields and
 * puts click listeners on the staff and service buttons, which forward to the fragment's handlers.
 * The returned Unbinder's unbind nulls those fields and detaches the listeners, and it may run
 * only once.
 */
package com.ralvevex.app645.fragments.booking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class BookingScheduleFragment$$ViewBinder<T extends BookingScheduleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingScheduleFragment> implements Unbinder {
    protected T target;

    /**
     * Each button view is kept in a field so unbind can remove the listener set on it; without the
     * reference the listener would stay attached to the view.
     */
    private View view2131624081;

    private View view2131624084;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      // findRequiredView fails with the given description if the layout has no view with this id;
      // the local is reused for the second button once the first view is saved.
      View view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      view2131624081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.service_button, "method 'onServiceTabClicked'");
      view2131624084 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onServiceTabClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind pairs with exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleTabPicture = null;

      view2131624081.setOnClickListener(null);
      view2131624081 = null;
      view2131624084.setOnClickListener(null);
      view2131624084 = null;

      this.target = null;
    }
  }
}
