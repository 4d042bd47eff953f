/*
 * Shows a swipeable full-screen pager of gallery items, with a like button, likes count and share
 * button that follow the current page. newInstance puts the item list and start position in the
 * argument bundle. onViewCreated builds the adapter from them and styles the screen from the host
 * activity's template, and onActivityCreated injects dependencies and loads the overlay photo.
 * Likes are applied to the local GalleryItem first and then sent to the server, and
 * mLikeToggleReceiving and mLikeToggleItem track the pending request so that an error or onStop
 * can undo it. Sharing sends a share-count request and hands the image to ShareHelper, which later
 * receives the permission results.
 */
package com.ralvevex.app645.fragments.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.adapters.GalleryItemsPagerAdapter;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.ShareMessageBuilder;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.MultiplyClickPreventor;
import com.ralvevex.app645.utils.ShareHelper;
import com.ralvevex.app645.utils.ViewUtils;
import com.ralvevex.app645.utils.listeners.SimpleTransitionListener;
import com.ralvevex.app645.views.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class GalleryItemPagerFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        VelocityViewPager.OnPageChangeListener {
    public static final String TAG = GalleryItemPagerFragment.class.getSimpleName();

    /**
     * Keys for the argument bundle written by newInstance and read in onViewCreated.
     */
    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    @BindView(R.id.root)
    FrameLayout mRoot;
    @BindView(R.id.view_pager)
    VelocityViewPager mViewPager;
    @BindView(R.id.gallery_photo)
    ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background)
    View mGalleryPhotoBackground;
    @BindView(R.id.animated_like)
    ImageView mAnimatedLike;
    @BindView(R.id.bottom_pane)
    LinearLayout mBottomPane;
    @BindView(R.id.like_button)
    ImageView mLikeButton;
    @BindView(R.id.likes_count)
    TextView mLikesCount;
    @BindView(R.id.share_button)
    ImageView mShareButton;

    /**
     * Theme-dependent icon for an unliked item, set in initAppearance and read by
     * updateLikeIndicator.
     */
    @DrawableRes
    private int mLikeNormal;
    private TemplateProvider mTemplateProvider;

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;

    private String mCurrentImageName;
    private List<GalleryItem> mItems;
    /**
     * True from sending a like toggle until its reply arrives or onStop cancels it.
     */
    private boolean mLikeToggleReceiving = false;
    /**
     * The item the pending toggle changed, kept because the user may swipe to another page before
     * the reply.
     */
    private GalleryItem mLikeToggleItem;
    private Animation mLikeAnimation;
    /**
     * Set on each share and cleared after it receives a permission result; onPause cancels its
     * task while it is set.
     */
    private ShareHelper mShareHelper;

    private ResponseSubscriber<ResponseBody> mToggleAlbumItemLikeSubscriber;
    private ResponseSubscriber<ResponseBody> mIncrementSharesSubscriber;

    public static GalleryItemPagerFragment newInstance(List<GalleryItem> items, int initialPosition) {
        GalleryItemPagerFragment galleryPhotoScreen = new GalleryItemPagerFragment();
        Bundle args = new Bundle();
        // The cast needs the list's runtime type to be Serializable, such as ArrayList; any other
        // list fails here with ClassCastException.
        args.putSerializable(ITEMS_EXTRA, (Serializable) items);
        args.putInt(POSITION_EXTRA, initialPosition);
        // The flag is stored only on Lollipop and later, where shared-element transitions exist;
        // older devices read the default false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            args.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        galleryPhotoScreen.setArguments(args);
        return galleryPhotoScreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition shareTransition = (Transition) getSharedElementEnterTransition();
            // When the shared-element enter transition ends, the overlay photo and its background
            // are hidden after 200 ms, uncovering the pager beneath.
            if (shareTransition != null) {
                shareTransition.addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            // initAppearance needs the host's template, so a host of the wrong type fails at
            // attach time with a clearer message.
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View galleryPhotoScreen = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);
        ButterKnife.bind(this, galleryPhotoScreen);
        return galleryPhotoScreen;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Bundle args = getArguments();
        mItems = (List<GalleryItem>) args.getSerializable(ITEMS_EXTRA);
        int initialPosition = args.getInt(POSITION_EXTRA);

        boolean isAbleToAnimate = args.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false);
        if (isAbleToAnimate) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            // Fragment arguments outlive the view, so the flag is removed to keep the overlay from
            // showing again when the view is recreated.
            args.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);

        mViewPager.setOnPageChangeListener(this);
        // The limit equals the item count, so every page stays alive and swiping never rebuilds
        // one.
        mViewPager.setOffscreenPageLimit(mItems.size());

        GalleryItemsPagerAdapter pagerAdapter = new GalleryItemsPagerAdapter(mItems, this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(initialPosition);
        // initialPosition must be a valid index into mItems; otherwise get throws.
        mCurrentImageName = mItems.get(initialPosition).imageName();
        // initAppearance must run before updateLikeIndicator because it sets mLikeNormal, which
        // the indicator uses for unliked items.
        initAppearance();
        updateLikeIndicator(initialPosition);
    }

    private void initAppearance() {
        // One template flag picks a light or dark palette for the backgrounds, icons and count
        // text.
        boolean isWhiteGalleryFullscreen = mTemplateProvider.provideTemplate().isWhiteGalleryFullscreen();

        mBottomPane.setBackgroundResource(isWhiteGalleryFullscreen
                ? R.drawable.white_gradient_title_bg : R.drawable.black_gradient_title_bg);
        mLikeNormal = isWhiteGalleryFullscreen
                ? R.drawable.ic_gallery_grey_like_normal : R.drawable.ic_gallery_white_like_normal;

        int bgColor = isWhiteGalleryFullscreen ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(bgColor);
        mGalleryPhotoBackground.setBackgroundColor(bgColor);
        mLikeButton.setImageResource(mLikeNormal);
        int shareBtnResource = isWhiteGalleryFullscreen
                ? R.drawable.ic_gallery_grey_share : R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareBtnResource);

        // Light grey count text on the white theme, white on the black theme.
        int likesCountColor = isWhiteGalleryFullscreen ? Color.parseColor("#adadad") : Color.WHITE;
        mLikesCount.setTextColor(likesCountColor);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Loads the starting item's image into the overlay photo made visible in onViewCreated.
        getImageDownloader().downloadArtyGeekImage(mCurrentImageName, R.drawable.image_placeholder_black, mGalleryPhoto);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Each ShareHelper receives at most one permission result before it is dropped.
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null)
            mShareHelper.attemptCancelTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Revert the optimistic like toggle and cancel its request if the server hasn't answered yet
        if (mLikeToggleReceiving) {
            // The flag is cleared and the request cancelled first so a late reply does not revert
            // the reverted state again.
            mLikeToggleReceiving = false;
            mToggleAlbumItemLikeSubscriber.unsubscribe();
            // toggleLike flips the state, so calling it again on the same item restores it: liked
            // with count 6 goes back to unliked with 5.
            toggleLike(mLikeToggleItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Each request is cancelled only if it is still active, because the view and its callbacks
        // are going away.
        if (mToggleAlbumItemLikeSubscriber != null && !mToggleAlbumItemLikeSubscriber.isUnsubscribed())
            mToggleAlbumItemLikeSubscriber.unsubscribe();
        if (mIncrementSharesSubscriber != null && !mIncrementSharesSubscriber.isUnsubscribed())
            mIncrementSharesSubscriber.unsubscribe();
    }

    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");
        GalleryItem item = mItems.get(position);
        mLikesCount.setText(String.valueOf(item.likesCount()));
        // The pressed icon is the same on both themes, and only the unliked icon follows the
        // template.
        mLikeButton.setImageResource(item.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one on each call, so only the latest run hides the
        // overlay when it ends.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    private void toggleLike() {
        toggleLike(currentItem());
    }

    private void toggleLike(GalleryItem item) {
        boolean nextIsLiked = !item.isLiked();
        item.setIsLiked(nextIsLiked);
        // Example: an unliked item with 4 likes becomes liked with 5, and toggling it again gives
        // unliked with 4.
        item.setLikesCount(nextIsLiked ? item.likesCount() + 1 : item.likesCount() - 1);
        if (nextIsLiked)
            startLikeAnimation();
        // The indicator shows the page now on screen, which may not be item's page when a toggle
        // is undone after a swipe.
        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    @NonNull
    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        toggleLike();
        // Recorded after the local toggle so that a failure or onStop can undo the same item.
        mLikeToggleItem = currentItem();
        ToggleAlbumItemLikeModel likeModel = new ToggleAlbumItemLikeModel(currentItem().id());
        // The flag is set before the request is sent, so a reply that arrives at once still finds
        // it set and clears it.
        mLikeToggleReceiving = true;
        mToggleAlbumItemLikeSubscriber = createToggleAlbumItemLikeSubscriber();
        mRequestManager.toggleAlbumItemLike(likeModel, mToggleAlbumItemLikeSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createToggleAlbumItemLikeSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");
                // On success the local state already matches the server, so only the pending flag
                // is cleared.
                mLikeToggleReceiving = false;
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String errorMessage) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");
                // The flag is cleared before undoing, so onStop cannot undo the same toggle a
                // second time.
                mLikeToggleReceiving = false;
                ErrorHelper.showToast(getContext(), errorMessageId, errorMessage);
                toggleLike(mLikeToggleItem);
            }
        };
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        mIncrementSharesSubscriber = createIncrementSharesSubscriber();
        // The share-count request runs alongside the share, and its callbacks only log.
        mRequestManager.incrementAmountOfShares(currentItem().id(), mIncrementSharesSubscriber);
        MultiplyClickPreventor.prevent(mShareButton);
        String message = ShareMessageBuilder.createShareGalleryMessage(getContext());
        // The image shared is the one on the current page, sent together with the brand manager
        // and a message built from the context.
        mShareHelper = new ShareHelper(this, message, mItems.get(mViewPager.getCurrentItem()).imageName(), null, null, mAppBrandManager);
        mShareHelper.share();
    }

    private ResponseSubscriber<ResponseBody> createIncrementSharesSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String errorMessage) {
                Logger.v(TAG, "incrementAmountOfShares, onError");
            }
        };
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is turned off while this screen is shown.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Zoom is reset on every scroll callback, so a page always comes back at normal scale.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // The like indicator refreshes only when a swipe settles, because onPageSelected does
            // nothing.
            case ViewPager.SCROLL_STATE_IDLE:
                Logger.v(TAG, "onPageScrollStateChanged");
                int position = mViewPager.getCurrentItem();
                if (mViewPager != null)
                    mViewPager.setCurrentItem(position);
                updateLikeIndicator(position);
                break;
        }
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
