/*
 * Hosts one fragment container behind a navigation drawer and routes navigation through it: child
 * screens call the listener interfaces this activity implements, and those callbacks build the
 * next fragment and hand it to replaceFragment or replaceFragmentWithTransition. The drawer
 * entries and the landing screen come from the stored navigation order, mapped by item type onto a
 * fixed table of open-screen runnables. State shared with the fragments lives here and is reached
 * through the provider interfaces: the cart manager, a purchase request builder filled across two
 * checkout screens, the template, currency, settings and logged-in user id. Subscribers for the
 * logout, purchase and like requests are kept in fields so onDestroy can cancel them. Event-bus
 * events for an unauthorized reply or a block screen arrive only between onStart and onStop.
 */
package com.ralvevex.app645.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.components.notifications.NotificationIds;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.fragments.AboutUsFragment;
import com.ralvevex.app645.fragments.account.AccountShowBehavior;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.account.MyAccountFragment;
import com.ralvevex.app645.fragments.booking.BookingFragment;
import com.ralvevex.app645.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app645.fragments.chat.ChatRoomFragment;
import com.ralvevex.app645.fragments.chat.ChatSearchFragment;
import com.ralvevex.app645.fragments.feed.CommentsFragment;
import com.ralvevex.app645.fragments.feed.FeedLikesFragment;
import com.ralvevex.app645.fragments.feed.NewsFeedFragment;
import com.ralvevex.app645.fragments.feed.ReportFeedFragment;
import com.ralvevex.app645.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app645.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app645.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app645.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app645.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app645.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app645.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app645.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenChatSearchListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app645.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app645.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app645.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.fragments.profile.UserProfileFragment;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app645.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app645.fragments.shop.MyCartFragment;
import com.ralvevex.app645.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app645.fragments.shop.ProductListFragment;
import com.ralvevex.app645.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app645.fragments.shop.WebPaymentFragment;
import com.ralvevex.app645.gcm.RegistrationIntentService;
import com.ralvevex.app645.models.DrawerItem;
import com.ralvevex.app645.models.account.AccountSettings;
import com.ralvevex.app645.models.account.User;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.chat.ChatConversationData;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app645.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.models.gallery.GalleryAlbum;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.models.network.DeviceTokenModel;
import com.ralvevex.app645.models.settings.AppSettings;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.shop.PurchaseDelivery;
import com.ralvevex.app645.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app645.models.shop.PurchaseRequestModel;
import com.ralvevex.app645.models.shop.PurchaseResponse;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.templates.AbstractTemplate;
import com.ralvevex.app645.models.templates.TemplateFactory;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManager;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.service.ChatService;
import com.ralvevex.app645.utils.ActionBarController;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.IntentUtils;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.ProgressButton;
import com.ralvevex.app645.views.animations.DetailsTransition;
import com.ralvevex.app645.views.dialogs.RateDialogHelper;
import com.ralvevex.app645.views.dialogs.ShareDialogHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnBackStackChangedListener so the toolbar state follows whichever fragment is on top
 * after every push or pop; the listener is registered in onCreate.
 */
