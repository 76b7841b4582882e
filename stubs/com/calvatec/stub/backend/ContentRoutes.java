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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Backend stand-in (see BackendServer): home feed, dramas and episodes, unlocks, likes, My List,
 * watch history, for-you feed, search, preorder, vote activity, community videos and artists.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static BackendState state() {
        return BackendServer.state;
    }

    static String cover(Call call, String id) {
        return call.base() + "/media/cover/" + id + ".png";
    }

    static List<JsonObject> byHeat() {
        List<JsonObject> list = new ArrayList<>(state().dramas.values());
        list.sort((a, b) -> num(b, "hot", 0) - num(a, "hot", 0));
        return list;
    }

    static List<String> tagNames(JsonObject drama) {
        List<String> names = new ArrayList<>();
        for (String id : BackendState.strings(drama, "tags")) {
            for (JsonElement tag : state().seed.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").getAsString().equals(id)) {
                    names.add(tag.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    /** A drama's tags as category tags. */
    static List<Object> tags(JsonObject drama) {
        List<Object> tags = new ArrayList<>();
        for (String id : BackendState.strings(drama, "tags")) {
            for (JsonElement tag : state().seed.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").getAsString().equals(id)) {
                    tags.add(map("id", id, "nameMap", map("en", tag.getAsJsonObject().get("name").getAsString())));
                }
            }
        }
        return tags;
    }

    /** How a drama is sent: its catalogue fields with the caller's interaction (list, likes, unlocks, last play). */
    static Map<String, Object> dramaJson(Call call, JsonObject drama) {
        User user = call.user();
        String id = text(drama, "id");
        long[] last = user.history.get(id);
        List<String> interactions = new ArrayList<>();
        if (user.watchList.contains(id)) {
            interactions.add("DRAMA_INTERACTION_TYPE_ADD_TO_WATCHLIST");
        }
        Map<String, Object> lastPlayed = null;
        if (last != null) {
            int index = (int) last[0];
            List<Object> next = new ArrayList<>();
            if (index < num(drama, "episodes", 0)) {
                next.add(episodeJson(call, drama, index + 1, false));
            }
            lastPlayed = map("lastPlayedEpisode", episodeJson(call, drama, index, false), "nextEpisodes", next,
                    "preEpisodes", new ArrayList<>());
        }
        int episodes = num(drama, "episodes", 0);
        return map("id", id, "dramaId", id, "title", text(drama, "title"), "description", text(drama, "description"),
                "coverUrl", cover(call, id), "titleImageUrl", null, "tags", tags(drama),
                "stat", map("episodesCount", episodes, "likeCount", num(drama, "likes", 0) + (user.likes.contains(id) ? 1 : 0),
                        "rating", drama.get("rating").getAsFloat()),
                "loginUserInteraction", map("inMyList", user.watchList.contains(id), "interactions", interactions,
                        "lastPlayedPositionSecond", last == null ? 0 : last[1],
                        "playRecord", map("lastPlayedEpisodes", lastPlayed, "watchedEpisodesCount", last == null ? 0 : (int) last[0]),
                        "unlocked", state().unlockedIndexes(user, drama).size() == episodes,
                        "unlockedEpisodeIndexes", state().unlockedIndexes(user, drama),
                        "todayUnlockedWithAdEpisodeCount", 0, "todayUnlockedWithAdEpisodeCountLimit", 3),
                "jumpScheme", "shortdrama:///content/drama/continue_play?dramaId=" + id, "episodeTotalCount", episodes,
                "quickAllEpisodesCount", episodes, "quickWatchedEpisodesCount", last == null ? 0 : (int) last[0],
                "releaseTimeUnixStamp", 1_700_000_000L, "hotScore", num(drama, "hot", 0), "languageCode", "en",
                "cornerMarks", flag(drama, "preorder") ? List.of("PREORDER") : new ArrayList<>(),
                "addList", user.watchList.contains(id), "dramaType", flag(drama, "preorder") ? "DRAMA_TYPE_PREORDER" : "DRAMA_TYPE_NORMAL",
                "status", flag(drama, "preorder") ? "DRAMA_STATUS_UPCOMING" : "DRAMA_STATUS_ONLINE",
                "ongoingInfo", map("isOngoing", false, "ongoingEpisodeIndex", episodes),
                "unlockPayConfig", map("dramaUnlockPurchaseInfo", unlockAllOffer(user, drama)));
    }

    /** The whole drama's locked episodes at 80% of their price; none for a preorder or a drama with nothing locked. */
    static int unlockAllCost(User user, JsonObject drama) {
        int locked = 0;
        for (int i = 1; i <= num(drama, "episodes", 0); i++) {
            if (!state().isUnlocked(user, drama, i)) {
                locked++;
            }
        }
        return locked * num(drama, "price", 0) * 8 / 10;
    }

    static Map<String, Object> unlockAllOffer(User user, JsonObject drama) {
        int cost = unlockAllCost(user, drama);
        if (cost == 0 || flag(drama, "preorder")) {
            return null;
        }
        return map("scene", "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL", "label", "-20%", "price", cost,
                "isCanUnlockWithBalance", user.coins + user.bonus >= cost);
    }

    /** The episode's subtitle files by language, for the languages the drama has. */
    static Map<String, Object> subtitles(Call call, JsonObject drama, int index) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (drama.has("subtitles")) {
            for (JsonElement language : drama.getAsJsonArray("subtitles")) {
                out.put(language.getAsString(), call.base() + "/media/drama/" + text(drama, "id") + "/" + index + "." + language.getAsString() + ".vtt");
            }
        }
        return out;
    }

    /** One episode: the player reads it as a Dramas with index, play info and the unlock price. */
    static Map<String, Object> episodeJson(Call call, JsonObject drama, int index, boolean withDrama) {
        User user = call.user();
        String dramaId = text(drama, "id");
        boolean unlocked = state().isUnlocked(user, drama, index);
        List<String> interactions = new ArrayList<>();
        if (user.likes.contains(BackendState.episodeId(dramaId, index))) {
            interactions.add("EPISODE_INTERACTION_TYPE_LIKE");
        }
        if (user.watchList.contains(dramaId)) {
            interactions.add("EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST");
        }
        int price = num(drama, "price", 0);
        String url = call.base() + "/media/drama/" + dramaId + "/" + index + ".mp4";
        Map<String, Object> episode = map("id", BackendState.episodeId(dramaId, index), "dramaId", dramaId,
                "index", index, "title", text(drama, "title") + " " + index, "coverUrl", cover(call, dramaId),
                "free", index <= num(drama, "free", 0), "duration", 60, "percent", 0,
                "stat", map("episodesCount", num(drama, "episodes", 0), "likeCount", interactions.contains("EPISODE_INTERACTION_TYPE_LIKE") ? 1 : 0),
                "loginUserInteraction", map("unlocked", unlocked, "interactions", interactions,
                        "inMyList", user.watchList.contains(dramaId)),
                "playInfo", unlocked ? map("playUrl", url, "mediasV2", List.of(map("durationSecond", 60.0,
                        "encryptedPlayUrl", url, "spriteImageUrl", null, "subtitles", subtitles(call, drama, index)))) : null,
                "unlockPayConfig", map("unlockInfos", List.of(
                        map("unlockPayWay", "UNLOCK_PAY_WAY_COIN", "amount", price, "originalAmount", price,
                                "subscriptionDiscountPercent", 0, "subscriptionDiscountedAmount", price),
                        // an episode already unlocked offers no ad to watch
                        map("unlockPayWay", "UNLOCK_PAY_WAY_AD", "amount", 0, "originalAmount", 0,
                                "advertisementUnlockInfo", map("supportAdUnlock", !unlocked, "canApplyAdvertisement", !unlocked,
                                        "requiredAdCount", 1, "remainingAdCount", 1, "completedAdCount", 0,
                                        "dailyRemainingEpisodeCount", 3, "dailyUnlockedEpisodeCount", 0,
                                        "temporaryUnlockExpireAt", 0))),
                        "subscriptionBenefitUnlockInfo", unlocked || user.benefitUnlocks == 0 ? null : map("subscriptionBenefitTitle", "Lite plan",
                                "status", "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_AVAILABLE", "canUnlockWithSubscriptionBenefit", true,
                                "remainingUnlockCount", user.benefitUnlocks)));
        if (withDrama) {
            episode.put("drama", dramaJson(call, drama));
        }
        return episode;
    }

    static Map<String, Object> episodes(Call call, JsonObject drama, Iterable<Integer> indexes) {
        Map<String, Object> details = new LinkedHashMap<>();
        for (int index : indexes) {
            if (index >= 1 && index <= num(drama, "episodes", 0)) {
                details.put(String.valueOf(index), episodeJson(call, drama, index, true));
            }
        }
        return map("episodeDetails", details, "dramaDetail", dramaJson(call, drama));
    }

    static List<Object> dramaList(Call call, Iterable<JsonObject> dramas) {
        List<Object> out = new ArrayList<>();
        for (JsonObject drama : dramas) {
            out.add(dramaJson(call, drama));
        }
        return out;
    }

    /** Page of a list: page_token is the offset of the next page. */
    static Map<String, Object> page(Call call, List<?> all, String key) {
        int size = call.integer(20, "list_request.page_size", "page_size", "size");
        int from = Math.min(all.size(), call.integer(0, "list_request.page_token", "page_token", "cursor"));
        int to = Math.min(all.size(), from + Math.max(size, 1));
        String next = to < all.size() ? String.valueOf(to) : "";
        return map(key, new ArrayList<>(all.subList(from, to)), "totalElements", all.size(), "pageSize", size,
                "nextCursorId", next, "currentCursorId", String.valueOf(from),
                "listResponse", map("nextPageToken", next, "hasMore", !next.isEmpty(), "total", all.size()));
    }

    static JsonObject dramaOf(Call call) {
        return state().drama(call.require("drama_id", "dramaId", "pid", "object_id", "current_drama_id", "id"));
    }

    /** An episode id is drama id * 1000 + index. */
    static JsonObject dramaOfEpisode(String episodeId) {
        long id = Long.parseLong(episodeId);
        return state().drama(String.valueOf(id / 1000));
    }

    static int indexOfEpisode(String episodeId) {
        return (int) (Long.parseLong(episodeId) % 1000);
    }

    static void unlock(User user, JsonObject drama, int index) {
        user.unlocked.computeIfAbsent(text(drama, "id"), k -> new TreeSet<>()).add(index);
    }

    static void register() {
        route("v1/homepage/get_homepage_titles", call -> {
            List<Object> tags = new ArrayList<>();
            for (JsonElement tag : state().seed.getAsJsonArray("tags")) {
                tags.add(map("id", tag.getAsJsonObject().get("id").getAsString(),
                        "nameMap", map("en", tag.getAsJsonObject().get("name").getAsString())));
            }
            return map("titles", state().seed.getAsJsonArray("homeTitles"), "tags", tags);
        });
        route("v1/homepage/get_homepage", ContentRoutes::home);
        route("home", ContentRoutes::home);
        route("v1/content/tag/list_tag_dramas", call -> {
            String tag = call.require("tag_id", "tag", "category_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject drama : byHeat()) {
                if (BackendState.strings(drama, "tags").contains(tag) || tagNames(drama).contains(tag)) {
                    found.add(drama);
                }
            }
            return page(call, dramaList(call, found), "dramas");
        });
        route("v1/content/drama/list_all_dramas", call -> page(call, dramaList(call, byHeat()), "dramas"));
        route("v1/content/drama/get_drama_detail", call -> {
            JsonObject drama = dramaOf(call);
            List<Integer> all = new ArrayList<>();
            for (int i = 1; i <= num(drama, "episodes", 0); i++) {
                all.add(i);
            }
            return episodes(call, drama, all);
        });
        route("v1/content/object/get_object_detail", call -> map("dramaDetail", dramaJson(call, dramaOf(call))));
        route("v1/content/episode/get_episode_detail_by_index", call -> {
            JsonObject drama = dramaOf(call);
            List<Integer> indexes = new ArrayList<>();
            JsonElement list = call.get("episode_indexes");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    indexes.add(e.getAsInt());
                }
            } else {
                indexes.add(call.integer(1, "episode_index", "index"));
            }
            return episodes(call, drama, indexes);
        });
        route("v1/content/drama/get_drama_trailer_info", call -> map("dramaTrailer", trailer(call, dramaOf(call))));
        route("v1/content/drama/list_drama_trailer_infos", call -> {
            List<Object> trailers = new ArrayList<>();
            for (JsonObject drama : byHeat()) {
                trailers.add(trailer(call, drama));
            }
            return page(call, trailers, "dramaTrailers");
        });
        // Unlocks: coins (bonus first) per episode; not enough coins is the pay-needed error.
        route("v1/content/episode/unlock_episode", ContentRoutes::unlockEpisode);
        route("v1/content/episode/buy_episode", ContentRoutes::unlockEpisode);
        route("v1/content/episode/buy_drama_all", call -> {
            User user = call.user();
            JsonObject drama = dramaOf(call);
            int cost = unlockAllCost(user, drama);
            state().spend(user, cost, "Unlock all of " + text(drama, "title"));
            for (int i = 1; i <= num(drama, "episodes", 0); i++) {
                unlock(user, drama, i);
            }
            return map("dramaId", text(drama, "id"), "unlockedEpisodeIndexes", state().unlockedIndexes(user, drama),
                    "amount", cost, "wallet", UserRoutes.wallet(user));
        });
        route("v1/content/drama/unlock_drama", call -> {
            User user = call.user();
            JsonObject drama = dramaOf(call);
            int cost = num(drama, "preorderPrice", num(drama, "price", 0) * num(drama, "episodes", 0));
            state().spend(user, cost, "Preorder " + text(drama, "title"));
            for (int i = 1; i <= num(drama, "episodes", 0); i++) {
                unlock(user, drama, i);
            }
            return map("dramaId", text(drama, "id"), "amount", cost, "wallet", UserRoutes.wallet(user),
                    "dramaDetail", dramaJson(call, drama));
        });
        route("v1/content/drama/unlock_with_subscription_benefit", call -> {
            User user = call.user();
            if (user.benefitUnlocks == 0) {
                throw new ApiError(400, "ERROR_REASON_SUBSCRIPTION_REQUIRED", "no drama unlocks left in the subscription");
            }
            JsonObject drama = dramaOf(call);
            user.benefitUnlocks--;
            String episodeId = call.str("episode_id");
            int index = episodeId != null ? indexOfEpisode(episodeId) : call.integer(1, "episode_index");
            // a subscription benefit unlocks the whole drama
            for (int i = 1; i <= num(drama, "episodes", 0); i++) {
                unlock(user, drama, i);
            }
            return map("dramaId", text(drama, "id"), "episodeId", BackendState.episodeId(text(drama, "id"), index),
                    "episodeIndex", index, "unlockedInCurrentCycle", true, "remainingUnlockCount", user.benefitUnlocks,
                    "benefitCycleStartUnixSecond", BackendState.today() * 86_400L,
                    "benefitCycleEndUnixSecond", (BackendState.today() + 1) * 86_400L);
        });
        // Ad unlock: apply gives a task order; confirming it (the ad was watched) unlocks the episode.
        route("v1/content/episode/apply_unlock_episode_with_ad", call -> {
            String episodeId = call.require("object_id", "episode_id");
            dramaOfEpisode(episodeId);
            String orderId = "ad-" + episodeId + "-" + state().newId();
            call.user().game.put(orderId, episodeId);
            return map("orderId", orderId, "epId", episodeId, "adUnitId", "stand-in-reward-unit",
                    "customDataString", orderId, "preLoad", call.bool("preload"),
                    "advertisementUnlockInfo", map("supportAdUnlock", true, "canApplyAdvertisement", true,
                            "requiredAdCount", 1, "remainingAdCount", 1));
        });
        route("v1/content/episode/confirm_unlock_episode_with_ad", call -> {
            Object episodeId = call.user().game.remove(call.require("task_order_id", "order_id"));
            if (episodeId == null) {
                throw new ApiError(400, "ERROR_REASON_TASK_ORDER_NOT_FOUND", "unknown ad order");
            }
            unlock(call.user(), dramaOfEpisode((String) episodeId), indexOfEpisode((String) episodeId));
            return map("epId", episodeId, "unlockStatus", "ADVERTISEMENT_UNLOCK_STATUS_PERMANENTLY_UNLOCKED",
                    "requiredAdCount", 1, "completedAdCount", 1, "remainingAdCount", 0);
        });
        route("v1/advertisement/finished/confirmed", call -> {
            Object episodeId = call.user().game.remove(call.str("task_order_id", "order_id", "custom_data"));
            if (episodeId != null) {
                unlock(call.user(), dramaOfEpisode((String) episodeId), indexOfEpisode((String) episodeId));
            }
            return map("confirmed", episodeId != null);
        });
        // Likes
        route("v1/content/episode/create_episode_interaction", call -> episodeInteraction(call, true));
        route("v1/content/episode/delete_episode_interaction", call -> episodeInteraction(call, false));
        route("v1/content/object/like", call -> objectLike(call, true));
        route("v1/content/object/un_like", call -> objectLike(call, false));
        route("v1/content/clip/create_clip_interaction", call -> clipInteraction(call, true));
        route("v1/content/clip/delete_clip_interaction", call -> clipInteraction(call, false));
        // My List
        route("v1/content/object/add_watch_list", call -> watchList(call, true));
        route("v1/content/object/remove_watch_list", call -> watchList(call, false));
        route("v1/content/object/delete_watch_list", call -> watchList(call, false));
        route("v1/content/object/list_watch_list", call -> {
            List<String> ids = new ArrayList<>(call.user().watchList);
            Collections.reverse(ids);
            List<Object> items = new ArrayList<>();
            for (String id : ids) {
                items.add(map("objectType", "CONTENT_OBJECT_TYPE_DRAMA", "drama", dramaJson(call, state().drama(id)),
                        "dramaTrailer", null, "jumpScheme", "shortdrama:///content/drama/continue_play?dramaId=" + id));
            }
            return page(call, items, "dramas");
        });
        // History: play events record the last episode and position of each drama.
        route("v1/content/play_event/report", call -> {
            JsonElement events = call.get("play_events");
            int recorded = 0;
            if (events != null && events.isJsonArray()) {
                for (JsonElement e : events.getAsJsonArray()) {
                    JsonObject event = e.getAsJsonObject();
                    if (event.has("need_ignore_save_record") && event.get("need_ignore_save_record").getAsBoolean()) {
                        continue;
                    }
                    String dramaId = text(event, "drama_id");
                    if (dramaId == null || !state().dramas.containsKey(dramaId)) {
                        continue;
                    }
                    User user = call.user();
                    long[] previous = user.history.remove(dramaId);
                    int index = num(event, "episode_index", previous == null ? 1 : (int) previous[0]);
                    if (previous == null || previous[0] != index) {
                        PayRoutes.progress(user, "TASK_TYPE_WATCH_EPISODES", 1);
                    }
                    user.history.put(dramaId, new long[]{index, num(event, "position_second", 0), System.currentTimeMillis()});
                    recorded++;
                }
            }
            return map("recorded", recorded);
        });
        route("v1/content/drama/list_watch_history", call -> {
            List<String> ids = new ArrayList<>(call.user().history.keySet());
            Collections.reverse(ids);
            List<Object> dramas = new ArrayList<>();
            for (String id : ids) {
                dramas.add(dramaJson(call, state().drama(id)));
            }
            return page(call, dramas, "dramas");
        });
        route("v1/content/drama/delete_watch_history", call -> {
            JsonElement ids = call.get("drama_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    call.user().history.remove(id.getAsString());
                }
            } else {
                call.user().history.remove(call.require("drama_id", "object_id"));
            }
            return null;
        });
        route("v1/content/object/get_next_play_drama", call -> nextDramas(call).isEmpty() ? null : nextDramas(call).get(0));
        route("v1/content/drama/play_next_dramas_list", call -> map("dramas", nextDramas(call)));
        route("v1/content/recommend/list_foryou_content", ContentRoutes::forYou);
        route("v1/content/object/get_for_you_list", ContentRoutes::forYou);
        route("v1/content/object/get_guest_recommend_list", call -> map("dramas", dramaList(call, byHeat())));
        // Search
        route("v1/content/search/hot", call -> map("dramas", dramaList(call, byHeat()),
                "searchRecommendDramas", dramaList(call, byHeat())));
        route("v1/content/search/complete", call -> {
            String keyword = call.str("keyword", "key_word", "query");
            List<Object> completions = new ArrayList<>();
            for (JsonObject drama : search(keyword)) {
                completions.add(map("completion", text(drama, "title"), "completionType", "COMPLETION_TYPE_DRAMA",
                        "dramaId", text(drama, "id")));
            }
            return map("completionResults", completions);
        });
        route("v1/content/search/bottom", call -> {
            List<Object> bottoms = new ArrayList<>();
            for (JsonObject drama : byHeat()) {
                bottoms.add(map("keyword", text(drama, "title"), "dramaId", text(drama, "id")));
            }
            return map("bottoms", bottoms);
        });
        route("v1/content/drama/search", call -> {
            String keyword = call.str("keyword", "key_word", "query");
            List<Object> results = new ArrayList<>();
            List<JsonObject> found = search(keyword);
            String tag = call.str("tag_id");
            if (tag != null && !tag.isEmpty()) {
                found.removeIf(drama -> !BackendState.strings(drama, "tags").contains(tag));
            }
            for (JsonObject drama : found) {
                results.add(map("resultType", "SEARCH_RESULT_TYPE_DRAMA", "drama", dramaJson(call, drama)));
            }
            return map("dramas", dramaList(call, found), "searchResultsV2", results,
                    "searchRecommendDramas", found.isEmpty() ? dramaList(call, byHeat()) : new ArrayList<>(),
                    "listResponse", map("nextPageToken", "", "hasMore", false, "total", found.size()));
        });
        PreorderCommunityRoutes.register();
    }

    private static Object home(Call call) {
        String title = call.str("title", "tab_title");
        List<String> titles = new ArrayList<>();
        for (JsonElement t : state().seed.getAsJsonArray("homeTitles")) {
            titles.add(t.getAsString());
        }
        String current = title == null || !titles.contains(title) ? titles.get(0) : title;
        List<JsonObject> dramas = new ArrayList<>();
        for (JsonObject drama : byHeat()) {
            if (flag(drama, "preorder")) {
                continue;
            }
            boolean tagged = tagNames(drama).contains(current);
            if (current.equals(titles.get(0)) || tagged || current.equals("New") && !state().dramas.isEmpty()) {
                dramas.add(drama);
            }
        }
        if (current.equals("New")) {
            Collections.reverse(dramas);
        }
        List<Object> cards = new ArrayList<>();
        cards.add(card(call, "banner", "CARD_TYPE_BANNER_1", current, dramas.subList(0, Math.min(3, dramas.size()))));
        List<JsonObject> continueWatching = new ArrayList<>();
        for (String id : call.user().history.keySet()) {
            continueWatching.add(0, state().drama(id));
        }
        if (!continueWatching.isEmpty()) {
            cards.add(card(call, "continue", "CARD_TYPE_BASE_1", "Continue watching", continueWatching));
        }
        List<JsonObject> top = new ArrayList<>(byHeat());
        top.removeIf(d -> flag(d, "preorder"));
        cards.add(card(call, "top", "CARD_TYPE_TOP_SERIES", "Top series", top));
        List<Object> trailerCells = new ArrayList<>();
        for (JsonObject drama : state().dramas.values()) {
            if (flag(drama, "preorder")) {
                trailerCells.add(map("type", "CELL_TYPE_DRAMA_TRAILER", "dramaTrailer", trailer(call, drama),
                        "jumpScheme", "shortdrama:///content/preorder/drama_detail?dramaId=" + text(drama, "id")));
            }
        }
        if (!trailerCells.isEmpty()) {
            cards.add(map("id", "trailers", "type", "CARD_TYPE_DRAMA_TRAILERS", "title", "Coming soon", "cells", trailerCells));
        }
        Map<String, Object> grid = card(call, "grid", "CARD_TYPE_DOUBLE_COLUMN", "More for you", dramas);
        grid.put("rowInfo", map("rows", (dramas.size() + 1) / 2));
        cards.add(grid);
        return map("cards", cards, "currentTitle", current, "tabTitle", current, "titles", titles,
                "listResponse", map("nextPageToken", "", "total", cards.size()));
    }

    /** A home card: its dramas as drama cells. */
    static Map<String, Object> card(Call call, String id, String type, String title, List<JsonObject> dramas) {
        List<Object> cells = new ArrayList<>();
        for (JsonObject drama : dramas) {
            cells.add(map("type", "CELL_TYPE_DRAMA", "drama", dramaJson(call, drama), "hotScore", num(drama, "hot", 0),
                    "jumpScheme", "shortdrama:///content/drama/continue_play?dramaId=" + text(drama, "id")));
        }
        return map("id", id, "type", type, "title", title, "cells", cells, "dramas", dramaList(call, dramas));
    }

    static Map<String, Object> trailer(Call call, JsonObject drama) {
        String id = text(drama, "id");
        return map("id", id, "dramaId", id, "title", text(drama, "title"), "description", text(drama, "description"),
                "coverUrl", cover(call, id), "videoUrl", call.base() + "/media/trailer/" + id + ".mp4",
                "episodeTotalCount", num(drama, "episodes", 0), "isAddedMyList", call.user().watchList.contains(id),
                "posterUrls", List.of(cover(call, id)), "releaseTimeUnixStamp", 1_700_000_000L,
                "status", flag(drama, "preorder") ? "DRAMA_STATUS_UPCOMING" : "DRAMA_STATUS_ONLINE",
                "tag", tagNames(drama), "type", flag(drama, "preorder") ? "TRAILER_TYPE_PREORDER" : "TRAILER_TYPE_NORMAL",
                "dramaMini", map("id", id, "title", text(drama, "title"), "coverUrl", cover(call, id),
                        "description", text(drama, "description"), "rating", drama.get("rating").getAsDouble()));
    }

    private static Object unlockEpisode(Call call) {
        User user = call.user();
        String episodeId = call.require("episode_id", "object_id", "epId");
        JsonObject drama = dramaOfEpisode(episodeId);
        int index = indexOfEpisode(episodeId);
        String way = call.str("unlock_pay_way", "pay_method");
        if (!state().isUnlocked(user, drama, index)) {
            if (way != null && way.contains("AD")) {
                throw new ApiError(400, "ERROR_REASON_AD_NOT_WATCHED", "watch the ad first");
            }
            int price = num(drama, "price", 0);
            if (way != null && way.contains("BONUS") && user.bonus < price) {
                throw new ApiError(400, "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH", "not enough bonus");
            }
            state().spend(user, price, text(drama, "title") + " episode " + index);
            unlock(user, drama, index);
        }
        return map("dramaId", text(drama, "id"), "epIndex", index, "episodeId", episodeId,
                "wallet", UserRoutes.wallet(user), "fromScene", call.str("scene"),
                "walletOrder", user.transactions.isEmpty() ? null : user.transactions.get(0),
                "episode", episodeJson(call, drama, index, true));
    }

    private static Object episodeInteraction(Call call, boolean add) {
        String episodeId = call.require("episode_id", "object_id");
        JsonObject drama = dramaOfEpisode(episodeId);
        String type = String.valueOf(call.str("interaction_type"));
        if (type.contains("WATCH")) {
            if (add) {
                call.user().watchList.add(text(drama, "id"));
            } else {
                call.user().watchList.remove(text(drama, "id"));
            }
        } else if (add) {
            call.user().likes.add(episodeId);
        } else {
            call.user().likes.remove(episodeId);
        }
        return map("episode", episodeJson(call, drama, indexOfEpisode(episodeId), true), "dramaDetail", dramaJson(call, drama));
    }

    private static Object objectLike(Call call, boolean add) {
        String id = call.require("object_id", "drama_id");
        if (add) {
            call.user().likes.add(id);
        } else {
            call.user().likes.remove(id);
        }
        return true;
    }

    private static Object clipInteraction(Call call, boolean add) {
        String id = call.require("clip_id", "object_id");
        if (add) {
            call.user().likes.add("clip-" + id);
        } else {
            call.user().likes.remove("clip-" + id);
        }
        return map("clip", map("id", id, "loginUserInteraction", map("interactions",
                add ? List.of("CLIP_INTERACTION_TYPE_LIKE") : new ArrayList<>())));
    }

    /** The drama an object id names: a drama id, or an episode id. */
    private static JsonObject objectDrama(Call call) {
        String id = call.require("object_id", "drama_id");
        return state().dramas.containsKey(id) ? state().drama(id) : dramaOfEpisode(id);
    }

    /** Adds or removes a drama (or an episode's drama) in My List; a list of ids removes them all. */
    private static Object watchList(Call call, boolean add) {
        JsonElement ids = call.get("object_ids");
        if (!add && ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                call.user().watchList.remove(id.getAsString());
            }
            return null;
        }
        JsonObject drama = objectDrama(call);
        String id = text(drama, "id");
        if (add) {
            call.user().watchList.add(id);
        } else {
            call.user().watchList.remove(id);
        }
        return map("dramaId", id, "updateIndex", call.integer(0, "update_index"),
                "objectInfo", map("objectType", "CONTENT_OBJECT_TYPE_DRAMA", "drama", dramaJson(call, drama),
                        "jumpScheme", "shortdrama:///content/drama/continue_play?dramaId=" + id));
    }

    /** Next dramas after the current one: unwatched first, by heat, without preorders. */
    private static List<Object> nextDramas(Call call) {
        String current = call.str("current_drama_id", "drama_id");
        List<JsonObject> next = new ArrayList<>();
        for (JsonObject drama : byHeat()) {
            if (!text(drama, "id").equals(current) && !flag(drama, "preorder")) {
                next.add(drama);
            }
        }
        next.sort((a, b) -> Boolean.compare(call.user().history.containsKey(text(a, "id")),
                call.user().history.containsKey(text(b, "id"))));
        return dramaList(call, next);
    }

    /**
     * For-you feed, two dramas a page, each call the next page (empty after the last): the first episode the
     * user has not seen of each drama.
     */
    private static Object forYou(Call call) {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject drama : byHeat()) {
            if (!flag(drama, "preorder")) {
                feed.add(drama);
            }
        }
        int from = Math.min(call.user().forYouServed, feed.size());
        List<JsonObject> page = feed.subList(from, Math.min(from + 2, feed.size()));
        call.user().forYouServed = from + page.size();
        List<Object> contents = new ArrayList<>();
        for (JsonObject drama : page) {
            long[] last = call.user().history.get(text(drama, "id"));
            int index = last == null ? 1 : (int) Math.min(last[0] + 1, num(drama, "episodes", 1));
            contents.add(map("type", "FOR_YOU_CONTENT_TYPE_EPISODE", "episode", episodeJson(call, drama, index, true),
                    "belongToDrama", dramaJson(call, drama)));
        }
        return map("forYouContents", contents);
    }

    static List<JsonObject> search(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        String needle = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return found;
        }
        for (JsonObject drama : byHeat()) {
            String hay = (text(drama, "title") + " " + text(drama, "description") + " " + tagNames(drama)).toLowerCase(Locale.ROOT);
            if (hay.contains(needle)) {
                found.add(drama);
            }
        }
        return found;
    }
}
