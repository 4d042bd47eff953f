/*
 * Loads images into ImageViews from a local File or a server path, with a placeholder and an
 * optional error image or Transformation. It can also prefetch a path without displaying it.
 */
package com.ralvevex.app645.components.network;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.io.File;

public interface ImageDownloader {
    void downloadArtyGeekImage(File file, int placeholderResId, ImageView imageView);

    void downloadArtyGeekImage(String url, int placeholderResId, ImageView imageView);

    void downloadArtyGeekImage(String url, int placeholderResId, int errorResId, ImageView imageView);

    void downloadArtyGeekImage(String url, int placeholderResId, ImageView imageView, Transformation transformation);

    void prefetchArtyGeekImage(String url);
}
