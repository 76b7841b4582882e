package com.calvatec.stub.backend;

import static com.calvatec.stub.backend.BackendServer.map;
import static com.calvatec.stub.backend.BackendServer.route;
import static com.calvatec.stub.backend.BackendState.num;
import static com.calvatec.stub.backend.BackendState.text;

import com.calvatec.stub.backend.BackendServer.ApiError;
import com.calvatec.stub.backend.BackendServer.Call;
import com.calvatec.stub.backend.BackendState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Backend stand-in (see BackendServer): the story game (v1/game/...). Scripts, characters,
 * chapters with their dialogue nodes, memory cards, shop goods, tasks and check-in come from
 * seed.json; chapters are unlocked in order, paid ones take diamonds, settling a chapter completes it
 * and gives its reward, and tickets buy memory cards.
 */
final class GameRoutes {

    private GameRoutes() {
    }

    static JsonObject game() {
        return BackendServer.state.seed.getAsJsonObject("game");
    }

    @SuppressWarnings("unchecked")
    static <T> T gameState(User user, String key, Supplier<T> init) {
        return (T) user.game.computeIfAbsent("game." + key, k -> init.get());
    }

    static int tickets(User user) {
        return gameState(user, "tickets", () -> new int[]{game().get("tickets").getAsInt()})[0];
    }

    static void addTickets(User user, int amount) {
        gameState(user, "tickets", () -> new int[]{game().get("tickets").getAsInt()})[0] += amount;
    }

    /** The ending a run settles on: the node it last entered (from the sent events), if it names one. */
    static Map<String, Object> settlement(JsonElement events, boolean unlockNext) {
        Map<String, Object> ending = map("endingType", "GAME_ENDING_TYPE_NORMAL", "unlockNextChapter", unlockNext);
        if (events != null && events.isJsonArray()) {
            for (JsonElement e : events.getAsJsonArray()) {
                if ("GAME_NODE_EVENT_TYPE_ENTER_NODE".equals(text(e.getAsJsonObject(), "eventType"))) {
                    ending.put("nodeKey", text(e.getAsJsonObject(), "nodeKey"));
                }
            }
        }
        return ending;
    }

    static JsonObject find(String list, String id) {
        for (JsonElement e : game().getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "ERROR_REASON_GAME_NOT_FOUND", "no " + list + " " + id);
    }

    static Map<String, Object> asset(Call call, String key) {
        return map("assetId", key, "assetKey", key, "url", ContentRoutes.cover(call, "game" + key),
                "thumbnailUrl", ContentRoutes.cover(call, "game" + key), "mimeType", "image/png");
    }

    static Map<String, Object> character(Call call, JsonObject c) {
        return map("characterId", text(c, "id"), "characterKey", "character_" + text(c, "id"), "displayName", text(c, "name"),
                "playerSalutation", "friend", "avatar", asset(call, "avatar" + text(c, "id")),
                "aiChatCharacterCardId", "0", "sortOrder", 0, "stats", new ArrayList<>());
    }

    static Map<String, Object> script(Call call, JsonObject s) {
        List<Object> characters = new ArrayList<>();
        for (String id : BackendState.strings(s, "characters")) {
            characters.add(character(call, find("characters", id)));
        }
        return map("scriptId", text(s, "id"), "scriptKey", "script_" + text(s, "id"), "displayName", text(s, "title"),
                "chapterCount", chapters(text(s, "id")).size(), "characters", characters, "status", "GAME_SCRIPT_STATUS_ONLINE",
                "unlockStatus", "GAME_SCRIPT_UNLOCK_STATUS_UNLOCKED", "defaultCharacterId", BackendState.strings(s, "characters").get(0),
                "chapterSelectBackground", asset(call, "script" + text(s, "id")), "horizontalCover", asset(call, "script" + text(s, "id")));
    }

