package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.utils.Formatters;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.List;

/**
 * Lists the user's purchases with order date, price in the purchase's currency, status, and the
 * delivery date once delivered.
 */
public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder> {

    private static final String TAG = MyPurchasesAdapter.class.getSimpleName();

    private final List<PurchaseModel> mList;
    private final OnPurchaseClickedListener mOnPurchaseClickedListener;

    public MyPurchasesAdapter(List<PurchaseModel> purchases, OnPurchaseClickedListener onPurchaseClickedListener) {
        mList = purchases;
        mOnPurchaseClickedListener = onPurchaseClickedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDateView;
        private final TextView mPriceView;
        private final TextView mStatusView;
        private final TextView mDeliveredDateView;

        public ViewHolder(View root) {
            super(root);
            mDateView = (TextView) root.findViewById(R.id.date);
            mPriceView = (TextView) root.findViewById(R.id.price);
            mStatusView = (TextView) root.findViewById(R.id.status);
            mDeliveredDateView = (TextView) root.findViewById(R.id.delivered_date);
        }

        public void bind(final PurchaseModel model, final OnPurchaseClickedListener onPurchaseClickedListener) {
            mDateView.setText(Formatters.formatDate(model.orderedTime()));
            mPriceView.setText(PriceFormatter.format(model.currency(), model.price()));
            mStatusView.setText(statusText(model.status()));

            boolean isDelivered = model.status() == PurchaseModel.Status.DELIVERED;
            mDeliveredDateView.setVisibility(isDelivered ? View.VISIBLE : View.GONE);
            if (isDelivered) {
                mDeliveredDateView.setText(Formatters.formatDate(model.deliveredTime()));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPurchaseClickedListener.onPurchaseClicked(model);
                }
            });
        }

        private static int statusText(int status) {
            switch (status) {
                case PurchaseModel.Status.IN_PROGRESS:
                    return R.string.PURCHASE_STATUS_IN_PROGRESS;
                case PurchaseModel.Status.DELIVERED:
                    return R.string.PURCHASE_STATUS_DELIVERED;
                case PurchaseModel.Status.RETURNED:
                    return R.string.PURCHASE_STATUS_RETURNED;
                default:
                    return R.string.PURCHASE_STATUS_NEW;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mList.get(position), mOnPurchaseClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
