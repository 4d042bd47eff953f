package com.ralvevex.app645.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    // Java assertions are off unless enabled, so a null provider usually surfaces later as a
    // NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AppCompatActivity's members are injected before BaseActivity's own fields.
    supertypeInjector.injectMembers(instance);
    // The two assignments are independent; their order does not matter.
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
    return new BaseActivity_MembersInjector(
        supertypeInjector, mMarketingPopupConfigProvider, mAppBrandManagerProvider);
  }
}
