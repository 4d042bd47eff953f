/*
 * Shows a list of PhoneNumber models as rows and reports which number was tapped.
 * onCreateViewHolder inflates phone_item and gives each holder the one shared listener.
 * onBindViewHolder hands the model at a position to ViewHolder.bind, which stores it and shows its
 * number. A tap on the phone view reads that stored model and passes its number string to
 * OnPhonePickedListener.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.about.PhoneNumber;

import java.util.List;

public class AboutPhoneAdapter extends RecyclerView.Adapter<AboutPhoneAdapter.ViewHolder> {

    private final List<PhoneNumber> mPhoneNumbers;

    private final OnPhonePickedListener mOnPhonePickedListener;

    public AboutPhoneAdapter(List<PhoneNumber> phoneNumbers, OnPhonePickedListener onPhonePickedListener) {
        // The list is stored by reference, so later changes to it reach getItemCount and binding
        // once the adapter is notified.
        mPhoneNumbers = phoneNumbers;
        mOnPhonePickedListener = onPhonePickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_item, parent, false);
        return new ViewHolder(root, mOnPhonePickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.phone_text) TextView mPhoneText;

        private final OnPhonePickedListener mOnPhonePickedListener;
        /**
         * Replaced on every bind, so a recycled holder always reports the number of the row it now
         * shows.
         */
        private PhoneNumber mPhoneNumber;

        public ViewHolder(View root, OnPhonePickedListener onPhonePickedListener) {
            super(root);
            // Sets mPhoneText and the click wiring for R.id.phone on this row's views.
            ButterKnife.bind(this, root);
            mOnPhonePickedListener = onPhonePickedListener;
        }

        public void bind(PhoneNumber phoneNumber) {
            mPhoneNumber = phoneNumber;
            mPhoneText.setText(phoneNumber.phoneNumber());
        }

        /**
         * The click target is the whole R.id.phone view, not only the text view inside it.
         */
        @OnClick(R.id.phone)
        public void onPhoneClicked() {
            mOnPhonePickedListener.onPhonePicked(mPhoneNumber.phoneNumber());
        }

    }

    /**
     * Receives the plain number string, not the PhoneNumber model.
     */
    public interface OnPhonePickedListener {
        void onPhonePicked(String phoneNumber);
    }

}
