/*
 * Connects a MyAppointmentsAdapter.ViewHolder to its row: bind gets Resources from the source's
 * context, and the InnerUnbinder looks up the date, hour and weekday, title and decline views by
 * id and loads the app_name string into mAppName. Unbinding clears the four view fields and the
 * target, and a second call throws.
 */
package com.ralvevex.app645.recyclers;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class MyAppointmentsAdapter$ViewHolder$$ViewBinder<T extends MyAppointmentsAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Resources are fetched once here so the constructor can read the string without its own
        // lookup.
        Resources res = finder.getContext(source).getResources();
        return new InnerUnbinder<>(target, finder, source, res);
    }

    protected static class InnerUnbinder<T extends MyAppointmentsAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
            this.target = target;

            target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
            target.mHourDayWeekView = finder.findRequiredViewAsType(source, R.id.hour_dayweek, "field 'mHourDayWeekView'", TextView.class);
            target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
            target.mDeclineButton = finder.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);

            // Copied once from resources; bind uses it as the prefix of every row title.
            target.mAppName = res.getString(R.string.app_name);
        }

        @Override
        public void unbind() {
            // A null target means this Unbinder was already used.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mDateView = null;
            target.mHourDayWeekView = null;
            target.mTitleView = null;
            target.mDeclineButton = null;

            target = null;
        }
    }
}
