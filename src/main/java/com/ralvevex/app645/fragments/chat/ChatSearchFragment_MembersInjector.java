/*
 * Fills a ChatSearchFragment's two injected fields from providers given at construction, after
 * first letting the Fragment supertype injector handle inherited members. create is a static
 * factory equivalent to the constructor. The providers are queried anew on every injectMembers
 * call.
 */
package com.ralvevex.app645.fragments.chat;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSearchFragment_MembersInjector
    implements MembersInjector<ChatSearchFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public ChatSearchFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null is stored and fails later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(ChatSearchFragment instance) {
    // A null fragment fails with an explicit message before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields, giving parent-first order.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<ChatSearchFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new ChatSearchFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
