/*
 * Builds the app's object graph and uses it to fill the injected fields of activities, services
 * and fragments. The Builder collects module instances. The constructor then wires one provider
 * per shared service and one members injector per injectable type, and each inject method passes
 * its argument to the matching injector. Most shared services are wrapped in ScopedProvider, so
 * each is created on its first request and the same instance is returned for the life of this
 * injector. Data flows from the Application given by AppModule into SharedPreferences and the
 * managers built on it, and from Gson, the HTTP cache and AccountManager into OkHttpClient,
 * Retrofit, RalveVexApi and RequestManager. An AppModule must be set before build is called; every
 * other module gets a default.
 */
package com.ralvevex.app645.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app645.UserLocationService;
import com.ralvevex.app645.UserLocationService_MembersInjector;
import com.ralvevex.app645.activities.BaseActivity;
import com.ralvevex.app645.activities.BaseActivity_MembersInjector;
import com.ralvevex.app645.activities.FullscreenImageActivity;
import com.ralvevex.app645.activities.FullscreenImageActivity_MembersInjector;
import com.ralvevex.app645.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app645.activities.FullscreenImageGalleryActivity_MembersInjector;
import com.ralvevex.app645.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app645.activities.FullscreenVideoPlayerActivity_MembersInjector;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.activities.MenuActivity_MembersInjector;
import com.ralvevex.app645.activities.SplashActivity;
import com.ralvevex.app645.activities.SplashActivity_MembersInjector;
import com.ralvevex.app645.components.modules.AccountManagerModule;
import com.ralvevex.app645.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app645.components.modules.AppBrandManagerModule;
import com.ralvevex.app645.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app645.components.modules.AppModule;
import com.ralvevex.app645.components.modules.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app645.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app645.components.modules.AppSettingsManagerModule;
import com.ralvevex.app645.components.modules.AppSettingsManagerModule_ProvideAppSettingsManagerFactory;
import com.ralvevex.app645.components.modules.CurrenciesModule;
import com.ralvevex.app645.components.modules.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app645.components.modules.DeliveryProviderManagerModule;
import com.ralvevex.app645.components.modules.DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory;
import com.ralvevex.app645.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app645.components.modules.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app645.components.modules.MyCartManagerModule;
import com.ralvevex.app645.components.modules.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app645.components.modules.NavigationItemsOrderManagerModule;
import com.ralvevex.app645.components.modules.NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory;
import com.ralvevex.app645.components.modules.NotificationHandlerModule;
import com.ralvevex.app645.components.modules.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app645.components.modules.RequestManagerModule;
import com.ralvevex.app645.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app645.components.modules.RestModule;
import com.ralvevex.app645.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app645.components.modules.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app645.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app645.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app645.components.modules.RestModule_ProvidePicassoFactory;
import com.ralvevex.app645.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app645.components.modules.ServerApiModule;
import com.ralvevex.app645.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app645.components.modules.SharedPreferencesModule;
import com.ralvevex.app645.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app645.components.modules.ShopScheduleStorageModule;
import com.ralvevex.app645.components.modules.ShopScheduleStorageModule_ProvideShopScheduleStorageFactory;
import com.ralvevex.app645.components.network.RalveVexApi;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.AboutUsFragment;
import com.ralvevex.app645.fragments.AboutUsFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app645.fragments.account.ForgetPasswordFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.LoginFragment;
import com.ralvevex.app645.fragments.account.LoginFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.MyAccountFragment;
import com.ralvevex.app645.fragments.account.MyAccountFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.MySettingsFragment;
import com.ralvevex.app645.fragments.account.MySettingsFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app645.fragments.account.PersonalInfoSetterFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.SignInFragment;
import com.ralvevex.app645.fragments.account.SignInFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.UserAccountFragment;
import com.ralvevex.app645.fragments.account.UserAccountFragment_MembersInjector;
import com.ralvevex.app645.fragments.account.WebSocialLoginFragment;
import com.ralvevex.app645.fragments.account.WebSocialLoginFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app645.fragments.booking.BookingChooseStaffFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.BookingFragment;
import com.ralvevex.app645.fragments.booking.BookingFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app645.fragments.booking.BookingServiceFragment;
import com.ralvevex.app645.fragments.booking.BookingServiceFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app645.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app645.fragments.booking.BookingSummaryFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app645.fragments.booking.calendar.HourPickerFragment_MembersInjector;
import com.ralvevex.app645.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app645.fragments.booking.calendar.MonthViewPagerFragment_MembersInjector;
import com.ralvevex.app645.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app645.fragments.chat.ChatHistoryFragment_MembersInjector;
import com.ralvevex.app645.fragments.chat.ChatRoomFragment;
import com.ralvevex.app645.fragments.chat.ChatRoomFragment_MembersInjector;
import com.ralvevex.app645.fragments.chat.ChatSearchFragment;
import com.ralvevex.app645.fragments.chat.ChatSearchFragment_MembersInjector;
import com.ralvevex.app645.fragments.feed.CommentsFragment;
import com.ralvevex.app645.fragments.feed.CommentsFragment_MembersInjector;
import com.ralvevex.app645.fragments.feed.FeedLikesFragment;
import com.ralvevex.app645.fragments.feed.FeedLikesFragment_MembersInjector;
import com.ralvevex.app645.fragments.feed.NewsFeedFragment;
import com.ralvevex.app645.fragments.feed.NewsFeedFragment_MembersInjector;
import com.ralvevex.app645.fragments.feed.ReportFeedFragment;
import com.ralvevex.app645.fragments.feed.ReportFeedFragment_MembersInjector;
import com.ralvevex.app645.fragments.feed.UserFeedFragment;
import com.ralvevex.app645.fragments.feed.UserFeedFragment_MembersInjector;
import com.ralvevex.app645.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app645.fragments.gallery.GalleryAlbumsFragment_MembersInjector;
import com.ralvevex.app645.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemPagerFragment_MembersInjector;
import com.ralvevex.app645.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemsFragment_MembersInjector;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.fragments.profile.MyProfileFragment_MembersInjector;
import com.ralvevex.app645.fragments.profile.UserProfileFragment;
import com.ralvevex.app645.fragments.profile.UserProfileFragment_MembersInjector;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment2_MembersInjector;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment_MembersInjector;
import com.ralvevex.app645.fragments.shop.MyCartFragment;
import com.ralvevex.app645.fragments.shop.MyCartFragment_MembersInjector;
import com.ralvevex.app645.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app645.fragments.shop.ProductDetailsFragment_MembersInjector;
import com.ralvevex.app645.fragments.shop.ProductListFragment;
import com.ralvevex.app645.fragments.shop.ProductListFragment_MembersInjector;
import com.ralvevex.app645.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app645.fragments.shop.ShopCategoriesFragment_MembersInjector;
import com.ralvevex.app645.gcm.NotificationListenerService;
import com.ralvevex.app645.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app645.gcm.RegistrationIntentService;
import com.ralvevex.app645.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.models.tools.MyCartManager;
import com.ralvevex.app645.service.ChatService;
import com.ralvevex.app645.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Only initialize assigns these private fields, so every injection through one DaggerInjector
 * shares the same cached services. A second DaggerInjector built from another Builder creates its
 * own separate set of instances.
 */
