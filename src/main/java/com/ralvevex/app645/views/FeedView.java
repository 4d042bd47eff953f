/*
 * Renders one feed post as a vertical layout whose children come from the subclass's layout
 * resource, inflated once during construction. Callers chain the setters to supply collaborators
 * and attach click handlers, then call bindModel for each post. Every handler reads the model from
 * the latest bindModel call at click time, so binding must come before any click. bindModel uses
 * the image downloader for media posts and the like animation without null checks, so those two
 * setters must run before binding. The like handler changes the bound model's liked flag and count
 * in place, and play and stop pass through to the embedded video view.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.utils.MeasureUtils;
import com.ralvevex.app645.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

public abstract class FeedView extends LinearLayout {

    /**
     * Fallback media height in dp, converted to pixels in adjustMediaContainerHeight when the
     * model reports a zero image width or height.
     */
    private static final int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    private TextView mThreeDotsMenuView;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;
    private FrameLayout mPhotoContainer;
    private ImageView mPhotoView;
    private ExoVideoView mExoVideoView;
    private ImageView mAnimatedLikeView;
    private View mViewShopProductView;
    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private TextView mCommentsButtonView;
    private TextView mShareButtonView;

    private ImageDownloader mImageDownloader;
    /**
     * Not used by this view itself; it is only handed back to the like listener together with the
     * model.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Model from the latest bindModel call, shared by all click handlers and the helpers that read
     * the product id, image size and video name.
     */
    private FeedModel mFeedModel;
    private Animation mLikeAnimation;
    /**
     * Applied to the user name and the video view on every bind; it stays 0 until setBrandColor is
     * called.
     */
    private int mBrandColor;
    /**
     * Display width in pixels, read once in init and used as the media width when scaling the
     * container height.
     */
    private int mScreenWidth;

    public FeedView(Context context) {
        super(context);
        init();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so layoutId() runs inside the superclass constructor, before
     * any field initialisers or constructor code in the subclass. Inflating with this as the
     * parent attaches the layout as children, so root is this view. The layout must define every
     * id below with the cast types shown.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        View root = inflate(getContext(), layoutId(), this);
        mThreeDotsMenuView = (TextView) root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);
        mPhotoContainer = (FrameLayout) root.findViewById(R.id.photo_container);
        mPhotoView = (ImageView) root.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView) root.findViewById(R.id.animated_like);
        mViewShopProductView = root.findViewById(R.id.view_shop_product);
        mLikeButtonView = (ImageView) root.findViewById(R.id.like_button);
        mLikesButton = (TextView) root.findViewById(R.id.likes_button);
        mCommentsButtonView = (TextView) root.findViewById(R.id.comments_button);
        mShareButtonView = (TextView) root.findViewById(R.id.share_button);
        mExoVideoView = (ExoVideoView) root.findViewById(R.id.video_view);
    }

    /**
     * The layout must contain all the ids that init looks up, including the video view.
     */
    public abstract int layoutId();

    /**
     * Each setter returns this so the whole setup can be written as one chain.
     */
    public FeedView setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public FeedView setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
        return this;
    }

    public FeedView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedView setBrandColor(int brandColor) {
        mBrandColor = brandColor;
        return this;
    }

    /**
     * The name and the avatar share one handler. The profile opens only for client posts, and a
     * null listener is tolerated here.
     */
    public FeedView setOnOpenProfileClickedListener(final OnOpenProfileClickedListener listener) {
        View.OnClickListener onLogoNameClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener && mFeedModel.isClient()) {
                    listener.onOpenProfileClickedListener(mFeedModel.userId());
                }
            }
        };

        mUserNameView.setOnClickListener(onLogoNameClickedListener);
        mUserLogoView.setOnClickListener(onLogoNameClickedListener);

        return this;
    }

    public FeedView setOnFeedReportClickedListener(final OnFeedReportClickedListener listener) {
        View.OnClickListener onThreeDotsClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup anchored to the three-dots view is built on every click. Only the
                // report item is handled.
                PopupMenu popup = new PopupMenu(v.getContext(), mThreeDotsMenuView);
                popup.inflate(R.menu.menu_item_feed);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_item_report: {
                                if (null != listener) {
                                    listener.onFeedReportClicked(mFeedModel.id());
                                }
                                break;
                            }
                        }

                        // Returning false tells PopupMenu that the click was not consumed.
                        return false;
                    }
                });

                popup.show();
            }
        };

        mThreeDotsMenuView.setOnClickListener(onThreeDotsClickedListener);

        return this;
    }

    /**
     * Unlike the profile and report handlers, this one and the ones that follow call their
     * listener without a null check, so each needs a non-null listener.
     */
    public FeedView setOnFeedPhotoClickedListener(final OnFeedPhotoClickedListener listener) {
        View.OnClickListener onFeedPhotoClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFeedPhotoClicked(mPhotoView, mFeedModel);
            }
        };

        mPhotoView.setOnClickListener(onFeedPhotoClickedListener);

        return this;
    }

    public FeedView setOnFeedLikeToggledListener(final OnFeedLikeToggledListener listener) {
        View.OnClickListener onFeedLikeToggledListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag and the icon change before the listener is called, but the count
                // changes only afterwards, so the listener sees the new liked state with the old
                // likesCount. For example, unliked with 5 likes: a tap sets liked, the listener
                // sees 5, then the count becomes 6 and the label updates.
                boolean newIsLiked = !mFeedModel.isLiked();
                mFeedModel.setIsLiked(newIsLiked);
                setLiked(newIsLiked);
                listener.onFeedLikeToggled(mFeedModel, mAdapter);

                int likesCount = newIsLiked ? mFeedModel.likesCount() + 1 : mFeedModel.likesCount() - 1;
                mFeedModel.setLikesCount(likesCount);
                updateLikeCountButton(likesCount);

                // The floating heart plays only on like, never on unlike.
                if (newIsLiked) {
                    startLikeAnimation(mLikeAnimation);
                }
            }
        };

        mLikeButtonView.setOnClickListener(onFeedLikeToggledListener);

        return this;
    }

    public FeedView setOnFeedViewProductClickedListener(final OnProductDescriptionClickListener listener) {
        View.OnClickListener onViewProductClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is visible only when productId is non-null (see
                // setViewProductVisible), so unboxing here happens only for product posts.
                listener.onProductDescriptionClicked(mFeedModel.productId().intValue());
            }
        };

        mViewShopProductView.setOnClickListener(onViewProductClickedListener);

        return this;
    }

    public FeedView setOnFeedLikesClickedListener(final OnFeedLikesClickedListener listener) {
        View.OnClickListener onFeedLikesClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFeedLikesClickedListener(mFeedModel.id());
            }
        };

        mLikesButton.setOnClickListener(onFeedLikesClickedListener);

        return this;
    }

    public FeedView setOnFeedCommentsClickedListener(final OnFeedCommentsClickedListener listener) {
        View.OnClickListener onFeedCommentsClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFeedCommentsClicked(mFeedModel.id());
            }
        };

        mCommentsButtonView.setOnClickListener(onFeedCommentsClickedListener);

        return this;
    }

    public FeedView setOnShareClickedListener(final OnShareClickedListener listener) {
        View.OnClickListener onShareClickedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onShareClicked(mShareButtonView, mFeedModel);
            }
        };

        mShareButtonView.setOnClickListener(onShareClickedListener);

        return this;
    }

    /**
     * Sets every element on each call, so nothing from a previously bound model remains. An empty
     * avatar name gives the user placeholder. With no downloader set, the avatar image is left as
     * it was.
     */
    public void bindModel(FeedModel model) {
        mFeedModel = model;

        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        }
        else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
        }

        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(mBrandColor);
        mDateView.setText(formatDate(model.createdOn()));

        mCommentView.setText(model.text());

        String photoName = model.imageName();
        boolean isPhotoExist = !Utils.isEmpty(photoName);

        // Video wins over a photo. The preview is loaded from the same imageName into the video
        // view's preview image.
        if (model.isVideo()) {
            adjustMediaContainerHeight();
            mPhotoContainer.setVisibility(VISIBLE);
            mPhotoView.setVisibility(GONE);
            mExoVideoView.setVisibility(VISIBLE);
            mExoVideoView.setBrandColor(mBrandColor);

            mImageDownloader.downloadArtyGeekImage(photoName, R.drawable.image_placeholder, mExoVideoView.preview());
        }
        else if (isPhotoExist) {
            adjustMediaContainerHeight();
            mPhotoContainer.setVisibility(VISIBLE);
            mPhotoView.setVisibility(VISIBLE);
            mExoVideoView.setVisibility(GONE);

            mImageDownloader.downloadArtyGeekImage(photoName, R.drawable.image_placeholder, mPhotoView);
        } else {
            mPhotoContainer.setVisibility(GONE);
        }

        // Product posts swap the social buttons for the shop-product button.
        boolean isProductFeed = model.productId() != null;
        setViewProductVisible(isProductFeed);

        mCommentsButtonView.setText(String.valueOf(model.commentsCount()));
        // This runs after setViewProductVisible, so it can hide the likes label again when the
        // count is zero.
        updateLikeCountButton(model.likesCount());
        setLiked(model.isLiked());

        // Clears a heart animation still running from an earlier bind, so the reused view starts
        // with the heart hidden.
        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(INVISIBLE);
    }

    private void setViewProductVisible(boolean isProductFeed) {
        if (isProductFeed) {
            mViewShopProductView.setVisibility(VISIBLE);

            mLikeButtonView.setVisibility(GONE);
            mLikesButton.setVisibility(GONE);
            mCommentsButtonView.setVisibility(GONE);
            mShareButtonView.setVisibility(GONE);
        } else {
            mViewShopProductView.setVisibility(GONE);

            mLikeButtonView.setVisibility(VISIBLE);
            mLikesButton.setVisibility(VISIBLE);
            mCommentsButtonView.setVisibility(VISIBLE);
            mShareButtonView.setVisibility(VISIBLE);
        }
    }

    /**
     * Sizes the media area to full screen width at the image's aspect ratio, so height =
     * screenWidth × height / width. Both branches compute that ratio, and the int cast truncates.
     * On a 1080 px screen, an 800×600 image gives 1080 / 1.333 = 810 px, and a 600×900 image gives
     * 1080 × 1.5 = 1620 px. If either size is zero, the 400 dp default stays.
     */
    private void adjustMediaContainerHeight() {
        int newHeight = MeasureUtils.dp2px(getResources(), DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);

        int width = mFeedModel.imageWidth();
        int height = mFeedModel.imageHeight();
        if (width != 0 && height != 0) {
            boolean isPortrait = height > width;

            if (isPortrait) {
                newHeight = (int) (mScreenWidth * ((float) height / width));
            } else {
                newHeight = (int) (mScreenWidth / ((float) width / height));
            }
        }

        // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast needs the
        // container's parent to be a LinearLayout.
        LayoutParams params = (LayoutParams) mPhotoContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = newHeight;
        mPhotoContainer.setLayoutParams(params);
    }

    /**
     * Setting the listener replaces any earlier one on the shared Animation, and the heart is
     * hidden again when it ends.
     */
    private void startLikeAnimation(Animation likeAnimation) {
        mAnimatedLikeView.setVisibility(VISIBLE);
        likeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mAnimatedLikeView.startAnimation(likeAnimation);
    }

    /**
     * The label is hidden for product posts and at zero likes. The count is passed as both the
     * plural quantity and the format argument.
     */
    private void updateLikeCountButton(int likesCount) {
        boolean isProductFeed = mFeedModel.productId() != null;
        mLikesButton.setVisibility((isProductFeed || likesCount == 0) ? GONE : VISIBLE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.LIKE, likesCount, likesCount));
    }
    
    private void setLiked(boolean liked) {
        mLikeButtonView.setImageResource(
                liked ? R.drawable.ic_like_pressed : R.drawable.ic_like_normal);
    }
    
    /**
     * Plays the bound model's video, so bindModel must run first.
     */
    public void play() {
        mExoVideoView.play(mFeedModel.videoName());
    }

    public void stop() {
        mExoVideoView.stop();
    }

    /**
     * Uses the configured default time zone rather than the device zone, and the device locale for
     * the month name. The output is day, abbreviated month, four-digit year, then 24-hour hour and
     * minute, all read from the one Calendar argument through %1$.
     */
    private String formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", calendar);
    }

    /**
     * Gets the share button as the anchor view together with the bound model.
     */
    public interface OnShareClickedListener {
        void onShareClicked(View anchor, FeedModel model);
    }
}
