/*
 * Lists the user's appointments, one my_appointment_item row each, showing the start date, an hour
 * and weekday label, a title, and a button whose look depends on the appointment's state. The
 * adapter creates one GMT Calendar when constructed and passes it to every bind, so the hour and
 * weekday label is computed against that moment, not the time of binding. Only upcoming BOOKED
 * rows get a click listener, which reports the model and its adapter position to
 * OnBookingDeclineClickedListener.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app645.models.history.AppointmentModel;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyAppointmentsAdapter extends RecyclerView.Adapter<MyAppointmentsAdapter.ViewHolder> {

    private static final String TAG = MyAppointmentsAdapter.class.getSimpleName();

    private final List<AppointmentModel> mList;
    private final OnBookingDeclineClickedListener mOnDeclineClickedListener;

    /**
     * Set in the constructor and not updated by this class, so every row compares against the
     * moment the adapter was built.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentsAdapter(List<AppointmentModel> modelsList,
            OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
        mList = modelsList;
        mOnDeclineClickedListener = onBookingDeclineClickedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled from resources by the binder and used as the prefix of each title.
         */
        @BindString(R.string.app_name)
        String mAppName;

        @BindView(R.id.date)
        TextView mDateView;
        @BindView(R.id.hour_dayweek)
        TextView mHourDayWeekView;
        @BindView(R.id.title)
        TextView mTitleView;
        @BindView(R.id.decline_button)
        TextView mDeclineButton;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(final AppointmentModel model, final int position, Calendar currentTime,
                final OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
            // A fresh GMT Calendar per bind holds the start time as epoch milliseconds, so the
            // date uses the same zone as the adapter's current time.
            Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            eventTime.setTimeInMillis(model.startTime());
            mDateView.setText(formatDate(eventTime));
            mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(currentTime, model.startTime()));
            // The title is the app name, staff name and profession joined by single spaces.
            mTitleView.setText(mAppName + " " + model.staff().name() + " " + model.staff().profession());
            // Past events hide the button with INVISIBLE, so the row keeps its layout space. Every
            // branch sets the listener, and case 0 restores the text and background, because rows
            // are recycled.
            if (model.isPastEvent()) {
                mDeclineButton.setVisibility(View.INVISIBLE);
                mDeclineButton.setOnClickListener(null);
            } else {
                // Only future events reach this switch, and BOOKED is the only status here that
                // makes the button clickable.
                switch (model.status()) {
                    case AppointmentModel.Status.BOOKED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackgroundResource(R.drawable.bordered_button_normal);
                        mDeclineButton.setText(R.string.DECLINE);
                        mDeclineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the position captured at bind time along with the model
                                // so the listener can locate the row.
                                onBookingDeclineClickedListener.onBookingDeclineClicked(model, position);
                            }
                        });
                        break;
                    case AppointmentModel.Status.CANCELED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // Without a background or listener the button reads as a plain status
                        // label.
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.CANCELED);
                        break;
                    case AppointmentModel.Status.COMPLETED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.COMPLETED);
                        break;
                }
            }
        }

        private String formatDate(Calendar calendar) {
            // Both %1$td and %1$tb read the first argument, giving a two-digit day and the
            // locale's short month, for example 05 Mar for March 5 in an English locale.
            return String.format(Locale.getDefault(), "%1$td %1$tb", calendar);
        }
    }

    @Override
    public MyAppointmentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_appointment_item, parent, false);
        return new MyAppointmentsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyAppointmentsAdapter.ViewHolder holder, final int position) {
        final AppointmentModel model = mList.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, position, mCurrentTime, mOnDeclineClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
