/*
 * Dagger member injector for RegistrationIntentService: after the supertype injector for
 * IntentService runs, it sets the request manager and account manager fields from their providers,
 * each asked once per call. create builds one from the three collaborators.
 */
package com.ralvevex.app645.gcm;

import android.app.IntentService;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public RegistrationIntentService_MembersInjector(MembersInjector<IntentService> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<AccountManager> mAccountManagerProvider) {  
    // Null collaborators are rejected only when Java assertions are enabled; otherwise a null is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    // A null target throws NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then the two fields declared here.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(MembersInjector<IntentService> supertypeInjector, Provider<RequestManager> mRequestManagerProvider, Provider<AccountManager> mAccountManagerProvider) {  
      return new RegistrationIntentService_MembersInjector(supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
