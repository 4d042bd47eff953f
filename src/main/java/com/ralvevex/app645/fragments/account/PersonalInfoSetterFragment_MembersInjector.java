/*
 * Fills the injected fields of a PersonalInfoSetterFragment. injectMembers first lets the
 * DialogFragment injector handle inherited members, then sets mAccountManager and mRequestManager
 * from their providers, calling get once per field on each run. create is a static factory that
 * calls the same constructor.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoSetterFragment_MembersInjector implements MembersInjector<PersonalInfoSetterFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public PersonalInfoSetterFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector, Provider<AccountManager> mAccountManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
    // These assert checks run only when assertions are enabled; otherwise null arguments are
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(PersonalInfoSetterFragment instance) {  
    // A null instance is rejected here before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited members are set before this class's own
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<PersonalInfoSetterFragment> create(MembersInjector<DialogFragment> supertypeInjector, Provider<AccountManager> mAccountManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
      return new PersonalInfoSetterFragment_MembersInjector(supertypeInjector, mAccountManagerProvider, mRequestManagerProvider);
  }
}
