/*
 * Dagger component that builds the app's object graph from the listed modules and fills the
 * @Inject fields of the activities, fragments and services handed to its inject methods. Java
 * picks each inject overload by the argument's static type, and that overload sets only the
 * members declared by that class and its supertypes. A screen must therefore be passed as its own
 * class for its own fields to be set. Bindings marked @Singleton in the modules exist once per
 * component instance, so every object injected from the same component shares one AccountManager
 * and one of each preference-backed cache. Injection has to run before an object reads any
 * injected field.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.UserLocationService;
import com.ralvevex.app645.activities.BaseActivity;
import com.ralvevex.app645.activities.FullscreenImageActivity;
import com.ralvevex.app645.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app645.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.activities.SplashActivity;
import com.ralvevex.app645.components.modules.AccountManagerModule;
import com.ralvevex.app645.components.modules.AppBrandManagerModule;
import com.ralvevex.app645.components.modules.AppModule;
import com.ralvevex.app645.components.modules.AppSettingsManagerModule;
import com.ralvevex.app645.components.modules.CurrenciesModule;
import com.ralvevex.app645.components.modules.DeliveryProviderManagerModule;
import com.ralvevex.app645.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app645.components.modules.MyCartManagerModule;
import com.ralvevex.app645.components.modules.NavigationItemsOrderManagerModule;
import com.ralvevex.app645.components.modules.NotificationHandlerModule;
import com.ralvevex.app645.components.modules.RequestManagerModule;
import com.ralvevex.app645.components.modules.RestModule;
import com.ralvevex.app645.components.modules.ServerApiModule;
import com.ralvevex.app645.components.modules.SharedPreferencesModule;
import com.ralvevex.app645.components.modules.ShopScheduleStorageModule;
import com.ralvevex.app645.fragments.AboutUsFragment;
import com.ralvevex.app645.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app645.fragments.account.LoginFragment;
import com.ralvevex.app645.fragments.account.MyAccountFragment;
import com.ralvevex.app645.fragments.account.MySettingsFragment;
import com.ralvevex.app645.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app645.fragments.account.SignInFragment;
import com.ralvevex.app645.fragments.account.UserAccountFragment;
import com.ralvevex.app645.fragments.account.WebSocialLoginFragment;
import com.ralvevex.app645.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app645.fragments.booking.BookingFragment;
import com.ralvevex.app645.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app645.fragments.booking.BookingServiceFragment;
import com.ralvevex.app645.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app645.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app645.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app645.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app645.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app645.fragments.chat.ChatRoomFragment;
import com.ralvevex.app645.fragments.chat.ChatSearchFragment;
import com.ralvevex.app645.fragments.feed.CommentsFragment;
import com.ralvevex.app645.fragments.feed.FeedLikesFragment;
import com.ralvevex.app645.fragments.feed.NewsFeedFragment;
import com.ralvevex.app645.fragments.feed.ReportFeedFragment;
import com.ralvevex.app645.fragments.feed.UserFeedFragment;
import com.ralvevex.app645.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.fragments.profile.UserProfileFragment;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app645.fragments.shop.MyCartFragment;
import com.ralvevex.app645.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app645.fragments.shop.ProductListFragment;
import com.ralvevex.app645.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app645.gcm.NotificationListenerService;
import com.ralvevex.app645.gcm.RegistrationIntentService;
import com.ralvevex.app645.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AccountManagerModule.class,
        AppBrandManagerModule.class,
        AppSettingsManagerModule.class,
        MarketingPopupConfigModule.class,
        NavigationItemsOrderManagerModule.class,
        DeliveryProviderManagerModule.class,
        AppModule.class,
        RequestManagerModule.class,
        RestModule.class,
        ServerApiModule.class,
        SharedPreferencesModule.class,
        ShopScheduleStorageModule.class,
        MyCartManagerModule.class,
        CurrenciesModule.class,
        NotificationHandlerModule.class
})
public interface Injector {

    void inject(UserLocationService userLocationService);

    // Sets only the fields declared in BaseActivity and its supertypes. A subclass passed through
    // this overload keeps its own @Inject fields unset; those fields need an overload for the
    // subclass itself.
    void inject(BaseActivity instance);

    // The fullscreen viewers each have their own overload, so passing one of them picks that
    // method over any supertype overload at compile time.
    void inject(FullscreenImageActivity instance);

    void inject(FullscreenImageGalleryActivity instance);

    void inject(FullscreenVideoPlayerActivity instance);

    void inject(MenuActivity instance);

    // The singletons this screen receives match those of later screens only when the same
    // component instance injects both.
    void inject(SplashActivity instance);

    // Each account screen, from login to social web login, has its own overload. Any of them that
    // injects AccountManager gets the single instance, so a token stored by one is seen by the
    // others.
    void inject(AboutUsFragment instance);

    void inject(ForgetPasswordFragment instance);

    void inject(LoginFragment instance);

    void inject(MyAccountFragment instance);

    void inject(MySettingsFragment instance);

    void inject(PersonalInfoSetterFragment instance);

    void inject(SignInFragment instance);

    void inject(UserAccountFragment instance);

    void inject(WebSocialLoginFragment instance);


    // Booking flow screens and calendar pickers. A new fragment class in this flow needs its own
    // line here, or its @Inject fields stay null.
    void inject(BookingChooseStaffFragment instance);

    void inject(BookingFragment instance);

    void inject(BookingScheduleFragment instance);

    void inject(BookingServiceFragment instance);

    void inject(BookingServiceItemsFragment instance);

    void inject(BookingSummaryFragment instance);

    void inject(HourPickerFragment instance);

    void inject(MonthViewPagerFragment instance);


    // Chat screens. When ChatService below is injected from the same component, singletons such as
    // the RequestManager are shared between the screens and the service.
    void inject(ChatHistoryFragment instance);

    void inject(ChatRoomFragment instance);

    void inject(ChatSearchFragment instance);


    void inject(CommentsFragment instance);

    void inject(FeedLikesFragment instance);

    void inject(NewsFeedFragment instance);

    void inject(ReportFeedFragment instance);

    void inject(UserFeedFragment instance);


    void inject(GalleryAlbumsFragment instance);

    void inject(GalleryItemPagerFragment instance);

    void inject(GalleryItemsFragment instance);


    void inject(MyProfileFragment instance);

    void inject(UserProfileFragment instance);


    // The cart and shop screens get the one MyCartManager the module provides, so any of them that
    // injects it works on the same cart object.
    void inject(FinalizePurchaseFragment2 instance);

    void inject(FinalizePurchaseFragment instance);

    void inject(MyCartFragment instance);

    void inject(ProductDetailsFragment instance);

    void inject(ProductListFragment instance);

    void inject(ShopCategoriesFragment instance);

    //other

    void inject(NotificationListenerService service);

    // Intent services are injected like screens. The component passed in decides which singleton
    // instances they receive.
    void inject(RegistrationIntentService intentService);

    // Must be called before ChatService reads an injected field, because those fields stay null
    // until then.
    void inject(ChatService service);

}
