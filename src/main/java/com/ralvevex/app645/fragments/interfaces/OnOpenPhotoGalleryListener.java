/*
 * Callback passing a shared ImageView, the ArtygeekFile photo list and the index of the current
 * photo within that list.
 */
package com.ralvevex.app645.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app645.models.files.ArtygeekFile;

import java.util.List;

public interface OnOpenPhotoGalleryListener {

    void onOpenFullscreenPhotoGallery(ImageView sharedElement, List<ArtygeekFile> photos, int currentIndex);
}
