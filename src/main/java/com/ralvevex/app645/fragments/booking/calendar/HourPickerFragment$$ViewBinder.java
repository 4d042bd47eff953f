/*
 * Binds the hour picker fragment's three view fields and its back-to-month click handler, then
 * undoes all of it on unbind. bind only creates an InnerUnbinder, whose constructor does every
 * lookup and keeps the target and the clicked view. unbind nulls those fields and detaches the
 * listener, so it can run only once per bind.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HourPickerFragment$$ViewBinder<T extends HourPickerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HourPickerFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the back-to-month view so unbind can remove the click listener that the constructor
     * set on it.
     */
    private View view2131624248;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails right away if the layout lacks the id, and the description
      // string names the field or method in that error.
      target.mPickedDateView = finder.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
      target.mCurrentDayHoursRecycler = finder.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
      view = finder.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
      view2131624248 = view;
      // The debouncing listener drops rapid repeat taps before they reach onBackToMonthClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToMonthClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPickedDateView = null;
      target.mCurrentDayHoursRecycler = null;
      target.mProgressBar = null;

      view2131624248.setOnClickListener(null);
      view2131624248 = null;

      this.target = null;
    }
  }
}
