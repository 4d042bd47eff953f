/*
 * ViewPager adapter for a full-screen gallery that makes one fragment per file: a video fragment
 * for video files, and otherwise an image fragment built from the image name. setPrimaryItem
 * tracks the visible page, so a video pauses when the user swipes away and plays when its page
 * becomes current.
 */
package com.ralvevex.app645.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app645.fragments.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app645.fragments.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = FullScreenImageGalleryAdapter.class.getSimpleName();

    private final List<ArtygeekFile> mFiles;
    /**
     * The page shown now; setPrimaryItem compares it by identity to detect a page change.
     */
    private Fragment mCurrentFragment;

    public FullScreenImageGalleryAdapter(FragmentManager fragmentManager, List<ArtygeekFile> files) {
        super(fragmentManager);
        mFiles = files;
    }

    @Override
    public Fragment getItem(int position) {
        ArtygeekFile file = mFiles.get(position);
        return file.isVideo() ?
                FullscreenGalleryVideoFragment.newInstance(file) :
                FullscreenGalleryImageFragment.newInstance(file.imageName());
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager may call setPrimaryItem many times for the same page, so pause and play run
        // only when the primary object actually changes.
        if (mCurrentFragment != object) {
            if (mCurrentFragment != null &&
                    mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                ((FullscreenGalleryVideoFragment) mCurrentFragment).pause();
            }

            mCurrentFragment = (Fragment) object;

            // Image pages are stored as current too, so leaving one later skips the pause because
            // it is not a video fragment.
            if (mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                Logger.v(TAG, "setPrimaryItem, position " + position);
                FullscreenGalleryVideoFragment videoFragment =
                        (FullscreenGalleryVideoFragment) mCurrentFragment;
                videoFragment.play();
            }
        }
        super.setPrimaryItem(container, position, object);
    }
}
