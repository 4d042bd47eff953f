package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.booking.OnServiceDepickedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.List;

/**
 * The strip of picked services: one tag per service with its name, price and a remove icon in the
 * brand colour. add, remove and clear change the given list itself, so its owner sees them at once.
 */
public class PickedServicesAdapter extends RecyclerView.Adapter<PickedServicesAdapter.ViewHolder> {

    private static final String TAG = PickedServicesAdapter.class.getSimpleName();

    private final List<BookingServiceModel> mPickedServices;
    private final BrandColorProvider mBrandColorProvider;
    private final OnServiceDepickedListener mOnServiceDepickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public PickedServicesAdapter(List<BookingServiceModel> pickedServices, BrandColorProvider brandColorProvider,
                                 OnServiceDepickedListener onServiceDepickedListener, CurrencyProvider currencyProvider) {
        mPickedServices = pickedServices;
        mBrandColorProvider = brandColorProvider;
        mOnServiceDepickedListener = onServiceDepickedListener;
        mCurrencyProvider = currencyProvider;
    }

    public void add(BookingServiceModel service) {
        mPickedServices.add(service);
        notifyItemInserted(mPickedServices.size() - 1);
    }

    public void remove(BookingServiceModel service) {
        int position = mPickedServices.indexOf(service);
        if (position != -1) {
            mPickedServices.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mPickedServices.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.picked_service_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingServiceModel model = mPickedServices.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.mNameView.setText(model.name());
        holder.mPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), model));
        holder.mRemoveView.setColorFilter(mBrandColorProvider.provideBrandColor());
        holder.mRemoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnServiceDepickedListener.onServiceDepicked(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPickedServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final TextView mPriceView;
        final ImageView mRemoveView;

        public ViewHolder(View root) {
            super(root);
            mNameView = (TextView) root.findViewById(R.id.picked_service_name);
            mPriceView = (TextView) root.findViewById(R.id.picked_service_price);
            mRemoveView = (ImageView) root.findViewById(R.id.picked_service_remove);
        }
    }
}
