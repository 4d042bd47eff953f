package com.ralvevex.app645;

import android.app.Service;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserLocationService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    // A get() runs for each injection; whether the instance is shared depends on the provider.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserLocationService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return
        new UserLocationService_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
