/*
 * Fills the four injectable fields of a FinalizePurchaseFragment under Dagger's MembersInjector
 * contract. The constructor or create takes a Fragment supertype injector and one provider per
 * field, and all of them are kept in final fields. Each injectMembers call first delegates to the
 * supertype injector. It then assigns the app settings, delivery providers, account and request
 * managers in that order, taking each from its provider.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment_MembersInjector implements MembersInjector<FinalizePurchaseFragment> {
    /**
     * Handles whatever injection the Fragment base type needs; it is always run before the
     * subclass fields are assigned.
     */
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
    private final Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<RequestManager> mRequestManagerProvider;

    public FinalizePurchaseFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<AppSettingsManager> mAppSettingsManagerProvider, 
            Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<RequestManager> mRequestManagerProvider) {
        // These asserts are skipped unless assertions are enabled, in which case a null provider
        // is only noticed when injectMembers calls get on it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAppSettingsManagerProvider != null;
        this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
        assert mDeliveryProvidersManagerProvider != null;
        this.mDeliveryProvidersManagerProvider = mDeliveryProvidersManagerProvider;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(FinalizePurchaseFragment instance) {
        // A null target is rejected with an explicit exception before any provider is touched, so
        // no get call runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Each field takes a value from its provider's get on every call, so injecting two
        // fragments makes two separate requests per provider.
        instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
        instance.mDeliveryProvidersManager = mDeliveryProvidersManagerProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    /**
     * Static factory that does the same as the constructor, returning the interface type so the
     * call site does not depend on this class name.
     */
    public static MembersInjector<FinalizePurchaseFragment> create(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<AppSettingsManager> mAppSettingsManagerProvider, 
            Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<RequestManager> mRequestManagerProvider) {
        return new FinalizePurchaseFragment_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mDeliveryProvidersManagerProvider, mAccountManagerProvider, mRequestManagerProvider);
    }
}
