/*
 * Shows the users who liked an item, one LikerView per LikeModel, built in code. On each bind the
 * holder gives the view an image downloader and the model, together with a listener that turns a
 * profile click into a call to OnOpenProfileClickedListener with the liker's owner id. The list is
 * read directly by position and size, so changes to it need the usual adapter notifications.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.models.feed.LikeModel;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.views.LikerView;

import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerAdapter.ViewHolder> {

    private static final String TAG = LikerAdapter.class.getSimpleName();

    private final List<LikeModel> mLikers;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    public LikerAdapter(List<LikeModel> likers,
            ImageDownloaderProvider imageDownloaderProvider,
            OnOpenProfileClickedListener onOpenProfileClickedListener) {
        mLikers = likers;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LikerView mLikerView;

        public ViewHolder(View root) {
            super(root);
            // The cast holds because onCreateViewHolder always wraps a new LikerView.
            mLikerView = (LikerView)root;
        }

        public void bind(LikeModel model, ImageDownloaderProvider imageDownloaderProvider,
                final OnOpenProfileClickedListener onOpenProfileClickedListener) {
            mLikerView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            // A new listener is built on every bind; it takes the owner id from the liker the view
            // hands back, not from the bound model.
            mLikerView.setData(model, new LikerView.OnProfileClickedListener() {
                @Override
                public void onProfileClicked(LikeModel clickedLiker) {
                    onOpenProfileClickedListener.onOpenProfileClickedListener(clickedLiker.ownerId());
                }
            });
        }
    }

    @Override
    public LikerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        return new LikerAdapter.ViewHolder(new LikerView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(LikerAdapter.ViewHolder holder, int position) {
        // The position must be within the list; the list's own bounds check applies otherwise.
        LikeModel model = mLikers.get(position);
        holder.bind(model, mImageDownloaderProvider, mOnOpenProfileClickedListener);
    }

    @Override
    public int getItemCount() {
        return mLikers.size();
    }
}
