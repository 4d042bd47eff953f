/*
 * Declares the server's REST endpoints for Retrofit. Each method maps to one HTTP verb and a path
 * relative to SERVER_API_URL, and returns an rx Observable. Requests run through RestModule's
 * OkHttpClient, which adds the appId and appVersion headers and the bearer token when one is
 * stored. @Body objects and typed replies pass through the underscore-naming Gson, while
 * ResponseBody returns give back the raw body unconverted. Path and query values are URL-encoded
 * before sending.
 */
package com.ralvevex.app645.components.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String userName, @Field("password") String password,
                                               @Field("grant_type") String grantType, @Field("role") int role, @Field("appId") int appId);

    /**
     * The form field names keep their mixed case: "email", "Password" and "AppId". The userName
     * argument fills the email field.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<ResponseBody> register(@Field("email") String userName, @Field("Password") String password, @Field("AppId") int appId);

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest forgetPasswordRequestModel);

    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel request);

    /**
     * In a multipart request the supplied MultipartBody.Part carries its own form name, filename
     * and content type. The reply lists the uploaded files.
     */
    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part image);

    /**
     * The convert=true query is fixed in the path string, so every video upload sends it.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part video);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel request);

    @POST("Feed/App")
    Observable<ResponseBody> postFeed(@Body NewFeedModel request);

    @POST("Feed/App/AddComment")
    Observable<ResponseBody> postComment(@Body NewCommentModel request);

    /**
     * appId fills the path segment, so appId 7 requests Feed/App/7 under the base URL.
     */
    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int feedId);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel request);

    /**
     * A DELETE that carries the comment id in the path and sends no body.
     */
    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int commentId);

    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

    /**
     * Both ids fill path segments in order, so appId 7 and staffId 3 request Staff/App/7/3.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

    /**
     * getCalendar and getFreeHours post the same CalendarRequestModel type to different paths; one
     * returns month days and the other returns day hours.
     */
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel calendarRequest);

    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel freeHoursRequest);

    @POST("Booking/App")
    Observable<ResponseBody> makeBook(@Body BookingReceiptModel makeBookRequest);

    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId request);

    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();

    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel request);

    /**
     * A POST with the id only in the path; Retrofit sends an empty request body.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    /**
     * parentId is a String that is URL-encoded into the path segment, unlike the int ids used
     * elsewhere.
     */
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);

    @GET("Product/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel request);

    /**
     * Device tokens are registered with PUT Client/DeviceToken and removed by posting the same
     * model type to Client/Logout.
     */
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerDevice(@Body DeviceTokenModel deviceTokenModel);

    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel deviceTokenModel);

    @GET("Chat/App")
    Observable<List<ChatConversation>> getConversations();

    @GET("Chat/App/{conversationId}")
    Observable<ChatMessagesResponse> getConversationMessages(@Path("conversationId") String conversationId);

    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    @PUT("Chat/ClearAmountOfNewMessages")
    Observable<ResponseBody> clearAmountOfMessages(@Body ClearAmountOfMessagesRequest request);

    @GET("Chat/App/Support")
    Observable<ChatConversation> getConversationWithAdmin();

    @GET("Client/GetMe")
    Observable<Account> getAccount();

    @PUT("Client")
    Observable<Account> saveAccount(@Body Account account);

    /**
     * keywords is appended as a query parameter, so "red" gives Client/App/Search?keywords=red. A
     * null value leaves the parameter out.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String keywords);

    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);

    /**
     * The confirmation code travels in the path of a POST with no body, so it is percent-encoded
     * like any path value.
     */
    @POST("Client/ConfirmEmail/{confirmationCode}")
    Observable<ResponseBody> confirmEmail(@Path("confirmationCode") String confirmationCode);

    @GET("Product/App/{id}")
    Observable<ShopProductModel> getProductInfo(@Path("id") int id);

    @GET("Wish")
    Observable<List<ShopProductModel>> getWishProducts();

    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productIdModel);

    @GET("Coupon/{couponCode}")
    Observable<DiscountAmount> getCouponDiscount(@Path("couponCode") String couponCode);

    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int id);

    @PUT("Client/ChangeEmail")
    Observable<ResponseBody> changeEmail(@Body Email email);

    @GET("Product/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

    /**
     * The phone number is a path segment of a PUT with no body, so characters such as spaces are
     * percent-encoded, for example as %20.
     */
    @PUT("Client/ChangePhone/{phoneNumber}")
    Observable<ResponseBody> changePhoneNumber(@Path("phoneNumber") String phoneNumber);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);

    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);
}
