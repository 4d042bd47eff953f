package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.num;
import static com.ralvevex.app645.standin.StandInServer.str;
import static com.ralvevex.app645.standin.StandInServer.where;

/**
 * Stands in for the backend's news feed: posts (text, photo, video) by clients and by the app's
 * admin, likes (one per user, toggled), comments, reports. State: "posts", "likes", "comments",
 * "reports"; counts and isLiked are worked out per caller.
 */
final class FeedRoutes {

    static final int CLIENT = 1;

    private FeedRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "Feed/App/{}", false, call -> {
            AccountRoutes.checkAppId(s, call.arg(0), "ERROR_APP_ID_IS_INCORRECT");
            return posts(s, null, call.userId());
        });
        s.route("POST", "Feed/App", true, call -> {
            JsonObject body = call.json();
            String imageName = Media.nameOf(body, "imageName");
            String videoName = Media.nameOf(body, "videoName");
            JsonObject post = json("id", s.nextId("posts"), "ownerType", CLIENT, "ownerId", call.userId(),
                    "text", str(body, "text"), "imageName", imageName, "videoName", videoName,
                    "createdOn", System.currentTimeMillis(), "productId", null);
            if (imageName != null || videoName != null) {
                post.add("mediaSize", Media.mediaSize(s, imageName, videoName));
            }
            s.arr("posts").add(post);
            return feedModel(s, post, call.userId());
        });
        s.route("POST", "Feed/App/AddComment", true, call -> {
            JsonObject body = call.json();
            JsonObject post = s.findById("posts", num(body, "feedId", -1));
            if (post == null) {
                throw StandInServer.notFound();
            }
            JsonObject comment = json("id", s.nextId("comments"), "feedId", post.get("id"), "userId", call.userId(),
                    "text", str(body, "text"), "createdOn", System.currentTimeMillis());
            s.arr("comments").add(comment);
            return commentModel(s, comment);
        });
        s.route("DELETE", "Feed/App/DeleteComment/{}", true, call -> {
            JsonObject comment = s.findById("comments", call.intArg(0));
            if (comment == null) {
                throw StandInServer.notFound();
            }
            if (num(comment, "userId", -1) != call.userId()) {
                throw StandInServer.error("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            s.arr("comments").remove(comment);
            return new JsonObject();
        });
        s.route("GET", "Feed/{}/Comments", false, call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject comment : where(s.arr("comments"), "feedId", mustPost(s, call.intArg(0)))) {
                answer.add(commentModel(s, comment));
            }
            return answer;
        });
        s.route("GET", "Feed/{}/Likes", false, call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject like : where(s.arr("likes"), "feedId", mustPost(s, call.intArg(0)))) {
                JsonObject user = s.findById("users", num(like, "userId", -1));
                answer.add(json("id", like.get("id"), "owner", clientOwner(user), "createdOn", like.get("createdOn"),
                        "ownerType", CLIENT));
            }
            return answer;
        });
        s.route("POST", "Feed/App/Like", true, call -> {
            int feedId = mustPost(s, (int) num(call.json(), "feedId", -1));
            JsonObject like = myLike(s, feedId, call.userId());
            if (like != null) {
                s.arr("likes").remove(like);
            } else {
                s.arr("likes").add(json("id", s.nextId("likes"), "feedId", feedId, "userId", call.userId(),
                        "createdOn", System.currentTimeMillis()));
            }
            return feedModel(s, s.findById("posts", feedId), call.userId());
        });
        s.route("POST", "Feed/App/AddReport", true, call -> {
            JsonObject body = call.json();
            s.arr("reports").add(json("id", s.nextId("reports"), "feedId", mustPost(s, (int) num(body, "feedId", -1)),
                    "userId", call.userId(), "reason", num(body, "reason", 0), "createdOn", System.currentTimeMillis()));
            return new JsonObject();
        });
    }

    private static int mustPost(StandInServer s, int feedId) {
        if (s.findById("posts", feedId) == null) {
            throw StandInServer.notFound();
        }
        return feedId;
    }

    private static JsonObject myLike(StandInServer s, long feedId, Integer userId) {
        for (JsonObject like : where(s.arr("likes"), "feedId", feedId)) {
            if (userId != null && num(like, "userId", -1) == userId) {
                return like;
            }
        }
        return null;
    }

    /** Posts newest first; all of them, or a client's own ones. */
    private static JsonArray posts(StandInServer s, Integer ownerId, Integer viewerId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : s.arr("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (ownerId == null || (num(post, "ownerType", 0) == CLIENT && num(post, "ownerId", -1) == ownerId)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> a.get("createdOn").getAsLong() != b.get("createdOn").getAsLong()
                ? Long.compare(b.get("createdOn").getAsLong(), a.get("createdOn").getAsLong())
                : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray answer = new JsonArray();
        for (JsonObject post : posts) {
            answer.add(feedModel(s, post, viewerId));
        }
        return answer;
    }

    static JsonArray postsBy(StandInServer s, int ownerId, Integer viewerId) {
        return posts(s, ownerId, viewerId);
    }

    static JsonObject feedModel(StandInServer s, JsonObject post, Integer viewerId) {
        long id = post.get("id").getAsLong();
        JsonObject model = StandInServer.pick(post, "id", "imageName", "videoName", "mediaSize", "text", "createdOn",
                "productId", "ownerType");
        model.add("owner", owner(s, post));
        model.addProperty("amountOfLikes", where(s.arr("likes"), "feedId", id).size());
        model.addProperty("amountOfComments", where(s.arr("comments"), "feedId", id).size());
        model.addProperty("isLiked", myLike(s, id, viewerId) != null);
        return model;
    }

    private static JsonObject commentModel(StandInServer s, JsonObject comment) {
        JsonObject user = s.findById("users", num(comment, "userId", -1));
        return json("id", comment.get("id"), "owner", clientOwner(user), "text", comment.get("text"),
                "createdOn", comment.get("createdOn"), "ownerType", CLIENT, "amountOfLikes", 0,
                "amountOfComments", 0, "isLiked", false);
    }

    /** A client's own name and photo; the admin's posts show the brand's. */
    private static JsonObject owner(StandInServer s, JsonObject post) {
        if (num(post, "ownerType", 0) == CLIENT) {
            return clientOwner(s.findById("users", num(post, "ownerId", -1)));
        }
        JsonObject brand = s.appConfig().getAsJsonObject("appBrand");
        return json("id", num(s.obj("support"), "id", 0), "userName", str(brand, "name"),
                "imageName", str(brand, "imageName"));
    }

    private static JsonObject clientOwner(JsonObject user) {
        return user == null ? json("id", 0, "userName", "", "imageName", null)
                : json("id", user.get("id"), "userName", AccountRoutes.userName(user), "imageName", str(user, "imageName"));
    }
}
