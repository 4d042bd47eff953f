/*
 * Turns each app action into one call on the injected RalveVexApi and sends every resulting
 * Observable through the private subscribe helper. That helper runs the request on a new
 * background thread and delivers the result to a ResponseSubscriber on the Android main thread.
 * Several methods first build a request model or a URL from plain arguments, and some add the
 * fixed Configuration.APP_ID or the login constants so callers never supply them. Upload methods
 * wrap a local file in a multipart part whose body reports progress to the same subscriber that
 * later receives the response. The class keeps no state besides the API reference, so it imposes
 * no order on its calls.
 */
package com.ralvevex.app645.components.network;

import android.net.Uri;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.DeviceLocationModel;
import com.ralvevex.app645.models.about.AppDetailsModel;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.account.MyProfile;
import com.ralvevex.app645.models.account.User;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.models.booking.BookingDayHour;
import com.ralvevex.app645.models.booking.BookingId;
import com.ralvevex.app645.models.booking.BookingMonthDay;
import com.ralvevex.app645.models.booking.BookingReceiptModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingServicesModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.ralvevex.app645.models.booking.CalendarRequestModel;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.chat.ChatCreateMessage;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.chat.ChatMessagesResponse;
import com.ralvevex.app645.models.chat.ClearAmountOfMessagesRequest;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.feed.LikeModel;
import com.ralvevex.app645.models.feed.NewCommentModel;
import com.ralvevex.app645.models.feed.NewFeedModel;
import com.ralvevex.app645.models.feed.ReportModel;
import com.ralvevex.app645.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app645.models.files.UploadedFileModel;
import com.ralvevex.app645.models.gallery.GalleryAlbum;
import com.ralvevex.app645.models.gallery.GalleryItem;
import com.ralvevex.app645.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app645.models.network.AccessTokenResponseModel;
import com.ralvevex.app645.models.network.ChangePasswordRequest;
import com.ralvevex.app645.models.network.DeviceTokenModel;
import com.ralvevex.app645.models.network.Email;
import com.ralvevex.app645.models.network.ForgetPasswordRequest;
import com.ralvevex.app645.models.settings.AppConfig;
import com.ralvevex.app645.models.shop.DiscountAmount;
import com.ralvevex.app645.models.shop.ProductIdModel;
import com.ralvevex.app645.models.shop.PurchaseRequestModel;
import com.ralvevex.app645.models.shop.PurchaseResponse;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.models.shop.ShopProductModel;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps each RalveVexApi call in the same threading setup and hands the result to a
 * ResponseSubscriber. Some methods return the Subscription so the caller can unsubscribe. Those
 * returning void drop it, and the caller has no handle to cancel them.
 */
public class RequestManager {

    /**
     * Sent as the grant type on every login, next to the user name and password; the reply is
     * parsed as an AccessTokenResponseModel.
     */
    private static final String GRANT_TYPE = "password";
    /**
     * Passed unchanged on every login; this class never sends any other role value.
     */
    private static final int CLIENT_ROLE = 1;

    /**
     * The only collaborator; every public method builds its Observable from this instance, and
     * being final it stays fixed for the manager's lifetime.
     */
    private final RalveVexApi mServerApi;

    /**
     * The API is injected rather than created here, so whoever constructs the manager decides
     * which RalveVexApi implementation serves all requests.
     */
    public RequestManager(RalveVexApi serverApi) {
        mServerApi = serverApi;
    }

