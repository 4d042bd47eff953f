package com.ralvevex.app645.recyclers;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

/**
 * Shop category rows in the template's row layout; tapping a row reports its category.
 */
public class ShopCategoriesAdapter extends RecyclerView.Adapter<ShopCategoriesAdapter.ViewHolder> {

    private static final String TAG = ShopCategoriesAdapter.class.getSimpleName();

    private final List<ShopCategoryModel> mCategories;
    private final int mItemLayoutId;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnCategoryPickedListener mOnCategoryPickedListener;

    public ShopCategoriesAdapter(List<ShopCategoryModel> categories, @LayoutRes int itemLayoutId,
            ImageDownloaderProvider imageDownloaderProvider, OnCategoryPickedListener onCategoryPickedListener) {
        mCategories = categories;
        mItemLayoutId = itemLayoutId;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnCategoryPickedListener = onCategoryPickedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final TextView mNameView;

        public ViewHolder(View root) {
            super(root);
            mImageView = (ImageView) root.findViewById(R.id.category_image);
            mNameView = (TextView) root.findViewById(R.id.category_name);
        }

        public void bind(final ShopCategoryModel category, ImageDownloaderProvider imageDownloaderProvider,
                final OnCategoryPickedListener onCategoryPickedListener) {
            mNameView.setText(category.name());
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(category.imageName(),
                    R.drawable.image_placeholder, mImageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCategoryPickedListener.onCategoryPicked(category);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mCategories.get(position), mImageDownloaderProvider, mOnCategoryPickedListener);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