    static List<JsonObject> chapters(String scriptId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : game().getAsJsonArray("chapters")) {
            if (text(e.getAsJsonObject(), "script").equals(scriptId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static Set<String> gameSet(User user, String key) {
        return gameState(user, key, LinkedHashSet::new);
    }

    /** A chapter is open when it is the first, or the one before it is completed; a priced one must also be bought. */
    static boolean unlocked(User user, JsonObject chapter) {
        List<JsonObject> all = chapters(text(chapter, "script"));
        int at = all.indexOf(chapter);
        boolean reached = at == 0 || gameSet(user, "completed").contains(text(all.get(at - 1), "id"));
        return reached && (num(chapter, "price", 0) == 0 || gameSet(user, "paidChapters").contains(text(chapter, "id")));
    }

    static Map<String, Object> chapterItem(User user, JsonObject chapter, int no) {
        String id = text(chapter, "id");
        boolean completed = gameSet(user, "completed").contains(id);
        int price = num(chapter, "price", 0);
        return map("chapterId", id, "chapterKey", "chapter_" + id, "chapterNo", no, "versionId", "1", "versionNo", "1",
                "displayName", text(chapter, "title"), "unlocked", unlocked(user, chapter), "completed", completed,
                "progressStatus", completed ? "GAME_CHAPTER_PROGRESS_STATUS_COMPLETED" : "GAME_CHAPTER_PROGRESS_STATUS_NOT_STARTED",
                "unlockState", unlocked(user, chapter) ? "GAME_CHAPTER_UNLOCK_STATE_UNLOCKED" : "GAME_CHAPTER_UNLOCK_STATE_LOCKED",
                "guaranteedRewards", List.of(map("itemType", "GAME_REWARD_ITEM_TYPE_DIAMOND", "amount", (long) num(chapter, "reward", 0))),
                "paidUnlock", map("enabled", price > 0, "diamondPrice", price, "purchased", gameSet(user, "paidChapters").contains(id),
                        "unlockPrompt", "Unlock for " + price + " diamonds"),
                "versionAccess", map("allowed", true, "promptType", "NONE"));
    }

    /** The chapter's dialogue as the compiled config the engine reads (entry node, nodes with choices). */
    static String compiled(User user, JsonObject chapter, String runKey) {
        List<Object> nodes = new ArrayList<>();
        for (JsonElement e : chapter.getAsJsonArray("nodes")) {
            JsonObject node = e.getAsJsonObject();
            List<Object> choices = new ArrayList<>();
            List<String> choiceKeys = new ArrayList<>();
            for (JsonElement o : node.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                int price = num(option, "price", 0);
                choiceKeys.add(text(option, "id"));
                choices.add(map("choice_key", text(option, "id"), "choice_type", "GAME_CHOICE_TYPE_OPTION",
                        "text", text(option, "text"), "next_node_key", text(option, "next"),
                        "paid_unlock", price == 0 ? null : map("enabled", true, "diamond_price", price,
                                "unlocked", gameSet(user, "paidChoices").contains(runKey + "/" + text(node, "id") + "/" + text(option, "id")))));
            }
            String speaker = text(find("characters", text(node, "speaker")), "name");
            nodes.add(map("node_key", text(node, "id"), "node_type", choices.isEmpty() ? "settlement" : "dialogue",
                    "display_name", text(node, "id"), "text", text(node, "text"),
                    "dialogue_lines", List.of(map("lineKey", text(node, "id") + "_1", "type", "dialogue", "speaker", speaker,
                            "speakerName", speaker, "text", text(node, "text"), "choiceKeys", choiceKeys)),
                    "choices", choices));
        }
        return BackendServer.GSON.toJson(map("chapter_key", "chapter_" + text(chapter, "id"), "display_name", text(chapter, "title"),
                "entry_node_key", text(chapter.getAsJsonArray("nodes").get(0).getAsJsonObject(), "id"), "nodes", nodes));
    }

    static Map<String, Object> profile(User user) {
        return map("nickname", gameState(user, "nickname", () -> user.name), "languageCode", "en",
                "prologueCompleted", !gameSet(user, "completed").isEmpty(),
                "lastCharacterId", gameState(user, "character", () -> "901"), "lastScriptId", gameState(user, "script", () -> "951"),
                "lastChapterId", gameState(user, "lastChapter", () -> "0"), "lastStoryEntryId", gameState(user, "script", () -> "951"));
    }

    static Map<String, Object> wallet(User user) {
        return map("coinBalance", (long) (user.coins + user.bonus), "diamondBalance", (long) user.diamonds);
    }

    static Map<String, Object> grant(User user, String type, int amount) {
        if (type.endsWith("DIAMOND")) {
            user.diamonds += amount;
        } else {
            addTickets(user, amount);
        }
        return map("itemType", type, "amount", (long) amount, "rewardItemType", type, "grantAmount", amount,
                "configuredAmount", amount, "status", "GAME_REWARD_GRANT_STATUS_GRANTED");
    }

    static void spendDiamonds(User user, int price) {
        if (user.diamonds < price) {
            throw new ApiError(400, "ERROR_REASON_DIAMOND_NOT_ENOUGH", "not enough diamonds");
        }
        user.diamonds -= price;
    }

    static Map<String, Object> card(Call call, JsonObject memory) {
        JsonObject character = find("characters", text(memory, "character"));
        boolean owned = gameSet(call.user(), "cards").contains(text(memory, "id"));
        return map("cardPackId", text(memory, "id"), "cardPackKey", "card_" + text(memory, "id"), "characterId", text(character, "id"),
                "characterName", text(character, "name"), "displayName", text(memory, "title"), "starLevel", num(memory, "star", 1),
                "cover", asset(call, "card" + text(memory, "id")), "listCover", asset(call, "card" + text(memory, "id")),
                "memoryContentType", "GAME_MEMORY_CONTENT_TYPE_INTERACTIVE_STORY", "isOwned", owned, "playable", owned,
                "acquisitionHint", "Finish " + text(find("chapters", text(memory, "chapter")), "title"),
                "exchangeEnabled", !owned, "exchangeCurrency", "GAME_CARD_PACK_EXCHANGE_CURRENCY_CARD_TICKET",
                "cardTicketPrice", String.valueOf(num(memory, "ticketPrice", 1)), "configVersion", 1);
    }

    static JsonObject chapterOfRun(User user, String runKey) {
        String chapterId = gameState(user, "runs", HashMap<String, String>::new).get(runKey);
        if (chapterId == null) {
            throw new ApiError(404, "ERROR_REASON_GAME_RUN_NOT_FOUND", "no run " + runKey);
        }
        return find("chapters", chapterId);
    }

    static Map<String, Object> task(User user, JsonObject task) {
        int done = gameState(user, "events", HashMap<String, Integer>::new).getOrDefault(text(task, "event"), 0);
        boolean claimed = gameSet(user, "claimedTasks").contains(text(task, "id"));
        String status = claimed ? "GAME_TASK_PROGRESS_STATUS_CLAIMED"
                : done >= num(task, "goal", 1) ? "GAME_TASK_PROGRESS_STATUS_COMPLETED" : "GAME_TASK_PROGRESS_STATUS_IN_PROGRESS";
        boolean diamonds = task.has("diamonds");
        return map("taskId", text(task, "id"), "taskKey", "task_" + text(task, "id"), "displayName", text(task, "title"),
                "description", text(task, "title"), "progressStatus", status, "progressValue", (long) Math.min(done, num(task, "goal", 1)),
                "targetValue", (long) num(task, "goal", 1), "taskType", "GAME_TASK_TYPE_DAILY",
                "latestRewards", List.of(map("itemType", diamonds ? "GAME_REWARD_ITEM_TYPE_DIAMOND" : "GAME_REWARD_ITEM_TYPE_CARD_TICKET",
                        "amount", (long) num(task, diamonds ? "diamonds" : "tickets", 0))));
    }

    static void event(User user, String event) {
        int done = gameState(user, "events", HashMap<String, Integer>::new).merge(event, 1, Integer::sum);
        for (JsonElement t : game().getAsJsonArray("tasks")) {
            JsonObject task = t.getAsJsonObject();
            // A task's notice comes once, when the event completes it.
            if (text(task, "event").equals(event) && done == num(task, "goal", 1)) {
                gameState(user, "notifications", ArrayList<Map<String, Object>>::new).add(map("notificationId", BackendServer.state.newId(),
                        "taskId", text(task, "id"), "displayName", text(task, "title"), "completionMessage", text(task, "title") + " done",
                        "completedAt", String.valueOf(System.currentTimeMillis())));
            }
        }
    }

    static void register() {
        route("v1/game/lobby/get", call -> {
            User user = call.user();
            JsonObject script = find("scripts", gameState(user, "script", () -> "951"));
            String selected = gameState(user, "character", () -> BackendState.strings(script, "characters").get(0));
            return map("snapshot", map("lobbyVisitId", call.str("lobbyVisitId", "lobby_visit_id"), "entrySource", call.str("entrySource"),
                            "storyEntryId", text(script, "id"), "scriptId", text(script, "id"),
                            "candidateCharacterIds", BackendState.strings(script, "characters"), "selectedCharacterId", selected,
                            "background", map("id", selected, "character", character(call, find("characters", selected)),
                                    "videoAsset", asset(call, "lobby" + selected))),
                    "currentScript", script(call, script), "selectionRevision", String.valueOf(gameState(user, "revision", () -> new int[1])[0]));
        });
        route("v1/game/lobby/story_entry/select", call -> {
            String entry = call.require("storyEntryId", "story_entry_id");
            find("scripts", entry);
            call.user().game.put("game.script", entry);
            return map("selectedStoryEntryId", entry, "scriptId", entry);
        });
        route("v1/game/main_story/story_entries/list", call -> {
            List<Object> entries = new ArrayList<>();
            for (JsonElement s : game().getAsJsonArray("scripts")) {
                JsonObject script = s.getAsJsonObject();
                Map<String, Object> item = script(call, script);
                entries.add(map("storyEntryId", text(script, "id"), "storyEntryKey", "entry_" + text(script, "id"),
                        "scriptId", text(script, "id"), "isSelected", text(script, "id").equals(gameState(call.user(), "script", () -> "951")),
                        "unlockStatus", "GAME_SCRIPT_UNLOCK_STATUS_UNLOCKED", "characters", item.get("characters"),
                        "scene", map("sceneType", call.str("sceneType"), "displayName", text(script, "title"),
                                "coverAsset", asset(call, "script" + text(script, "id")))));
            }
            return map("storyEntries", entries);
        });
        route("v1/game/main_story/entry/get", call -> {
            User user = call.user();
            boolean prologue = gameSet(user, "completed").isEmpty() || call.bool("replayPrologue");
            JsonObject first = game().getAsJsonArray("chapters").get(0).getAsJsonObject();
            return map("entryTarget", prologue ? "GAME_ENTRY_TARGET_PROLOGUE" : "GAME_ENTRY_TARGET_LOBBY", "profile", profile(user),
                    "prologueScriptId", text(first, "script"), "prologueChapterId", text(first, "id"));
        });
        route("v1/game/main_story/profile/get", call -> map("profile", profile(call.user())));
        route("v1/game/main_story/profile/nickname/update", call -> {
            String nickname = call.require("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                throw new ApiError(400, "ERROR_REASON_INVALID_NICKNAME", "nickname must be 1-20 characters");
            }
            call.user().game.put("game.nickname", nickname);
            return map("profile", profile(call.user()));
        });
        route("v1/game/main_story/characters/list", call -> {
            List<Object> characters = new ArrayList<>();
            for (JsonElement c : game().getAsJsonArray("characters")) {
                characters.add(character(call, c.getAsJsonObject()));
            }
            return map("characters", characters);
        });
        route("v1/game/main_story/placeholders/list", call -> map("values", List.of(
                map("placeholderKey", "nickname", "value", profile(call.user()).get("nickname"), "fallbackText", "friend"))));
        route("v1/game/main_story/scripts/list", call -> {
            List<Object> items = new ArrayList<>();
            Map<String, Object> current = null;
            for (JsonElement s : game().getAsJsonArray("scripts")) {
                JsonObject script = s.getAsJsonObject();
                boolean selected = text(script, "id").equals(gameState(call.user(), "script", () -> "951"));
                int started = 0;
                for (JsonObject chapter : chapters(text(script, "id"))) {
                    started += gameSet(call.user(), "completed").contains(text(chapter, "id")) ? 1 : 0;
                }
                Map<String, Object> item = map("script", script(call, script), "isSelected", selected,
                        "progress", map("hasStarted", started > 0, "deepestStartedChapterNo", started,
                                "onlineChapterCount", chapters(text(script, "id")).size()));
                items.add(item);
                current = selected ? item : current;
            }
            return map("items", items, "nextCursor", "", "hasMore", false, "currentScript", current,
                    "selectionRevision", String.valueOf(gameState(call.user(), "revision", () -> new int[1])[0]));
        });
        route("v1/game/main_story/scripts/get", call -> {
            JsonObject script = find("scripts", call.str("scriptId", "adScriptId") == null ? gameState(call.user(), "script", () -> "951")
                    : call.str("scriptId", "adScriptId"));
            return map("item", map("script", script(call, script), "isSelected", true),
                    "selectionRevision", String.valueOf(gameState(call.user(), "revision", () -> new int[1])[0]));
        });
        route("v1/game/lobby/script/select", call -> {
            int[] revision = gameState(call.user(), "revision", () -> new int[1]);
            String expected = call.str("expectedSelectionRevision");
            if (expected != null && !expected.equals(String.valueOf(revision[0]))) {
                throw new ApiError(409, "ERROR_REASON_SELECTION_REVISION_CONFLICT", "selection changed");
            }
            JsonObject script = find("scripts", call.require("scriptId", "script_id"));
            call.user().game.put("game.script", text(script, "id"));
            revision[0]++;
            return map("currentScript", script(call, script), "selectionRevision", String.valueOf(revision[0]));
        });
        route("v1/game/advertising/target/resolve", call -> map("navigationTarget", map("target", "GAME_LOBBY",
                "gameId", call.str("gameId"))));
        route("v1/game/main_story/chapters/list", call -> {
            JsonObject script = find("scripts", call.str("scriptId") == null ? gameState(call.user(), "script", () -> "951") : call.str("scriptId"));
            List<Object> items = new ArrayList<>();
            int no = 1;
            for (JsonObject chapter : chapters(text(script, "id"))) {
                items.add(chapterItem(call.user(), chapter, no++));
            }
            return map("script", script(call, script), "chapters", items);
        });
        route("v1/game/main_story/card_pack_rewards/list", call -> {
            List<Object> rewards = new ArrayList<>();
            for (JsonElement m : game().getAsJsonArray("memories")) {
                JsonObject memory = m.getAsJsonObject();
                String character = call.str("characterId");
                if (character == null || character.equals("0") || character.equals(text(memory, "character"))) {
                    rewards.add(map("id", text(memory, "id"), "cardPackId", text(memory, "id"), "displayName", text(memory, "title"),
                            "starLevel", (long) num(memory, "star", 1), "cover", asset(call, "card" + text(memory, "id")),
                            "status", gameSet(call.user(), "cards").contains(text(memory, "id")) ? "OWNED" : "NOT_OWNED"));
                }
            }
            return map("rewards", rewards);
        });
        route("v1/game/main_story/chapters/get", call -> {
            JsonObject chapter = find("chapters", call.require("chapterId", "chapter_id"));
            return map("chapterId", text(chapter, "id"), "versionId", "1", "versionNo", "1",
                    "compiledConfigJson", compiled(call.user(), chapter, ""), "assetManifestJson", "{}", "resolvedLanguageCode", "en",
                    "canResume", false, "progressPercent", gameSet(call.user(), "completed").contains(text(chapter, "id")) ? 100 : 0,
                    "versionAccess", map("allowed", true, "promptType", "NONE"));
        });
        route("v1/game/main_story/chapters/start", call -> {
            User user = call.user();
            JsonObject chapter = find("chapters", call.require("chapterId", "chapter_id"));
            if (!unlocked(user, chapter)) {
                throw new ApiError(400, "ERROR_REASON_GAME_CHAPTER_LOCKED", "chapter is locked");
            }
            String runKey = "run-" + BackendServer.state.newId();
            gameState(user, "runs", HashMap<String, String>::new).put(runKey, text(chapter, "id"));
            user.game.put("game.lastChapter", text(chapter, "id"));
            int plays = gameState(user, "plays", HashMap<String, Integer>::new).merge(text(chapter, "id"), 1, Integer::sum);
            return map("runKey", runKey, "runId", runKey.substring(4), "chapterId", text(chapter, "id"), "versionId", "1",
                    "compiledConfigJson", compiled(user, chapter, runKey), "assetManifestJson", "{}", "resolvedLanguageCode", "en",
                    "playSessionId", runKey, "selectedCharacterId", gameState(user, "character", () -> text(chapter, "character")),
                    "playCount", plays);
        });
        route("v1/game/main_story/chapters/report_node_event", call -> {
            JsonObject chapter = chapterOfRun(call.user(), call.require("runKey", "run_key"));
            List<Object> receipts = new ArrayList<>();
            JsonElement events = call.get("events");
            int next = 0;
            if (events != null && events.isJsonArray()) {
                for (JsonElement e : events.getAsJsonArray()) {
                    JsonObject event = e.getAsJsonObject();
                    Set<String> seen = gameSet(call.user(), "events:" + text(chapter, "id"));
                    boolean duplicated = !seen.add(call.str("runKey") + "/" + text(event, "clientEventId"));
                    receipts.add(map("clientEventId", text(event, "clientEventId"), "sequenceNo", num(event, "sequenceNo", 0),
                            "duplicated", duplicated));
                    next = Math.max(next, num(event, "sequenceNo", 0) + 1);
                }
            }
            return map("accepted", true, "duplicated", false, "nextSequenceNo", next, "results", receipts);
        });
        route("v1/game/main_story/chapters/paid_unlock/purchase", call -> {
            User user = call.user();
            JsonObject chapter = find("chapters", call.require("chapterId", "chapter_id"));
            int price = num(chapter, "price", 0);
            boolean already = gameSet(user, "paidChapters").contains(text(chapter, "id"));
            if (!already) {
                spendDiamonds(user, price);
                gameSet(user, "paidChapters").add(text(chapter, "id"));
            }
            return map("resultType", already ? "GAME_PAID_UNLOCK_PURCHASE_RESULT_TYPE_ALREADY_UNLOCKED" : "GAME_PAID_UNLOCK_PURCHASE_RESULT_TYPE_SUCCESS",
                    "unlockState", unlocked(user, chapter) ? "GAME_CHAPTER_UNLOCK_STATE_UNLOCKED" : "GAME_CHAPTER_UNLOCK_STATE_LOCKED",
                    "deducted", !already, "diamondBalance", (long) user.diamonds, "diamondPrice", price,
                    "clientRequestId", call.str("clientRequestId"));
        });
        route("v1/game/main_story/choices/paid_unlock/purchase", call -> {
            User user = call.user();
            String runKey = call.require("runKey", "run_key");
            JsonObject chapter = chapterOfRun(user, runKey);
            String nodeKey = call.require("nodeKey");
            String choiceKey = call.require("choiceKey");
            int price = -1;
            for (JsonElement n : chapter.getAsJsonArray("nodes")) {
                if (text(n.getAsJsonObject(), "id").equals(nodeKey)) {
                    for (JsonElement o : n.getAsJsonObject().getAsJsonArray("options")) {
                        if (text(o.getAsJsonObject(), "id").equals(choiceKey)) {
                            price = num(o.getAsJsonObject(), "price", 0);
                        }
                    }
                }
            }
            if (price < 0) {
                throw new ApiError(404, "ERROR_REASON_GAME_CHOICE_NOT_FOUND", "no choice " + choiceKey);
            }
            boolean added = gameSet(user, "paidChoices").add(runKey + "/" + nodeKey + "/" + choiceKey);
            if (added) {
                try {
                    spendDiamonds(user, price);
                } catch (ApiError e) {
                    gameSet(user, "paidChoices").remove(runKey + "/" + nodeKey + "/" + choiceKey);
                    throw e;
                }
            }
            return map("resultType", added ? "GAME_PAID_UNLOCK_PURCHASE_RESULT_TYPE_SUCCESS" : "GAME_PAID_UNLOCK_PURCHASE_RESULT_TYPE_ALREADY_UNLOCKED",
                    "deducted", added, "diamondBalance", (long) user.diamonds, "diamondPrice", price,
                    "clientRequestId", call.str("clientRequestId"));
        });
        route("v1/game/main_story/chapters/settle", call -> {
            User user = call.user();
            String runKey = call.require("runKey", "run_key");
            JsonObject chapter = chapterOfRun(user, runKey);
            boolean first = gameSet(user, "completed").add(text(chapter, "id"));
            List<Object> grants = new ArrayList<>();
            if (first) {
                grants.add(grant(user, "GAME_REWARD_ITEM_TYPE_DIAMOND", num(chapter, "reward", 0)));
                for (JsonElement m : game().getAsJsonArray("memories")) {
                    if (text(m.getAsJsonObject(), "chapter").equals(text(chapter, "id"))) {
                        gameSet(user, "cards").add(text(m.getAsJsonObject(), "id"));
                    }
                }
            }
            event(user, "settle");
            gameState(user, "runs", HashMap<String, String>::new).remove(runKey);
            List<JsonObject> all = chapters(text(chapter, "script"));
            int at = all.indexOf(chapter);
            return map("progressStatus", "GAME_CHAPTER_PROGRESS_STATUS_COMPLETED", "grants", grants, "stats", new ArrayList<>(),
                    "nextAction", at + 1 < all.size() ? "GAME_NEXT_ACTION_NEXT_CHAPTER" : "GAME_NEXT_ACTION_BACK_TO_LOBBY",
                    "firstPrologueCompletion", first && at == 0,
                    "settlement", settlement(call.get("events"), at + 1 < all.size()),
                    "playCount", gameState(user, "plays", HashMap<String, Integer>::new).get(text(chapter, "id")),
                    "completedCount", gameSet(user, "completed").size(), "cardTicketBalance", String.valueOf(tickets(user)));
        });
        // Memory cards
        route("v1/game/memories/cards/list", call -> {
            List<Object> cards = new ArrayList<>();
            int owned = 0;
            for (JsonElement m : game().getAsJsonArray("memories")) {
                Map<String, Object> card = card(call, m.getAsJsonObject());
                owned += (Boolean) card.get("isOwned") ? 1 : 0;
                cards.add(card);
            }
            return map("cards", cards, "total", String.valueOf(cards.size()), "page", 1, "pageSize", cards.size(),
                    "ownedCount", String.valueOf(owned), "availableCount", String.valueOf(cards.size()),
                    "cardTicketBalance", String.valueOf(tickets(call.user())));
        });
        route("v1/game/memories/cards/get", call -> {
            JsonObject memory = find("memories", call.require("cardPackId"));
            boolean owned = gameSet(call.user(), "cards").contains(text(memory, "id"));
            boolean shared = gameSet(call.user(), "sharedCards").contains(text(memory, "id"));
            return map("card", map("base", card(call, memory), "canViewContent", owned, "canShare", owned,
                    "hasShareReward", true, "shareRewardClaimed", shared, "shareRewardPreview",
                    List.of(map("itemType", "GAME_REWARD_ITEM_TYPE_DIAMOND", "amount", (long) num(memory, "shareReward", 0)))));
        });
        route("v1/game/memories/cards/share_reward/claim", call -> {
            User user = call.user();
            JsonObject memory = find("memories", call.require("cardPackId"));
            if (!gameSet(user, "cards").contains(text(memory, "id"))) {
                throw new ApiError(400, "ERROR_REASON_GAME_CARD_NOT_OWNED", "card not owned");
            }
            boolean first = gameSet(user, "sharedCards").add(text(memory, "id"));
            return map("resultType", first ? "GAME_MEMORY_SHARE_REWARD_RESULT_TYPE_GRANTED" : "GAME_MEMORY_SHARE_REWARD_RESULT_TYPE_ALREADY_CLAIMED",
                    "grants", first ? List.of(grant(user, "GAME_REWARD_ITEM_TYPE_DIAMOND", num(memory, "shareReward", 0))) : new ArrayList<>(),
                    "cardTicketBalance", String.valueOf(tickets(user)));
        });
        route("v1/game/memories/stories/start", call -> {
            User user = call.user();
            JsonObject memory = find("memories", call.require("cardPackId", "card_pack_id"));
            if (!gameSet(user, "cards").contains(text(memory, "id"))) {
                throw new ApiError(400, "ERROR_REASON_GAME_CARD_NOT_OWNED", "card not owned");
            }
            JsonObject chapter = find("chapters", text(memory, "chapter"));
            String runKey = "memory-" + BackendServer.state.newId();
            gameState(user, "runs", HashMap<String, String>::new).put(runKey, text(chapter, "id"));
            return map("runKey", runKey, "runId", runKey, "cardPackId", text(memory, "id"), "memoryStoryContentId", text(memory, "id"),
                    "versionId", "1", "versionNo", "1", "compiledConfigJson", compiled(user, chapter, runKey),
                    "assetManifestJson", "{}", "resolvedLanguageCode", "en");
        });
        route("v1/game/memories/stories/report_node_event", call -> {
            chapterOfRun(call.user(), call.require("runKey"));
            return map("duplicated", !gameSet(call.user(), "memoryEvents").add(call.require("runKey") + "/" + call.str("clientEventId")));
        });
        route("v1/game/memories/stories/finish", call -> {
            String runKey = call.require("runKey");
            chapterOfRun(call.user(), runKey);
            boolean duplicated = !gameSet(call.user(), "finishedMemoryRuns").add(runKey);
            return map("runStatus", "USER_GAME_MEMORY_RUN_STATUS_FINISHED", "duplicated", duplicated);
        });
        // Onboarding checkpoints, guarded by revision
        route("v1/game/onboarding/progress/get", call -> map("progress", onboarding(call.user())));
        route("v1/game/onboarding/progress/save", call -> {
            User user = call.user();
            long revision = (Long) onboarding(user).get("revision");
            if (call.integer(-1, "expectedRevision") != revision) {
                throw new ApiError(409, "ERROR_REASON_ONBOARDING_REVISION_CONFLICT", "progress changed");
            }
            user.game.put("game.onboarding", call.require("progressJson"));
            user.game.put("game.onboardingRevision", revision + 1);
            return map("progress", onboarding(user));
        });
        // Shop: diamonds for coins; card packs for tickets or diamonds
        route("v1/game/shop/get", call -> {
            User user = call.user();
            List<Object> diamondGoods = new ArrayList<>();
            for (JsonElement s : game().getAsJsonArray("shop")) {
                JsonObject goods = s.getAsJsonObject();
                diamondGoods.add(map("id", text(goods, "id"), "goodsKey", "goods_" + text(goods, "id"), "displayName", text(goods, "title"),
                        "baseDiamondAmount", (long) num(goods, "diamonds", 0), "bonusDiamondAmount", (long) num(goods, "bonus", 0),
                        "coinPrice", String.valueOf(num(goods, "coins", 0)), "iconAsset", asset(call, "shop" + text(goods, "id"))));
            }
            List<Object> packs = new ArrayList<>();
            for (JsonElement m : game().getAsJsonArray("memories")) {
                JsonObject memory = m.getAsJsonObject();
                boolean owned = gameSet(user, "cards").contains(text(memory, "id"));
                packs.add(map("id", text(memory, "id"), "goodsKey", "card_" + text(memory, "id"), "displayName", text(memory, "title"),
                        "cardPack", map("id", text(memory, "id"), "displayName", text(memory, "title"),
                                "characterId", text(memory, "character"), "starLevel", (long) num(memory, "star", 1)),
                        "diamondPrice", String.valueOf(num(memory, "ticketPrice", 1) * 10), "isOwned", owned, "canPurchase", !owned,
                        "exchangeEnabled", !owned, "exchangeCurrency", "GAME_CARD_PACK_EXCHANGE_CURRENCY_CARD_TICKET",
                        "cardTicketPrice", String.valueOf(num(memory, "ticketPrice", 1)), "configVersion", 1));
            }
            return map("wallet", wallet(user), "banners", new ArrayList<>(), "diamondGoods", diamondGoods, "cardPackGoods", packs,
                    "cardTicketBalance", String.valueOf(tickets(user)));
        });
        route("v1/game/shop/orders/create", call -> {
            User user = call.user();
            JsonObject goods = find("shop", call.require("gameShopGoodsId"));
            String currency = String.valueOf(call.str("purchaseCurrency"));
            Map<String, Object> order = map("id", "game-order-" + BackendServer.state.newId(), "gameShopGoodsId", text(goods, "id"),
                    "goodsType", "GAME_SHOP_GOODS_TYPE_DIAMOND", "payCurrency", currency, "payAmount", String.valueOf(num(goods, "coins", 0)));
            if (currency.contains("COIN")) {
                // paid with the app's coins: delivered at once
                BackendServer.state.spend(user, num(goods, "coins", 0), text(goods, "title"));
                int diamonds = num(goods, "diamonds", 0) + num(goods, "bonus", 0);
                user.diamonds += diamonds;
                order.put("orderStatus", "GAME_SHOP_ORDER_STATUS_COMPLETED");
                order.put("deliveredDiamondAmount", String.valueOf(diamonds));
            } else {
                // money (billing) can't be had here: the order stays unpaid
                order.put("orderStatus", "GAME_SHOP_ORDER_STATUS_PENDING_PAYMENT");
                order.put("deliveredDiamondAmount", "0");
            }
            gameState(user, "orders", HashMap<String, Map<String, Object>>::new).put((String) order.get("id"), order);
            return map("order", order, "wallet", wallet(user));
        });
        route("v1/game/shop/orders/get", call -> {
            Map<String, Object> order = gameState(call.user(), "orders", HashMap<String, Map<String, Object>>::new).get(call.require("gameShopOrderId"));
            if (order == null) {
                throw new ApiError(404, "ERROR_REASON_ORDER_NOT_FOUND", "no order");
            }
            return map("order", order, "wallet", wallet(call.user()));
        });
        route("v1/game/card_packs/exchange", call -> {
            User user = call.user();
            JsonObject memory = find("memories", call.require("cardPackId"));
            if (gameSet(user, "cards").contains(text(memory, "id"))) {
                throw new ApiError(400, "ERROR_REASON_GAME_CARD_ALREADY_OWNED", "card already owned");
            }
            String currency = String.valueOf(call.str("currency"));
            int price;
            if (currency.contains("DIAMOND")) {
                price = num(memory, "ticketPrice", 1) * 10;
                spendDiamonds(user, price);
            } else {
                price = num(memory, "ticketPrice", 1);
                if (tickets(user) < price) {
                    throw new ApiError(400, "ERROR_REASON_CARD_TICKET_NOT_ENOUGH", "not enough tickets");
                }
                addTickets(user, -price);
            }
            gameSet(user, "cards").add(text(memory, "id"));
            return map("exchangeRecordId", BackendServer.state.newId(), "currency", currency, "payAmount", String.valueOf(price),
                    "fromScene", call.str("fromScene"), "grantedCardPack", map("cardPackId", text(memory, "id"),
                            "displayName", text(memory, "title"), "starLevel", (long) num(memory, "star", 1)),
                    "wallet", wallet(user), "cardTicketBalance", String.valueOf(tickets(user)));
        });
        // Task center and check-in
        route("v1/game/task_center/tasks/list", call -> {
            List<Object> tasks = new ArrayList<>();
            for (JsonElement t : game().getAsJsonArray("tasks")) {
                tasks.add(task(call.user(), t.getAsJsonObject()));
            }
            return map("tasks", tasks, "cycleKey", String.valueOf(BackendState.today()), "resolvedTimezone", "UTC",
                    "banners", new ArrayList<>(), "cardTicketBalance", String.valueOf(tickets(call.user())));
        });
        route("v1/game/task_center/tasks/reward/claim", call -> {
            User user = call.user();
            JsonObject task = find("tasks", call.require("taskId"));
            if (!task(user, task).get("progressStatus").equals("GAME_TASK_PROGRESS_STATUS_COMPLETED")) {
                throw new ApiError(400, "ERROR_REASON_GAME_TASK_NOT_CLAIMABLE", "task not completed or already claimed");
            }
            gameSet(user, "claimedTasks").add(text(task, "id"));
            boolean diamonds = task.has("diamonds");
            return map("taskProgressId", text(task, "id"), "grants", List.of(grant(user,
                            diamonds ? "GAME_REWARD_ITEM_TYPE_DIAMOND" : "GAME_REWARD_ITEM_TYPE_CARD_TICKET",
                            num(task, diamonds ? "diamonds" : "tickets", 0))),
                    "cardTicketBalance", String.valueOf(tickets(user)));
        });
        route("v1/game/task_center/online/heartbeat", call -> {
            event(call.user(), "online");
            return null;
        });
        route("v1/game/task_center/notifications/list", call -> map("notifications",
                gameState(call.user(), "notifications", ArrayList<Map<String, Object>>::new)));
        route("v1/game/task_center/notifications/ack", call -> {
            String id = call.require("notificationId");
            gameState(call.user(), "notifications", ArrayList<Map<String, Object>>::new).removeIf(n -> id.equals(n.get("notificationId")));
            return null;
        });
        route("v1/game/task_center/check_in/get", GameRoutes::checkInInfo);
        route("v1/game/task_center/check_in", call -> {
            User user = call.user();
            List<Long> days = gameState(user, "checkIns", ArrayList<Long>::new);
            if (days.contains(BackendState.today())) {
                throw new ApiError(400, "ERROR_REASON_GAME_ALREADY_CHECKED_IN", "already checked in today");
            }
            days.add(BackendState.today());
            JsonArray steps = game().getAsJsonArray("checkIn");
            JsonObject step = steps.get((days.size() - 1) % steps.size()).getAsJsonObject();
            boolean diamonds = step.has("diamonds");
            Map<String, Object> grant = grant(user, diamonds ? "GAME_REWARD_ITEM_TYPE_DIAMOND" : "GAME_REWARD_ITEM_TYPE_CARD_TICKET",
                    num(step, diamonds ? "diamonds" : "tickets", 0));
            event(user, "check_in");
            return map("record", map("recordId", BackendServer.state.newId(), "activityId", "checkin", "checkInNo", (long) days.size(),
                    "activityDate", String.valueOf(BackendState.today()), "timezone", "UTC"), "grants", List.of(grant),
                    "cardTicketBalance", String.valueOf(tickets(user)));
        });
    }

    static Map<String, Object> onboarding(User user) {
        return map("progressJson", user.game.getOrDefault("game.onboarding", "{}"),
                "revision", (Long) user.game.getOrDefault("game.onboardingRevision", 0L), "updatedAt", "");
    }

    static Object checkInInfo(Call call) {
        User user = call.user();
        List<Long> days = gameState(user, "checkIns", ArrayList<Long>::new);
        List<Object> steps = new ArrayList<>();
        JsonArray seedSteps = game().getAsJsonArray("checkIn");
        for (int i = 0; i < seedSteps.size(); i++) {
            JsonObject step = seedSteps.get(i).getAsJsonObject();
            boolean diamonds = step.has("diamonds");
            steps.add(map("checkInNo", (long) i + 1, "checkedIn", i < days.size(), "rewardPreview", List.of(map("itemType",
                    diamonds ? "GAME_REWARD_ITEM_TYPE_DIAMOND" : "GAME_REWARD_ITEM_TYPE_CARD_TICKET",
                    "amount", (long) num(step, diamonds ? "diamonds" : "tickets", 0)))));
        }
        boolean today = days.contains(BackendState.today());
        return map("activity", map("activityId", "checkin", "activityKey", "daily", "displayName", "Daily check-in", "rewardSteps", steps),
                "checkedInCount", (long) days.size(), "checkedInToday", today, "canCheckIn", !today,
                "activityDate", String.valueOf(BackendState.today()), "resolvedTimezone", "UTC",
                "cardTicketBalance", String.valueOf(tickets(user)));
    }
}