public class MenuActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        OnFeedPhotoClickedListener, OnOpenPhotoGalleryListener, OnGalleryAlbumPickedListener, OnGalleryItemPickedListener,
        OnCategoryPickedListener, OnProductDescriptionClickListener, OnProductAddedToCartListener,
        OnProductRemovedFromCartListener, OnCartDoneClickedListener, OnAddPaymentInfoClickedListener,
        OnConfirmPurchaseClickedListener, OnPurchaseClickedListener, OnNavigateToFeedListener,
        OnRegisterDeviceTokenListener, OnUnregisterDeviceTokenListener, OnPurchaseCompletedListener,
        OnBookingCompletedListener, OnFeedCommentsClickedListener, OnFeedLikesClickedListener, OnFeedLikeToggledListener,
        OnFeedReportClickedListener, OnOpenProfileClickedListener, OnEditProfileClickedListener,
        OnBackToProductsClickedListener, OnAttemptShowRateDialog, OnOpenInitialChatRoomListener,
        OnOpenExistedChatRoomListener, OnOpenChatSearchListener, OnOpenChatAdminListener, CurrencyProvider,
        AppSettingsProvider, LoggedUserIdProvider, TemplateProvider, MyCartManagerProvider {

    /**
     * Starts the activity with no extras, so handleNotificationIntent finds no extras and the
     * landing screen stays in place.
     */
    public static void start(Context from) {
        Intent menuIntent = new Intent(from, MenuActivity.class);
        from.startActivity(menuIntent);
    }

    private static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * Extra keys written by createNotificationExtras and read back by handleNotificationIntent;
     * both sides must use these same constants.
     */
    private static final String NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA";
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Builds the extras for an intent that opens this activity from a notification.
     * handleNotificationIntent reads a missing id as -1 and then ignores the data string, so a
     * real id from NotificationIds is needed for the purchase and booking routes to fire.
     */
    public static Bundle createNotificationExtras(int id, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_ID_EXTRA, id);
        bundle.putString(NOTIFICATION_DATA, data);
        return bundle;
    }

    /**
     * Injected fields are filled by the application injector at the top of onCreate; nothing may
     * read them before that call.
     */
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    /**
     * Views bound by ButterKnife.bind in onCreate, which runs after setContentView; they are null
     * until then.
     */
    @BindView(R.id.menu_activity_root)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_container)
    RelativeLayout mDrawerContainer;
    @BindView(R.id.status_bar)
    View mStatusBar;

    /**
     * Template chosen from the stored brand in onCreate. The drawer, toolbar, cart icon and action
     * bar controller all style themselves through it, and fragments get it through
     * provideTemplate.
     */
    private AbstractTemplate mTemplate;
    private ActionBarController mActionBarController;
    private FragmentManager mFragmentManager;
    /**
     * Cart shared with fragments through provideMyCartManager; its contents are written to and
     * read back from the saved-instance bundle, so they survive recreation.
     */
    @Inject
    MyCartManager mMyCartManager;
    /**
     * Collects the purchase request across checkout: products, delivery and coupon come from
     * onAddPaymentInfoClicked, then payment type and comment from onConfirmPurchaseClicked, just
     * before build. It is saved and restored with the instance state and cleared after a completed
     * purchase.
     */
    private PurchaseRequestBuilder mPurchaseBuilder = new PurchaseRequestBuilder();

    /**
     * Each field holds the subscriber of the latest request of its kind; onDestroy unsubscribes
     * any that are still subscribed so their callbacks don't run against a destroyed activity.
     */
    private ResponseSubscriber<ResponseBody> mUnregisterDeviceSubscriber;
    private ResponseSubscriber<PurchaseResponse> mMakePurchaseSubscriber;
    private ResponseSubscriber<ResponseBody> mToggleFeedLikeSubscriber;

    /**
     * Loaded once in onCreate and replayed on the cart badge each time the options menu is rebuilt
     * with a non-empty cart.
     */
    private Animation mBounceAnimation;

    /**
     * Sets the process default locale and the base context's resource configuration. The language
     * code comes from the stored account's settings, or from the default mapping of the system
     * language when no account exists. It must run after injection, because it reads
     * mAccountManager, and before setContentView, so the layout inflates with strings in the
     * chosen language.
     */
    private void setAppLocale() {
        String systemLocale = Locale.getDefault().getLanguage();
        Logger.v(TAG, "setAppLocale, default " + systemLocale);
        // Account language wins over the system one when the user is logged in
        String languageCode = mAccountManager.isAccountExist()
                ? mAccountManager.restoreAccount().settings().getLanguageCode()
                : AccountSettings.getDefaultLanguageCode(systemLocale);
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * The order of steps matters. Injection comes first, and ButterKnife.bind runs before
     * initNavigationDrawer, which uses mDrawerContainer. The template must exist before the drawer
     * and the action bar controller are built. The fragment manager and the back-stack listener
     * are set up before any fragment is placed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
        setAppLocale();
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        mTemplate = TemplateFactory.create(mAppBrandManager.restore().templateType());
        initNavigationDrawer();
        SoftKeyboardUtils.setInputHiddenAdjPan(this);
        mBounceAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_badge_bounce);

        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        setSupportActionBar(mToolbar);
        mActionBarController = new ActionBarController(this, mDrawer, mToolbar, mTemplate);

        mTemplate.initToolbarStyle(this, mToolbar, provideBrandColor());

        // On a fresh start the first stored navigation item becomes the root screen without a
        // back-stack entry, so Back from it leaves the activity; the stored list must hold at
        // least one item or get(0) throws. Notification routing runs after it, so the screen it
        // opens is pushed on top of that root.
        if (savedInstanceState == null) {
            Logger.v(TAG, "onCreate, first time");
            List<NavigationItem> navigationItems = mNavigationItemsOrderManager.restore();
            Runnable landingFragment = getOpenFragmentRunnable(navigationItems.get(0).type(), false);
            landingFragment.run();

            handleNotificationIntent(getIntent());
        } else {
            // On recreation the fragment manager restores its own fragments and back stack; only
            // the cart and the purchase builder need reloading from the bundle.
            Logger.v(TAG, "onCreate, activity recreated");
            mMyCartManager.restoreState(savedInstanceState);
            mPurchaseBuilder.restoreState(savedInstanceState);
        }
        // Runs on every creation, fresh or recreated: Play services registration when available,
        // plus a chat connection attempt.
        onRegisterDeviceToken();
        initDrawerHeader();
        initTaskAndStatusBarColors();
    }

    /**
     * The task description and the status-bar view take the brand color only on Lollipop and
     * above, where ActivityManager.TaskDescription and setTaskDescription exist; older versions
     * keep their defaults.
     */
    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, provideBrandColor());
            setTaskDescription(taskDescription);
            mStatusBar.setBackgroundColor(provideBrandColor());
        }
    }

    /**
     * Maps a navigation item type to the action that opens its screen: 0 feed, 1 shop categories,
     * 2 my profile, 3 about, 4 gallery albums, 5 chat history, 6 my account settings, 7 booking. A
     * type outside 0 to 7 throws ArrayIndexOutOfBoundsException. The order must match the
     * drawerIcons array in initNavigationDrawer. All eight runnables are built on every call and
     * each captures addToBackStack; false is passed only for the landing screen in onCreate.
     */
    private Runnable getOpenFragmentRunnable(int type, final boolean addToBackStack) {
        Runnable[] drawerClickRunnables = {
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(NewsFeedFragment.newInstance(), addToBackStack, NewsFeedFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Shop and booking go through the currency check, so these two screens
                        // open only when a currency resolves.
                        showFragmentIfCurrencyExist(ShopCategoriesFragment.newInstance(), addToBackStack, ShopCategoriesFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(MyProfileFragment.newInstance(), addToBackStack, MyProfileFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(AboutUsFragment.newInstance(), addToBackStack, AboutUsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(GalleryAlbumsFragment.newInstance(), addToBackStack, GalleryAlbumsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(ChatHistoryFragment.newInstance(), addToBackStack, ChatHistoryFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_MY_SETTINGS), addToBackStack, MyAccountFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        showFragmentIfCurrencyExist(BookingFragment.newInstance(), addToBackStack, BookingFragment.TAG);
                    }
                }
        };
        return drawerClickRunnables[type];
    }

    private void initNavigationDrawer() {
        Logger.v(TAG, "initNavigationDrawer");
        mTemplate.initDrawerContainer(mDrawerContainer);
        // Hides the soft keyboard as soon as the drawer starts to slide, so a keyboard raised by
        // the current fragment doesn't stay up over the drawer.
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SoftKeyboardUtils.hideKeyboard(MenuActivity.this);
            }
        });

        // The drawer content is inflated and attached to mDrawerContainer; the returned view is
        // used to find the recycler and the footer logo.
        View navigationDrawer = LayoutInflater.from(this).inflate(R.layout.content_navigation_drawer, mDrawerContainer, true);
        RecyclerView recycler = (RecyclerView)navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = mTemplate.getDrawerLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        for (RecyclerView.ItemDecoration decoration : mTemplate.getItemDecorations(this)) {
            recycler.addItemDecoration(decoration);
        }

        // Icons are indexed by navigation type in the same order as the runnables in
        // getOpenFragmentRunnable. Drawer rows follow the stored order, so an item of type 4 gets
        // the gallery icon and the gallery runnable wherever it sits in the list.
        Integer[] drawerIcons = { mTemplate.drawerFeedIcon(), mTemplate.drawerShopIcon(), mTemplate.drawerMyProfileIcon(),
                mTemplate.drawerAboutIcon(), mTemplate.drawerGalleryIcon(), mTemplate.drawerChatIcon(),
                mTemplate.drawerMyAccountIcon(), mTemplate.drawerBookingIcon() };
        List<DrawerItem> drawerItems = new ArrayList<>();
        List<NavigationItem> navigationItems = mNavigationItemsOrderManager.restore();
        for (NavigationItem item : navigationItems) {
            // Drawer rows open their screen with addToBackStack true, so Back returns to the
            // screen the drawer was opened from.
            drawerItems.add(new DrawerItem(drawerIcons[item.type()], item.name(), getOpenFragmentRunnable(item.type(), true)));
        }
        recycler.setAdapter(mTemplate.getDrawerAdapter(drawerItems, provideBrandColor()));

        // The footer logo opens an external URL through IntentUtils; the template styles it
        // afterwards in initFooterLogo.
        ImageView artyGeekLogo = (ImageView)navigationDrawer.findViewById(R.id.arty_geek_logo);
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(MenuActivity.this, com.ralvevex.app645.Configuration.ARTY_GEEK_APPS_URL);
            }
        });

        mTemplate.initFooterLogo(artyGeekLogo);
    }

    /**
     * Shop and booking screens need a currency. When provideCurrency returns null, no transaction
     * runs and a short toast is shown; because replaceFragment isn't called, the drawer isn't
     * closed either.
     */
    private void showFragmentIfCurrencyExist(Fragment fragment, boolean addToBackStack, String tag) {
        boolean isCurrencyAvailable = provideCurrency() != null;
        if (isCurrencyAvailable) {
            replaceFragment(fragment, addToBackStack, tag);
        } else {
            Toast.makeText(this, R.string.SORRY_SHOP_IS_UNAVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes an incoming intent to a screen. An id of -1, the default when the extra is absent,
     * sends it to the action branch instead. Purchase status changes open my profile on the
     * purchases tab, and booking notices open it on the bookings tab. A new admin feed post only
     * logs and leaves the current screen as it is. Ids matching no case fall through the switch
     * with no effect.
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            int notificationId = intent.getExtras().getInt(NOTIFICATION_ID_EXTRA, -1);
            String data = intent.getExtras().getString(NOTIFICATION_DATA);
            Logger.v(TAG, "handleNotificationIntent, id<" + notificationId + ">, data<" + data + ">");
            if (notificationId != -1) {
                switch (notificationId) {
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART: {
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                        showPurchases();
                        break;
                    }
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS: {
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                        showPurchases();
                        break;
                    }
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED: {
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                        showPurchases();
                        break;
                    }
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED: {
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                        showPurchases();
                        break;
                    }
                    case NotificationIds.REMINDER_FOR_BOOKING: {
                        Logger.v(TAG, "REMINDER_FOR_BOOKING");
                        showBookings();
                        break;
                    }
                    case NotificationIds.CANCEL_BOOKING: {
                        Logger.v(TAG, "CANCEL_BOOKING");
                        showBookings();
                        break;
                    }
                    case NotificationIds.COMPLETED_BOOKING: {
                        Logger.v(TAG, "COMPLETED_BOOKING");
                        showBookings();
                        break;
                    }
                    case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                        Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                        break;
                    case NotificationIds.NEW_BOOKING_BY_ADMIN:
                        Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                        showBookings();
                        break;
                }
            } else {
                String action = intent.getAction();
                Logger.v(TAG, "handleNotificationIntent, action " + action);
                // Switching on a null String throws NullPointerException, so a missing action is
                // mapped to the empty string, which matches no case.
                switch (action != null ? action : "") {
                    case "ACTION_CHAT_NOTIFICATION_OPENED": {
                        Logger.v(TAG, "ACTION_CHAT_NOTIFICATION_OPENED");
                        // The message that raised the chat notification is turned into a
                        // conversation and opened as an existing chat room on top of the current
                        // screen.
                        ChatMessage message = (ChatMessage)intent.getSerializableExtra("CHAT_MESSAGE_EXTRA");
                        onOpenExistedChatRoom(ChatConversation.fromMessage(message));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Intents delivered to this running instance go through the same routing as the first one.
     * setIntent isn't called, so getIntent still returns the intent the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    /**
     * Both helpers push a new MyProfileFragment focused on a tab. replaceFragment skips the push
     * while a MyProfileFragment is already visible, so in that case the requested tab isn't
     * applied.
     */
    private void showPurchases() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES), true, MyProfileFragment.TAG);
    }

    private void showBookings() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS), true, MyProfileFragment.TAG);
    }

    /**
     * A full-width drawer shows only the hide icon, which closes the drawer. Otherwise the brand
     * logo is shown and opens the About screen when tapped.
     */
    private void initDrawerHeader() {
        Logger.v(TAG, "initAppLogo");
        ImageView drawerHeaderLogo = (ImageView)mDrawerContainer.findViewById(R.id.drawer_brand_logo);
        ImageView drawerHeaderHideIcon = (ImageView)mDrawerContainer.findViewById(R.id.drawer_hide_icon);
        if (mTemplate.isFullWidthDrawer()) {
            drawerHeaderHideIcon.setVisibility(View.VISIBLE);
            drawerHeaderHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawer.closeDrawer(Gravity.START);
                }
            });
        } else {
            drawerHeaderLogo.setVisibility(View.VISIBLE);

            boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
            File file = new File(mAppBrandManager.restore().localImagePath(this));
            // The local brand image is used only when all three conditions hold: the brand has an
            // image name, write-storage permission is granted and the file exists. If any fails,
            // the bundled logo drawable is shown instead.
            if (imageNameExist && isStorageGranted() && file.exists()) {
                Logger.v(TAG, "initAppLogo, from local file");
                mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, drawerHeaderLogo);
            } else {
                Logger.v(TAG, "initAppLogo, from drawable");
                drawerHeaderLogo.setImageResource(R.drawable.logo);
            }
            drawerHeaderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(AboutUsFragment.newInstance(), true, AboutUsFragment.TAG);
                }
            });
        }
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted; the code here never requests
     * it.
     */
    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the registration service only when checkPlayServices succeeds, while the chat
     * connection is attempted regardless of Play services.
     */
    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        ChatService.tryConnect(this);
    }

    /**
     * Logs out on the device side: it sends the unregister request and disconnects chat at once,
     * without waiting for the reply. The stored account is removed in the subscriber on success
     * and on error alike, so a server failure doesn't keep the user logged in.
     */
    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), "");
        mUnregisterDeviceSubscriber = createUnregisterDeviceSubscriber();
        mRequestManager.unRegisterDevice(deviceToken, mUnregisterDeviceSubscriber);

        ChatService.disconnect(this);
    }

    private ResponseSubscriber<ResponseBody> createUnregisterDeviceSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "unRegisterDevice, onSuccess");
                mAccountManager.removeAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "unRegisterDevice, onError");
                Logger.v(TAG, "unRegisterDevice, serverError[" + errorId + "]");
                Logger.v(TAG, "unRegisterDevice, exception " + exception);
                mAccountManager.removeAccount();
            }
        };
    }

    /**
     * Returns true only when Play services reports SUCCESS. A user-resolvable problem shows the
     * platform's error dialog, while an unresolvable one finishes this activity. Both failure
     * paths return false, so the caller skips registration.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Pairs with the restore branch of onCreate: the cart and the purchase builder go into the
     * same bundle the system hands back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        mMyCartManager.saveState(outState);
        mPurchaseBuilder.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        ChatService.tryConnect(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        attemptShowShareDialog();

        updateMenuState();
    }

    /**
     * The share dialog appears on each resume until the config reports the app as shared, and only
     * once its session interval has expired.
     */
    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");
        if (!mMarketingPopupConfig.isShared() && mMarketingPopupConfig.isSessionForShareExpired()) {
            new ShareDialogHelper(this, mMarketingPopupConfig, this, this).show();
        }
    }

    /**
     * Hides the keyboard when leaving the screen so it isn't left open over another activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(this);
    }

    /**
     * Unregisters from EventBus; unauthorized and block-screen events sent while stopped are not
     * delivered to this activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels any request subscriber still subscribed. After this, account removal from a pending
     * logout, purchase animations and like rollbacks no longer run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");

        if (mUnregisterDeviceSubscriber != null && !mUnregisterDeviceSubscriber.isUnsubscribed()) {
            mUnregisterDeviceSubscriber.unsubscribe();
        }
        if (mMakePurchaseSubscriber != null && !mMakePurchaseSubscriber.isUnsubscribed()) {
            mMakePurchaseSubscriber.unsubscribe();
        }
        if (mToggleFeedLikeSubscriber != null && !mToggleFeedLikeSubscriber.isUnsubscribed()) {
            mToggleFeedLikeSubscriber.unsubscribe();
        }
    }

    /**
     * Back closes an open drawer first, then pops one fragment entry, and only with an empty back
     * stack falls through to the default behavior, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            if (mFragmentManager.getBackStackEntryCount() != 0) {
                mFragmentManager.popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count doesn't drop while the loop runs and one
     * pop is queued per entry. With three entries, three pops are queued and only the root
     * fragment placed in onCreate remains.
     */
    private void clearFragmentsBackStack() {
        Logger.v(TAG, "clearFragmentsBackStack");
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu call, which is how cart changes reach the
     * toolbar: add or remove, then invalidate, then attemptShowCart.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        Logger.v(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        attemptShowCart(menu);
        return true;
    }

    /**
     * The cart item is shown only for a non-empty cart; otherwise the menu keeps its default for
     * that item. Each rebuild installs a fresh action view and badge showing the total quantity,
     * so three units of one product plus one of another display 4.
     */
    private void attemptShowCart(Menu menu) {
        boolean isCartAvailable = !mMyCartManager.isEmpty();
        Logger.v(TAG, "attemptShowCart, isCartAvailable " + isCartAvailable);
        if (isCartAvailable) {
            MenuItem cartItem = menu.findItem(R.id.menu_item_cart);
            cartItem.setVisible(true);
            MenuItemCompat.setActionView(cartItem, R.layout.cart_icon_layout);
            ImageView cartIcon = (ImageView)MenuItemCompat.getActionView(cartItem).findViewById(R.id.cart_icon);
            cartIcon.setOnClickListener(mShowMyCartClickListener);

            BadgeView badgeView = new BadgeView(this, cartIcon);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badgeView.setText(String.valueOf(mMyCartManager.totalQuantity()));

            mTemplate.initCartIcon(cartIcon, badgeView, provideBrandColor());
            badgeView.show();

            // Replays the bounce on every rebuild with a filled cart, including rebuilds caused by
            // back-stack changes rather than by a cart change.
            if (mBounceAnimation != null) {
                badgeView.startAnimation(mBounceAnimation);
            }
        }
    }

    /**
     * Fires after each push or pop, including those from clearFragmentsBackStack and the
     * unauthorized handler.
     */
    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }

    /**
     * Only fragments implementing OnDrawerOptionEnabled change toolbar state; any other fragment
     * on top leaves the controller and the menu as they were. It is called on resume and after
     * each back-stack change.
     */
    private void updateMenuState() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled)fragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }
            invalidateOptionsMenu();
        }
    }

    /**
     * Created with the activity, so it exists before the first attemptShowCart. It hands the cart
     * fragment the cart contents at the moment of the click.
     */
    private final View.OnClickListener mShowMyCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "Clicked on Cart");
            replaceFragment(MyCartFragment.newInstance(mMyCartManager.cart()), true, MyCartFragment.TAG);
        }
    };

    @Override
    public void onGalleryAlbumPicked(GalleryAlbum album) {
        Logger.v(TAG, "onGalleryAlbumPicked, " + album);
        replaceFragment(GalleryItemsFragment.newInstance(album), true, GalleryItemsFragment.TAG);
    }

    /**
     * Opens the pager at the picked position with the tapped thumbnail as the shared element, so
     * the image animates into the pager on Lollipop and above.
     */
    @Override
    public void onGalleryItemPicked(ImageView sharedView, List<GalleryItem> items, int position) {
        Logger.v(TAG, "onGalleryItemPicked, position " + position);
        GalleryItemPagerFragment fragment = GalleryItemPagerFragment.newInstance(items, position);
        replaceFragmentWithTransition(fragment, GalleryItemPagerFragment.TAG, sharedView, getString(R.string.transition_name_gallery_image));
    }

    /**
     * A category with subcategories opens another categories screen whose tag carries the category
     * id. For example, with the top categories visible under ShopCategoriesFragment.TAG, picking
     * category 12 uses that tag followed by 12. Without the suffix, replaceFragment would find the
     * visible categories screen under the same tag and skip the push.
     */
    @Override
    public void onCategoryPicked(ShopCategoryModel category) {
        Logger.v(TAG, "onCategoryPicked, " + category);
        if (category.isAnySubCategory()) {
            String categoriesFragmentTag = ShopCategoriesFragment.TAG + category.id();
            replaceFragment(ShopCategoriesFragment.newInstance(category), true, categoriesFragmentTag);
        } else {
            replaceFragment(ProductListFragment.newInstance(category), true, ProductListFragment.TAG);
        }
    }

    /**
     * Stock is checked per picked dimension when the product has one, and per product otherwise.
     * Each check has its own out-of-stock message. Only an accepted add changes the cart and
     * rebuilds the menu so the badge updates.
     */
    @Override
    public void onProductAddedToCart(ShopProductModel productModel) {
        Logger.v(TAG, "onProductAddedToCart, " + productModel);

        ShopDimensionModel pickedDimension = productModel.pickedDimension();
        boolean canAddProduct;
        int errorStringRes;
        if (pickedDimension != null) {
            canAddProduct = mMyCartManager.canAddOneMoreDimension(pickedDimension);
            errorStringRes = R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK;
        } else {
            canAddProduct = mMyCartManager.canAddOneMoreProduct(productModel);
            errorStringRes = R.string.PRODUCT_IS_OUT_OF_STOCK;
        }

        if (canAddProduct) {
            mMyCartManager.add(productModel);
            invalidateOptionsMenu();
        } else {
            Toast.makeText(this, errorStringRes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes through the cart manager and rebuilds the menu; once the cart becomes empty,
     * attemptShowCart no longer shows the cart item.
     */
    @Override
    public void onProductRemovedFromCart(ShopProductModel productModel) {
        Logger.v(TAG, "onProductRemoved, " + productModel);
        mMyCartManager.remove(productModel);
        invalidateOptionsMenu();
    }

    /**
     * Overload used when the product model and its image are at hand; it runs a shared-element
     * transition on the image.
     */
    @Override
    public void onProductDescriptionClicked(ImageView productImage, ShopProductModel model, int actionType) {
        Logger.v(TAG, "onProductDescriptionClicked, " + model);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(model, actionType);
        replaceFragmentWithTransition(fragment, ProductDetailsFragment.TAG, productImage, getString(R.string.transition_name_product_image));
    }

    /**
     * Overload used when only an id is known, such as from a purchase; no shared element is
     * involved, so a plain replace is used.
     */
    @Override
    public void onProductDescriptionClicked(int productId) {
        Logger.v(TAG, "onProductDescriptionClicked, productId " + productId);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(productId);
        replaceFragment(fragment, true, ProductDetailsFragment.TAG);
    }

    /**
     * Checkout starts from the cart manager's current contents rather than from anything the cart
     * screen holds.
     */
    @Override
    public void onCartDoneClicked() {
        Logger.v(TAG, "onCartDoneClicked");
        replaceFragment(FinalizePurchaseFragment.newInstance(mMyCartManager.cart()), true, FinalizePurchaseFragment.TAG);
    }

    /**
     * First checkout step: stores the confirmed products, delivery and coupon in the builder,
     * which onConfirmPurchaseClicked completes later. This must run before confirmation, or build
     * sees no products.
     */
    @Override
    public void onAddPaymentInfoClicked(List<ShopProductModel> confirmedProducts, PurchaseDelivery delivery, String couponCode) {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        mPurchaseBuilder.setProducts(confirmedProducts);
        mPurchaseBuilder.setDelivery(delivery);
        mPurchaseBuilder.setCouponCode(couponCode);
        replaceFragment(FinalizePurchaseFragment2.newInstance(), true, FinalizePurchaseFragment2.TAG);
    }

    /**
     * Shows the products of a past purchase in the product list screen.
     */
    @Override
    public void onPurchaseClicked(PurchaseModel purchase) {
        Logger.v(TAG, "onPurchaseClicked");
        replaceFragment(ProductListFragment.newInstance(purchase), true, ProductListFragment.TAG);
    }

    /**
     * Returns to the root screen placed in onCreate, whatever its type, by queuing pops for every
     * back-stack entry. The menu is rebuilt so a cart emptied just before disappears from the
     * toolbar.
     */
    @Override
    public void navigateToFeed() {
        Logger.v(TAG, "navigateToFeed");
        invalidateOptionsMenu();
        clearFragmentsBackStack();
    }

    /**
     * Feed comments and likes screens are pushed by feed id; repeated taps while one is visible
     * are skipped by replaceFragment.
     */
    @Override
    public void onFeedCommentsClicked(int feedId) {
        Logger.v(TAG, "onFeedCommentsClicked, feedId " + feedId);
        replaceFragment(CommentsFragment.newInstance(feedId), true, CommentsFragment.TAG);
    }

    @Override
    public void onFeedLikesClickedListener(int feedId) {
        Logger.v(TAG, "onFeedLikesClickedListener, feedId " + feedId);
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG);
    }

    /**
     * Opens my own profile when the id matches the logged-in user, otherwise the other user's
     * profile. The null check comes first because comparing int with a null Integer would unbox it
     * and throw.
     */
    @Override
    public void onOpenProfileClickedListener(int profileId) {
        Integer myId = provideLoggedUserId();
        Logger.v(TAG, "onOpenProfileClickedListener, profileId " + profileId + ", myId " + myId);
        if (myId != null && profileId == myId) {
            replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
        } else {
            replaceFragment(UserProfileFragment.newInstance(profileId), true, UserProfileFragment.TAG);
        }
    }

    /**
     * Final checkout step: adds payment type and comment to the builder filled by
     * onAddPaymentInfoClicked, builds the request and starts the button progress before sending
     * it. The subscriber keeps a reference to the button to finish its animation.
     */
    @Override
    public void onConfirmPurchaseClicked(ProgressButton confirmButton, int paymentType, String comment) {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        mPurchaseBuilder.setPaymentType(paymentType);
        mPurchaseBuilder.setComment(comment);
        PurchaseRequestModel requestModel = mPurchaseBuilder.build();

        confirmButton.startProgress();
        mMakePurchaseSubscriber = createMakePurchaseSubscriber(confirmButton);
        mRequestManager.makePurchase(requestModel, mMakePurchaseSubscriber);
    }

    /**
     * Results are applied only after the button's success or error animation ends. On success, an
     * empty redirect URL completes the purchase right away, while a non-empty one opens the web
     * payment screen, which reports completion itself.
     */
    private ResponseSubscriber<PurchaseResponse> createMakePurchaseSubscriber(final ProgressButton confirmButton) {
        return new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(final PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                confirmButton.showSuccess(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        String url = response.redirectUrl();
                        if (Utils.isEmpty(url))
                            onPurchaseCompleted();
                        else
                            openWebPayment(url);
                    }
                });
            }

            @Override
            public void onError(RetrofitException error, final Integer errorId, final String errorMsg) {
                Logger.v(TAG, "makePurchase, onError");
                confirmButton.showError(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
                    }
                });
            }
        };
    }

    /**
     * Pushes the web payment screen for the URL returned by the purchase request.
     */
    private void openWebPayment(String url) {
        replaceFragment(WebPaymentFragment.newInstance(url), true, WebPaymentFragment.TAG);
    }

    /**
     * Order matters: the builder and cart are cleared before navigateToFeed rebuilds the menu, so
     * the cart icon is gone on return. The rate-dialog counter is advanced last.
     */
    @Override
    public void onPurchaseCompleted() {
        Logger.v(TAG, "onPurchaseCompleted");
        mPurchaseBuilder.clear();
        mMyCartManager.clear();

        navigateToFeed();
        Toast.makeText(this, R.string.PURCHASE_COMPLETED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }

    /**
     * Unlike a purchase, a completed booking doesn't touch the cart or the purchase builder.
     */
    @Override
    public void onBookingCompleted() {
        Logger.v(TAG, "onBookingCompleted");
        navigateToFeed();
        Toast.makeText(this, R.string.BOOKING_CONFIRMED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }

    /**
     * The counter is incremented on every call, even when the dialog is not shown, so each
     * completed purchase or booking counts towards the threshold until the app is rated.
     */
    @Override
    public void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        mMarketingPopupConfig.incrementTillRateCounter();
        if (!mMarketingPopupConfig.isRated() && mMarketingPopupConfig.isCounterForRateReached()) {
            new RateDialogHelper(this, mMarketingPopupConfig, this, this).show();
        }
    }

    /**
     * Worked case: a back stack of [product list, my profile, my account] has a count of 3. Entry
     * 2 is my account, so first becomes 2; entry 1 is my profile, so first becomes 1; entry 0 is
     * neither, so the loop stops. Since 1 is less than 3, entry 1 and everything above it are
     * popped at once, leaving one entry. popBackStackImmediate is needed so replaceFragment sees
     * the trimmed stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        ChatService.disconnect(this);
        // The back-stack entries carry their screen's tag. The account and profile screens on top
        // are popped together, so none of them comes back on the way and the login screen
        // replaces them instead of stacking over them.
        int first = mFragmentManager.getBackStackEntryCount();
        while (first > 0) {
            String tag = mFragmentManager.getBackStackEntryAt(first - 1).getName();
            if (tag != null && (tag.equals(MyAccountFragment.TAG) || tag.equals(MyProfileFragment.TAG))) {
                first--;
            } else break;
        }
        if (first < mFragmentManager.getBackStackEntryCount()) {
            mFragmentManager.popBackStackImmediate(mFragmentManager.getBackStackEntryAt(first).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // With a stored token the account is removed first. Both branches push the account screen
        // with a different constructor argument and add it to the back stack.
        if (mAccountManager.isTokenExist()) {
            mAccountManager.removeAccount();
            replaceFragment(MyAccountFragment.newInstance(1), true, MyAccountFragment.TAG);
        } else
            replaceFragment(MyAccountFragment.newInstance(2), true, MyAccountFragment.TAG);
    }

    /**
     * Finishes this activity and starts the block screen; after this no other screen of this
     * activity is reachable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        finish();
        BlockScreenActivity.start(this);
    }

    /**
     * Replaces the container content, closing the drawer on both paths. When a fragment with the
     * same tag is already visible, nothing is committed. The tag also names the back-stack entry,
     * which onUnauthorizedReceived reads back. The four animations apply to enter, exit, pop-enter
     * and pop-exit.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        Fragment foundFragment = mFragmentManager.findFragmentByTag(tag);
        if (foundFragment != null && foundFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
            mDrawer.closeDrawers();
        }
    }

    /**
     * Always adds to the back stack and skips the same-tag check and the drawer closing done by
     * replaceFragment. The transitions are set only on Lollipop and above, but the transition name
     * and shared element are set on every version.
     */
    private void replaceFragmentWithTransition(Fragment fragment, String tag, View sharedView, String transitionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setSharedElementEnterTransition(new DetailsTransition());
            fragment.setEnterTransition(new Fade());
            fragment.setExitTransition(new Fade());
            fragment.setSharedElementReturnTransition(new DetailsTransition());
        }

        ViewCompat.setTransitionName(sharedView, transitionName);

        mFragmentManager.beginTransaction().addSharedElement(sharedView, transitionName)
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Prefetches the image before opening the fullscreen activity. Feed items marked as video open
     * the video player with both image and video names, and all others open the image viewer.
     */
    @Override
    public void onFeedPhotoClicked(ImageView sharedImage, FeedModel feed) {
        Logger.v(TAG, "onFeedPhotoClicked, " + feed);
        mImageDownloader.prefetchArtyGeekImage(feed.imageName());
        if (feed.isVideo())
            FullscreenVideoPlayerActivity.start(this, sharedImage, feed.imageName(), feed.videoName());
        else
            FullscreenImageActivity.show(this, sharedImage, feed.imageName());
    }

    /**
     * Opens the fullscreen gallery activity at the given position, using the tapped image as the
     * shared view.
     */
    @Override
    public void onOpenFullscreenPhotoGallery(ImageView sharedImage, List<ArtygeekFile> files, int position) {
        Logger.v(TAG, "onOpenFullscreenPhotoGallery, " + files + ", position " + position);
        FullscreenImageGalleryActivity.show(this, sharedImage, files, position);
    }

    /**
     * With an account, the currency comes from the id in the account settings; without one, the
     * manager's default is used. A null result makes showFragmentIfCurrencyExist refuse the shop
     * and booking screens.
     */
    @Override
    public Currency provideCurrency() {
        return mAccountManager.isAccountExist()
                ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId())
                : mCurrenciesManager.getDefault();
    }

    @Override
    public AppSettings provideAppSettings() {
        return mAppSettingsManager.restore();
    }

    /**
     * Returns null when no account is stored, which onOpenProfileClickedListener treats as not
     * being my profile.
     */
    @Override
    public Integer provideLoggedUserId() {
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }

    /**
     * Sets the feed's refresh-on-next-start flag before sending the request, and the subscriber
     * clears it on success or error. If the request is cancelled in onDestroy before replying, the
     * flag stays set and the feed refreshes on its next start.
     */
    @Override
    public void onFeedLikeToggled(final FeedModel model, final RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onLikeToggled, " + model);
        int feedId = model.id();
        ToggleFeedLikeModel toggleFeedLikeModel = new ToggleFeedLikeModel(feedId);
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        mToggleFeedLikeSubscriber = createToggleFeedLikeSubscriber(model, adapter);
        mRequestManager.toggleFeedLike(toggleFeedLikeModel, mToggleFeedLikeSubscriber);
    }

    /**
     * On error, the model's like state is inverted and the count adjusted to match, then the whole
     * adapter is redrawn. For example, a model showing liked with 5 likes becomes not liked with
     * 4.
     */
    private ResponseSubscriber<ResponseBody> createToggleFeedLikeSubscriber(final FeedModel model,
                                                                            final RecyclerView.Adapter adapter) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "onFeedLikeToggled, onSuccess");
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, final String errorMsg) {
                Logger.v(TAG, "onFeedLikeToggled, onError");
                ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);

                boolean previousLiked = !model.isLiked();
                model.setIsLiked(previousLiked);
                model.setLikesCount(previousLiked ? model.likesCount() + 1 : model.likesCount() - 1);
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Opens the account screen in user-account mode, unlike the drawer entry, which opens it in
     * my-settings mode.
     */
    @Override
    public void onEditProfileClicked() {
        Logger.v(TAG, "onEditProfileClicked");
        replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_USER_ACCOUNT), true, MyAccountFragment.TAG);
    }

    /**
     * Pushes the report screen for the given feed item.
     */
    @Override
    public void onFeedReportClicked(int feedId) {
        Logger.v(TAG, "onFeedReportClicked, " + feedId);
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG);
    }

    /**
     * The search screen receives the conversations list it should search.
     */
    @Override
    public void onOpenChatSearch(List<ChatConversation> conversations) {
        Logger.v(TAG, "onOpenChatSearch");
        replaceFragment(ChatSearchFragment.newInstance(conversations), true, ChatSearchFragment.TAG);
    }

    /**
     * The three chat-room entries share ChatRoomFragment.TAG, so while any chat room is visible,
     * opening another one through these methods is skipped by replaceFragment.
     */
    @Override
    public void onOpenInitialChatRoom(User user) {
        Logger.v(TAG, "onOpenChatRoom, " + user);
        ChatConversationData data = ChatConversationData.initialWithUser(user);
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void onOpenExistedChatRoom(ChatConversation conversation) {
        Logger.v(TAG, "onOpenChatRoom, " + conversation);
        // Existing and admin conversations take the localized support label as an argument; an
        // initial conversation is built from the user alone.
        ChatConversationData data = ChatConversationData.existedWithUser(conversation, getString(R.string.SUPPORT));
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void onOpenChatAdmin() {
        Logger.v(TAG, "onOpenChatAdmin");
        ChatConversationData data = ChatConversationData.withAdmin(getString(R.string.SUPPORT));
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    /**
     * Shows the product list instance still held by the fragment manager under its tag, so the
     * same list appears again. When none is found, the top-level shop categories open instead.
     */
    @Override
    public void onBackToProductsClicked() {
        Logger.v(TAG, "onBackToProductsClicked");
        Fragment productsFragment = mFragmentManager.findFragmentByTag(ProductListFragment.TAG);
        if (productsFragment != null) {
            replaceFragment(productsFragment, true, ProductListFragment.TAG);
        } else {
            replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
        }
    }

    /**
     * Both providers return the instances built in onCreate or injected; they are valid only after
     * onCreate has run.
     */
    @Override
    public AbstractTemplate provideTemplate() {
        return mTemplate;
    }

    @Override
    public MyCartManager provideMyCartManager() {
        return mMyCartManager;
    }

}
