package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.ralvevex.app645.standin.StandInServer.array;
import static com.ralvevex.app645.standin.StandInServer.element;
import static com.ralvevex.app645.standin.StandInServer.num;
import static com.ralvevex.app645.standin.StandInServer.pick;
import static com.ralvevex.app645.standin.StandInServer.where;

/**
 * Stands in for the backend's gallery: albums ("albums") and their files ("albumFiles", each
 * with "likedBy" user ids and "amountOfShares").
 */
final class GalleryRoutes {

    private GalleryRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "Album", false, call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : s.arr("albums")) {
                JsonObject album = pick(element.getAsJsonObject(), "id", "name", "imageName");
                album.addProperty("amountOfFiles", where(s.arr("albumFiles"), "albumId", num(album, "id", -1)).size());
                answer.add(album);
            }
            return answer;
        });
        s.route("GET", "AlbumFiles/{}", false, call -> {
            s.mustFind("albums", call.intArg(0), "AN_INTERNAL_SERVER_ERROR");
            JsonArray answer = new JsonArray();
            for (JsonObject file : where(s.arr("albumFiles"), "albumId", call.intArg(0))) {
                answer.add(item(s, file, call.userId()));
            }
            return answer;
        });
        s.route("POST", "AlbumFiles/Like", true, call -> {
            JsonObject file = s.mustFind("albumFiles", num(call.json(), "ablumFileId", -1), "AN_INTERNAL_SERVER_ERROR");
            JsonArray likedBy = array(file, "likedBy");
            if (!likedBy.remove(element(call.userId()))) {
                likedBy.add(element(call.userId()));
            }
            file.add("likedBy", likedBy);
            return item(s, file, call.userId());
        });
        s.route("POST", "AlbumFiles/IncrementAmountOfShares/{}", false, call -> {
            JsonObject file = s.mustFind("albumFiles", call.intArg(0), "AN_INTERNAL_SERVER_ERROR");
            file.addProperty("amountOfShares", num(file, "amountOfShares", 0) + 1);
            return new JsonObject();
        });
    }

    private static JsonObject item(StandInServer s, JsonObject file, Integer userId) {
        JsonObject item = pick(file, "id", "imageName", "videoName");
        JsonArray likedBy = array(file, "likedBy");
        item.add("mediaSize", Media.mediaSize(s, Media.nameOf(file, "imageName"), Media.nameOf(file, "videoName")));
        item.addProperty("amountOfLikes", likedBy.size());
        item.addProperty("isLiked", userId != null && likedBy.contains(element(userId)));
        return item;
    }
}
