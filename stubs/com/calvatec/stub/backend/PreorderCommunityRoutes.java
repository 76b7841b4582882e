package com.calvatec.stub.backend;

import static com.calvatec.stub.backend.BackendServer.map;
import static com.calvatec.stub.backend.BackendServer.route;
import static com.calvatec.stub.backend.BackendState.flag;
import static com.calvatec.stub.backend.BackendState.num;
import static com.calvatec.stub.backend.BackendState.text;

import com.calvatec.stub.backend.BackendServer.ApiError;
import com.calvatec.stub.backend.BackendServer.Call;
import com.calvatec.stub.backend.BackendState.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (see BackendServer): preorder page and purchase, the vote activity with its
 * comments, community videos (list, play, posting through an upload) and artist pages.
 */
final class PreorderCommunityRoutes {

    private PreorderCommunityRoutes() {
    }

    static BackendState state() {
        return BackendServer.state;
    }

    static final Map<String, Integer> VOTES = new HashMap<>();
    static final Map<String, Integer> ARTIST_SUPPORT = new HashMap<>();

    static Map<String, Object> cta(User user, JsonObject drama) {
        String id = text(drama, "id");
        boolean owned = state().unlockedIndexes(user, drama).size() == num(drama, "episodes", 0);
        boolean reminded = user.reminders.contains(id);
        // An upcoming drama asks for a reminder first; once reminded it can be bought in advance.
        return map("status", owned ? "PREORDER_CTA_STATUS_PREORDERED" : reminded ? "PREORDER_CTA_STATUS_PREORDER_NOW" : "PREORDER_CTA_STATUS_REMIND_ME",
                "buttonText", owned ? "Pre-ordered" : reminded ? "Preorder now" : "Remind me", "enabled", !owned,
                "successToast", owned ? "Preorder complete" : reminded ? "We will remind you" : null);
    }

    static Map<String, Object> display(JsonObject drama) {
        int original = num(drama, "price", 0) * num(drama, "episodes", 0);
        int price = num(drama, "preorderPrice", original);
        int discount = original == 0 ? 0 : 100 - price * 100 / original;
        return map("preorderType", "PREORDER_TYPE_COMING_SOON", "showPrice", true, "priceDisplayType", "PRICE_DISPLAY_TYPE_PRICE",
                "originalPrice", original, "preorderPrice", price, "discountPercent", discount,
                "originalPriceText", original + " coins", "preorderPriceText", price + " coins",
                "discountLabel", "-" + discount + "%", "dateText", "Coming soon", "tagTexts", ContentRoutes.tagNames(drama));
    }

