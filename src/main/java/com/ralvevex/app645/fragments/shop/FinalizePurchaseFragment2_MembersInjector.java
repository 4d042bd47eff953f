/*
 * Fills the injectable fields of a FinalizePurchaseFragment2 under Dagger's MembersInjector
 * contract. A caller builds one instance through create or the constructor, giving one provider
 * per field plus an injector for the Fragment supertype. It then calls injectMembers once for each
 * fragment. Supertype fields are filled first, then the three fields of this class, each from its
 * own provider.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.ShopScheduleStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizePurchaseFragment2_MembersInjector implements MembersInjector<FinalizePurchaseFragment2> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;

    public FinalizePurchaseFragment2_MembersInjector(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<AppSettingsManager> mAppSettingsManagerProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
        // The assert checks run only when assertions are enabled; otherwise a null argument is
        // stored as is and fails with a NullPointerException at the first injectMembers call.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAppSettingsManagerProvider != null;
        this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mShopScheduleStorageProvider != null;
        this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
    }

    @Override
    public void injectMembers(FinalizePurchaseFragment2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype injection runs first, so any Fragment-level fields are set before this class's
        // own fields.
        supertypeInjector.injectMembers(instance);
        // Each injection asks the providers again; whether fragments share one object or each get
        // a new one depends on how that provider is bound.
        instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type, so callers need not name this class.
     */
    public static MembersInjector<FinalizePurchaseFragment2> create(
            MembersInjector<Fragment> supertypeInjector, 
            Provider<AppSettingsManager> mAppSettingsManagerProvider, 
            Provider<AccountManager> mAccountManagerProvider, 
            Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
        return new FinalizePurchaseFragment2_MembersInjector(supertypeInjector, mAppSettingsManagerProvider, mAccountManagerProvider, mShopScheduleStorageProvider);
    }
}
