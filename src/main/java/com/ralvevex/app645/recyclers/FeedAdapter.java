package com.ralvevex.app645.recyclers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app645.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.FeedView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Feed rows, each a FeedView whose content layout is the template's feed item layout. With a
 * user profile, position 0 is a header with the user's photo, name and a "send message" button,
 * and feed positions are shifted by one. The list is the caller's own, kept by reference.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FeedAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FEED = 1;

    private final Context mContext;
    private final int mFeedItemLayoutId;
    private final List<FeedModel> mFeeds;
    private final UserProfile mUserProfile;
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    private final OnSendMessageClickedListener mOnSendMessageClickedListener;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final FeedView.OnShareClickedListener mOnShareClickedListener;
    private final OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private final OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private final OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private final OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private final OnFeedReportClickedListener mOnFeedReportClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;

    public FeedAdapter(Context context,
                       int feedItemLayoutId,
                       List<FeedModel> feeds,
                       UserProfile userProfile,
                       LoggedUserIdProvider loggedUserIdProvider,
                       OnSendMessageClickedListener onSendMessageClickedListener,
                       OnOpenProfileClickedListener onOpenProfileClickedListener,
                       BrandColorProvider brandColorProvider,
                       FeedView.OnShareClickedListener onShareClickedListener,
                       OnFeedLikeToggledListener onFeedLikeToggledListener,
                       OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                       OnFeedLikesClickedListener onFeedLikesClickedListener,
                       OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                       OnFeedReportClickedListener onFeedReportClickedListener,
                       ImageDownloaderProvider imageDownloaderProvider,
                       OnProductDescriptionClickListener onProductDescriptionClickListener) {
        mContext = context;
        mFeedItemLayoutId = feedItemLayoutId;
        mFeeds = feeds;
        mUserProfile = userProfile;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mOnSendMessageClickedListener = onSendMessageClickedListener;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mOnShareClickedListener = onShareClickedListener;
        mOnFeedLikeToggledListener = onFeedLikeToggledListener;
        mOnFeedCommentsClickedListener = onFeedCommentsClickedListener;
        mOnFeedLikesClickedListener = onFeedLikesClickedListener;
        mOnFeedPhotoClickedListener = onFeedPhotoClickedListener;
        mOnFeedReportClickedListener = onFeedReportClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
    }

    static class FeedViewHolder extends RecyclerView.ViewHolder {
        final FeedView mFeedView;
        FeedModel mModel;

        FeedViewHolder(FeedView feedView) {
            super(feedView);
            mFeedView = feedView;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView mPhotoView;
        final TextView mNameView;
        final TextView mSendMessageView;

        HeaderViewHolder(View root) {
            super(root);
            mPhotoView = (CircleImageView) root.findViewById(R.id.photo);
            mNameView = (TextView) root.findViewById(R.id.user_name);
            mSendMessageView = (TextView) root.findViewById(R.id.send_message_button);
        }
    }

    private boolean hasHeader() {
        return mUserProfile != null;
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (hasHeader() && position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_FEED;
    }

    @Override
    public int getItemCount() {
        return mFeeds.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, viewType " + viewType);
        if (viewType == VIEW_TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_profile_header, parent, false);
            return new HeaderViewHolder(header);
        }

        // FeedView asks for its layout from its constructor, before any field of a subclass is
        // set, so the layout id is captured as a local.
        final int layoutId = mFeedItemLayoutId;
        FeedView feedView = new FeedView(parent.getContext()) {
            @Override
            public int layoutId() {
                return layoutId;
            }
        };
        feedView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One animation per row, so rows never share a running animation.
        feedView.setLikeAnimation(AnimationUtils.loadAnimation(mContext, R.anim.like_animation));
        return new FeedViewHolder(feedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
            return;
        }

        FeedModel model = mFeeds.get(position - headerCount());
        int brandColor = mBrandColorProvider.provideBrandColor();
        ((FeedViewHolder) holder).mModel = model;
        // The downloader is asked for on every bind: the host may get it injected after the
        // adapter was built.
        ((FeedViewHolder) holder).mFeedView
                .setAdapter(this)
                .setImageDownloader(mImageDownloaderProvider.getImageDownloader())
                .setBrandColor(brandColor)
                .setOnOpenProfileClickedListener(mOnOpenProfileClickedListener)
                .setOnFeedReportClickedListener(mOnFeedReportClickedListener)
                .setOnFeedPhotoClickedListener(mOnFeedPhotoClickedListener)
                .setOnFeedLikeToggledListener(mOnFeedLikeToggledListener)
                .setOnFeedViewProductClickedListener(mOnProductDescriptionClickListener)
                .setOnFeedLikesClickedListener(mOnFeedLikesClickedListener)
                .setOnFeedCommentsClickedListener(mOnFeedCommentsClickedListener)
                .setOnShareClickedListener(mOnShareClickedListener)
                .bindModel(model);
    }

    /**
     * Focus events arrive as payloads: the focused video row plays, the row that lost focus stops.
     * Without a payload the row is bound in full.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (!(holder instanceof FeedViewHolder)) {
            return;
        }

        FeedView feedView = ((FeedViewHolder) holder).mFeedView;
        FeedModel model = mFeeds.get(position - headerCount());
        for (Object payload : payloads) {
            if (payload instanceof FeedFocusReachedEvent) {
                if (model.isVideo()) {
                    Logger.v(TAG, "play at position " + position);
                    feedView.play();
                }
            } else if (payload instanceof FeedFocusLostEvent) {
                if (model.isVideo()) {
                    Logger.v(TAG, "stop at position " + position);
                    feedView.stop();
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof FeedViewHolder) {
            FeedModel model = ((FeedViewHolder) holder).mModel;
            if (model != null && model.isVideo()) {
                ((FeedViewHolder) holder).mFeedView.stop();
            }
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        ImageDownloader imageDownloader = mImageDownloaderProvider.getImageDownloader();
        if (Utils.isEmpty(mUserProfile.imageName())) {
            holder.mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (imageDownloader != null) {
            imageDownloader.downloadArtyGeekImage(mUserProfile.imageName(), R.drawable.placeholder_user_image, holder.mPhotoView);
        }
        holder.mNameView.setText(mUserProfile.fullName());

        // No "send message" to oneself, nor when nobody is logged in.
        Integer loggedUserId = mLoggedUserIdProvider != null ? mLoggedUserIdProvider.provideLoggedUserId() : null;
        boolean canSendMessage = loggedUserId != null && loggedUserId != mUserProfile.id()
                && mOnSendMessageClickedListener != null;
        holder.mSendMessageView.setVisibility(canSendMessage ? View.VISIBLE : View.GONE);
        holder.mSendMessageView.setTextColor(mBrandColorProvider.provideBrandColor());
        holder.mSendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSendMessageClickedListener.onSendMessageClicked(mUserProfile);
            }
        });
    }
}