public final class DaggerInjector implements Injector {
  /**
   * Cached Application from AppModule. Both SharedPreferences and the OkHttp cache are built from
   * it, so it must be assigned first.
   */
  private Provider<Application> providesApplicationProvider;
  /**
   * Single SharedPreferences instance behind the popup config, brand, account, currencies, app
   * settings, navigation order, shop schedule and delivery provider managers. MenuActivity,
   * NewsFeedFragment and CommentsFragment also receive it directly.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  /**
   * Built from SharedPreferences. BaseActivity, MenuActivity and AboutUsFragment receive this same
   * cached instance.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;
  /**
   * Built from SharedPreferences. It is shared by BaseActivity, SplashActivity,
   * NotificationHandler and several feed, gallery, booking, shop and about screens.
   */
  private Provider<AppBrandManager> provideAppBrandManagerProvider;
  /**
   * Sets BaseActivity's own two fields. The injectors for MenuActivity, SplashActivity,
   * FullscreenImageGalleryActivity and FullscreenVideoPlayerActivity are chained to it, so their
   * BaseActivity fields are filled too.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  /**
   * One Gson instance, used by Retrofit, the navigation order manager, the delivery providers
   * manager and NotificationHandler.
   */
  private Provider<Gson> provideGsonProvider;
  /**
   * Built from SharedPreferences and handed to the HTTP client factory as well as to many screens.
   * The client and those screens therefore work with one AccountManager.
   */
  private Provider<AccountManager> provideAccountManagerProvider;
  /**
   * HTTP response cache built from the Application and passed into the OkHttpClient factory.
   */
  private Provider<Cache> provideOkHttpCacheProvider;
  /**
   * Cached client that combines the AccountManager and the cache; it is only used here as input to
   * Retrofit.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  /**
   * Service interface created from the shared Retrofit. Its only consumer here is the
   * RequestManager factory.
   */
  private Provider<RalveVexApi> providesRalveVexApiProvider;
  /**
   * The RequestManager given to screens and to the registration and location services. Obtaining
   * it builds the whole HTTP chain behind it.
   */
  private Provider<RequestManager> providesRequestManagerProvider;
  /**
   * Context comes from a different AppModule factory than the Application and is cached in its own
   * ScopedProvider. Picasso and NotificationHandler use this one.
   */
  private Provider<Context> providesApplicationContextProvider;
  private Provider<Picasso> providePicassoProvider;
  /**
   * Built on the cached Picasso, so every screen that loads images shares one Picasso instance
   * through it.
   */
  private Provider<ImageDownloader> provideImageDownloaderProvider;
  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;
  private Provider<AppSettingsManager> provideAppSettingsManagerProvider;
  private Provider<NavigationItemsOrderManager>
      provideNavigationItemsOrderManagerProvider;
  /**
   * Its factory takes only its module and no other provider. MenuActivity, ProductListFragment and
   * ProductDetailsFragment all receive the same cart manager instance.
   */
  private Provider<MyCartManager> provideMyCartManagerProvider;
  private MembersInjector<MenuActivity> menuActivityMembersInjector;
  /**
   * Built from SharedPreferences. SplashActivity, FinalizePurchaseFragment2 and AboutUsFragment
   * read it.
   */
  private Provider<ShopScheduleStorage> provideShopScheduleStorageProvider;
  /**
   * Built from Gson and SharedPreferences. Only SplashActivity and FinalizePurchaseFragment
   * receive it.
   */
  private Provider<DeliveryProvidersManager> provideDeliveryProvidersManagerProvider;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<FullscreenImageActivity> fullscreenImageActivityMembersInjector;
  private MembersInjector<FullscreenImageGalleryActivity>
      fullscreenImageGalleryActivityMembersInjector;
  private MembersInjector<FullscreenVideoPlayerActivity>
      fullscreenVideoPlayerActivityMembersInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  private MembersInjector<UserLocationService> userLocationServiceMembersInjector;
  /**
   * Built from Context, the brand manager and Gson. ChatService, NotificationListenerService,
   * ChatHistoryFragment and ChatRoomFragment share this single instance.
   */
  private Provider<NotificationHandler> provideNotificationHandlerProvider;
  private MembersInjector<ChatService> chatServiceMembersInjector;
  private MembersInjector<NotificationListenerService>
      notificationListenerServiceMembersInjector;
  /**
   * Every fragment injector from here down starts from MembersInjectors.noOp() as its supertype
   * injector, so only the fields each fragment class declares for injection are set.
   */
  private MembersInjector<NewsFeedFragment> newsFeedFragmentMembersInjector;
  private MembersInjector<UserFeedFragment> userFeedFragmentMembersInjector;
  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
  private MembersInjector<FeedLikesFragment> feedLikesFragmentMembersInjector;
  private MembersInjector<ReportFeedFragment> reportFeedFragmentMembersInjector;
  private MembersInjector<GalleryAlbumsFragment> galleryAlbumsFragmentMembersInjector;
  private MembersInjector<GalleryItemsFragment> galleryItemsFragmentMembersInjector;
  private MembersInjector<GalleryItemPagerFragment> galleryItemPagerFragmentMembersInjector;
  private MembersInjector<BookingFragment> bookingFragmentMembersInjector;
  private MembersInjector<BookingChooseStaffFragment> bookingChooseStaffFragmentMembersInjector;
  private MembersInjector<BookingServiceFragment> bookingServiceFragmentMembersInjector;
  private MembersInjector<BookingSummaryFragment> bookingSummaryFragmentMembersInjector;
  private MembersInjector<MonthViewPagerFragment> monthViewPagerFragmentMembersInjector;
  private MembersInjector<HourPickerFragment> hourPickerFragmentMembersInjector;
  private MembersInjector<MyProfileFragment> myProfileFragmentMembersInjector;
  private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
  private MembersInjector<ShopCategoriesFragment> shopCategoriesFragmentMembersInjector;
  private MembersInjector<ProductListFragment> productListFragmentMembersInjector;
  private MembersInjector<ProductDetailsFragment> productDetailsFragmentMembersInjector;
  private MembersInjector<MyCartFragment> myCartFragmentMembersInjector;
  private MembersInjector<FinalizePurchaseFragment> finalizePurchaseFragmentMembersInjector;
  private MembersInjector<FinalizePurchaseFragment2> finalizePurchaseFragment2MembersInjector;
  private MembersInjector<MyAccountFragment> myAccountFragmentMembersInjector;
  private MembersInjector<SignInFragment> signInFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;
  private MembersInjector<WebSocialLoginFragment> webSocialLoginFragmentMembersInjector;
  private MembersInjector<UserAccountFragment> userAccountFragmentMembersInjector;
  private MembersInjector<MySettingsFragment> mySettingsFragmentMembersInjector;
  private MembersInjector<PersonalInfoSetterFragment> personalInfoSetterFragmentMembersInjector;
  private MembersInjector<ChatHistoryFragment> chatHistoryFragmentMembersInjector;
  private MembersInjector<ChatSearchFragment> chatSearchFragmentMembersInjector;
  private MembersInjector<ChatRoomFragment> chatRoomFragmentMembersInjector;
  private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build. By that point every
   * module other than AppModule has already been replaced by a default when missing. The assert is
   * checked only when the VM runs with assertions enabled.
   */
  private DaggerInjector(Builder builder) {
    assert builder != null;
    // All wiring happens once, here. Afterwards the object holds only providers and injectors; no
    // service exists until something asks for it.
    initialize(builder);
  }

