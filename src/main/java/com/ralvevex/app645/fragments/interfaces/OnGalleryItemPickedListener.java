/*
 * Callback passing the tapped ImageView, the whole GalleryItem list and the picked item's index
 * into that list.
 */
package com.ralvevex.app645.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app645.models.gallery.GalleryItem;

import java.util.List;

public interface OnGalleryItemPickedListener {

    void onGalleryItemPicked(ImageView imageView, List<GalleryItem> galleryItemList, int pickedItemPosition);
}
