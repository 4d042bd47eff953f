/*
 * Fills the four injectable fields of a ProductDetailsFragment under Dagger's MembersInjector
 * contract. Construction, directly or through create, stores a Fragment supertype injector and one
 * provider each for the image downloader, brand manager, request manager and cart manager. Each
 * injectMembers call delegates to the supertype injector first. It then writes the four fields in
 * declaration order, each from a fresh get on its provider.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
    /**
     * Handles whatever injection the Fragment base type needs; it always runs before the subclass
     * fields are written.
     */
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<ImageDownloader> mImageDownloaderProvider;
    private final Provider<AppBrandManager> mAppBrandManagerProvider;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<MyCartManager> mMyCartManagerProvider;

    public ProductDetailsFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<ImageDownloader> mImageDownloaderProvider, 
            Provider<AppBrandManager> mAppBrandManagerProvider, 
            Provider<RequestManager> mRequestManagerProvider, 
            Provider<MyCartManager> mMyCartManagerProvider) {
        // These asserts take effect only when assertions are enabled; otherwise a null provider is
        // stored and fails with a NullPointerException during injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
        assert mAppBrandManagerProvider != null;
        this.mAppBrandManagerProvider = mAppBrandManagerProvider;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mMyCartManagerProvider != null;
        this.mMyCartManagerProvider = mMyCartManagerProvider;
    }

    @Override
    public void injectMembers(ProductDetailsFragment instance) {
        // An explicit exception for a null target means no provider is consulted and the supertype
        // injector is never reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The four assignments run in order; if one provider's get throws, the fields after it
        // keep their earlier values.
        instance.mImageDownloader = mImageDownloaderProvider.get();
        instance.mAppBrandManager = mAppBrandManagerProvider.get();
        instance.mRequestManager = mRequestManagerProvider.get();
        // The cart manager comes from its provider here; whether every fragment sees the same cart
        // manager object depends on how that provider is bound.
        instance.mMyCartManager = mMyCartManagerProvider.get();
    }

    /**
     * Static factory that does the same as the constructor, returning the interface type so
     * callers do not depend on this class name.
     */
    public static MembersInjector<ProductDetailsFragment> create(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<ImageDownloader> mImageDownloaderProvider, 
            Provider<AppBrandManager> mAppBrandManagerProvider, 
            Provider<RequestManager> mRequestManagerProvider, 
            Provider<MyCartManager> mMyCartManagerProvider) {
        return new ProductDetailsFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider, mAppBrandManagerProvider, mRequestManagerProvider, mMyCartManagerProvider);
    }
}
