package com.ralvevex.app645.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.booking.OnStaffChangedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * A grid of staff photos with name and profession. One member can be picked; the picked photo gets
 * a ring in the brand colour. The image downloader is asked for on each bind, because the host
 * gets it injected after this adapter is built.
 */
public class StaffSingleChooseAdapter extends RecyclerView.Adapter<StaffSingleChooseAdapter.ViewHolder> {

    private static final String TAG = StaffSingleChooseAdapter.class.getSimpleName();

    private final List<BookingStaffModel> mStaff;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnStaffChangedListener mOnStaffChangedListener;
    private int mStaffSize;
    private BookingStaffModel mPickedStaff;

    public StaffSingleChooseAdapter(List<BookingStaffModel> staff, BrandColorProvider brandColorProvider, int staffSize,
                                    ImageDownloaderProvider imageDownloaderProvider,
                                    OnStaffChangedListener onStaffChangedListener) {
        mStaff = staff;
        mBrandColorProvider = brandColorProvider;
        mStaffSize = staffSize;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    /**
     * The photo edge in px; takes effect on the next bind.
     */
    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingStaffModel model = mStaff.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        ViewGroup.LayoutParams params = holder.mPhotoView.getLayoutParams();
        params.width = mStaffSize;
        params.height = mStaffSize;
        holder.mPhotoView.setLayoutParams(params);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.imageName(),
                R.drawable.round_image_placeholder, R.drawable.placeholder_user_image, holder.mPhotoView);
        holder.mNameView.setText(model.name());
        holder.mProfessionView.setText(model.profession());
        holder.mPhotoView.setBorderColor(Utils.equalsObjects(mPickedStaff, model)
                ? mBrandColorProvider.provideBrandColor() : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickedStaff = model;
                notifyDataSetChanged();
                mOnStaffChangedListener.onStaffChanged(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStaff.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CircleImageView mPhotoView;
        final TextView mNameView;
        final TextView mProfessionView;

        public ViewHolder(View root) {
            super(root);
            mPhotoView = (CircleImageView) root.findViewById(R.id.staff_photo);
            mNameView = (TextView) root.findViewById(R.id.staff_name);
            mProfessionView = (TextView) root.findViewById(R.id.staff_profession);
        }
    }
}
