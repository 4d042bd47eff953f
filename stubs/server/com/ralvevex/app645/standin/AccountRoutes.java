package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static com.ralvevex.app645.standin.StandInServer.copy;
import static com.ralvevex.app645.standin.StandInServer.error;
import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.pick;
import static com.ralvevex.app645.standin.StandInServer.str;

/**
 * Stands in for the backend's application and account endpoints: the app config and details,
 * the token (form login), sign-up, password and e-mail flows, the account, device tokens,
 * device locations, user search, profiles, and the social-login page of the sign-in providers.
 */
final class AccountRoutes {

    static final String[] ACCOUNT_KEYS = {"id", "phoneNumber", "imageName", "firstName", "lastName", "email",
            "birthday", "gender", "settings", "address"};
    static final String DONE_PATH = "api/Account/ExternalLogin/Done";
    static final String[] PROVIDERS = {"Facebook", "Instagram"};
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "Application/AppConfig/{}", false, call -> {
            checkAppId(s, call.arg(0), "ERROR_APP_ID_IS_INCORRECT");
            return s.appConfig();
        });
        s.route("GET", "AppDetails/App/{}", false, call -> {
            checkAppId(s, call.arg(0), "ERROR_APP_ID_IS_INCORRECT");
            return s.obj("appDetails");
        });
        s.route("POST", "Token", false, call -> login(s, call.form()));
        s.route("POST", "account/register", false, call -> register(s, call.form()));
        s.route("POST", "account/App/ForgotPassword", false, call -> {
            JsonObject body = call.json();
            checkAppId(s, str(body, "appId"), "ERROR_APP_ID_IS_INVALID");
            JsonObject user = byEmail(s, str(body, "email"));
            if (user == null) {
                throw error("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            s.arr("passwordResets").add(json("userId", user.get("id"), "email", user.get("email"),
                    "time", System.currentTimeMillis()));
            return new JsonObject();
        });
        s.route("POST", "Client/ConfirmEmail/{}", false, call -> {
            JsonObject user = StandInServer.findBy(s.arr("users"), "confirmationCode", call.arg(0));
            if (user == null || call.arg(0).isEmpty()) {
                throw error("ERROR_CONFIRMATION_CODE_IS_INVALID");
            }
            if (user.has("pendingEmail")) {
                user.add("email", user.remove("pendingEmail"));
            }
            user.remove("confirmationCode");
            user.addProperty("emailConfirmed", true);
            return new JsonObject();
        });
        s.route("GET", "Client/GetMe", true, call -> account(call.user));
        s.route("PUT", "Client", true, call -> {
            JsonObject body = call.json();
            String phone = str(body, "phoneNumber");
            if (phone != null && !phone.isEmpty() && !phone.equals(str(call.user, "phoneNumber"))) {
                checkPhoneFree(s, phone, call.userId());
            }
            for (String key : ACCOUNT_KEYS) {
                if (!key.equals("id") && !key.equals("email") && body.has(key) && !body.get(key).isJsonNull()) {
                    call.user.add(key, copy(body.get(key)));
                }
            }
            return account(call.user);
        });
        s.route("PUT", "Client/ChangeEmail", true, call -> {
            String email = str(call.json(), "email");
            if (email == null || !email.contains("@")) {
                throw error("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            JsonObject other = byEmail(s, email);
            if (other != null && other != call.user) {
                throw error("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            }
            call.user.addProperty("pendingEmail", email);
            call.user.addProperty("confirmationCode", newCode());
            return new JsonObject();
        });
        s.route("PUT", "Client/ChangePhone/{}", true, call -> {
            checkPhoneFree(s, call.arg(0), call.userId());
            call.user.addProperty("phoneNumber", call.arg(0));
            return new JsonObject();
        });
        s.route("PUT", "Client/ChangePassword", true, call -> {
            JsonObject body = call.json();
            String newPassword = str(body, "newPassword");
            if (!String.valueOf(str(body, "oldPassword")).equals(str(call.user, "password"))
                    || newPassword == null || newPassword.isEmpty()) {
                throw error("ERROR_PASSWORD_IS_INVALID");
            }
            call.user.addProperty("password", newPassword);
            return new JsonObject();
        });
        s.route("PUT", "Client/DeviceToken", false, call -> {
            JsonObject body = call.json();
            JsonObject device = device(s, str(body, "UniqueDeviceIdentifier"));
            device.add("ApplicationType", copy(body.get("ApplicationType")));
            device.add("Token", copy(body.get("Token")));
            device.add("userId", StandInServer.element(call.userId()));
            return new JsonObject();
        });
        s.route("POST", "Client/Logout", false, call -> {
            JsonObject device = StandInServer.findBy(s.arr("devices"), "UniqueDeviceIdentifier",
                    str(call.json(), "UniqueDeviceIdentifier"));
            if (call.user != null) {
                Iterator<Map.Entry<String, JsonElement>> tokens = s.obj("tokens").entrySet().iterator();
                String authorization = call.header("Authorization");
                while (tokens.hasNext()) {
                    if (authorization.trim().endsWith(" " + tokens.next().getKey())) {
                        tokens.remove();
                    }
                }
                for (JsonElement element : s.arr("devices")) {
                    if (StandInServer.num(element.getAsJsonObject(), "userId", -1) == call.userId()) {
                        element.getAsJsonObject().add("userId", StandInServer.element(null));
                    }
                }
            }
            if (device != null) {
                device.add("userId", StandInServer.element(null));
            }
            return new JsonObject();
        });
        s.route("PUT", "PushTracker/Location", false, call -> {
            JsonObject body = call.json();
            String deviceId = str(body, "uniqueDeviceIdentifier");
            JsonObject location = json("uniqueDeviceIdentifier", deviceId, "coordinates", copy(body.get("coordinates")),
                    "userId", call.userId(), "time", System.currentTimeMillis());
            s.obj("locations").add(String.valueOf(deviceId), location);
            return new JsonObject();
        });
        s.route("GET", "Client/App/Search", true, call -> {
            String keywords = call.query.get("keywords");
            String wanted = keywords == null ? "" : keywords.trim().toLowerCase(Locale.US);
            JsonArray found = new JsonArray();
            for (JsonElement element : s.arr("users")) {
                JsonObject user = element.getAsJsonObject();
                String text = (str(user, "firstName") + " " + str(user, "lastName") + " " + str(user, "email"))
                        .toLowerCase(Locale.US);
                if (user != call.user && text.contains(wanted)) {
                    found.add(pick(user, "id", "imageName", "firstName", "lastName", "email", "phoneNumber"));
                }
            }
            return found;
        });
        s.route("GET", "Client/MyProfile", true, call -> {
            JsonObject profile = account(call.user);
            profile.add("purchases", ShopRoutes.purchasesOf(s, call.userId()));
            profile.add("appointments", BookingRoutes.appointmentsOf(s, call.userId()));
            profile.add("feeds", FeedRoutes.postsBy(s, call.userId(), call.userId()));
            return profile;
        });
        s.route("GET", "Client/Profile/{}", false, call -> {
            JsonObject user = s.mustFind("users", call.intArg(0), "ERROR_CLIENT_ID_IS_INCORRECT");
            JsonObject profile = pick(user, "id", "imageName", "firstName", "lastName");
            profile.add("feeds", FeedRoutes.postsBy(s, call.intArg(0), call.userId()));
            profile.add("chat", call.user == null ? null
                    : ChatRoutes.clientConversation(s, call.userId(), call.intArg(0)));
            return profile;
        });
        // The sign-in providers' page: the app's WebView opens it, the user picks the account,
        // and the last redirect carries the token in its fragment (#access_token=...).
        s.route("GET", "Account/ExternalLogin", false, call ->
                socialPage(s, call.query.get("provider"), call.query.get("redirect_uri")));
        s.route("GET", "Account/ExternalLogin/Callback", false, call -> {
            String provider = providerName(call.query.get("provider"));
            String userId = call.query.get("userId");
            if (provider == null || userId == null || !linked(s, provider, Integer.parseInt(userId))) {
                throw error("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            String token = issueToken(s, Integer.parseInt(userId));
            String redirect = call.query.get("redirect_uri");
            return StandInServer.Raw.redirect((redirect != null ? redirect : s.baseUrl() + DONE_PATH)
                    + "#access_token=" + token + "&token_type=bearer&provider=" + provider);
        });
        s.route("GET", "Account/ExternalLogin/Done", false, call ->
                StandInServer.Raw.html("<html><body><p>Signed in.</p></body></html>"));
    }

    static JsonObject account(JsonObject user) {
        return pick(user, ACCOUNT_KEYS);
    }

    private static Object login(StandInServer s, Map<String, String> form) {
        checkAppId(s, form.get("appId"), "ERROR_APP_ID_IS_INVALID");
        JsonObject user = byEmail(s, form.get("username"));
        if (user == null || !String.valueOf(form.get("password")).equals(str(user, "password"))) {
            throw error("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        String token = issueToken(s, user.get("id").getAsInt());
        JsonObject answer = json("access_token", token, "token_type", "bearer", "expires_in", 1209599);
        answer.add("firstName", copy(user.get("firstName")));
        answer.add("lastName", copy(user.get("lastName")));
        answer.add("email", copy(user.get("email")));
        return answer;
    }

    private static Object register(StandInServer s, Map<String, String> form) {
        checkAppId(s, form.get("AppId"), "ERROR_APP_ID_IS_INVALID");
        String email = form.get("email");
        String password = form.get("Password");
        if (email == null || !email.contains("@")) {
            throw error("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        if (password == null || password.isEmpty()) {
            throw error("ERROR_PASSWORD_IS_INVALID");
        }
        if (byEmail(s, email) != null) {
            throw error("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        }
        JsonObject user = json("id", s.nextId("users"), "email", email.trim(), "password", password,
                "firstName", "", "lastName", "", "phoneNumber", "", "imageName", "", "birthday", 0, "gender", 0,
                "settings", json("showNotifications", true, "notificationInterval", 0,
                        "currencyId", s.currencyIdOf(null), "language", 0),
                "address", json("country", "", "city", "", "address", "", "zip", ""),
                "emailConfirmed", false, "confirmationCode", newCode());
        s.arr("users").add(user);
        return new JsonObject();
    }

    static String issueToken(StandInServer s, int userId) {
        String token = StandInServer.newToken();
        s.obj("tokens").addProperty(token, userId);
        return token;
    }

    static JsonObject byEmail(StandInServer s, String email) {
        for (JsonElement element : s.arr("users")) {
            if (email != null && email.trim().equalsIgnoreCase(str(element.getAsJsonObject(), "email"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void checkPhoneFree(StandInServer s, String phone, int userId) {
        for (JsonElement element : s.arr("users")) {
            JsonObject user = element.getAsJsonObject();
            if (phone.equals(str(user, "phoneNumber")) && user.get("id").getAsInt() != userId) {
                throw error("ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
            }
        }
    }

    /** A path or form app id other than the data's "appId" is refused with that error. */
    static void checkAppId(StandInServer s, String appId, String errorKey) {
        if (appId != null && !appId.equals(str(s.data(), "appId"))) {
            throw error(errorKey);
        }
    }

    private static JsonObject device(StandInServer s, String deviceId) {
        JsonObject device = StandInServer.findBy(s.arr("devices"), "UniqueDeviceIdentifier", deviceId);
        if (device == null) {
            device = json("UniqueDeviceIdentifier", deviceId);
            s.arr("devices").add(device);
        }
        return device;
    }

    private static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /** "Facebook"/"Instagram" or the app's SocialLoginType number 0/1. */
    static String providerName(String provider) {
        for (int i = 0; i < PROVIDERS.length; i++) {
            if (PROVIDERS[i].equalsIgnoreCase(provider) || String.valueOf(i).equals(provider)) {
                return PROVIDERS[i];
            }
        }
        return null;
    }

    private static boolean linked(StandInServer s, String provider, int userId) {
        for (JsonElement element : s.arr("socialAccounts")) {
            JsonObject link = element.getAsJsonObject();
            if (provider.equalsIgnoreCase(providerName(str(link, "provider")))
                    && StandInServer.num(link, "userId", -1) == userId) {
                return true;
            }
        }
        return false;
    }

    private static Object socialPage(StandInServer s, String providerValue, String redirect) throws Exception {
        String provider = providerName(providerValue);
        if (provider == null) {
            throw error("AN_INTERNAL_SERVER_ERROR");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Sign in with ").append(provider).append("</h1>");
        for (JsonElement element : s.arr("users")) {
            JsonObject user = element.getAsJsonObject();
            int id = user.get("id").getAsInt();
            if (linked(s, provider, id)) {
                html.append("<p><a id=\"user").append(id).append("\" href=\"").append(s.baseUrl())
                        .append("api/Account/ExternalLogin/Callback?provider=").append(provider)
                        .append("&userId=").append(id)
                        .append(redirect == null ? "" : "&redirect_uri=" + URLEncoder.encode(redirect, "UTF-8"))
                        .append("\">Continue as ").append(str(user, "firstName"))
                        .append(' ').append(str(user, "lastName")).append("</a></p>");
            }
        }
        return StandInServer.Raw.html(html.append("</body></html>").toString());
    }

    /** The name a post or comment shows for a client. */
    static String userName(JsonObject user) {
        String first = str(user, "firstName");
        String last = str(user, "lastName");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }
}
