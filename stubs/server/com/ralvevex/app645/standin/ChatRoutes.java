package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import static com.ralvevex.app645.standin.StandInServer.array;
import static com.ralvevex.app645.standin.StandInServer.element;
import static com.ralvevex.app645.standin.StandInServer.error;
import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.num;
import static com.ralvevex.app645.standin.StandInServer.str;
import static com.ralvevex.app645.standin.StandInServer.where;

/**
 * Stands in for the backend's chat REST side: "chats" (conversations between two clients, type
 * 3, or between a client and the app's support, type 2; "memberIds" are the client members,
 * "lastRead" the last message id each has read) and "messages" (ownerId null = support). Each
 * stored message is handed to {@link StandInServer#chatMessageListener} once per client member.
 */
final class ChatRoutes {

    static final String CLIENT_TO_ADMIN = "2";
    static final String CLIENT_TO_CLIENT = "3";

    private ChatRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "Chat/App", true, call -> {
            List<JsonObject> chats = new ArrayList<>();
            for (JsonElement element : s.arr("chats")) {
                JsonObject chat = element.getAsJsonObject();
                if (isMember(chat, call.userId()) && lastMessage(s, chat) != null) {
                    chats.add(chat);
                }
            }
            chats.sort((a, b) -> Long.compare(num(lastMessage(s, b), "id", 0), num(lastMessage(s, a), "id", 0)));
            JsonArray answer = new JsonArray();
            for (JsonObject chat : chats) {
                answer.add(conversation(s, chat, call.userId()));
            }
            return answer;
        });
        s.route("GET", "Chat/App/Support", true, call -> {
            JsonObject chat = supportChat(s, call.userId());
            return chat == null || lastMessage(s, chat) == null ? null : conversation(s, chat, call.userId());
        });
        s.route("GET", "Chat/App/{}", true, call -> {
            JsonObject chat = memberChat(s, call.arg(0), call.userId());
            JsonArray messages = new JsonArray();
            for (JsonObject message : messages(s, chat)) {
                messages.add(messageFor(s, message, call.userId()));
            }
            return json("messages", messages);
        });
        s.route("POST", "Chat/App", true, call -> store(s, call.userId(), call.json()));
        s.route("PUT", "Chat/ClearAmountOfNewMessages", true, call -> {
            JsonObject chat = memberChat(s, str(call.json(), "conversationId"), call.userId());
            JsonObject last = lastMessage(s, chat);
            chatObject(chat, "lastRead").addProperty(String.valueOf(call.userId()), num(last, "id", 0));
            return new JsonObject();
        });
    }

    /**
     * Stores a message from a client (or, with a null sender, from support into an existing
     * support conversation): into its conversation, or into the one with the given members,
     * made if missing. Answers the message as the sender sees it.
     */
    static JsonObject store(StandInServer s, Integer senderId, JsonObject create) {
        String conversationId = str(create, "conversationId");
        JsonObject chat;
        if (conversationId != null && !conversationId.isEmpty()) {
            chat = StandInServer.findBy(s.arr("chats"), "conversationId", conversationId);
            if (chat == null || (senderId == null ? !CLIENT_TO_ADMIN.equals(str(chat, "type")) : !isMember(chat, senderId))) {
                throw error("ERROR_CLIENT_ID_IS_INCORRECT");
            }
        } else if (senderId == null || array(create, "members").size() == 0) {
            throw error("ERROR_CLIENT_ID_IS_INCORRECT");
        } else {
            JsonObject member = array(create, "members").get(0).getAsJsonObject();
            if ("0".equals(str(member, "memberType"))) {
                chat = supportChat(s, senderId);
                if (chat == null) {
                    chat = newChat(s, CLIENT_TO_ADMIN, senderId);
                }
            } else {
                int otherId = (int) num(member, "id", -1);
                s.mustFind("users", otherId, "ERROR_CLIENT_ID_IS_INCORRECT");
                chat = clientChat(s, senderId, otherId);
                if (chat == null) {
                    chat = newChat(s, CLIENT_TO_CLIENT, senderId, otherId);
                }
            }
        }
        JsonObject message = json("id", s.nextId("messages"), "conversationId", str(chat, "conversationId"),
                "ownerId", senderId, "body", str(create, "body"), "createdOn", System.currentTimeMillis());
        s.arr("messages").add(message);
        BiConsumer<Integer, JsonObject> listener = s.chatMessageListener;
        if (listener != null) {
            for (JsonElement memberId : array(chat, "memberIds")) {
                int id = memberId.getAsInt();
                JsonObject pushed = messageFor(s, message, id);
                s.afterResponse(() -> listener.accept(id, pushed));
            }
        }
        return messageFor(s, message, senderId);
    }

    /** The two clients' conversation as the viewer sees it, or null when they have none yet. */
    static JsonObject clientConversation(StandInServer s, int viewerId, int otherId) {
        JsonObject chat = clientChat(s, viewerId, otherId);
        return chat == null || lastMessage(s, chat) == null ? null : conversation(s, chat, viewerId);
    }

    private static JsonObject newChat(StandInServer s, String type, int... memberIds) {
        int id = s.nextId("chats");
        JsonArray members = new JsonArray();
        for (int memberId : memberIds) {
            members.add(element(memberId));
        }
        JsonObject chat = json("id", id, "conversationId", String.valueOf(id), "type", type, "memberIds", members,
                "lastRead", new JsonObject());
        s.arr("chats").add(chat);
        return chat;
    }

    private static JsonObject clientChat(StandInServer s, int userId, int otherId) {
        for (JsonElement element : s.arr("chats")) {
            JsonObject chat = element.getAsJsonObject();
            if (CLIENT_TO_CLIENT.equals(str(chat, "type")) && isMember(chat, userId) && isMember(chat, otherId)) {
                return chat;
            }
        }
        return null;
    }

    private static JsonObject supportChat(StandInServer s, int userId) {
        for (JsonElement element : s.arr("chats")) {
            JsonObject chat = element.getAsJsonObject();
            if (CLIENT_TO_ADMIN.equals(str(chat, "type")) && isMember(chat, userId)) {
                return chat;
            }
        }
        return null;
    }

    private static JsonObject memberChat(StandInServer s, String conversationId, int userId) {
        JsonObject chat = StandInServer.findBy(s.arr("chats"), "conversationId", conversationId);
        if (chat == null || !isMember(chat, userId)) {
            throw error("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        return chat;
    }

    private static boolean isMember(JsonObject chat, Integer userId) {
        for (JsonElement id : array(chat, "memberIds")) {
            if (userId != null && id.getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject chatObject(JsonObject chat, String key) {
        if (!chat.has(key) || !chat.get(key).isJsonObject()) {
            chat.add(key, new JsonObject());
        }
        return chat.getAsJsonObject(key);
    }

    private static List<JsonObject> messages(StandInServer s, JsonObject chat) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : s.arr("messages")) {
            if (str(chat, "conversationId").equals(str(element.getAsJsonObject(), "conversationId"))) {
                messages.add(element.getAsJsonObject());
            }
        }
        messages.sort((a, b) -> Long.compare(num(a, "id", 0), num(b, "id", 0)));
        return messages;
    }

    private static JsonObject lastMessage(StandInServer s, JsonObject chat) {
        List<JsonObject> messages = messages(s, chat);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static boolean isNewFor(JsonObject chat, JsonObject message, Integer viewerId) {
        Integer ownerId = message.get("ownerId").isJsonNull() ? null : message.get("ownerId").getAsInt();
        long lastRead = num(chatObject(chat, "lastRead"), String.valueOf(viewerId), 0);
        return viewerId != null && !viewerId.equals(ownerId) && num(message, "id", 0) > lastRead;
    }

    static JsonObject messageFor(StandInServer s, JsonObject message, Integer viewerId) {
        JsonObject chat = StandInServer.findBy(s.arr("chats"), "conversationId", str(message, "conversationId"));
        Integer ownerId = message.get("ownerId").isJsonNull() ? null : message.get("ownerId").getAsInt();
        return json("id", message.get("id"), "createdOn", message.get("createdOn"),
                "isOwn", ownerId == null ? viewerId == null : ownerId.equals(viewerId),
                "isNew", isNewFor(chat, message, viewerId), "owner", member(s, ownerId),
                "conversationId", message.get("conversationId"), "body", message.get("body"));
    }

    private static JsonObject conversation(StandInServer s, JsonObject chat, int viewerId) {
        int unread = 0;
        for (JsonObject message : messages(s, chat)) {
            if (isNewFor(chat, message, viewerId)) {
                unread++;
            }
        }
        JsonArray members = new JsonArray();
        if (CLIENT_TO_ADMIN.equals(str(chat, "type"))) {
            members.add(member(s, null));
        }
        for (JsonElement id : array(chat, "memberIds")) {
            if (id.getAsInt() != viewerId) {
                members.add(member(s, id.getAsInt()));
            }
        }
        return json("conversationId", chat.get("conversationId"), "amountOfNewMessages", unread,
                "type", str(chat, "type"), "lastMessage", messageFor(s, lastMessage(s, chat), viewerId),
                "members", members);
    }

    /** A client as a chat member; null stands for the app's support. */
    private static JsonObject member(StandInServer s, Integer userId) {
        if (userId == null) {
            JsonObject support = s.obj("support");
            return json("id", num(support, "id", 0), "imageName", str(support, "imageName"),
                    "firstName", str(support, "firstName"), "lastName", str(support, "lastName"), "memberType", "0");
        }
        JsonObject user = s.findById("users", userId);
        return json("id", userId, "imageName", str(user, "imageName"), "firstName", str(user, "firstName"),
                "lastName", str(user, "lastName"), "memberType", "1");
    }
}
