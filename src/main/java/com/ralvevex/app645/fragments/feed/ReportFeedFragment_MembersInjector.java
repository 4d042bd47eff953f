/*
 * Fills ReportFeedFragment's injected field. injectMembers rejects null, runs the Fragment
 * supertype injector first and then sets mRequestManager from its provider. The constructor's
 * asserts check for null providers only when assertions are enabled. create is a static factory
 * for the same object.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFeedFragment_MembersInjector
        implements MembersInjector<ReportFeedFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;

    public ReportFeedFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(ReportFeedFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are filled before the subclass field.
        supertypeInjector.injectMembers(instance);
        // get is called on every injection, and whether the result is a shared instance depends on
        // how the provider is bound.
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    public static MembersInjector<ReportFeedFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        return new ReportFeedFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
    }
}
