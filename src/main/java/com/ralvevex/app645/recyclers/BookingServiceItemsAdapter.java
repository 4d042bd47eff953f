/*
 * Lists bookable services with their name, duration text, price and an add button styled in the
 * brand color. The adapter holds the service list and three collaborators and passes them into
 * ViewHolder.bind on every bind, so holders are built from the view alone. bind fills the texts,
 * then wraps the root layout and add button in an AddServiceButton that is enabled and given a
 * click listener only while the model is not checked. A tap sends the model and that
 * AddServiceButton to OnAddClickedListener, which can reach both views through it.
 */
package com.ralvevex.app645.recyclers;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.AddToCartStyleHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.List;

public class BookingServiceItemsAdapter extends RecyclerView.Adapter<BookingServiceItemsAdapter.ViewHolder>  {

    private static final String TAG = BookingServiceItemsAdapter.class.getSimpleName();

    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    private final OnAddClickedListener mOnAddClickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public BookingServiceItemsAdapter(List<BookingServiceModel> services,
                                      BrandColorProvider brandColorProvider,
                                      OnAddClickedListener onAddClickedListener,
                                      CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnAddClickedListener = onAddClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        // The holder gets no collaborators here; they arrive with each bind call.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookingServiceModel model = mServices.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // The same brand, listener and currency objects go to every row.
        holder.bind(model, mBrandColorProvider, mOnAddClickedListener, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_item_root) LinearLayout mRoot;
        @BindView(R.id.service_item_title) TextView mTitleView;
        @BindView(R.id.duration) TextView mDurationView;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.add_button) TextView mAddButton;
        @BindString(R.string.DURATION) String mDurationLabel;
        @BindString(R.string.WAITING) String mWaitingLabel;
        @BindString(R.string.GROUP_SERVICE) String mGroupServiceLabel;

        /**
         * Taken from the root view so bind can build plural strings without a context.
         */
        private Resources mResources;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            mResources = root.getResources();
        }

        public void bind(final BookingServiceModel model,
                         BrandColorProvider brandColorProvider,
                         final OnAddClickedListener onAddClickedListener,
                         final CurrencyProvider currencyProvider) {
            // Styling is reapplied on every bind from the provider, so a recycled row shows the
            // brand color current at bind time.
            mAddButton.setBackground(AddToCartStyleHelper.addButtonBackground(mAddButton.getResources(), brandColorProvider));
            mAddButton.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
            mAddButton.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(mAddButton.getResources(), brandColorProvider), null, null, null);

            mTitleView.setText(model.name());
            StringBuilder totalDuration = new StringBuilder();
            // Group services show only the group label. Other services show the duration line and,
            // when waitingTime is at least 0, a second waiting line.
            if (model.type() == BookingServiceModel.TYPE_GROUP) {
                totalDuration.append(mGroupServiceLabel);
            } else {
                // The duration both picks the plural form and fills the format argument, so 1 and
                // 30 can get different wording.
                String duration = mResources.getQuantityString(R.plurals.MIN, model.duration(), model.duration());
                totalDuration.append(mDurationLabel)
                             .append(": ")
                             .append(duration);
                int waitingTime = model.waitingTime();
                // A negative waiting time drops the waiting line, while 0 still shows it; for
                // example, waiting -1 leaves only the duration line.
                if (waitingTime >= 0) {
                    String waiting = mResources.getQuantityString(R.plurals.MIN, waitingTime, waitingTime);
                    // The system line separator puts the waiting text on its own line under the
                    // duration.
                    totalDuration.append(System.getProperty("line.separator"))
                                 .append(mWaitingLabel)
                                 .append(": ")
                                 .append(waiting);
                }
            }
            mDurationView.setText(totalDuration.toString());
            // The price text depends on both the model and the currency supplied at bind time.
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), model));

            Logger.v(TAG, "name " + model.name() + ", suggestions " + (model.hasSuggestions() ? model.suggestions().size() : 0));

            // A new wrapper is made on each bind around this holder's current root and button
            // views.
            AddServiceButton addServiceButton = new AddServiceButton(mRoot, mAddButton);
            // The enabled state is set both ways on every bind, so a recycled row never keeps a
            // stale state. Checked models get disabled views and no new listener.
            addServiceButton.setEnabled(!model.isChecked());
            if (!model.isChecked()) {
                addServiceButton.setOnClickListener(onItemClicked(model, onAddClickedListener, addServiceButton));
            }
        }

        /**
         * The listener captures this bind's model and wrapper, so taps on the root and on the
         * button report the same row.
         */
        private View.OnClickListener onItemClicked(final BookingServiceModel model,
                                                         final OnAddClickedListener onAddClickedListener,
                                                         final AddServiceButton addServiceButton) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClickedListener.onAddClicked(model, addServiceButton);
                }
            };
        }

    }

    /**
     * Keeps the row root and its add button together, so both always get the same enabled state
     * and click listener.
     */
    public static class AddServiceButton {

        private final LinearLayout mRoot;
        private final TextView mAddButton;

        public AddServiceButton(LinearLayout root, TextView addButton) {
            mRoot = root;
            mAddButton = addButton;
        }

        public void setEnabled(boolean enabled) {
            mRoot.setEnabled(enabled);
            mAddButton.setEnabled(enabled);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mRoot.setOnClickListener(onClickListener);
            mAddButton.setOnClickListener(onClickListener);
        }
    }

    public interface OnAddClickedListener {
        /**
         * The sender is the wrapper for the tapped row.
         */
        void onAddClicked(BookingServiceModel model, AddServiceButton sender);
    }

}
