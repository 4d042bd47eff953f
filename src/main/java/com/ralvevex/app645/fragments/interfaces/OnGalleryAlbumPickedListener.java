/*
 * Callback handing the picked GalleryAlbum object to its implementer as is.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.gallery.GalleryAlbum;

public interface OnGalleryAlbumPickedListener {

    void onGalleryAlbumPicked(GalleryAlbum galleryAlbum);
}
