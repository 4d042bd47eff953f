/*
 * Shows a list of FeedModel comments in a RecyclerView, one CommentView per row, built in code
 * rather than inflated. The adapter only stores the list and the collaborators passed to its
 * constructor, and on each bind hands all of them to the ViewHolder, which wires the image
 * downloader, the profile listener and the brand color into the view. A long-press listener is
 * attached only when the comment's user id equals the logged-in user's id, so only the user's own
 * comments report long taps. The list is read by position and size on every call, so its owner
 * must notify the adapter after changing it.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.CommentView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private static final String TAG = CommentAdapter.class.getSimpleName();

    /**
     * Holds the caller's list reference as given; getItemCount and onBindViewHolder read it
     * directly.
     */
    private final List<FeedModel> mComments;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnLongTappedListener mOnLongTappedListener;

    /**
     * Receives the model of a comment the logged-in user wrote when its row is long-pressed; rows
     * by other users never reach it.
     */
    public interface OnLongTappedListener {
        void onMyCommentLongTapped(FeedModel clickedComment);
    }

    public CommentAdapter(List<FeedModel> comments,
            OnOpenProfileClickedListener onOpenProfileClickedListener,
            BrandColorProvider brandColorProvider,
            LoggedUserIdProvider loggedUserIdProvider,
            ImageDownloaderProvider imageDownloaderProvider,
            OnLongTappedListener onLongTappedListener) {
        mComments = comments;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnLongTappedListener = onLongTappedListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CommentView mCommentView;

        public ViewHolder(View root) {
            super(root);
            // The cast holds because onCreateViewHolder always passes a new CommentView as the
            // root.
            mCommentView = (CommentView)root;
        }

        public void bind(final FeedModel model, OnOpenProfileClickedListener onOpenProfileClickedListener,
                BrandColorProvider brandColorProvider, LoggedUserIdProvider loggedUserIdProvider,
                ImageDownloaderProvider imageDownloaderProvider, final OnLongTappedListener onLongTappedListener) {
            mCommentView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            mCommentView.setOnOpenProfileClickedListener(onOpenProfileClickedListener);
            // Read on every bind, so a change of logged-in user shows up when rows are rebound; a
            // null id means no comment counts as the user's own.
            Integer myId = loggedUserIdProvider.provideLoggedUserId();
            if (null != myId && Utils.equalsObjects(model.userId(), myId)) {
                mCommentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongTappedListener.onMyCommentLongTapped(model);
                        // Returning true consumes the long press, so no further long-click
                        // handling runs.
                        return true;
                    }
                });
            } else {
                // recycled views must not keep the listener of a previous own comment
                mCommentView.setOnLongClickListener(null);
            }
            // Data is set after the listeners, with the brand color fetched again from the
            // provider on each bind.
            mCommentView.setData(model, brandColorProvider.provideBrandColor());
        }
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The viewType is ignored: every row is a plain CommentView created from the parent's
        // context.
        return new CommentAdapter.ViewHolder(new CommentView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        final FeedModel model = mComments.get(position);
        holder.bind(model, mOnOpenProfileClickedListener, mBrandColorProvider,
                mLoggedUserIdProvider, mImageDownloaderProvider, mOnLongTappedListener);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }
}
