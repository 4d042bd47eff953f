/*
 * Fills UserFeedFragment's two injected fields. injectMembers rejects null, runs the Fragment
 * supertype injector and then sets mAppBrandManager and mRequestManager from their providers, in
 * that order. The constructor asserts each dependency is non-null, but only when assertions are
 * enabled. create builds the same injector through a static factory.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedFragment_MembersInjector
        implements MembersInjector<UserFeedFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<AppBrandManager> mAppBrandManagerProvider;
    private final Provider<RequestManager> mRequestManagerProvider;

    public UserFeedFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<AppBrandManager> mAppBrandManagerProvider,
            Provider<RequestManager> mRequestManagerProvider) {
        // Assertions are off by default on the JVM, so a null here may only surface later, when
        // injectMembers calls get.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAppBrandManagerProvider != null;
        this.mAppBrandManagerProvider = mAppBrandManagerProvider;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(UserFeedFragment instance) {
        // A null instance fails immediately, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // A new get call is made on each injection, so the instance a fragment receives depends on
        // the provider's scope.
        instance.mAppBrandManager = mAppBrandManagerProvider.get();
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    public static MembersInjector<UserFeedFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<AppBrandManager> mAppBrandManagerProvider,
            Provider<RequestManager> mRequestManagerProvider) {
        return new UserFeedFragment_MembersInjector(
                supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider);
    }
}
