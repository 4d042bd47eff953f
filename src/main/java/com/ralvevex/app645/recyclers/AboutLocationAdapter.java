package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.about.Location;

import java.util.List;

/**
 * One row per location, showing its address. Tapping a row hands that location to the listener.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
 */
public class AboutLocationAdapter extends RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> {

    private final List<Location> mLocations;

    private final OnLocationClickedListener mOnLocationClickedListener;

    public AboutLocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new ViewHolder(root, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mLocationText;

        private final OnLocationClickedListener mOnLocationClickedListener;
        /**
         * Set by bind; a click reports the location most recently bound to this holder.
         */
        private Location mLocation;

        public ViewHolder(View root, OnLocationClickedListener onLocationClickedListener) {
            super(root);
            mOnLocationClickedListener = onLocationClickedListener;
            mLocationText = (TextView) root.findViewById(R.id.location_text);
            root.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLocationClickedListener.onLocationClicked(mLocation);
                }
            });
        }

        public void bind(Location location) {
            mLocation = location;
            mLocationText.setText(location.address());
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }

}
