/*
 * Gives implementers a single accessor that returns an ImageDownloader.
 */
package com.ralvevex.app645.components.network;

public interface ImageDownloaderProvider {
    ImageDownloader getImageDownloader();
}
