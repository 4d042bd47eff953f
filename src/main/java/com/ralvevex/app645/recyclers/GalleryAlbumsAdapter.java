/*
 * Lists gallery albums, inflating gallery_album_item for each row and showing the album's name,
 * item count and preview image. Each ViewHolder gets the pick listener and image downloader
 * provider when created and remembers the album from its latest bind, so a tap on the preview
 * reports that album through OnGalleryAlbumPickedListener. ButterKnife fills the annotated view
 * fields while the holder is constructed, which must happen before bind touches them.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app645.models.gallery.GalleryAlbum;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class GalleryAlbumsAdapter extends RecyclerView.Adapter<GalleryAlbumsAdapter.ViewHolder> {

    private static final String TAG = GalleryAlbumsAdapter.class.getSimpleName();

    private final List<GalleryAlbum> mAlbums;
    private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryAlbumsAdapter(List<GalleryAlbum> albums,
            OnGalleryAlbumPickedListener onGalleryAlbumPickedListener,
            ImageDownloaderProvider imageDownloaderProvider) {
        mAlbums = albums;
        mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.album_title)
        TextView mTitle;
        @BindView(R.id.photos_count)
        TextView mPhotosCount;
        @BindView(R.id.album_preview)
        ImageView mAlbumImage;

        /**
         * Replaced on every bind, so a recycled row reports the album it now shows rather than an
         * earlier one.
         */
        private GalleryAlbum mAlbum;
        private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
        private final ImageDownloaderProvider mImageDownloaderProvider;

        public ViewHolder(View root, OnGalleryAlbumPickedListener onGalleryAlbumPickedListener,
                final ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            // Fills the @BindView fields and sets the preview click handler, so it has to run
            // before any other use of the holder.
            ButterKnife.bind(this, root);
            mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(GalleryAlbum album) {
            mAlbum = album;
            mTitle.setText(album.name());
            // The count is joined with the literal word photos, so an itemsCount of 12 shows as
            // "12 photos".
            mPhotosCount.setText(album.itemsCount() + " photos");
            // The downloader is taken from the provider on each bind rather than stored, and
            // receives the image name, a placeholder resource and the target ImageView.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(album.imageName(),
                    R.drawable.image_placeholder, mAlbumImage);
        }

        @OnClick(R.id.album_preview)
        public void onAlbumClicked() {
            mOnGalleryAlbumPickedListener.onGalleryAlbumPicked(mAlbum);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_album_item, parent, false);
        return new ViewHolder(view, mOnGalleryAlbumPickedListener, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryAlbum album = mAlbums.get(position);
        holder.bind(album);
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
}
