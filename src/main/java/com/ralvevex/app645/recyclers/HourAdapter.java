package com.ralvevex.app645.recyclers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingDayHour;
import com.ralvevex.app645.utils.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The free hours of a day as "HH:mm" cells, read in GMT. The list holds null at the position of
 * the next-day delimiter, whose row is the view given to addDayTitleDelimiter. The picked hour is
 * filled with the brand colour.
 */
public class HourAdapter extends RecyclerView.Adapter<HourAdapter.ViewHolder> {

    private static final String TAG = HourAdapter.class.getSimpleName();

    private static final int TYPE_HOUR = 0;
    private static final int TYPE_DELIMITER = 1;

    private final List<BookingDayHour> mHours;
    private final BrandColorProvider mBrandColorProvider;
    private final OnTimeSelectedListener mOnTimeSelectedListener;

    private int mDelimiterPosition = -1;
    private View mDelimiterView;
    private BookingDayHour mPickedHour;

    public HourAdapter(List<BookingDayHour> hours, BrandColorProvider brandColorProvider,
                       OnTimeSelectedListener onTimeSelectedListener) {
        mHours = hours;
        mBrandColorProvider = brandColorProvider;
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    public void addDayTitleDelimiter(int position, View delimiterView) {
        mDelimiterPosition = position;
        mDelimiterView = delimiterView;
    }

    public boolean isDelimiterView(int position) {
        return mDelimiterView != null && position == mDelimiterPosition;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = -1;
        mDelimiterView = null;
    }

    @Override
    public int getItemViewType(int position) {
        return isDelimiterView(position) ? TYPE_DELIMITER : TYPE_HOUR;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DELIMITER) {
            return new ViewHolder(mDelimiterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hour_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingDayHour hour = mHours.get(position);
        if (hour == null || holder.mHourView == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(hour.dateTime());
        holder.mHourView.setText(String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar));
        boolean picked = hour == mPickedHour;
        holder.mHourView.setBackgroundColor(picked ? mBrandColorProvider.provideBrandColor() : Color.TRANSPARENT);
        if (picked) {
            holder.mHourView.setTextColor(Color.WHITE);
        } else {
            holder.mHourView.setTextColor(holder.mDefaultTextColors);
        }
        holder.mHourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onClick, " + hour.dateTime());
                mPickedHour = hour;
                notifyDataSetChanged();
                mOnTimeSelectedListener.onTimeSelected(hour.dateTime(), hour.duration());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHours.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mHourView;
        final ColorStateList mDefaultTextColors;

        public ViewHolder(View root) {
            super(root);
            mHourView = (TextView) root.findViewById(R.id.hour_text);
            mDefaultTextColors = mHourView != null ? mHourView.getTextColors() : null;
        }
    }
}
