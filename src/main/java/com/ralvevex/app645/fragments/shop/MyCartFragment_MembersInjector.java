/*
 * Fills the three injectable fields of a MyCartFragment under Dagger's MembersInjector contract.
 * One instance, built through create or the constructor, holds a Fragment supertype injector and
 * providers for the image downloader, account manager and currencies manager. Each injectMembers
 * call runs the supertype injector, then assigns those three fields in that order. The fragment
 * calls its injector from onActivityCreated, so these fields are unset while its view is first
 * being built.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCartFragment_MembersInjector implements MembersInjector<MyCartFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<ImageDownloader> mImageDownloaderProvider;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

    public MyCartFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<ImageDownloader> mImageDownloaderProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<CurrenciesManager> mCurrenciesManagerProvider) {
        // The asserts run only when assertions are enabled; otherwise a null provider is kept and
        // fails on its first get.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mImageDownloaderProvider != null;
        this.mImageDownloaderProvider = mImageDownloaderProvider;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mCurrenciesManagerProvider != null;
        this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    }

    @Override
    public void injectMembers(MyCartFragment instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fragment-level injection comes first; only then are this class's fields assigned.
        supertypeInjector.injectMembers(instance);
        // Each provider is asked anew on every call; whether the value is shared between fragments
        // depends on that provider's binding.
        instance.mImageDownloader = mImageDownloaderProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    }

    /**
     * Static factory that does the same as the constructor, returning the MembersInjector
     * interface type.
     */
    public static MembersInjector<MyCartFragment> create(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<ImageDownloader> mImageDownloaderProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<CurrenciesManager> mCurrenciesManagerProvider) {
        return new MyCartFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider, mAccountManagerProvider, mCurrenciesManagerProvider);
    }
}