    static List<JsonObject> preorders() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject drama : state().dramas.values()) {
            if (flag(drama, "preorder")) {
                out.add(drama);
            }
        }
        return out;
    }

    static JsonObject preorder(Call call) {
        JsonObject drama = ContentRoutes.dramaOf(call);
        if (!flag(drama, "preorder")) {
            throw new ApiError(400, "ERROR_REASON_DRAMA_NOT_PREORDER", "not a preorder drama");
        }
        return drama;
    }

    static Map<String, Object> video(Call call, Map<String, Object> v) {
        String id = String.valueOf(v.get("id"));
        boolean liked = call.user().likes.contains(id); // as the player's like (v1/content/object/like) keeps it
        return map("id", id, "videoUrl", call.base() + "/media/community/" + id + ".mp4",
                "coverUrl", ContentRoutes.cover(call, "community" + id), "title", v.get("title"),
                "description", v.get("title"), "authorName", v.get("author"), "tags", v.get("hashtags"),
                "fakeLikeCount", ((Number) v.get("likes")).intValue(), "fakeCommentCount", 0, // the app adds the user's own like
                "listedAtUnixstamp", 1_700_000_000L,
                "dramaId", v.get("drama"), "isLiked", liked);
    }

    /** The fan videos the list shows: those whose review is not pending. */
    static List<Map<String, Object>> listedVideos() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : state().communityVideos) {
            if (!"pending".equals(v.get("audit"))) {
                out.add(v);
            }
        }
        return out;
    }

    static Map<String, Object> communityVideo(String id) {
        for (Map<String, Object> v : state().communityVideos) {
            if (id.equals(String.valueOf(v.get("id")))) {
                return v;
            }
        }
        throw new ApiError(404, "ERROR_REASON_VIDEO_NOT_FOUND", "no video " + id);
    }

    static JsonObject artist(String id) {
        for (JsonElement a : state().seed.getAsJsonArray("artists")) {
            if (text(a.getAsJsonObject(), "id").equals(id)) {
                return a.getAsJsonObject();
            }
        }
        throw new ApiError(404, "ERROR_REASON_ARTIST_NOT_FOUND", "no artist " + id);
    }

    static Map<String, Object> artistJson(Call call, JsonObject artist) {
        String id = text(artist, "id");
        long fans = 1000 + (call.user().followedArtists.contains(id) ? 1 : 0);
        int support = ARTIST_SUPPORT.getOrDefault(id, 0);
        return map("id", id, "name", text(artist, "name"), "avatarUrl", ContentRoutes.cover(call, "artist" + id),
                "backgroundUrl", ContentRoutes.cover(call, "artistbg" + id), "intro", text(artist, "bio"), "tags", new ArrayList<>(),
                "birthdayDisplay", "", "height", 0, "constellation", "", "mbti", "", "fansCount", fans, "fansDisplay", String.valueOf(fans),
                "supportValue", (long) support, "supportDisplay", String.valueOf(support),
                "followed", call.user().followedArtists.contains(id), "defaultCharacterCardId", "", "supportGameJump", false,
                "backgroundType", "ARTIST_BACKGROUND_TYPE_IMAGE", "backgroundVideoUrl", "");
    }

    static Map<String, Object> comment(Call call, Map<String, Object> c) {
        User author = state().usersById.get((String) c.get("userId"));
        @SuppressWarnings("unchecked")
        List<String> likers = (List<String>) c.get("likers");
        return map("id", c.get("id"), "content", c.get("content"),
                "creator", author == null ? map("id", c.get("userId"), "name", "Former user") : UserRoutes.userJson(author),
                "interactions", likers.contains(call.user().id) ? List.of("VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_LIKE") : new ArrayList<>(),
                "stat", map("likeCount", likers.size()), "createdAtUnixstamp", c.get("createdAt"), "status", "COMMENT_STATUS_NORMAL");
    }

    static List<Map<String, Object>> comments() {
        return state().voteComments.computeIfAbsent("current", k -> new ArrayList<>());
    }

    static Map<String, Object> findComment(Call call) {
        String id = call.require("comment_id");
        for (Map<String, Object> c : comments()) {
            if (id.equals(c.get("id"))) {
                return c;
            }
        }
        throw new ApiError(404, "ERROR_REASON_COMMENT_NOT_FOUND", "no comment " + id);
    }

    static Map<String, Object> voteItem(Call call, JsonObject drama) {
        String id = text(drama, "id");
        boolean voted = call.user().likes.contains("vote-" + id);
        return map("id", id, "stat", map("voteCount", VOTES.getOrDefault(id, 0)),
                "loginUserInteractions", voted ? List.of(map("interactionType", "VOTE_ITEM_INTERACTION_TYPE_VOTED")) : new ArrayList<>(),
                "trailer", ContentRoutes.trailer(call, drama));
    }

    static Object vote(Call call, boolean add) {
        String id = call.require("item_id", "vote_item_id", "drama_id", "id");
        JsonObject drama = state().drama(id);
        User user = call.user();
        boolean limit = false;
        if (add && !user.likes.contains("vote-" + id)) {
            user.likes.add("vote-" + id);
            VOTES.merge(id, 1, Integer::sum);
        } else if (!add && user.likes.remove("vote-" + id)) {
            VOTES.merge(id, -1, Integer::sum);
        } else {
            limit = add;
        }
        return map("item", voteItem(call, drama), "updateIndex", call.integer(0, "update_index"), "isLimit", limit);
    }

    static void register() {
        // Preorder
        route("v1/content/preorder/get_page", call -> {
            List<Object> items = new ArrayList<>();
            for (JsonObject drama : preorders()) {
                items.add(map("drama", ContentRoutes.trailer(call, drama).get("dramaMini"), "dramaTrailer", ContentRoutes.trailer(call, drama),
                        "preorderDisplayInfo", display(drama), "preorderCtaInfo", cta(call.user(), drama),
                        "jumpScheme", "shortdrama:///content/preorder/drama_detail?dramaId=" + text(drama, "id"), "cornerMarks", List.of("PREORDER")));
            }
            return map("preorderPageId", "default", "name", "Coming soon", "coverUrl", ContentRoutes.cover(call, "preorder"),
                    "faqs", faqs(), "items", items, "configVersion", "1", "textInfo", map("comingSoon", "Coming soon"));
        });
        route("v1/content/preorder/get_drama_detail", call -> {
            JsonObject drama = preorder(call);
            Map<String, Object> display = display(drama);
            return map("dramaDetail", ContentRoutes.dramaJson(call, drama), "preorderDetailInfo", map(
                    "preorderType", display.get("preorderType"), "showPrice", true, "priceDisplayType", display.get("priceDisplayType"), "originalPrice", display.get("originalPrice"),
                    "preorderPrice", display.get("preorderPrice"), "discountPercent", display.get("discountPercent"),
                    "discountLabel", display.get("discountLabel"), "originalPriceText", display.get("originalPriceText"),
                    "preorderPriceText", display.get("preorderPriceText"), "dateText", "Coming soon",
                    "player", map("type", "TRAILER", "dramaTrailer", ContentRoutes.trailer(call, drama),
                            "coverUrl", ContentRoutes.cover(call, text(drama, "id"))),
                    "episodeRanges", List.of(map("startIndex", 1, "endIndex", num(drama, "episodes", 0), "status", "UPCOMING")),
                    "bottomCta", map("ctaInfo", cta(call.user(), drama), "originalPriceText", display.get("originalPriceText")),
                    "faqs", faqs(), "preorderSuccessToast", "Preorder complete"));
        });
        route("v1/content/preorder/reserve_reminder", call -> {
            JsonObject drama = preorder(call);
            call.user().reminders.add(text(drama, "id"));
            return map("preorderCtaInfo", cta(call.user(), drama));
        });
        route("v1/content/preorder/check_drama_eligible", call -> {
            JsonObject drama = preorder(call);
            User user = call.user();
            int price = (Integer) display(drama).get("preorderPrice");
            boolean owned = state().unlockedIndexes(user, drama).size() == num(drama, "episodes", 0);
            return map("eligible", !owned && user.coins + user.bonus >= price, "balanceEnough", user.coins + user.bonus >= price,
                    "owned", owned);
        });
        // Vote activity
        route("v1/content/vote_activity/get_current_vote_activity", call -> {
            List<Object> items = new ArrayList<>();
            for (JsonObject drama : preorders()) {
                items.add(voteItem(call, drama));
            }
            List<Object> firstComments = new ArrayList<>();
            for (Map<String, Object> c : comments()) {
                firstComments.add(comment(call, c));
            }
            return map("voteActivity", map("id", "current", "title", "Which drama next?", "description", "Vote for the next release",
                    "beginAtUnixstamp", 1_700_000_000L, "endAtUnixstamp", 1_900_000_000L, "status", "VOTE_ACTIVITY_STATUS_IN_PROGRESS",
                    "comments", firstComments, "items", items, "commentsListResponse", map("hasMore", false, "nextPageToken", "")),
                    "banners", new ArrayList<>());
        });
        route("v1/content/vote_activity/create_vote_item_interaction", call -> vote(call, true));
        route("v1/content/vote_activity/remove_vote_item_interaction", call -> vote(call, false));
        route("v1/content/vote_activity/list_current_vote_activity_comments", call -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> c : comments()) {
                all.add(comment(call, c));
            }
            return ContentRoutes.page(call, all, "comments");
        });
        route("v1/content/vote_activity/create_vote_activity_comment", call -> {
            String content = call.require("content").trim();
            if (content.isEmpty()) {
                throw new ApiError(400, "ERROR_REASON_EMPTY_COMMENT", "comment is empty");
            }
            Map<String, Object> c = map("id", state().newId(), "content", content, "userId", call.user().id,
                    "createdAt", System.currentTimeMillis() / 1000, "likers", new ArrayList<String>());
            comments().add(0, c);
            return map("comment", comment(call, c), "updateIndex", 0);
        });
        route("v1/content/vote_activity/create_vote_activity_comment_interaction", call -> likeComment(call, true));
        route("v1/content/vote_activity/remove_vote_activity_comment_interaction", call -> likeComment(call, false));
        route("v1/content/vote_activity/remove_vote_activity_comment", call -> {
            Map<String, Object> c = findComment(call);
            if (!call.user().id.equals(c.get("userId"))) {
                throw new ApiError(403, "ERROR_REASON_NOT_COMMENT_OWNER", "only the author can remove a comment");
            }
            comments().remove(c);
            return null;
        });
        // Community
        route("v1/community/videos/list", call -> {
            List<Object> videos = new ArrayList<>();
            for (Map<String, Object> v : listedVideos()) {
                videos.add(video(call, v));
            }
            call.user().settings.addProperty("community_seen", videos.size());
            Map<String, Object> page = ContentRoutes.page(call, videos, "videos");
            return page;
        });
        route("v1/community/videos/get", call -> map("video", video(call, communityVideo(call.require("id", "video_id")))));
        route("v1/community/videos/get_for_playback", call -> map("video", video(call, communityVideo(call.require("id", "video_id")))));
        route("v1/community/videos/get_tab_badge", call -> {
            JsonElement seen = call.user().settings.get("community_seen");
            int unseen = listedVideos().size() - (seen == null ? 0 : seen.getAsInt());
            return map("badgeCount", unseen, "displayText", unseen > 0 ? String.valueOf(unseen) : "");
        });
        // Publishing: the uploaded video becomes the newest fan video, by the calling user; it waits for
        // its review (audit pending), so the list leaves it out (the author's device shows its own copy).
        route("v1/community/videos/publish", call -> {
            String key = call.require("video_object_key");
            if (!state().uploads.containsKey(key)) {
                throw new ApiError(400, "ERROR_REASON_UPLOAD_NOT_FOUND", "nothing uploaded as " + key);
            }
            List<String> tags = new ArrayList<>();
            JsonElement given = call.get("tags");
            if (given != null && given.isJsonArray()) {
                for (JsonElement t : given.getAsJsonArray()) {
                    tags.add(t.getAsString());
                }
            }
            String title = call.str("title", "description");
            Map<String, Object> v = map("id", state().newId(), "title", title == null ? "" : title,
                    "author", call.user().name, "likes", 0, "hashtags", tags, "audit", "pending");
            state().communityVideos.add(0, v);
            return map("video", video(call, v));
        });
        // Plays of fan videos: each event (video_id, event_type, duration_second, source) kept as the user's.
        route("v1/community/videos/play_event/report", call -> {
            JsonElement events = call.get("play_events");
            if (events != null) {
                events.getAsJsonArray().forEach(e -> call.user().communityPlays.add(e.getAsJsonObject()));
            }
            return map("recorded", events == null ? 0 : events.getAsJsonArray().size());
        });
        // Artists
        route("v1/artist/get_artist", call -> map("artist", artistJson(call, artist(call.require("artist_id", "artistId")))));
        route("v1/artist/list_dramas", call -> {
            String id = text(artist(call.require("artist_id", "artistId")), "id");
            List<JsonObject> dramas = new ArrayList<>();
            for (JsonObject drama : state().dramas.values()) {
                if (id.equals(text(drama, "artist"))) {
                    dramas.add(drama);
                }
            }
            return map("dramas", ContentRoutes.dramaList(call, dramas), "hasMore", false, "title", "Dramas");
        });
        route("v1/artist/list_community_videos", call -> {
            String id = text(artist(call.require("artist_id", "artistId")), "id");
            List<Object> videos = new ArrayList<>();
            for (Map<String, Object> v : state().communityVideos) {
                Object drama = v.get("drama");
                if (drama != null && state().dramas.containsKey(drama) && id.equals(text(state().drama((String) drama), "artist"))) {
                    videos.add(video(call, v));
                }
            }
            return map("videos", videos, "hasMore", false, "title", "Fan videos");
        });
        route("v1/artist/follow", call -> follow(call, true));
        route("v1/artist/unfollow", call -> follow(call, false));
        route("v1/artist/vote", call -> {
            JsonObject artist = artist(call.require("artistId", "artist_id"));
            int count = call.integer(1, "count");
            String key = "artist-votes-" + BackendState.today();
            int used = call.user().taskDone.getOrDefault(key, 0);
            int accepted = Math.max(0, Math.min(count, 10 - used));
            call.user().taskDone.put(key, used + accepted);
            ARTIST_SUPPORT.merge(text(artist, "id"), accepted, Integer::sum);
            return map("acceptedCount", accepted, "remainingQuota", 10 - used - accepted, "quotaExhausted", used + accepted >= 10);
        });
        route("v1/artist/list_rank", call -> {
            List<JsonObject> artists = new ArrayList<>();
            for (JsonElement a : state().seed.getAsJsonArray("artists")) {
                artists.add(a.getAsJsonObject());
            }
            artists.sort((a, b) -> ARTIST_SUPPORT.getOrDefault(text(b, "id"), 0) - ARTIST_SUPPORT.getOrDefault(text(a, "id"), 0));
            List<Object> ranked = new ArrayList<>();
            int anchor = 0;
            for (int i = 0; i < artists.size(); i++) {
                ranked.add(map("artist", artistJson(call, artists.get(i)), "rank", i + 1));
                anchor = text(artists.get(i), "id").equals(call.str("anchor_artist_id")) ? i + 1 : anchor;
            }
            return map("artists", ranked, "hasMore", false, "anchorRank", anchor);
        });
    }

    static List<Object> faqs() {
        return List.of(map("question", "What is a preorder?", "answer", "Buy the whole drama before release at a lower price."),
                map("question", "When can I watch?", "answer", "Every episode opens on release day."));
    }

    @SuppressWarnings("unchecked")
    static Object likeComment(Call call, boolean add) {
        Map<String, Object> c = findComment(call);
        List<String> likers = (List<String>) c.get("likers");
        likers.remove(call.user().id);
        if (add) {
            likers.add(call.user().id);
        }
        return map("comment", comment(call, c), "updateIndex", call.integer(0, "update_index"));
    }

    static Object follow(Call call, boolean add) {
        JsonObject artist = artist(call.require("artist_id", "artistId"));
        if (add) {
            call.user().followedArtists.add(text(artist, "id"));
        } else {
            call.user().followedArtists.remove(text(artist, "id"));
        }
        Map<String, Object> json = artistJson(call, artist);
        return map("followed", json.get("followed"), "fansCount", json.get("fansCount"), "fansDisplay", json.get("fansDisplay"));
    }
}