  /**
   * Entry point for callers. It returns an empty Builder that needs at least an AppModule before
   * build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the graph in dependency order. Each factory create call receives the current value of
   * the provider fields it depends on, so a provider must be assigned before any factory that
   * takes it. For example, moving the SharedPreferences assignment below the brand manager one
   * would hand that factory a null provider. No service is built here: ScopedProvider defers the
   * module call until the first get and then caches the result.
   */
  private void initialize(Builder builder) {
    // Root of the graph. The Application comes from the AppModule the Builder insists on.
    this.providesApplicationProvider =
        ScopedProvider.create(
            AppModule_ProvidesApplicationFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, providesApplicationProvider));
    // The popup config and the brand manager both read SharedPreferences and are both needed by
    // baseActivityMembersInjector, so they are assigned before it.
    this.provideSharePopupConfigProvider =
        ScopedProvider.create(
            MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
    this.provideAppBrandManagerProvider =
        ScopedProvider.create(
            AppBrandManagerModule_ProvideAppBrandManagerFactory.create(
                builder.appBrandManagerModule, provideSharedPreferencesProvider));
    // BaseActivity has no injected supertype, hence noOp as the first argument. The other two
    // arguments are the providers assigned just above, so this line must stay below them.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSharePopupConfigProvider,
            provideAppBrandManagerProvider);
    // Gson depends only on RestModule. It must be assigned before Retrofit, the navigation order
    // manager, the delivery providers manager and NotificationHandler, which all take it.
    this.provideGsonProvider =
        ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));
    this.provideAccountManagerProvider =
        ScopedProvider.create(
            AccountManagerModule_ProvideAccountManagerFactory.create(
                builder.accountManagerModule, provideSharedPreferencesProvider));
    // The cache is built from the Application provider and shares RestModule with the client,
    // Retrofit, Picasso and the image downloader.
    this.provideOkHttpCacheProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpCacheFactory.create(builder.restModule, providesApplicationProvider));
    // The client factory takes the account manager and cache providers. The first request for the
    // client therefore also creates those two, if they are not yet cached.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpClientFactory.create(
                builder.restModule, provideAccountManagerProvider, provideOkHttpCacheProvider));
    // Retrofit combines the shared Gson and the shared OkHttpClient. Every RalveVexApi call
    // therefore goes through the same client, with its cache and its AccountManager.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            RestModule_ProvideRetrofitFactory.create(
                builder.restModule, provideGsonProvider, provideOkHttpClientProvider));
    // The first RequestManager request builds, in order of need, Gson, AccountManager, the cache,
    // the client, Retrofit and this API. Each later request reuses the cached chain.
    this.providesRalveVexApiProvider =
        ScopedProvider.create(
            ServerApiModule_ProvidesRalveVexApiFactory.create(builder.serverApiModule, provideRetrofitProvider));
    // RequestManager wraps the single RalveVexApi. It is the dependency most screens take for
    // server calls.
    this.providesRequestManagerProvider =
        ScopedProvider.create(
            RequestManagerModule_ProvidesRequestManagerFactory.create(
                builder.requestManagerModule, providesRalveVexApiProvider));
    // Context is only needed from here on, by Picasso and NotificationHandler, so its late
    // position is safe.
    this.providesApplicationContextProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
    // Picasso is built from the Context provider. The image downloader below wraps this single
    // cached Picasso.
    this.providePicassoProvider =
        ScopedProvider.create(RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider));
    // The image downloader is the object most screens receive for loading pictures. It depends
    // only on Picasso.
    this.provideImageDownloaderProvider =
        ScopedProvider.create(RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));
    // The currencies manager reads SharedPreferences. MenuActivity, SplashActivity,
    // MyCartFragment, UserAccountFragment and MySettingsFragment use it.
    this.provideCurrenciesManagerProvider =
        ScopedProvider.create(
            CurrenciesModule_ProvideCurrenciesManagerFactory.create(
                builder.currenciesModule, provideSharedPreferencesProvider));
    // The app settings manager also reads SharedPreferences. It goes to the menu, splash, news
    // feed, profile and both purchase screens.
    this.provideAppSettingsManagerProvider =
        ScopedProvider.create(
            AppSettingsManagerModule_ProvideAppSettingsManagerFactory.create(
                builder.appSettingsManagerModule, provideSharedPreferencesProvider));
    // The navigation order manager needs both Gson and SharedPreferences, so it must follow both
    // of their assignments.
    this.provideNavigationItemsOrderManagerProvider =
        ScopedProvider.create(
            NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory.create(
                builder.navigationItemsOrderManagerModule,
                provideGsonProvider,
                provideSharedPreferencesProvider));
    // The cart manager has no input besides its module, so its position only matters relative to
    // MenuActivity's injector just below.
    this.provideMyCartManagerProvider =
        ScopedProvider.create(
            MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));
    // Chained to baseActivityMembersInjector, so injecting a MenuActivity also sets its
    // BaseActivity fields. MenuActivity then gets nine services of its own, including the popup
    // config a second time.
    this.menuActivityMembersInjector =
        MenuActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideCurrenciesManagerProvider,
            provideAccountManagerProvider,
            provideAppSettingsManagerProvider,
            provideNavigationItemsOrderManagerProvider,
            provideMyCartManagerProvider,
            provideSharedPreferencesProvider,
            provideSharePopupConfigProvider);
    // Shop schedule storage reads SharedPreferences. It is assigned here because SplashActivity's
    // injector, next after the delivery manager, needs it.
    this.provideShopScheduleStorageProvider =
        ScopedProvider.create(
            ShopScheduleStorageModule_ProvideShopScheduleStorageFactory.create(
                builder.shopScheduleStorageModule, provideSharedPreferencesProvider));
    // Needs Gson and SharedPreferences. It goes only to SplashActivity and
    // FinalizePurchaseFragment.
    this.provideDeliveryProvidersManagerProvider =
        ScopedProvider.create(
            DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory.create(
                builder.deliveryProviderManagerModule, provideGsonProvider, provideSharedPreferencesProvider));
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideNavigationItemsOrderManagerProvider,
            provideShopScheduleStorageProvider,
            provideDeliveryProvidersManagerProvider,
            provideCurrenciesManagerProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider);
    // Starts from noOp instead of the BaseActivity injector. An inject call for this activity
    // therefore sets only its image downloader field.
    this.fullscreenImageActivityMembersInjector =
        FullscreenImageActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideImageDownloaderProvider);
    // Chained to the BaseActivity injector and adds the image downloader. The video player
    // injector below is wired the same way.
    this.fullscreenImageGalleryActivityMembersInjector =
        FullscreenImageGalleryActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);
    this.fullscreenVideoPlayerActivityMembersInjector =
        FullscreenVideoPlayerActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);
    // Services have no injected supertype here, hence noOp. The registration service receives the
    // request manager and the account manager.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    // The location service receives only the request manager, which makes its first use build the
    // HTTP chain.
    this.userLocationServiceMembersInjector =
        UserLocationService_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    // NotificationHandler needs Context, the brand manager and Gson, all assigned above. The two
    // services and two chat fragments below depend on it, so it must precede them.
    this.provideNotificationHandlerProvider =
            ScopedProvider.create(
                    NotificationHandlerModule_ProvideNotificationHandlerFactory.create(builder.notificationHandlerModule, providesApplicationContextProvider, provideAppBrandManagerProvider, provideGsonProvider));
    // ChatService gets the shared account manager and the shared NotificationHandler.
    this.chatServiceMembersInjector =
        ChatService_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAccountManagerProvider,
            provideNotificationHandlerProvider);
    // The listener service gets the same NotificationHandler instance as ChatService and the chat
    // fragments.
    this.notificationListenerServiceMembersInjector =
        NotificationListenerService_MembersInjector.create(
            MembersInjectors.noOp(), provideNotificationHandlerProvider);
    // NewsFeedFragment takes six services, including SharedPreferences directly and the navigation
    // order manager.
    this.newsFeedFragmentMembersInjector =
        NewsFeedFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider,
            provideSharedPreferencesProvider,
            provideNavigationItemsOrderManagerProvider);
    // UserFeedFragment needs only the brand manager and the request manager. Its argument order
    // differs from NewsFeedFragment's and must match its own factory.
    this.userFeedFragmentMembersInjector =
        UserFeedFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider);
    // CommentsFragment also reads SharedPreferences directly, alongside the request manager and
    // the image downloader.
    this.commentsFragmentMembersInjector =
        CommentsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideSharedPreferencesProvider);
    this.feedLikesFragmentMembersInjector =
        FeedLikesFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // ReportFeedFragment only needs the request manager.
    this.reportFeedFragmentMembersInjector =
        ReportFeedFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    // GalleryAlbumsFragment additionally gets the navigation order manager. GalleryItemsFragment,
    // below, gets only the request manager and the image downloader.
    this.galleryAlbumsFragmentMembersInjector =
        GalleryAlbumsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideNavigationItemsOrderManagerProvider);
    this.galleryItemsFragmentMembersInjector =
        GalleryItemsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // The gallery pager lists the image downloader first, then the brand manager and the request
    // manager. Argument order follows each factory's parameter list.
    this.galleryItemPagerFragmentMembersInjector =
        GalleryItemPagerFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            providesRequestManagerProvider);
    // BookingFragment gets only the navigation order manager, not the request manager.
    this.bookingFragmentMembersInjector =
        BookingFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideNavigationItemsOrderManagerProvider);
    // The staff chooser receives the brand manager, the request manager and the image downloader.
    this.bookingChooseStaffFragmentMembersInjector =
        BookingChooseStaffFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    this.bookingServiceFragmentMembersInjector =
        BookingServiceFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    // The booking summary is the only booking screen given the account manager.
    this.bookingSummaryFragmentMembersInjector =
        BookingSummaryFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider,
            provideImageDownloaderProvider);
    // Both calendar fragments, the month pager and the hour picker, receive just the request
    // manager.
    this.monthViewPagerFragmentMembersInjector =
        MonthViewPagerFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    this.hourPickerFragmentMembersInjector =
        HourPickerFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    // MyProfileFragment gets app settings and navigation order in addition to the request manager
    // and the image downloader. UserProfileFragment, below, gets only the latter two.
    this.myProfileFragmentMembersInjector =
        MyProfileFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppSettingsManagerProvider,
            provideNavigationItemsOrderManagerProvider);
    this.userProfileFragmentMembersInjector =
        UserProfileFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // ShopCategoriesFragment receives the brand manager and the navigation order manager on top of
    // the request manager and the image downloader.
    this.shopCategoriesFragmentMembersInjector =
        ShopCategoriesFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideNavigationItemsOrderManagerProvider);
    // The product list and product details fragments both receive the shared cart manager, so they
    // work on the same MyCartManager instance.
    this.productListFragmentMembersInjector =
        ProductListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideMyCartManagerProvider);
    this.productDetailsFragmentMembersInjector =
        ProductDetailsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideMyCartManagerProvider);
    // MyCartFragment receives the image downloader, the account manager and the currencies
    // manager.
    this.myCartFragmentMembersInjector =
        MyCartFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);
    // The first purchase screen receives app settings, delivery providers, account and request
    // manager.
    this.finalizePurchaseFragmentMembersInjector =
        FinalizePurchaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppSettingsManagerProvider,
            provideDeliveryProvidersManagerProvider,
            provideAccountManagerProvider,
            providesRequestManagerProvider);
    // The second purchase screen receives app settings, account and shop schedule storage, but
    // neither the delivery providers manager nor the request manager.
    this.finalizePurchaseFragment2MembersInjector =
        FinalizePurchaseFragment2_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAppSettingsManagerProvider,
            provideAccountManagerProvider,
            provideShopScheduleStorageProvider);
    // The account screens below share the same AccountManager. SignInFragment and LoginFragment
    // take the request manager first, while this one takes the account manager first.
    this.myAccountFragmentMembersInjector =
        MyAccountFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAccountManagerProvider,
            providesRequestManagerProvider);
    this.signInFragmentMembersInjector =
        SignInFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    // ForgetPasswordFragment only needs the request manager, while WebSocialLoginFragment, below,
    // only needs the account manager.
    this.forgetPasswordFragmentMembersInjector =
        ForgetPasswordFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesRequestManagerProvider);
    this.webSocialLoginFragmentMembersInjector =
        WebSocialLoginFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideAccountManagerProvider);
    // UserAccountFragment takes five services, including currencies and navigation order.
    this.userAccountFragmentMembersInjector =
        UserAccountFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider,
            provideNavigationItemsOrderManagerProvider);
    // MySettingsFragment receives request, account and currencies managers.
    this.mySettingsFragmentMembersInjector =
        MySettingsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);
    // PersonalInfoSetterFragment lists the account manager before the request manager.
    this.personalInfoSetterFragmentMembersInjector =
        PersonalInfoSetterFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAccountManagerProvider,
            providesRequestManagerProvider);
    // ChatHistoryFragment is the only chat fragment given the navigation order manager. It shares
    // NotificationHandler with ChatRoomFragment.
    this.chatHistoryFragmentMembersInjector =
        ChatHistoryFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideNavigationItemsOrderManagerProvider,
            provideNotificationHandlerProvider);
    // ChatSearchFragment needs only the request manager and the image downloader.
    this.chatSearchFragmentMembersInjector =
        ChatSearchFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    this.chatRoomFragmentMembersInjector =
        ChatRoomFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideNotificationHandlerProvider);
    // The last assignment in initialize. Its six services, ending with shop schedule storage, were
    // all assigned earlier, so it can safely stay at the end.
    this.aboutUsFragmentMembersInjector =
        AboutUsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideSharePopupConfigProvider,
            provideNavigationItemsOrderManagerProvider,
            provideShopScheduleStorageProvider);
  }

  /**
   * Java picks the overload by static type. A MenuActivity passed as a BaseActivity reaches this
   * method and gets only its two BaseActivity fields set.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets the BaseActivity fields first, through the chained injector, then MenuActivity's own
   * nine.
   */
  @Override
  public void inject(MenuActivity activity) {
    menuActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets BaseActivity fields, then the seven splash dependencies. Services behind the providers
   * are created on their first get, if not already cached.
   */
  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets only the image downloader field, because this injector's supertype step is noOp.
   */
  @Override
  public void inject(FullscreenImageActivity activity) {
    fullscreenImageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullscreenImageGalleryActivity activity) {
    fullscreenImageGalleryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullscreenVideoPlayerActivity activity) {
    fullscreenVideoPlayerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Services are injected like activities: one call sets all of the service's declared fields from
   * the shared providers.
   */
  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(UserLocationService service) {
    userLocationServiceMembersInjector.injectMembers(service);
  }

  /**
   * ChatService receives the account manager and the same NotificationHandler used by the chat
   * fragments.
   */
  @Override
  public void inject(ChatService service) {
    chatServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(NotificationListenerService service) {
    notificationListenerServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fills NewsFeedFragment's six fields. Each call on a new fragment instance receives the same
   * cached services.
   */
  @Override
  public void inject(NewsFeedFragment fragment) {
    newsFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserFeedFragment fragment) {
    userFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CommentsFragment fragment) {
    commentsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedLikesFragment fragment) {
    feedLikesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReportFeedFragment fragment) {
    reportFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryAlbumsFragment fragment) {
    galleryAlbumsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryItemsFragment fragment) {
    galleryItemsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryItemPagerFragment fragment) {
    galleryItemPagerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingFragment fragment) {
    bookingFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingChooseStaffFragment fragment) {
    bookingChooseStaffFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingServiceFragment fragment) {
    bookingServiceFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * There is no injector field for this fragment; noOp leaves it unchanged, so the call does
   * nothing to the fragment.
   */
  @Override
  public void inject(BookingServiceItemsFragment fragment) {
    MembersInjectors.noOp().injectMembers(fragment);
  }

  /**
   * BookingScheduleFragment is handled the same way, through noOp, so it gets no fields from this
   * injector.
   */
  @Override
  public void inject(BookingScheduleFragment fragment) {
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public void inject(BookingSummaryFragment fragment) {
    // Sets the booking summary's request manager, account manager and image downloader.
    bookingSummaryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MonthViewPagerFragment fragment) {
    monthViewPagerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HourPickerFragment fragment) {
    hourPickerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyProfileFragment fragment) {
    myProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserProfileFragment fragment) {
    userProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShopCategoriesFragment fragment) {
    shopCategoriesFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The product list gets the same cart manager instance as product details and MenuActivity.
   */
  @Override
  public void inject(ProductListFragment fragment) {
    productListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductDetailsFragment fragment) {
    productDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyCartFragment fragment) {
    myCartFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Fills the first purchase screen, including the delivery providers manager that only it and
   * SplashActivity receive.
   */
  @Override
  public void inject(FinalizePurchaseFragment fragment) {
    finalizePurchaseFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Fills the second purchase screen, including shop schedule storage.
   */
  @Override
  public void inject(FinalizePurchaseFragment2 fragment) {
    finalizePurchaseFragment2MembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyAccountFragment fragment) {
    myAccountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SignInFragment fragment) {
    signInFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ForgetPasswordFragment fragment) {
    forgetPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WebSocialLoginFragment fragment) {
    webSocialLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserAccountFragment fragment) {
    userAccountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MySettingsFragment fragment) {
    mySettingsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PersonalInfoSetterFragment fragment) {
    personalInfoSetterFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * ChatHistoryFragment receives NotificationHandler, shared with ChatRoomFragment and the two
   * notification services.
   */
  @Override
  public void inject(ChatHistoryFragment fragment) {
    chatHistoryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChatSearchFragment fragment) {
    chatSearchFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChatRoomFragment fragment) {
    chatRoomFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AboutUsFragment fragment) {
    // Sets AboutUsFragment's six fields, the longest list among the fragments.
    aboutUsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the module instances used by initialize. Setters may be called in any order and more
   * than once; the last value wins. Only AppModule is required.
   */
  public static final class Builder {
    private RequestManagerModule requestManagerModule;
    private AppModule appModule;
    private AccountManagerModule accountManagerModule;
    private SharedPreferencesModule sharedPreferencesModule;
    private ServerApiModule serverApiModule;
    private CurrenciesModule currenciesModule;
    private AppSettingsManagerModule appSettingsManagerModule;
    private RestModule restModule;
    private MyCartManagerModule myCartManagerModule;
    private NavigationItemsOrderManagerModule navigationItemsOrderManagerModule;
    private AppBrandManagerModule appBrandManagerModule;
    private ShopScheduleStorageModule shopScheduleStorageModule;
    private NotificationHandlerModule notificationHandlerModule;
    private DeliveryProviderManagerModule deliveryProviderManagerModule;
    private MarketingPopupConfigModule marketingPopupConfigModule;

    private Builder() {
    }

    /**
     * Fills each missing module with a new default, then constructs the injector. Example:
     * builder().appModule(m).build() creates the fourteen other modules as defaults. The six
     * defaults assigned before the AppModule check stay on the builder even when that check
     * throws.
     */
    public Injector build() {
      if (accountManagerModule == null) {
        accountManagerModule = new AccountManagerModule();
      }
      if (appBrandManagerModule == null) {
        appBrandManagerModule = new AppBrandManagerModule();
      }
      if (appSettingsManagerModule == null) {
        appSettingsManagerModule = new AppSettingsManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (navigationItemsOrderManagerModule == null) {
        navigationItemsOrderManagerModule = new NavigationItemsOrderManagerModule();
      }
      if (deliveryProviderManagerModule == null) {
        deliveryProviderManagerModule = new DeliveryProviderManagerModule();
      }
      // The only module with no default. Without it build fails with IllegalStateException, and no
      // DaggerInjector is constructed.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (requestManagerModule == null) {
        requestManagerModule = new RequestManagerModule();
      }
      if (restModule == null) {
        restModule = new RestModule();
      }
      if (serverApiModule == null) {
        serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (shopScheduleStorageModule == null) {
        shopScheduleStorageModule = new ShopScheduleStorageModule();
      }
      if (myCartManagerModule == null) {
        myCartManagerModule = new MyCartManagerModule();
      }
      if (currenciesModule == null) {
        currenciesModule = new CurrenciesModule();
      }
      if (notificationHandlerModule == null) {
        notificationHandlerModule = new NotificationHandlerModule();
      }
      // The builder itself is passed in, and initialize reads its module fields directly.
      return new DaggerInjector(this);
    }

    /**
     * Like every setter here, it rejects null at once with a NullPointerException naming the
     * module. A null therefore never reaches build, which would otherwise replace it with a
     * default.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      if (accountManagerModule == null) {
        throw new NullPointerException("accountManagerModule");
      }
      this.accountManagerModule = accountManagerModule;
      return this;
    }

    public Builder appBrandManagerModule(AppBrandManagerModule appBrandManagerModule) {
      if (appBrandManagerModule == null) {
        throw new NullPointerException("appBrandManagerModule");
      }
      this.appBrandManagerModule = appBrandManagerModule;
      return this;
    }

    public Builder appSettingsManagerModule(AppSettingsManagerModule appSettingsManagerModule) {
      if (appSettingsManagerModule == null) {
        throw new NullPointerException("appSettingsManagerModule");
      }
      this.appSettingsManagerModule = appSettingsManagerModule;
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      if (marketingPopupConfigModule == null) {
        throw new NullPointerException("marketingPopupConfigModule");
      }
      this.marketingPopupConfigModule = marketingPopupConfigModule;
      return this;
    }

    public Builder navigationItemsOrderManagerModule(NavigationItemsOrderManagerModule navigationItemsOrderManagerModule) {
      if (navigationItemsOrderManagerModule == null) {
        throw new NullPointerException("navigationItemsOrderManagerModule");
      }
      this.navigationItemsOrderManagerModule = navigationItemsOrderManagerModule;
      return this;
    }

    public Builder deliveryProviderManagerModule(DeliveryProviderManagerModule deliveryProviderManagerModule) {
      if (deliveryProviderManagerModule == null) {
        throw new NullPointerException("deliveryProviderManagerModule");
      }
      this.deliveryProviderManagerModule = deliveryProviderManagerModule;
      return this;
    }

    /**
     * The only way to satisfy build's required check. It must be called before build, or build
     * throws.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      if (requestManagerModule == null) {
        throw new NullPointerException("requestManagerModule");
      }
      this.requestManagerModule = requestManagerModule;
      return this;
    }

    /**
     * The one RestModule set here serves the cache, client, Retrofit, Gson, Picasso and image
     * downloader factories.
     */
    public Builder restModule(RestModule restModule) {
      if (restModule == null) {
        throw new NullPointerException("restModule");
      }
      this.restModule = restModule;
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      if (serverApiModule == null) {
        throw new NullPointerException("serverApiModule");
      }
      this.serverApiModule = serverApiModule;
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      if (sharedPreferencesModule == null) {
        throw new NullPointerException("sharedPreferencesModule");
      }
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }

    public Builder shopScheduleStorageModule(ShopScheduleStorageModule shopScheduleStorageModule) {
      if (shopScheduleStorageModule == null) {
        throw new NullPointerException("shopScheduleStorageModule");
      }
      this.shopScheduleStorageModule = shopScheduleStorageModule;
      return this;
    }

    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
      if (myCartManagerModule == null) {
        throw new NullPointerException("myCartManagerModule");
      }
      this.myCartManagerModule = myCartManagerModule;
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      if (currenciesModule == null) {
        throw new NullPointerException("currenciesModule");
      }
      this.currenciesModule = currenciesModule;
      return this;
    }

    /**
     * Sets the module behind NotificationHandler. Like the other setters, it returns this so calls
     * can be chained before build.
     */
    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule){
      if (notificationHandlerModule == null){
        throw new NullPointerException("notificationHandlerModule");
      }
      this.notificationHandlerModule = notificationHandlerModule;
      return this;
    }
  }
}
