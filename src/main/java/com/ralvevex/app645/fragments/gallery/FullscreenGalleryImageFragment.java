package com.ralvevex.app645.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.utils.Logger;

/**
 * One zoomable image page of the fullscreen gallery. The host activity must implement
 * ImageDownloaderProvider, or onAttach throws.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    public final static String TAG = FullscreenGalleryImageFragment.class.getName();

    private final static String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    private ImageDownloaderProvider mImageDownloaderProvider;

    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment result = new FullscreenGalleryImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(IMAGE_NAME_EXTRA, imageName);
        result.setArguments(arguments);
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mImageDownloaderProvider = (ImageDownloaderProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement ImageDownloaderProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView image = (ImageView) view.findViewById(R.id.touch_image);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                getArguments().getString(IMAGE_NAME_EXTRA), R.drawable.image_placeholder_black, image);
    }
}
