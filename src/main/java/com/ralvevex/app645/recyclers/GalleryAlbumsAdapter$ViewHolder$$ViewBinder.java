/*
 * Connects a GalleryAlbumsAdapter.ViewHolder to its layout views: bind looks up the title, photo
 * count and album preview by id, stores them in the holder's fields and makes a tap on the preview
 * call onAlbumClicked. The returned Unbinder undoes this once, nulling the fields and removing the
 * click listener; a second unbind throws.
 */
package com.ralvevex.app645.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class GalleryAlbumsAdapter$ViewHolder$$ViewBinder<T extends GalleryAlbumsAdapter.ViewHolder> implements ViewBinder<T> {

	@Override
        public Unbinder bind(Finder finder, T target, Object source) {
            return new InnerUnbinder<>(target, finder, source);
        }

	protected static class InnerUnbinder<T extends GalleryAlbumsAdapter.ViewHolder> implements Unbinder {
		protected T target;

                /**
                 * Kept so unbind can still remove the click listener from the preview after the
                 * holder's field has been cleared.
                 */
                private View albumPreviewView;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
                    this.target = target;

                    target.mTitle = finder.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
                    target.mPhotosCount = finder.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);

                    // One lookup serves both the field and the click handler, so the preview is
                    // found once and then cast to ImageView.
                    View view = finder.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
                    target.mAlbumImage = (ImageView) finder.castView(view, R.id.album_preview, "field 'mAlbumImage'");
                    albumPreviewView = view;
                    // Taps go through ButterKnife's DebouncingOnClickListener, which suppresses
                    // near-simultaneous repeat clicks before calling the holder.
                    view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onAlbumClicked();
                        }
                    });
		}

		@Override
                public void unbind() {
                    // A cleared target means this Unbinder was already used, so a second call
                    // fails fast.
                    if (target == null) {
                        throw new IllegalStateException("Bindings already cleared.");
                    }

                    target.mTitle = null;
                    target.mPhotosCount = null;
                    target.mAlbumImage = null;

                    albumPreviewView.setOnClickListener(null);
                    albumPreviewView = null;

                    target = null;
		}
	}
}
