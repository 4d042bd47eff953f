package com.ralvevex.app645.fragments.chat;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.service.ChatService;
import com.ralvevex.app645.standin.StandInServer;

import java.lang.reflect.Field;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anna opens her conversation with Ben from the chat list and writes to him; Ben's answer
 * reaches her open room through the chat hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private ServiceController<ChatService> mChatService;

    @After
    public void disconnect() {
        if (mChatService != null) {
            ChatService.disconnect(RuntimeEnvironment.getApplication());
            runChatService();
            mChatService.destroy();
        }
    }

    @Test
    public void aMessageGoesOutThroughTheRoomAndTheAnswerArrivesThroughTheHub() throws Exception {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        AppStart.openDrawerItem(menu, "Chat");

        RecyclerView conversations = layOut(AppStart.visible(menu, ChatHistoryFragment.class).getView());
        View row = conversations.getChildAt(0);
        assertEquals("Ben Mizrahi", text(row, R.id.user_name));
        assertEquals("Yes, see you there!", text(row, R.id.user_comment));
        row.performClick();
        AppStart.settle();

        View room = AppStart.visible(menu, ChatRoomFragment.class).getView();
        runChatService();
        ((EditText) room.findViewById(R.id.message_text)).setText("Shall we meet at ten?");
        room.findViewById(R.id.send_message).performClick();
        AppStart.settle();
        assertEquals("", ((EditText) room.findViewById(R.id.message_text)).getText().toString());
        assertTrue(lastMessage().toString(), "Shall we meet at ten?".equals(lastMessage().get("body").getAsString())
                && lastMessage().get("ownerId").getAsInt() == 1);

        awaitHubConnection();
        JsonObject answer = new JsonObject();
        answer.addProperty("conversationId", "1");
        answer.addProperty("body", "Ten is fine");
        StandInServer.shared().sendChatMessage(2, answer);
        RecyclerView messages = (RecyclerView) room.findViewById(R.id.recycler);
        for (int i = 0; i < 100 && messages.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(50);
            AppStart.settle(50);
        }
        layOut(room);
        assertEquals(4, messages.getAdapter().getItemCount());
        assertEquals("Ten is fine", text(messages.getChildAt(0), R.id.message_body));
        assertEquals("Shall we meet at ten?", text(messages.getChildAt(1), R.id.message_body));
    }

    /** The list's support action opens the support room; the first message there starts the chat. */
    @Test
    public void theSupportActionOpensARoomWhoseFirstMessageStartsTheChat() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "ben@example.com", "ben12345");
        AppStart.openDrawerItem(menu, "Chat");
        shadowOf(menu).clickMenuItem(R.id.menu_item_chat_admin);
        AppStart.settle();

        assertEquals(menu.getString(R.string.SUPPORT), menu.getTitle().toString());
        View room = AppStart.visible(menu, ChatRoomFragment.class).getView();
        ((EditText) room.findViewById(R.id.message_text)).setText("Do you open on Saturday?");
        room.findViewById(R.id.send_message).performClick();
        AppStart.settle();
        assertEquals("Do you open on Saturday?", lastMessage().get("body").getAsString());
        assertEquals(2, lastMessage().get("ownerId").getAsInt());
    }

    /** Runs the chat service's queued start requests, as the system would. */
    private void runChatService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ChatService.class.getName().equals(started.getComponent().getClassName())) {
                if (mChatService == null) {
                    mChatService = Robolectric.buildService(ChatService.class).create();
                }
                mChatService.withIntent(started).startCommand(0, 0);
            }
        }
    }

    /** Ben answers only once the room's hub connection is up, as a user sees it online. */
    private void awaitHubConnection() throws Exception {
        Field field = ChatService.class.getDeclaredField("mHubConnection");
        field.setAccessible(true);
        for (int i = 0; i < 100; i++) {
            HubConnection connection = (HubConnection) field.get(mChatService.get());
            if (connection != null && connection.getState() == ConnectionState.Connected) {
                return;
            }
            Thread.sleep(50);
            AppStart.settle(50);
        }
        throw new AssertionError("the chat hub did not connect");
    }

    private static JsonObject lastMessage() {
        JsonElement last = null;
        for (JsonElement message : StandInServer.shared().data().getAsJsonArray("messages")) {
            last = message;
        }
        return last.getAsJsonObject();
    }

    private static RecyclerView layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 2400);
        return (RecyclerView) root.findViewById(R.id.recycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
