package com.calvatec.stub.backend;

import static com.calvatec.stub.backend.BackendServer.map;
import static com.calvatec.stub.backend.BackendServer.route;

import com.calvatec.stub.backend.BackendServer.ApiError;
import com.calvatec.stub.backend.BackendServer.Call;
import com.calvatec.stub.backend.BackendState.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (see BackendServer): device bootstrap, login, token refresh, profile, settings,
 * push token, attribution and campaigns, app config, uploads, inbox and feedback.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    /** The update guide for the calling app's version: below the oldest supported one an update is forced, below the latest it is offered. */
    static Map<String, Object> upgradeGuide(String version) {
        JsonObject versions = state().seed.getAsJsonObject("appVersions");
        return map("strongGuideSwitch", older(version, versions.get("minSupported").getAsString()),
                "weakGuideSwitch", older(version, versions.get("latest").getAsString()));
    }

    /** Whether dotted version a comes before b (1.9 before 1.10). */
    static boolean older(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    static BackendState state() {
        return BackendServer.state;
    }

    /** The device id the app sends: "<id>.<hash>" in the body, else the device-id header. */
    static String deviceOf(Call call) {
        String device = call.str("device_id", "deviceId");
        if (device == null || device.isEmpty()) {
            device = call.header("device-id");
        }
        int dot = device == null ? -1 : device.indexOf('.');
        return dot > 0 ? device.substring(0, dot) : device;
    }

    static Map<String, Object> wallet(User user) {
        return map("userId", user.id, "coinBalance", user.coins, "totalEnableBouns", user.bonus,
                "diamondBalance", user.diamonds, "lastUpdatedAt", (int) (System.currentTimeMillis() / 1000),
                "bounes", new ArrayList<>());
    }

    static Map<String, Object> userJson(User user) {
        return map("id", user.id, "name", user.name, "avatar", user.avatar,
                "avatarId", user.settings.has("avatarObjKey") ? user.settings.get("avatarObjKey").getAsString() : null,
                "email", user.email, "isVisitor", user.isVisitor(), "isNewVisitorUser", user.isVisitor(),
                "vip", user.isVip(), "coinVip", user.isVip(), "vipExpireAt", user.vipUntil / 1000,
                "isGoogleLogin", user.boundTypes.contains("THIRD_PARTY_LOGIN_TYPE_GOOGLE"),
                "isFacebookLogin", user.boundTypes.contains("THIRD_PARTY_LOGIN_TYPE_FACEBOOK"),
                "canShareDrama", true, "hasBoundTypes", user.boundTypes, "wallet", wallet(user));
    }

    /** The UserBean the auth and profile paths answer with. */
    static Map<String, Object> userBean(User user, boolean isNew) {
        Map<String, Object> profile = userJson(user);
        List<Object> subscriptions = new ArrayList<>();
        if (user.isVip()) {
            subscriptions.add(map("goodsId", "4", "expireAt", user.vipUntil / 1000, "status", "SUBSCRIPTION_STATUS_ACTIVE"));
        }
        return map("authToken", user.token, "isNewUser", isNew, "remainSeconds", 0, "campaign", user.campaign,
                "jumpScheme", null, "trackingSdk", "", "currentSubscriptions", subscriptions,
                "user", profile, "profile", profile, "loginUser", profile);
    }

    static void register() {
        route("v1/users/auth/bootstrap", UserRoutes::bootstrap);
        route("v1/users/auth/device_activate", UserRoutes::bootstrap);
        route("v1/users/auth/refresh_token", call -> {
            // A token the server no longer knows is not refused here: the refresh falls back to the device's user.
            User known = call.token() == null ? null : state().usersByToken.get(call.token());
            User user = known != null ? known : state().deviceUser(deviceOf(call));
            state().newToken(user);
            return userBean(user, false);
        });
        route("v1/users/auth/check_third_party_bind_with_other_user", call -> {
            String account = loginType(call) + ":" + call.require("token");
            User owner = state().usersByDevice.get(account);
            return map("bind", owner != null && owner != call.user());
        });
        route("v1/users/auth/login_with_third_party", call -> {
            // A third-party account is one user across devices; the device user binds to it on first login.
            String type = loginType(call);
            String account = type + ":" + call.require("token");
            User owner = state().usersByDevice.get(account);
            boolean isNew = owner == null;
            if (owner == null) {
                owner = call.user();
                owner.boundTypes.add(type);
                state().usersByDevice.put(account, owner);
            }
            state().newToken(owner);
            return userBean(owner, isNew);
        });
        route("v1/users/auth/delete_account", call -> {
            state().deleteUser(call.user());
            return null;
        });
        route("account/logout", call -> {
            User user = call.user();
            state().revokeTokens(user);
            user.token = null;
            return null;
        });
        route("v1/users/auth/verify_email", call -> {
            User user = call.user();
            user.email = call.require("email");
            return userJson(user);
        });
        route("v1/users/profile/get_user_info", call -> userBean(call.user(), false));
        route("v1/users/profile/update_profile", call -> {
            User user = call.user();
            String name = call.str("name", "nickname", "nick_name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiError(400, "ERROR_REASON_INVALID_NAME", "name is empty");
                }
                user.name = name.trim();
            }
            // The avatar comes as the key of an uploaded object (avatarObjKey), kept as sent and shown by its access URL.
            String avatar = call.str("avatarObjKey");
            if (avatar != null) {
                if (!state().uploads.containsKey(avatar)) {
                    throw new ApiError(400, "ERROR_REASON_INVALID_ARGUMENT", "not uploaded: " + avatar);
                }
                user.settings.addProperty("avatarObjKey", avatar);
                user.avatar = call.base() + "/files/" + avatar;
            }
            return userBean(user, false);
        });
        route("v1/users/settings/get", call -> {
            Map<String, Object> settings = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : call.user().settings.entrySet()) {
                if (e.getKey().startsWith("SETTING_NAME_")) {
                    settings.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return map("settings", settings);
        });
        route("v1/users/settings/update", call -> {
            JsonElement list = call.get("settings");
            if (list == null || !list.isJsonArray()) {
                throw new ApiError(400, "ERROR_REASON_INVALID_ARGUMENT", "settings must be a list");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject setting = e.getAsJsonObject();
                call.user().settings.addProperty(setting.get("name").getAsString(), setting.get("value").getAsString());
            }
            return null;
        });
        route("v1/push/register_push_token", call -> {
            call.user().pushToken = call.require("token");
            return map("tokenType", call.str("token_type"));
        });
        route("v1/users/client_meta/update", call -> {
            call.user().settings.addProperty("client_meta", call.body.toString());
            return null;
        });
        // Attribution: a campaign that names a drama ("drama_101", "..._101") opens that drama.
        route("v2/attribution/resolve", call -> {
            String campaign = call.str("campaign");
            String dramaId = dramaIn(campaign);
            if (dramaId != null) {
                call.user().campaign = campaign;
            }
            return map("matched", dramaId != null, "openContent", dramaId != null, "clearLp", dramaId != null,
                    "dramaId", dramaId, "paypoint", 0, "channel", call.str("attribute_type"), "source", "attribution",
                    "boundChanged", false, "epochId", null, "requestId", call.str("request_id"),
                    "languageCode", null, "campaign", campaign);
        });
        route("v1/app/try_attribute", UserRoutes::campaign);
        route("v1/users/ad_placement/try_attribute_user_camp", UserRoutes::campaign);
        route("v1/users/ad_placement/add_user_camp", call -> {
            String campaign = call.require("campaign", "camp", "campaign_name");
            call.user().campaign = campaign;
            String dramaId = dramaIn(campaign);
            return dramaId == null ? null : ContentRoutes.dramaJson(call, state().drama(dramaId));
        });
        route("v1/config/get_configs", call -> map(
                "contentRecommendConfig", recommendConfig(call),
                "rechargeGuideConfig", rechargeGuideConfig(),
                "canAppScore", !call.user().settings.has("app_score"),
                "versionAuditIsOpen", false,
                "versionUpgradeGuidePopupResponse", upgradeGuide(call.header("ver"))));
        route("v1/content/recommend/get_content_recommend_config", UserRoutes::recommendConfig);
        route("v1/config/geo_tier", call -> {
            String language = String.valueOf(call.header("Accept-Language"));
            String tier = language.contains("US") ? "TIER_1" : "TIER_2";
            return map("geo_tier", tier, "geoTier", tier);
        });
        route("client/version", call -> map("auditing", false, "forceUpdate", false, "download", "",
                "version", call.header("ver")));
        // The server-configured popups: those the state holds (none in the seed).
        route("popup/list", call -> map("popups", state().seed.has("popups") ? state().seed.get("popups") : new com.google.gson.JsonArray()));
        route("v1/app_score/report", call -> {
            call.user().settings.addProperty("app_score", call.body.toString());
            return null;
        });
        route("v1/app/app_event_report", call -> map("received", call.body.size()));
        route("v1/advertisement/ad_revenue/report", call -> {
            call.user().adRevenue.add(call.body);
            return map("received", call.body.size());
        });
        route("v1/share/get_share_link", call -> {
            String dramaId = call.str("drama_id", "object_id");
            return map("link", call.base() + "/share/" + (dramaId == null ? "app" : dramaId) + "?inviter=" + call.user().id,
                    "shareLink", call.base() + "/share/" + (dramaId == null ? "app" : dramaId) + "?inviter=" + call.user().id,
                    "url", call.base() + "/share/" + (dramaId == null ? "app" : dramaId) + "?inviter=" + call.user().id);
        });
        // Uploads: a pre-signed PUT URL on this server; the object is then served back.
        route("v1/resource/get_put_object_pre_sign_url", call -> {
            String scenario = call.str("scenario");
            String key = (scenario == null ? "file" : scenario.toLowerCase()) + "-" + state().newId();
            return map("uploadUrl", call.base() + "/upload/" + key, "objectKey", key,
                    "objectAccessUrl", call.base() + "/files/" + key);
        });
        route("upload/*", call -> {
            String key = call.path.substring("upload/".length());
            state().uploads.put(key, call.rawBody);
            // The app reads the PUT's answer through its usual envelope.
            return map("objectKey", key, "size", call.rawBody.length);
        });
        route("files/*", call -> {
            byte[] bytes = state().uploads.get(call.path.substring("files/".length()));
            if (bytes == null) {
                throw new ApiError(404, "ERROR_REASON_NOT_FOUND", "no such file");
            }
            return new BackendServer.Raw("application/octet-stream", bytes);
        });
        route("media/*", call -> new BackendServer.Raw(call.path.endsWith(".png") ? "image/png" : "video/mp4",
                call.path.endsWith(".png") ? Png.solid(call.path.hashCode()) : new byte[0]));
        // Inbox: the seeded notifications, read marks per user.
        // Invite: each user's code is derived from the id; a friend's code is bound once per account
        // and earns its owner the invite reward.
        route("v1/users/invite/get_invite_info", call -> map("inviteCode", inviteCode(call.user()),
                "bindInviteCode", call.user().boundInviteCode, "canBind", call.user().boundInviteCode == null));
        route("v1/users/invite/bind_invite_code", call -> {
            String code = call.require("invite_code", "inviteCode");
            User user = call.user();
            for (User inviter : state().usersById.values()) {
                if (inviter != user && user.boundInviteCode == null && inviteCode(inviter).equalsIgnoreCase(code)) {
                    user.boundInviteCode = inviteCode(inviter);
                    state().grant(inviter, INVITE_REWARD, "Invite reward");
                    return map("success", true);
                }
            }
            return map("success", false);
        });
        route("v1/users/notifications/get_unread_summary", UserRoutes::unread);
        route("v1/users/notifications/mark_as_read", call -> {
            for (JsonElement n : state().seed.getAsJsonArray("notifications")) {
                String id = n.getAsJsonObject().get("id").getAsString();
                String only = call.str("notification_id", "id");
                if (only == null || only.equals(id)) {
                    call.user().readNotifications.add(id);
                }
            }
            return unread(call);
        });
        route("v1/users/notifications/list", call -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement n : state().seed.getAsJsonArray("notifications")) {
                JsonObject o = n.getAsJsonObject();
                items.add(map("id", o.get("id").getAsString(), "title", o.get("title").getAsString(),
                        "content", o.get("content").getAsString(),
                        "isRead", call.user().readNotifications.contains(o.get("id").getAsString())));
            }
            return map("notifications", items, "items", items);
        });
        // Feedback: a submission opens a thread; each user message gets an acknowledgement from support.
        route("v1/feedback/submit", call -> {
            String text = call.require("suggestion", "content");
            Map<String, Object> thread = map("id", state().newId(), "userId", call.user().id, "suggestion", text,
                    "contactInfo", call.str("contact_info", "contactInfo"), "fromScene", call.str("fromeScene", "from_scene"),
                    "status", "FEEDBACK_STATUS_REPLIED", "createdAtUnixTimestamp", System.currentTimeMillis() / 1000,
                    "messages", new ArrayList<Map<String, Object>>());
            call.user().feedback.add(0, thread);
            // The screenshots come as the keys of uploaded objects; the thread shows them by their access URLs.
            converse(thread, text, images(call));
            return feedbackAnswer(thread);
        });
        route("v1/feedback/list", call -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> thread : call.user().feedback) {
                items.add(feedbackItem(thread));
            }
            return ContentRoutes.page(call, items, "feedbacks");
        });
        route("v1/feedback/replies/list", call -> feedbackAnswer(thread(call)));
        route("v1/feedback/reply", call -> {
            Map<String, Object> thread = thread(call);
            // An image reply carries the keys of uploaded objects; the thread shows them by their access URLs.
            List<String> images = images(call);
            String text = images.isEmpty() ? call.require("reply", "content") : call.str("reply", "content");
            converse(thread, text == null ? "" : text, images);
            return feedbackAnswer(thread);
        });
        route("v1/feedback/config/get", call -> map("intro", "How can we help?", "categories", List.of(
                map("id", "playback", "name", "Playback", "questions", new ArrayList<>()),
                map("id", "payment", "name", "Payment", "questions", new ArrayList<>()),
                map("id", "other", "name", "Other", "questions", new ArrayList<>()))));
        route("v1/feedback/actions/get", call -> map("actionId", call.str("actionId", "action_id"),
                "feedbackId", call.str("feedbackId", "feedback_id"), "status", "FEEDBACK_ACTION_STATUS_PENDING", "items", new ArrayList<>()));
        route("v1/feedback/actions/execute", call -> map("actionId", call.str("actionId", "action_id"),
                "feedbackId", call.str("feedbackId", "feedback_id"), "status", "FEEDBACK_ACTION_STATUS_DONE", "items", new ArrayList<>()));
    }

    /** The third-party login type by name: the login call sends the enum's number (2 Facebook, 3 Google), the check its name. */
    private static String loginType(Call call) {
        String type = call.require("type");
        return "2".equals(type) ? "THIRD_PARTY_LOGIN_TYPE_FACEBOOK" : "3".equals(type) ? "THIRD_PARTY_LOGIN_TYPE_GOOGLE" : type;
    }

    private static Object bootstrap(Call call) {
        String device = deviceOf(call);
        String key = device == null || device.isEmpty() ? "unknown-device" : device;
        // A sign-out leaves the signed-in account to its third-party login: the device starts over with a new visitor.
        User signedIn = state().usersByDevice.get(key);
        if ("LOGOUT".equals(call.str("type")) && signedIn != null && !signedIn.isVisitor()) {
            state().usersByDevice.remove(key);
        }
        boolean isNew = !state().usersByDevice.containsKey(key);
        User user = state().deviceUser(device);
        // Every user has an avatar, as the profile and its editor expect: a new one gets a picture of its own.
        if (user.avatar.isEmpty()) {
            user.avatar = call.base() + "/media/avatar/" + user.id + ".png";
        }
        return userBean(user, isNew);
    }

    /** The user's campaign: the one sent now, else the one recorded before; a drama named in it is opened. */
    private static Object campaign(Call call) {
        String campaign = call.str("campaign", "campaign_name", "af_campaign");
        if (campaign != null && !campaign.isEmpty()) {
            call.user().campaign = campaign;
        }
        campaign = call.user().campaign;
        String dramaId = dramaIn(campaign);
        return map("campaign", campaign, "campaignName", campaign, "channel", call.str("channel", "media_source", "campaign_get_type"),
                "dramaId", dramaId, "boundChanged", false, "jumpScheme", dramaId == null ? null : "shortdrama:///content/drama/continue_play?dramaId=" + dramaId,
                "jumpSchemeType", dramaId == null ? null : "DRAMA", "botId", null, "languageCode", null);
    }

    /** A drama id that a campaign name ends with, if the catalogue has it. */
    static String dramaIn(String campaign) {
        if (campaign == null) {
            return null;
        }
        for (String id : state().dramas.keySet()) {
            if (campaign.endsWith("_" + id) || campaign.equals(id)) {
                return id;
            }
        }
        return null;
    }

    /** Recommended dramas: the catalogue by heat, without those the user has already watched. */
    /**
     * The recharge guide (pay guide) of the player: when coins run short for an unlock it offers the first
     * coin pack, at most three times a day. No home-page or shop guide is configured.
     */
    static Object rechargeGuideConfig() {
        List<Object> coins = PayRoutes.goodsOf("GOODS_TYPE_COIN");
        if (coins.isEmpty()) {
            return null;
        }
        String type = "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT";
        return map("id", "default", "name", "default", "userLayer", "all", "createdAtUnixSecond", 0,
                "items", map(type, map("itemType", type, "goodsType", "GOODS_TYPE_COIN", "goodsInfo", List.of(coins.get(0)),
                        "frequencyInDay", 3, "indexId", -1, "buttonInfo", "Get coins")));
    }

    /** The dramas the user has not watched yet, offered when leaving the player and when a drama ends. */
    static Object recommendConfig(Call call) {
        List<Object> dramas = new ArrayList<>();
        for (JsonObject drama : ContentRoutes.byHeat()) {
            String id = drama.get("id").getAsString();
            if (!call.user().history.containsKey(id)) {
                dramas.add(map("dramaId", id, "dramaTitle", drama.get("title").getAsString(),
                        "dramaImageUrl", ContentRoutes.cover(call, id), "inMyList", call.user().watchList.contains(id),
                        "jumpScheme", "shortdrama:///content/drama/continue_play?dramaId=" + id));
            }
        }
        List<Object> items = new ArrayList<>();
        for (String type : new String[]{"RECOMMEND_ITEM_TYPE_DRAMA_RETURN", "RECOMMEND_ITEM_TYPE_DRAMA_FINISH"}) {
            items.add(map("type", type, "startAt", "2020-01-01 00:00:00", "endAt", "2099-12-31 23:59:59",
                    "frequencyInDay", 3, "dramas", dramas));
        }
        return map("name", "default", "userLayer", call.user().history.isEmpty() ? "new" : "active",
                "createdAtUnixSecond", System.currentTimeMillis() / 1000, "items", items);
    }

    static final int INVITE_REWARD = 100;

    static String inviteCode(User user) {
        return "VZ" + user.id;
    }

    private static Object unread(Call call) {
        int unread = 0;
        for (JsonElement n : state().seed.getAsJsonArray("notifications")) {
            if (!call.user().readNotifications.contains(n.getAsJsonObject().get("id").getAsString())) {
                unread++;
            }
        }
        return map("unreadSummary", map("unreadCount", unread), "unreadCount", unread);
    }

    /** The access URLs of the uploaded objects whose keys the call sends as payload.image_urls; a key not uploaded is refused. */
    private static List<String> images(Call call) {
        List<String> images = new ArrayList<>();
        JsonElement keys = call.get("payload.image_urls");
        for (JsonElement key : keys == null ? new com.google.gson.JsonArray() : keys.getAsJsonArray()) {
            if (!state().uploads.containsKey(key.getAsString())) {
                throw new ApiError(400, "ERROR_REASON_INVALID_ARGUMENT", "not uploaded: " + key.getAsString());
            }
            images.add(call.base() + "/files/" + key.getAsString());
        }
        return images;
    }

    private static Map<String, Object> thread(Call call) {
        String id = call.require("feedback_id", "feedbackId", "id");
        for (Map<String, Object> thread : call.user().feedback) {
            if (id.equals(thread.get("id"))) {
                return thread;
            }
        }
        throw new ApiError(404, "ERROR_REASON_NOT_FOUND", "no feedback " + id);
    }

    @SuppressWarnings("unchecked")
    private static void converse(Map<String, Object> thread, String text, List<String> images) {
        List<Map<String, Object>> messages = (List<Map<String, Object>>) thread.get("messages");
        for (String[] m : new String[][]{{"FEEDBACK_MESSAGE_SOURCE_USER", "user", text},
                {"FEEDBACK_MESSAGE_SOURCE_ADMIN", "admin", "Thanks, we received: " + (text.isEmpty() ? images.size() + " image(s)" : text)}}) {
            long now = System.currentTimeMillis() / 1000;
            String id = state().newId();
            messages.add(map("id", id, "feedbackId", thread.get("id"), "source", m[0], "messageType",
                    m[1].equals("user") ? "FEEDBACK_MESSAGE_TYPE_FREE_FORM" : "FEEDBACK_MESSAGE_TYPE_ADMIN_REPLY",
                    "content", m[2], "createdAtUnixTimestamp", now, "canCancelAutoRenewal", false,
                    // the same message as the older reply list reads it
                    "replyRole", "FEEDBACK_REPLY_ROLE_" + m[1].toUpperCase(), "reply", m[2], "updatedAtUnixTimestamp", now,
                    "payload", map("imageUrls", m[1].equals("user") ? images : List.of())));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> feedbackItem(Map<String, Object> thread) {
        Map<String, Object> item = new java.util.LinkedHashMap<>(thread);
        List<Map<String, Object>> messages = (List<Map<String, Object>>) item.remove("messages");
        item.put("latestReply", messages.isEmpty() ? null : messages.get(messages.size() - 1));
        return item;
    }

    private static Object feedbackAnswer(Map<String, Object> thread) {
        Object messages = thread.get("messages");
        return map("feedback", feedbackItem(thread), "messages", messages, "replies", messages,
                "listResponse", map("hasMore", false, "nextPageToken", ""));
    }
}
