/*
 * ViewPager adapter that shows each GalleryItem as a zoomable image, downloaded by name, with a
 * black placeholder until it loads. Each page's root view is tagged with its position. That tag
 * lets resetCurrentZoom find the current page from outside the adapter and reset its
 * TouchImageView zoom. The pages are plain views, so the view that instantiateItem returns is
 * itself the key that ViewPager compares.
 */
package com.ralvevex.app645.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.views.TouchImageView;
import com.ralvevex.app645.views.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final int TOUCH_IMAGE_ID = R.id.touch_image;
    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();

    /**
     * Does nothing when the current page has not been created yet or has no touch image view in
     * it.
     */
    public static void resetCurrentZoom(VelocityViewPager galleryPager) {
        View currentPage = galleryPager.findViewWithTag(viewTag(galleryPager.getCurrentItem()));
        if (currentPage == null) {
            return;
        }
        TouchImageView currentItemImage = (TouchImageView) currentPage.findViewById(TOUCH_IMAGE_ID);
        if (currentItemImage != null) {
            currentItemImage.resetZoom();
        }
    }

    private static String viewTag(int position) {
        // For example, position 3 yields view_tag3; instantiateItem and resetCurrentZoom both
        // build tags through this method, so the lookup matches.
        return "view_tag" + position;
    }

    private final List<GalleryItem> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsPagerAdapter(List<GalleryItem> items, ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.v(TAG, "instantiateItem, position " + position);
        View root = inflater.inflate(R.layout.gallery_pager_item, null);
        ImageView image = (ImageView) root.findViewById(TOUCH_IMAGE_ID);
        GalleryItem item = mItems.get(position);
        // The adapter gets a downloader from the provider on each call instead of keeping one.
        ImageDownloader imageDownloader = mImageDownloaderProvider.getImageDownloader();
        imageDownloader.downloadArtyGeekImage(item.imageName(), R.drawable.image_placeholder_black, image);

        root.setTag(viewTag(position));
        container.addView(root, 0);
        return root;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * instantiateItem returns the page view itself, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
