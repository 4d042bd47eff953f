/*
 * Turns incoming push bundles and chat messages into system notifications. post reads the numeric
 * type from the bundle: chat pushes are parsed from JSON with Gson and pass through
 * postChatMessage, which drops own messages and excluded conversations, while every other type
 * becomes a plain text push. Both paths hand the building of the notification to the main looper,
 * so the show methods and the sets and caches they touch run on the main thread. All chat
 * notifications share one notification id and one PendingIntent request code, so each new message
 * replaces the last one, while plain pushes are keyed by their type.
 */
package com.ralvevex.app645.components.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.models.chat.ChatMember;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.chat.MemberType;
import com.ralvevex.app645.models.settings.AppBrand;
import com.ralvevex.app645.utils.Logger;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHandler {

    public static final String TAG = NotificationHandler.class.getSimpleName();

    /**
     * Keys read from the incoming push bundle; CHAT_MESSAGE_EXTRA here is the inbound JSON key and
     * differs from the key in NotificationExtras used on the outgoing Intent.
     */
    private static final String ID_EXTRA = "type";
    private static final String DATA_EXTRA = "alert";
    private static final String CHAT_MESSAGE_EXTRA = "chatMessage";

    /**
     * Fixed id for every chat notification, so a newer chat message replaces the one already shown
     * instead of stacking.
     */
    private static final int CHAT_NOTIFICATION_ID = 100;

    /**
     * Main-thread handler shared by all instances; posting through it keeps notification building,
     * and the sets and bitmap caches it uses, on one thread whatever thread calls post.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;

    private final Gson mGson;
    private final NotificationManager mNotificationManager;

    /**
     * Conversation ids whose messages are suppressed; unregisterChat adds ids and registerChat
     * removes them.
     */
    private final Set<String> mExcludedChatIds = new HashSet<>();
    /**
     * Ids of chat messages already notified; nothing removes from it, so each message id gives at
     * most one notification for the life of this handler, even if the push arrives twice.
     */
    private final Set<Integer> mReceivedMessageIds = new HashSet<>();

    /**
     * Lazily built large icons, cached after first use: the app logo for admin senders, the
     * generated badge for everyone else.
     */
    private Bitmap mLargeAppLogo;
    private Bitmap mGeekAppsLogo;
    private final AppBrandManager mAppBrandManager;

    public NotificationHandler(Context context, AppBrandManager appBrandManager, Gson gson) {
        mContext = context;
        mAppBrandManager = appBrandManager;
        mGson = gson;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Removes the chat from the excluded set so its later messages notify again; a chat never
     * unregistered is not excluded to begin with.
     */
    public void registerChat(String chatId) {
        mExcludedChatIds.remove(chatId);
    }

    /**
     * Excludes the chat so postChatMessage drops its messages until registerChat is called with
     * the same id; adding it twice has no extra effect.
     */
    public void unregisterChat(String chatId) {
        mExcludedChatIds.add(chatId);
    }

    public void post(Bundle bundle) {
        Logger.v(TAG, "post");
        String notificationId = bundle.getString(ID_EXTRA);

        // The type arrives as a string; a missing or non-numeric value makes Integer.parseInt
        // throw here, outside the try below, so the exception reaches the caller.
        switch (Integer.parseInt(notificationId)) {
            case NotificationIds.NEW_CHAT_MESSAGE:
                String rawChatMessage = bundle.getString(CHAT_MESSAGE_EXTRA);
                // Any exception from parsing or from the filtering in postChatMessage is logged
                // and swallowed, so a bad chat push gives no notification and no exception.
                try {
                    ChatMessage parsedMessage = mGson.fromJson(rawChatMessage, ChatMessage.class);
                    Logger.v(TAG , "post, parsedMessage " + parsedMessage);
                    postChatMessage(parsedMessage);
                } catch (Exception e) {
                    Logger.v(TAG, "post, an error occurred during parsing message");
                }
                break;
            default:
                String data = bundle.getString(DATA_EXTRA);
                // The push type doubles as the notification id, so two pushes of the same type
                // replace each other.
                postDefaultPush(Integer.parseInt(notificationId), data);
                break;
        }
    }

    /**
     * Own-message and excluded-chat filtering happens on the caller's thread before posting; the
     * duplicate check by message id happens later in show, on the main thread.
     */
    public void postChatMessage(ChatMessage message) {
        if (message.isOwn() || mExcludedChatIds.contains(message.conversationId()))
            return;
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                show(message);
            }
        });
    }

    private void postDefaultPush(final int notificationId, final String data) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                show(notificationId, data);
            }
        });
    }

    /**
     * Plain push titled with the app name, with the full text in the expanded BigTextStyle view
     * and the default notification sound; auto-cancel removes it once tapped.
     */
    private void show(int notificationId, String data) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data));
        mNotificationManager.notify(notificationId, builder.build());
    }

    private void show(ChatMessage message) {
        Logger.v(TAG, "show, message " + message);
        // Checked before the add, so a second delivery of the same message id returns here and
        // leaves the visible notification untouched.
        if (mReceivedMessageIds.contains(message.id())) {
            Logger.v(TAG, "show, message already has been shown");
            return;
        }
        mReceivedMessageIds.add(message.id());
        ChatMember owner = message.owner();
        // Admin senders get the scaled app logo; any other member type gets the generated
        // brand-colored badge.
        Bitmap logo = owner.memberType() == MemberType.ADMIN ? appLogo() : geekAppsLogo();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(owner.fullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLargeIcon(logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
                .setContentText(message.body())
                .setAutoCancel(true)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(soundUri);

        // Reuses the single chat id, so this replaces any earlier chat notification.
        mNotificationManager.notify(CHAT_NOTIFICATION_ID, builder.build());
    }

    private PendingIntent pushNotificationContentPendingIntent(int notificationId, String data) {
        Intent openAppIntent = new Intent(mContext, MenuActivity.class);
        // Extras come from MenuActivity.createNotificationExtras with the push type and text.
        openAppIntent.putExtras(MenuActivity.createNotificationExtras(notificationId, data));
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuActivity in the task forward by clearing
        // the activities above it instead of stacking a new copy.
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // One request code per notification, so each push keeps its own extras. FLAG_ONE_SHOT lets
        // this PendingIntent fire only once.
        return PendingIntent.getActivity(mContext,
                notificationId, openAppIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent chatNotificationContentPendingIntent(ChatMessage chatMessage) {
        Intent openAppIntent = new Intent(mContext, MenuActivity.class);
        // The action marks the launch as coming from a chat notification, and the message itself
        // travels as an extra under the NotificationExtras key.
        openAppIntent.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
        openAppIntent.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, chatMessage);

        // Request code 0 is shared by all chat notifications; FLAG_CANCEL_CURRENT cancels the
        // previous PendingIntent and creates a new one, so the current chat notification's tap
        // always carries the newest message.
        return PendingIntent.getActivity(mContext,
                0, openAppIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Decodes the logo drawable once and scales it with filtering to the platform large-icon size;
     * the result is cached in mLargeAppLogo.
     */
    private Bitmap appLogo() {
        if (mLargeAppLogo == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int height = mContext.getResources().getDimensionPixelSize(
                    android.R.dimen.notification_large_icon_height);
            int width = mContext.getResources().getDimensionPixelSize(
                    android.R.dimen.notification_large_icon_width);
            Bitmap original = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo, options);
            mLargeAppLogo = Bitmap.createScaledBitmap(original, width, height, true);
        }

        return mLargeAppLogo;
    }

    private Bitmap geekAppsLogo() {

        // Double-checked initialization under the class lock; the badge is drawn straight into the
        // cached bitmap.
        if (mGeekAppsLogo == null) {
            synchronized (NotificationHandler.class) {
                if (mGeekAppsLogo == null) {
                    int dimYLogo = mContext.getResources().getDimensionPixelSize(
                            android.R.dimen.notification_large_icon_height);
                    int dimXLogo = mContext.getResources().getDimensionPixelSize(
                            android.R.dimen.notification_large_icon_width);
                    mGeekAppsLogo = Bitmap.createBitmap(dimXLogo, dimYLogo, Bitmap.Config.ARGB_8888);
                    Canvas canvasLogo = new Canvas(mGeekAppsLogo);
                    int centeredX = dimXLogo / 2;
                    int centeredY = dimYLogo / 2;
                    // The radius is the smaller half-dimension so the circle fits: for a 64 by 48
                    // px icon the center is (32, 24) and the radius 24.
                    int radius = centeredX > centeredY ? centeredY : centeredX;
                    Paint paint = new Paint();
                    paint.setColor(provideBrandColor());
                    // Before Lollipop the background is a filled rectangle covering the whole icon
                    // instead of a circle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvasLogo.drawCircle(centeredX, centeredY, radius, paint);
                    } else {
                        canvasLogo.drawRect(0, 0, dimXLogo, dimYLogo, paint);
                    }
                    Bitmap originalBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification);
                    // The notification icon covers 65% of each side and is centered: for a 64 px
                    // square it is scaled to (int) (64 * 0.65) = 41 px and drawn at offset (64 -
                    // 41) / 2 = 11.
                    double percentageSize = 0.65;
                    Bitmap logo = Bitmap.createScaledBitmap(originalBitmap,
                            (int) (dimXLogo * percentageSize),
                            (int) (dimYLogo * percentageSize), false);
                    canvasLogo.drawBitmap(logo, (canvasLogo.getWidth() - logo.getWidth()) / 2,
                            (canvasLogo.getHeight() - logo.getHeight()) / 2, null);
                }

            }
        }

        return mGeekAppsLogo;
    }

    /**
     * Uses the stored brand color when a brand is saved and its color parsed, otherwise the app's
     * primary color resource.
     */
    private int provideBrandColor() {
        Logger.v(TAG, "provideBrandColor");
        AppBrand brand = mAppBrandManager.restore();
        if (brand != null && brand.parsedColor() != null)
            return brand.parsedColor();

        return mContext.getResources().getColor(R.color.colorPrimary);
    }
}
