package com.ralvevex.app645.recyclers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingDateModel;
import com.ralvevex.app645.models.booking.BookingDateType;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

/**
 * The cells of one month grid. Empty cells are blank, busy days are greyed out, and both take no
 * clicks. A clicked day becomes the only SELECTED_DAY of this list and is filled with the brand
 * colour; today is drawn in bold.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    private static final String TAG = DayAdapter.class.getSimpleName();

    private final List<BookingDateModel> mDays;
    private final BrandColorProvider mBrandColorProvider;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    public DayAdapter(List<BookingDateModel> days, BrandColorProvider brandColorProvider,
                      OnDateModelClickedListener onDateModelClickedListener) {
        mDays = days;
        mBrandColorProvider = brandColorProvider;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_day_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingDateModel model = mDays.get(position);
        TextView dayView = holder.mDayView;
        dayView.setText(model.type() == BookingDateType.EMPTY ? "" : Integer.toString(model.day()));
        dayView.setTypeface(null, model.isToday() ? Typeface.BOLD : Typeface.NORMAL);
        dayView.setBackgroundColor(Color.TRANSPARENT);
        dayView.setTextColor(holder.mDefaultTextColors);
        boolean clickable = true;
        switch (model.type()) {
            case BookingDateType.EMPTY:
                clickable = false;
                break;
            case BookingDateType.BUSY_DAY:
                clickable = false;
                dayView.setTextColor(ContextCompat.getColor(dayView.getContext(), R.color.image_placeholder));
                break;
            case BookingDateType.SELECTED_DAY:
                dayView.setBackgroundColor(mBrandColorProvider.provideBrandColor());
                dayView.setTextColor(Color.WHITE);
                break;
        }
        dayView.setEnabled(clickable);
        dayView.setOnClickListener(clickable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClicked(model);
            }
        } : null);
    }

    private void onDayClicked(BookingDateModel model) {
        Logger.v(TAG, "onDayClicked, " + model);
        for (BookingDateModel day : mDays) {
            if (day.type() == BookingDateType.SELECTED_DAY) {
                day.setType(BookingDateType.ORDINARY);
            }
        }
        model.setType(BookingDateType.SELECTED_DAY);
        mOnDateModelClickedListener.onDateModelClicked(model, this);
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mDayView;
        final ColorStateList mDefaultTextColors;

        public ViewHolder(View root) {
            super(root);
            mDayView = (TextView) root.findViewById(R.id.day_text);
            mDefaultTextColors = mDayView.getTextColors();
        }
    }

    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter);
    }
}
