package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

/**
 * Square photo cells of an album's grid. A tap reports the tapped cell's image view, the whole
 * item list (the same instance, shared with the pager for the like state) and the position.
 */
public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    private static final String TAG = GalleryItemsAdapter.class.getSimpleName();

    private static final int SPAN_COUNT = 3;

    private final List<GalleryItem> mItems;
    private final OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsAdapter(List<GalleryItem> items, OnGalleryItemPickedListener onGalleryItemPickedListener,
            ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mOnGalleryItemPickedListener = onGalleryItemPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mImage;

        public ViewHolder(View root) {
            super(root);
            mImage = (ImageView) root;
            mImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mOnGalleryItemPickedListener.onGalleryItemPicked(mImage, mItems, position);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        // Square cells: a third of the grid's width each way.
        view.getLayoutParams().height = parent.getMeasuredWidth() / SPAN_COUNT;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The downloader is asked for at bind time: it is injected after the adapter is made.
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(mItems.get(position).imageName(),
                R.drawable.image_placeholder, holder.mImage);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
