/*
 * Pager adapter for a product's photos and videos. Each page shows the file's image and passes
 * taps, with the image view and position, to the listener. Video files also get a play button over
 * the image. The first video page created can reveal its button with a scale-up animation,
 * coordinated with showPlayButtonAnimation so either call order works; later video pages show the
 * button at once.
 */
package com.ralvevex.app645.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();
    /**
     * Reveals a play button by growing it from zero scale to full size.
     */
    private static class PlayButtonAnimationRunnable implements Runnable {
        private final View mPlayButtonContainer;

        PlayButtonAnimationRunnable(View playButtonContainer) {
            mPlayButtonContainer = playButtonContainer;
        }

        @Override
        public void run() {
            mPlayButtonContainer.setScaleX(0);
            mPlayButtonContainer.setScaleY(0);
            mPlayButtonContainer.setVisibility(View.VISIBLE);
            // The scale-up is posted, so the button is first made visible at zero scale and the
            // animation starts from that state on a later pass of the message queue.
            mPlayButtonContainer.post(new Runnable() {
                @Override
                public void run() {
                    mPlayButtonContainer.animate().scaleX(1).scaleY(1);
                }
            });
        }
    }

    public interface OnProductPhotoClickedListener {
        void onPhotoClicked(ImageView image, int position);
    }

    private final List<ArtygeekFile> mFiles;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    /**
     * Set once the first video page has been created; only that page gets an animation runnable.
     */
    private boolean mIsFirstInstantiated = false;
    private PlayButtonAnimationRunnable mPendingPlayButtonAnimation;
    /**
     * Records that showPlayButtonAnimation was called before any video page existed.
     */
    private boolean mShouldShowPendingAnimation = false;

    public ProductDetailsPhotosAdapter(List<ArtygeekFile> files,
                                       OnProductPhotoClickedListener onProductPhotoClickedListener,
                                       ImageDownloaderProvider imageDownloaderProvider) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.product_details_photo_item, null);
        final ImageView image = (ImageView)root.findViewById(R.id.photo_item);
        final ArtygeekFile file = mFiles.get(position);
        String fileName = file.imageName();

        View playButtonContainer = root.findViewById(R.id.play_button_container);
        if (file.isVideo()) {

            // If the animation was already requested, the button animates in right away. Otherwise
            // it is shown plainly now and the runnable is kept, so a later showPlayButtonAnimation
            // call shrinks the button to zero and grows it back.
            if (!mIsFirstInstantiated) {
                mIsFirstInstantiated = true;
                mPendingPlayButtonAnimation = new PlayButtonAnimationRunnable(playButtonContainer);
                if (mShouldShowPendingAnimation) {
                    mPendingPlayButtonAnimation.run();
                } else {
                    playButtonContainer.setVisibility(View.VISIBLE);
                }
            } else {
                playButtonContainer.setVisibility(View.VISIBLE);
            }
        }

        Logger.v(TAG, "instantiateItem, download " + fileName);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(fileName, R.drawable.image_placeholder, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so the listener receives the index this page was
                // built for.
                mOnProductPhotoClickedListener.onPhotoClicked(image, position);
            }
        });
        container.addView(root, 0);
        return root;
    }

    /**
     * Called before the first video page exists, it only sets the flag, and instantiateItem later
     * runs the animation. Called after, it runs the stored runnable and clears it, so a repeat
     * call sets the flag instead.
     */
    public void showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation.run();
            mPendingPlayButtonAnimation = null;
        } else {
            mShouldShowPendingAnimation = true;
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