    public void sendLocation(DeviceLocationModel deviceLocationModel, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.sendLocation(deviceLocationModel), subscriber);
    }

    public void register(String email, String password, ResponseSubscriber<ResponseBody> subscriber) {
        // Configuration.APP_ID is added here, as in login, getAppConfig, getFeedList, the staff,
        // calendar and free-hours calls and getAppDetails, so callers never pass the app id
        // themselves.
        subscribe(mServerApi.register(email, password, Configuration.APP_ID), subscriber);
    }

    public void login(String userName, String password, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // Argument order matters to the API method: user name, password, grant type, role, then
        // app id.
        subscribe(mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, Configuration.APP_ID), subscriber);
    }

    public void forgetPassword(String email, ResponseSubscriber<ResponseBody> subscriber) {
        // The raw email is wrapped in a ForgetPasswordRequest before sending, while
        // changePhoneNumber below sends its string as is.
        subscribe(mServerApi.forgetPassword(ForgetPasswordRequest.create(email)), subscriber);
    }

    public void registerDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.registerDevice(token), subscriber);
    }

    public void unRegisterDevice(DeviceTokenModel token, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.unRegisterDevice(token), subscriber);
    }

    public void getAppConfig(ResponseSubscriber<AppConfig> subscriber) {
        subscribe(mServerApi.getAppConfig(Configuration.APP_ID), subscriber);
    }

    /**
     * Returning the Subscription lets a caller unsubscribe, after which no further callbacks reach
     * the subscriber; the void methods give no such handle.
     */
    public Subscription getAccount(ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.getAccount(), subscriber);
    }

    public Subscription saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.saveAccount(account), subscriber);
    }

    public Subscription changePassword(String currentPassword, String newPassword, ResponseSubscriber<ResponseBody> subscriber) {
        // The request model is built before the Observable, so both passwords travel together in
        // one body.
        ChangePasswordRequest request = ChangePasswordRequest.create(currentPassword, newPassword);
        return subscribe(mServerApi.changePassword(request), subscriber);
    }

    /**
     * A caller can unsubscribe from an earlier search when the query changes, so late results from
     * the old query are not delivered.
     */
    public Subscription searchUsers(String query, ResponseSubscriber<List<User>> subscriber) {
        return subscribe(mServerApi.searchUsers(query), subscriber);
    }

    public void changeEmail(String email, ResponseSubscriber<ResponseBody> subscriber) {
        // Unlike changePhoneNumber, the email is wrapped in an Email object rather than passed as
        // a bare string.
        Email request = new Email(email);
        subscribe(mServerApi.changeEmail(request), subscriber);
    }

    public void changePhoneNumber(String phoneNumber, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.changePhoneNumber(phoneNumber), subscriber);
    }

    public void confirmEmail(String confirmationCode, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.confirmEmail(confirmationCode), subscriber);
    }

    public void getFeedList(ResponseSubscriber<List<FeedModel>> subscriber) {
        subscribe(mServerApi.getFeedList(Configuration.APP_ID), subscriber);
    }

    public void postFeed(NewFeedModel newFeedModel, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.postFeed(newFeedModel), subscriber);
    }

    /**
     * Comments come back typed as FeedModel, the same model the feed list uses.
     */
    public void getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> subscriber) {
        subscribe(mServerApi.getFeedComments(feedId), subscriber);
    }

    public void postComment(NewCommentModel newCommentModel, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.postComment(newCommentModel), subscriber);
    }

    public void deleteComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.deleteComment(commentId), subscriber);
    }

    public void getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> subscriber) {
        subscribe(mServerApi.getFeedLikes(feedId), subscriber);
    }

    public void toggleFeedLike(ToggleFeedLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.toggleFeedLike(model), subscriber);
    }

    public void reportFeed(ReportModel model, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.reportFeed(model), subscriber);
    }

    public void getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> subscriber) {
        subscribe(mServerApi.getGalleryAlbums(), subscriber);
    }

    public void getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> subscriber) {
        subscribe(mServerApi.getGalleryAlbumItems(albumId), subscriber);
    }

    public void toggleAlbumItemLike(ToggleAlbumItemLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.toggleAlbumItemLike(model), subscriber);
    }

    public void incrementAmountOfShares(int albumItemId, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.incrementAmountOfShares(albumItemId), subscriber);
    }

    public void getStaffList(ResponseSubscriber<List<BookingStaffModel>> subscriber) {
        subscribe(mServerApi.getStaffList(Configuration.APP_ID), subscriber);
    }

    public void getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> subscriber) {
        // Both the app id and the staff id go to the server; the services list is parsed into one
        // BookingServicesModel, not a list.
        subscribe(mServerApi.getStaffServices(Configuration.APP_ID, staffId), subscriber);
    }

    public void getCalendar(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, ResponseSubscriber<List<BookingMonthDay>> subscriber) {
        // The request bundles the chosen staff, the services, the app id and the dateTime value
        // into one body.
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, Configuration.APP_ID, dateTime);
        subscribe(mServerApi.getCalendar(request), subscriber);
    }

    public void getFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, ResponseSubscriber<List<BookingDayHour>> subscriber) {
        // Builds exactly the same request as getCalendar; only the endpoint and the result type,
        // hours instead of month days, differ.
        CalendarRequestModel request = CalendarRequestModel.create(staff, services, Configuration.APP_ID, dateTime);
        subscribe(mServerApi.getFreeHours(request), subscriber);
    }

    public void makeBook(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, ResponseSubscriber<ResponseBody> subscriber) {
        // Unlike the calendar requests, the booking receipt is built without the app id.
        BookingReceiptModel request = BookingReceiptModel.create(staff, services, dateTime);
        subscribe(mServerApi.makeBook(request), subscriber);
    }

    public void getShopCategories(Integer parentId, ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        // A null parentId is sent as an empty string; any other value is sent in decimal, e.g. 12
        // becomes "12".
        subscribe(mServerApi.getShopCategories((parentId != null) ? String.valueOf(parentId) : ""), subscriber);
    }

    public void getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        subscribe(mServerApi.getShopCategoryProducts(categoryId), subscriber);
    }

    public void getProductInfo(int productId, ResponseSubscriber<ShopProductModel> subscriber) {
        subscribe(mServerApi.getProductInfo(productId), subscriber);
    }

    public void getCouponDiscount(String couponCode, ResponseSubscriber<DiscountAmount> subscriber) {
        subscribe(mServerApi.getCouponDiscount(couponCode), subscriber);
    }

    /**
     * Unlike most write calls, the reply is parsed into a PurchaseResponse rather than left as a
     * raw ResponseBody.
     */
    public void makePurchase(PurchaseRequestModel requestModel, ResponseSubscriber<PurchaseResponse> subscriber) {
        subscribe(mServerApi.makePurchase(requestModel), subscriber);
    }

    public void getWishProducts(ResponseSubscriber<List<ShopProductModel>> subscriber) {
        subscribe(mServerApi.getWishProducts(), subscriber);
    }

    public void addProductToWishlist(ProductIdModel model, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.addProductToWishlist(model), subscriber);
    }

    public void deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.deleteProductFromWishlist(productId), subscriber);
    }

    public void getMyProfile(ResponseSubscriber<MyProfile> subscriber) {
        subscribe(mServerApi.getMyProfile(), subscriber);
    }

    public void getUserProfile(int userId, ResponseSubscriber<UserProfile> subscriber) {
        subscribe(mServerApi.getUserProfile(userId), subscriber);
    }

    public void getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        subscribe(mServerApi.getPurchaseProducts(purchaseId), subscriber);
    }

    public void declineBooking(BookingId bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.declineBooking(bookingId), subscriber);
    }

    public void sendMessage(ChatCreateMessage message, ResponseSubscriber<ChatMessage> subscriber) {
        subscribe(mServerApi.sendMessage(message), subscriber);
    }

    public void getConversationWithAdmin(ResponseSubscriber<ChatConversation> subscriber) {
        subscribe(mServerApi.getConversationWithAdmin(), subscriber);
    }

    public void getConversations(ResponseSubscriber<List<ChatConversation>> subscriber) {
        subscribe(mServerApi.getConversations(), subscriber);
    }

    /**
     * Conversation ids are strings here, while feed, album, product and user ids elsewhere in this
     * class are ints.
     */
    public void getConversationMessages(String conversationId, ResponseSubscriber<ChatMessagesResponse> subscriber) {
        subscribe(mServerApi.getConversationMessages(conversationId), subscriber);
    }

    public void clearAmountOfMessages(ClearAmountOfMessagesRequest request, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.clearAmountOfMessages(request), subscriber);
    }

    public void getAppDetails(ResponseSubscriber<AppDetailsModel> subscriber) {
        subscribe(mServerApi.getAppDetails(Configuration.APP_ID), subscriber);
    }

    private MultipartBody.Part createMultipartBody(Uri fileUri, String formDataName, ProgressResponseSubscriber fileUploadProgressListener) {
        File file = new File(fileUri.getPath());
        // The subscriber doubles as the progress listener of the request body, so the same object
        // sees upload progress and then the server reply.
        RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);
        // formDataName sets the multipart field name that the matching API method sends.
        return MultipartBody.Part.createFormData(formDataName, file.getName(), requestFile);
    }

    public Subscription uploadImage(Uri imageFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // Images go under the "picture" field and return a Subscription so the upload can be
        // abandoned.
        MultipartBody.Part body = createMultipartBody(imageFile, "picture", subscriber);
        return subscribe(mServerApi.uploadImage(body), subscriber);
    }

    public void uploadVideo(Uri videoFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // Same flow as uploadImage but under the "video" field, and no Subscription is returned.
        MultipartBody.Part body = createMultipartBody(videoFile, "video", subscriber);
        subscribe(mServerApi.uploadVideo(body), subscriber);
    }

    public void downloadImage(String imageName, ResponseSubscriber<ResponseBody> subscriber) {
        // Plain concatenation with no separator inserted, e.g. a name "x.png" is appended directly
        // after SERVER_IMAGE_CATEGORY.
        String url = Configuration.SERVER_IMAGE_CATEGORY + imageName;
        subscribe(mServerApi.downloadFile(url), subscriber);
    }

    public Subscription downloadVideo(String videoName, ResponseSubscriber<ResponseBody> subscriber) {
        String url = Configuration.SERVER_VIDEO_CATEGORY + videoName;
        // Uses the same downloadFile endpoint as downloadImage, only with the video prefix, and
        // returns a Subscription for cancelling.
        return subscribe(mServerApi.downloadFile(url), subscriber);
    }

    /**
     * subscribeOn(newThread) gives each request its own thread. observeOn(mainThread) makes
     * onSuccess and onError run on the UI thread, so subscribers may touch views directly.
     */
    private <T> Subscription subscribe(Observable<T> observable, ResponseSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
