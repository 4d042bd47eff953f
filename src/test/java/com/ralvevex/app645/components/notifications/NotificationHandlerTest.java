package com.ralvevex.app645.components.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.models.chat.ChatMember;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.settings.AppBrand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager =
            (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    private final NotificationHandler mHandler = new NotificationHandler(mContext, new AppBrandManager() {
        @Override
        public void store(AppBrand brand) {
        }

        @Override
        public AppBrand restore() {
            return null;
        }
    }, new Gson());

    private static Bundle push(String type, String alert) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("alert", alert);
        return bundle;
    }

    /** Each push type keeps its own notification and its own tap, which carries that type. */
    @Test
    public void eachPushTapCarriesItsOwnType() {
        mHandler.post(push("1", "Your order is on its way"));
        mHandler.post(push("5", "Your booking was cancelled"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(mManager).size());
        for (int type : new int[]{1, 5}) {
            Notification notification = shadowOf(mManager).getNotification(type);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MenuActivity.class.getName(), tap.getComponent().getClassName());
            Bundle expected = MenuActivity.createNotificationExtras(type, null);
            for (String key : expected.keySet()) {
                if (expected.get(key) instanceof Integer) {
                    assertEquals(type, tap.getIntExtra(key, -1));
                }
            }
        }
    }

    /** A hub message and its push twin notify once; own messages and the open room never. */
    @Test
    public void aChatMessageNotifiesOnceAndNotForOwnOrOpenRoom() {
        Bundle chat = new Bundle();
        chat.putString("type", "11");
        chat.putString("chatMessage", "{\"id\":7,\"conversationId\":\"1\",\"body\":\"Hi\",\"isOwn\":false,"
                + "\"owner\":{\"id\":2,\"firstName\":\"Ben\",\"lastName\":\"Mizrahi\",\"memberType\":\"1\"}}");
        mHandler.post(chat);
        mHandler.post(chat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(mManager).size());
        Notification shown = shadowOf(mManager).getAllNotifications().get(0);
        assertEquals("Ben Mizrahi", shadowOf(shown).getContentTitle().toString());

        mManager.cancelAll();
        ChatMessage own = new Gson().fromJson("{\"id\":8,\"conversationId\":\"1\",\"body\":\"Mine\",\"isOwn\":true,"
                + "\"owner\":{\"id\":1,\"memberType\":\"1\"}}", ChatMessage.class);
        mHandler.postChatMessage(own);
        mHandler.unregisterChat("1");
        ChatMessage inOpenRoom = new Gson().fromJson("{\"id\":9,\"conversationId\":\"1\",\"body\":\"Seen\","
                + "\"owner\":{\"id\":2,\"memberType\":\"1\"}}", ChatMessage.class);
        mHandler.postChatMessage(inOpenRoom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(mManager).size());
    }
}
