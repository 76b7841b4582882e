package com.calvatec.stub.backend;

import static com.calvatec.stub.backend.BackendServer.map;
import static com.calvatec.stub.backend.BackendServer.route;
import static com.calvatec.stub.backend.BackendState.text;

import com.calvatec.stub.backend.BackendServer.ApiError;
import com.calvatec.stub.backend.BackendServer.Call;
import com.calvatec.stub.backend.BackendServer.Raw;
import com.calvatec.stub.backend.BackendState.User;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in (see BackendServer): the AI chat host ("chatAi" base URL). Bots and character
 * cards come from seed.json; a message gets a reply built from the text that was sent, streamed as
 * server-sent events; closeness grows with each message; inspirations cost diamonds.
 */
final class AiRoutes {

    private AiRoutes() {
    }

    static BackendState state() {
        return BackendServer.state;
    }

    static JsonObject bot(String id) {
        JsonObject bot = state().bots.get(id);
        if (bot == null) {
            throw new ApiError(404, "ERROR_REASON_BOT_NOT_FOUND", "no bot " + id);
        }
        return bot;
    }

    static Map<String, Object> closeness(User user, String botId) {
        int points = user.closeness.getOrDefault(botId, 0);
        return map("level", points / 5 + 1, "currentPoint", (long) points, "nextLevelNeedPoint", (long) (points / 5 + 1) * 5);
    }

    static Map<String, Object> botJson(Call call, JsonObject bot) {
        String id = text(bot, "id");
        List<Object> tags = new ArrayList<>();
        for (String tag : BackendState.strings(bot, "tags")) {
            tags.add(map("id", tag.toLowerCase(Locale.ROOT), "name", tag));
        }
        String drama = text(bot, "drama");
        List<Map<String, Object>> chat = call.user().chats.get(id);
        return map("id", id, "name", text(bot, "name"), "description", text(bot, "intro"),
                "age", BackendState.num(bot, "age", 0), "height", BackendState.num(bot, "height", 0),
                "avatarUrl", ContentRoutes.cover(call, "bot" + id), "backgroundImageUrl", ContentRoutes.cover(call, "botbg" + id),
                "themeColorHex", "#6A4C93", "chatSetting", map("immersiveRendering", false),
                "belongToDrama", drama == null ? null : ContentRoutes.dramaJson(call, state().drama(drama)),
                "closeness", closeness(call.user(), id), "tags", tags, "photoUrls", List.of(ContentRoutes.cover(call, "bot" + id)),
                "isFollowed", call.user().followedBots.contains(id),
                "detailPageDramaInfo", drama == null ? null : map("title", text(state().drama(drama), "title"),
                        "description", text(state().drama(drama), "description"), "coverImageUrl", ContentRoutes.cover(call, drama),
                        "dramaLogoUrl", ContentRoutes.cover(call, "logo" + drama)),
                "latestConversation", chat == null || chat.isEmpty() ? null : map("id", id, "lastedMessage", chat.get(chat.size() - 1),
                        "unreadCount", 0, "closeness", closeness(call.user(), id)));
    }

    static Map<String, Object> message(String type, String text, boolean canEdit) {
        return map("id", state().newId(), "textContent", text, "type", type, "attachments", new ArrayList<>(),
                "status", "BOT_MESSAGE_STATUS_DONE", "isTyping", false, "canEdit", canEdit, "canRecall", canEdit,
                "isTextFinish", true, "needAutoShowOptions", false, "userNextInputTypes", List.of("USER_INPUT_TYPE_TEXT"),
                "createdAtUnixstamp", System.currentTimeMillis() / 1000);
    }

    /** The conversation with a bot, opened with its greeting. */
    static List<Map<String, Object>> chat(User user, String botId) {
        return user.chats.computeIfAbsent(botId, id -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(message("MESSAGE_TYPE_BOT_GREETING", text(bot(id), "greeting"), false));
            return list;
        });
    }

    /** The bot's answer, made from what the user wrote. */
    static String reply(JsonObject bot, String sent) {
        String text = sent == null ? "" : sent.trim();
        String lower = text.toLowerCase(Locale.ROOT);
        String name = text(bot, "name");
        if (text.isEmpty()) {
            return "*" + name + " waits for you to say something.*";
        }
        if (lower.startsWith("hi") || lower.startsWith("hello") || lower.startsWith("hey")) {
            return "Hello to you too! I'm " + name + ". " + text(bot, "intro");
        }
        if (text.endsWith("?")) {
            return "You ask \"" + text + "\" - " + name + " thinks it over: I'd say yes, if you stay a little longer.";
        }
        String[] words = text.split("\\s+");
        return name + " smiles: \"" + text + "\"? Tell me more about " + words[words.length - 1].replaceAll("[^\\p{L}\\p{N}]", "") + ".";
    }

    static String sse(List<String[]> events) {
        StringBuilder out = new StringBuilder();
        for (String[] e : events) {
            out.append("event: ").append(e[0]).append('\n').append("data: ").append(e[1]).append("\n\n");
        }
        return out.toString();
    }

    static List<Object> posts(Call call, String botId, String relation) {
        List<Object> posts = new ArrayList<>();
        for (JsonObject bot : state().bots.values()) {
            String id = text(bot, "id");
            if (botId != null && !botId.isEmpty() && !botId.equals(id)) {
                continue;
            }
            String postId = "post-" + id;
            List<Object> relations = new ArrayList<>();
            for (String r : List.of("POST_RELATION_TYPE_LIKE", "POST_RELATION_TYPE_COLLECT")) {
                if (call.user().followedBots.contains(postId + "#" + r)) {
                    relations.add(map("type", r, "relationType", r));
                }
            }
            if (relation != null && relations.stream().noneMatch(r -> relation.equals(((Map<?, ?>) r).get("relationType")))) {
                continue;
            }
            posts.add(map("id", postId, "botMini", map("id", id, "name", text(bot, "name"),
                            "age", BackendState.num(bot, "age", 0), "height", BackendState.num(bot, "height", 0),
                            "avatarUrl", ContentRoutes.cover(call, "bot" + id)),
                    "content", text(bot, "intro"), "stat", map("likeCount", relations.isEmpty() ? 0 : 1),
                    "attachments", List.of(map("type", "POST_ATTACHMENT_TYPE_IMAGE", "accessUrl", ContentRoutes.cover(call, "post" + id))),
                    "relations", relations, "createdAtUnixstamp", 1_700_000_000L, "isVideo", false));
        }
        return posts;
    }

    static Object postRelation(Call call, boolean add) {
        String postId = call.require("post_id");
        String key = postId + "#" + call.require("relation_type");
        if (add) {
            call.user().followedBots.add(key);
        } else {
            call.user().followedBots.remove(key);
        }
        for (Object post : posts(call, null, null)) {
            if (postId.equals(((Map<?, ?>) post).get("id"))) {
                return map("post", post);
            }
        }
        throw new ApiError(404, "ERROR_REASON_POST_NOT_FOUND", "no post " + postId);
    }

    static Map<String, Object> card(Call call, JsonObject bot) {
        String id = text(bot, "id");
        return map("id", id, "name", text(bot, "name"), "externalDescription", text(bot, "intro"),
                "coverImageUrl", ContentRoutes.cover(call, "bot" + id), "avatarImageUrl", ContentRoutes.cover(call, "bot" + id),
                "tags", String.join(",", BackendState.strings(bot, "tags")), "displayTags", BackendState.strings(bot, "tags"),
                "status", 1, "onlineStatus", 1, "lastActiveUnixSecond", System.currentTimeMillis() / 1000,
                "affectionSystemName", "Affection", "createdAtUnixSecond", 1_700_000_000L);
    }

    static Map<String, Object> session(Call call, String cardId) {
        List<Map<String, Object>> messages = call.user().chats.getOrDefault("card-" + cardId, new ArrayList<>());
        Map<String, Object> last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        return map("id", "session-" + cardId, "sessionKey", "session-" + cardId, "characterCardId", cardId,
                "affectionValue", call.user().closeness.getOrDefault("card-" + cardId, 0), "messageCount", messages.size(),
                "lastMessageContent", last == null ? null : last.get("content"), "lastMessageRole", last == null ? null : last.get("messageRole"),
                "characterCard", card(call, bot(cardId)), "lastMessage", last, "unreadCount", 0,
                "updatedAtUnixSecond", last == null ? null : last.get("createdAtUnixSecond"));
    }

    static String cardOf(Call call) {
        String card = call.str("character_card_id");
        if (card == null) {
            String session = call.require("session_id");
            card = session.startsWith("session-") ? session.substring(8) : session;
        }
        bot(card);
        return card;
    }

    static void register() {
        // The app config file (mobile/cfgs/android.json, served whole, without the API envelope): the seed's AI chat
        // and web bridge switches.
        route("mobile/cfgs/android.json", call -> new Raw("application/json; charset=utf-8",
                BackendServer.GSON.toJson(state().seed.get("appConfig")).getBytes(StandardCharsets.UTF_8)));
        route("v2/ai/bots/recommend", call -> {
            List<Object> bots = new ArrayList<>();
            for (JsonObject bot : state().bots.values()) {
                bots.add(botJson(call, bot));
            }
            return map("bots", bots);
        });
        route("v2/ai/bots/get_bot", call -> map("bot", botJson(call, bot(call.require("bot_id")))));
        route("v1/ai/bots/list_messages", call -> {
            String botId = call.require("bot_id");
            // newest first; a page token is the oldest message id the app already has
            List<Map<String, Object>> newestFirst = new ArrayList<>(chat(call.user(), botId));
            java.util.Collections.reverse(newestFirst);
            String before = call.str("list_request.page_token");
            int from = 0;
            for (int i = 0; before != null && i < newestFirst.size(); i++) {
                if (before.equals(newestFirst.get(i).get("id"))) {
                    from = i + 1;
                }
            }
            int to = Math.min(newestFirst.size(), from + call.integer(20, "list_request.page_size"));
            boolean more = to < newestFirst.size();
            Map<String, Object> listResponse = map("hasMore", more, "nextPageToken", more ? newestFirst.get(to - 1).get("id") : "");
            return map("messages", new ArrayList<>(newestFirst.subList(from, to)), "listResponse", listResponse,
                    "pageInfo", listResponse, "dataSize", to - from);
        });
        route("v1/ai/bots/send_message", call -> {
            User user = call.user();
            String botId = call.require("bot_id");
            JsonObject bot = bot(botId);
            String sent = call.str("custom_input_message.text_content", "option_input_message.content");
            if (sent == null || sent.trim().isEmpty()) {
                throw new ApiError(400, "ERROR_REASON_EMPTY_MESSAGE", "nothing was sent");
            }
            List<Map<String, Object>> chat = chat(user, botId);
            Map<String, Object> mine = message("MESSAGE_TYPE_USER_REPLY", sent, true);
            mine.put("isFromInspiration", call.bool("custom_input_message.is_from_inspiration"));
            Map<String, Object> answer = message("MESSAGE_TYPE_BOT_REPLY", reply(bot, sent), false);
            chat.add(mine);
            chat.add(answer);
            int before = user.closeness.getOrDefault(botId, 0) / 5;
            user.closeness.merge(botId, 1, Integer::sum);
            mine.put("attachments", List.of(pointIncrease(user, botId)));
            PayRoutes.progress(user, "TASK_TYPE_AI_CHAT_DIALOGUE", 1);
            List<String[]> events = new ArrayList<>();
            String prefix = "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_";
            events.add(new String[]{prefix + "USER_SENT_MESSAGE_CREATED", BackendServer.GSON.toJson(map("createdMessage", mine))});
            Map<String, Object> typing = new java.util.LinkedHashMap<>(answer);
            typing.put("textContent", "");
            typing.put("isTyping", true);
            typing.put("status", "BOT_MESSAGE_STATUS_GENERATING");
            events.add(new String[]{prefix + "BOT_MESSAGE_GENERATING", BackendServer.GSON.toJson(map("createdMessage", typing))});
            events.add(new String[]{prefix + "TEXT", BackendServer.GSON.toJson(map("textAppendData",
                    map("messageId", answer.get("id"), "content", answer.get("textContent"))))});
            events.add(new String[]{prefix + "BOT_MESSAGE_GENERATED", BackendServer.GSON.toJson(map("createdMessage", answer))});
            if (user.closeness.get(botId) / 5 > before) {
                events.add(new String[]{prefix + "INTIMACY_LEVEL_UP_SYSTEM_TIPS", BackendServer.GSON.toJson(map("createdMessage",
                        levelUp(message("MESSAGE_TYPE_BOT_INTIMACY_LEVEL_UP_SYSTEM_TIPS", "Closeness level " + (before + 2), false), before + 2)))});
            }
            events.add(new String[]{prefix + "WALLET_UPDATED", BackendServer.GSON.toJson(map("updatedWallet", UserRoutes.wallet(user)))});
            events.add(new String[]{prefix + "SSE_ENDED", "{}"});
            return new Raw("text/event-stream", sse(events).getBytes(StandardCharsets.UTF_8));
        });
        route("v1/ai/bots/regenerate_message_options", call -> {
            Map<String, Object> target = findMessage(call.user(), call.require("message_id"));
            String base = String.valueOf(target.get("textContent"));
            return map("options", List.of(map("text", "Why do you say \"" + base + "\"?"), map("text", "Tell me more."),
                    map("text", "I feel the same.")), "updatedWallet", UserRoutes.wallet(call.user()));
        });
        route("v1/ai/bots/edit_message", call -> {
            Map<String, Object> target = findMessage(call.user(), call.require("message_id"));
            target.put("textContent", call.require("new_message.text_content"));
            return null;
        });
        route("v1/ai/bots/withdraw_user_message", call -> {
            String id = call.require("message_id");
            for (List<Map<String, Object>> chat : call.user().chats.values()) {
                int at = -1;
                for (int i = 0; i < chat.size(); i++) {
                    if (id.equals(chat.get(i).get("id"))) {
                        at = i;
                    }
                }
                if (at >= 0) {
                    // the user's message goes, and the bot's reply to it with it
                    while (chat.size() > at) {
                        chat.remove(at);
                    }
                    return null;
                }
            }
            throw new ApiError(404, "ERROR_REASON_MESSAGE_NOT_FOUND", "no message " + id);
        });
        route("v1/ai/bots/generate_inspiration", call -> {
            User user = call.user();
            JsonObject bot = bot(call.require("bot_id"));
            int cost = state().seed.get("inspirationCost").getAsInt();
            if (user.diamonds < cost) {
                throw new ApiError(400, "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH", "not enough diamonds");
            }
            user.diamonds -= cost;
            List<Map<String, Object>> chat = chat(user, text(bot, "id"));
            String last = String.valueOf(chat.get(chat.size() - 1).get("textContent"));
            return map("inspirations", List.of(
                    map("id", state().newId(), "content", "About \"" + last + "\" - what do you mean?", "nextNodeId", null),
                    map("id", state().newId(), "content", "Tell me about yourself, " + text(bot, "name") + ".", "nextNodeId", null)),
                    "updatedWallet", UserRoutes.wallet(user));
        });
        route("v1/ai/bots/clear_memory", call -> {
            String botId = call.require("bot_id");
            call.user().chats.remove(botId);
            return map("messages", chat(call.user(), botId));
        });
        route("v1/ai/bots/get_closeness_level_config", call -> {
            List<Object> levels = new ArrayList<>();
            for (int level = 1; level <= 5; level++) {
                levels.add(map("level", level, "description", "Level " + level, "needPoint", (long) (level - 1) * 5));
            }
            return map("closenessLevelConfig", map("levelInfos", levels));
        });
        route("v1/ai/bots/get_bot_message_audio", call -> {
            Map<String, Object> target = findMessage(call.user(), call.require("message_id"));
            long seconds = Math.max(1, String.valueOf(target.get("textContent")).length() / 15);
            return map("audio", map("url", call.base() + "/media/audio/" + target.get("id") + ".mp3", "durationSeconds", seconds),
                    "url", call.base() + "/media/audio/" + target.get("id") + ".mp3", "durationSeconds", seconds);
        });
        route("v1/ai/bots/list_bot_posts", call -> page(call, posts(call, call.str("bot_id"), null), "posts"));
        route("v1/ai/bots/list_related_posts", call -> page(call, posts(call, call.str("bot_id"), call.str("relation_type")), "posts"));
        route("v1/ai/bots/make_relation", call -> postRelation(call, true));
        route("v1/ai/bots/remove_relation", call -> postRelation(call, false));
        route("v1/ai/bots/list_user_conversations", call -> {
            List<Object> conversations = new ArrayList<>();
            for (String botId : call.user().chats.keySet()) {
                if (state().bots.containsKey(botId)) {
                    List<Map<String, Object>> chat = call.user().chats.get(botId);
                    conversations.add(map("id", botId, "lastedMessage", chat.get(chat.size() - 1),
                            "bot", botJson(call, bot(botId)), "unreadCount", 0, "closeness", closeness(call.user(), botId)));
                }
            }
            return page(call, conversations, "conversations");
        });
        // Diamonds
        route("v1/ai/pay/get_pay_config", call -> map("payConfig", map("everyInspirationRegenerateCostDiamond",
                state().seed.get("inspirationCost").getAsInt(), "userEveryDayFreeInspirationRegenerateCount", 0,
                "userTodayFreeInspirationRegenerateCount", 0)));
        route("v1/ai/pay/get_apply_diamond_grant_limit_info", call -> {
            int used = call.user().taskDone.getOrDefault("diamond-ad-" + BackendState.today(), 0);
            return map("todayUsedCount", used, "todayRemainCount", Math.max(0, 5 - used));
        });
        route("v1/ai/pay/apply_diamon_grant_with_ad", call -> {
            User user = call.user();
            String key = "diamond-ad-" + BackendState.today();
            if (user.taskDone.getOrDefault(key, 0) >= 5) {
                throw new ApiError(400, "ERROR_REASON_DAILY_LIMIT", "no more ads today");
            }
            user.taskDone.merge(key, 1, Integer::sum);
            user.diamonds += state().seed.get("diamondsPerAd").getAsInt();
            String orderId = "diamond-ad-" + state().newId();
            return map("adUnitId", "stand-in-reward-unit", "orderId", orderId, "customDataString", orderId,
                    "preLoad", false, "wallet", UserRoutes.wallet(user));
        });
        route("v1/ai/pay/get_convert_ratio_and_sku", call -> map("ratio", state().seed.get("coinToDiamondRatio").getAsInt(),
                "coinToDiamondRatio", state().seed.get("coinToDiamondRatio").getAsInt(), "skus", PayRoutes.goodsOf("GOODS_TYPE_DIAMOND"),
                "diamondsPackages", PayRoutes.goodsOf("GOODS_TYPE_DIAMOND")));
        route("v1/ai/pay/convert_coin_to_diamond", call -> {
            User user = call.user();
            int diamonds = call.integer(0, "diamond_amount", "diamonds", "amount");
            if (diamonds <= 0) {
                throw new ApiError(400, "ERROR_REASON_INVALID_ARGUMENT", "nothing to convert");
            }
            state().spend(user, diamonds * state().seed.get("coinToDiamondRatio").getAsInt(), diamonds + " diamonds");
            user.diamonds += diamonds;
            return map("wallet", UserRoutes.wallet(user), "updatedWallet", UserRoutes.wallet(user));
        });
        // Chat engine (character cards and sessions)
        route("v1/ai/chat_engine/character_cards/list", AiRoutes::cards);
        route("v2/ai/chat_engine/character_cards/list", AiRoutes::cards);
        route("v2/ai/chat_engine/character_cards/recommend", AiRoutes::cards);
        route("v2/ai/chat_engine/character_cards/config", call -> {
            List<Object> tags = new ArrayList<>();
            List<Object> tabs = new ArrayList<>();
            for (JsonObject bot : state().bots.values()) {
                for (String tag : BackendState.strings(bot, "tags")) {
                    Map<String, Object> t = map("id", tag.toLowerCase(Locale.ROOT), "name", tag);
                    if (!tags.contains(t)) {
                        tags.add(t);
                        tabs.add(map("subCategoryId", t.get("id"), "name", tag));
                    }
                }
            }
            return map("tabs", tabs, "banners", new ArrayList<>(), "categories", List.of(map("id", "all", "name", "All",
                    "subCategories", tags)), "indexVersion", "1");
        });
        route("v1/ai/chat_engine/sessions/list", call -> {
            List<Object> sessions = new ArrayList<>();
            for (String key : call.user().chats.keySet()) {
                if (key.startsWith("card-")) {
                    sessions.add(session(call, key.substring(5)));
                }
            }
            return page(call, sessions, "sessions");
        });
        route("v1/ai/chat_engine/messages/list", call -> {
            String card = cardOf(call);
            return page(call, new ArrayList<>(call.user().chats.getOrDefault("card-" + card, new ArrayList<>())), "messages");
        });
        route("v1/ai/chat_engine/messages/send", call -> {
            User user = call.user();
            String card = cardOf(call);
            String sent = call.require("content");
            List<Map<String, Object>> chat = user.chats.computeIfAbsent("card-" + card, k -> new ArrayList<>());
            long now = System.currentTimeMillis() / 1000;
            user.closeness.merge("card-" + card, 1, Integer::sum);
            Map<String, Object> mine = map("id", state().newId(), "sessionId", "session-" + card, "messageRole", "user",
                    "content", sent, "createdAtUnixSecond", now);
            Map<String, Object> answer = map("id", state().newId(), "sessionId", "session-" + card, "messageRole", "assistant",
                    "content", reply(bot(card), sent), "affectionDelta", 1,
                    "affectionValueAfter", user.closeness.get("card-" + card), "createdAtUnixSecond", now);
            chat.add(mine);
            chat.add(answer);
            List<String[]> events = new ArrayList<>();
            events.add(new String[]{"text", BackendServer.GSON.toJson(map("content", answer.get("content")))});
            events.add(new String[]{"wallet_updated", BackendServer.GSON.toJson(map("updated_wallet", map("diamond_balance", user.diamonds)))});
            events.add(new String[]{"done", BackendServer.GSON.toJson(map("userMessage", mine, "assistantMessage", answer,
                    "session", session(call, card), "updatedWallet", UserRoutes.wallet(user)))});
            return new Raw("text/event-stream", sse(events).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Object cards(Call call) {
        List<Object> cards = new ArrayList<>();
        String tag = call.str("sub_category_id", "tag_id");
        for (JsonObject bot : state().bots.values()) {
            if (tag == null || tag.isEmpty() || BackendState.strings(bot, "tags").stream().anyMatch(t -> t.equalsIgnoreCase(tag))) {
                cards.add(card(call, bot));
            }
        }
        Map<String, Object> page = page(call, cards, "cards");
        page.put("banners", new ArrayList<>());
        page.put("total", (long) cards.size());
        page.put("indexVersion", "1");
        return page;
    }

    /** A page with the list under key, and listResponse/pageInfo/dataSize as the list views read them. */
    static Map<String, Object> page(Call call, List<Object> items, String key) {
        Map<String, Object> page = ContentRoutes.page(call, items, key);
        page.put("pageInfo", page.get("listResponse"));
        page.put("dataSize", ((List<?>) page.get(key)).size());
        return page;
    }

    // The bot chat page (AiChatActivity): the closeness its messages carry.

    /** The point a sent message gave and the closeness it brought, on the user's message. */
    static Map<String, Object> pointIncrease(User user, String botId) {
        Map<String, Object> now = closeness(user, botId);
        return map("type", "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_POINT_INCREASE", "closenessPointIncrease", map("point", 1,
                "currentPoint", now.get("currentPoint"), "currentLevel", now.get("level"), "nextLevelNeedPoint", now.get("nextLevelNeedPoint")));
    }

    /** A level-up tip with the level reached. */
    static Map<String, Object> levelUp(Map<String, Object> tip, int level) {
        tip.put("attachments", List.of(map("type", "MESSAGE_ATTACHMENT_TYPE_CLOSENESS_LEVEL_UP_SYSTEM_TIPS",
                "closenessLevelUpSystemTips", map("level", level))));
        return tip;
    }

    private static Map<String, Object> findMessage(User user, String id) {
        for (List<Map<String, Object>> chat : user.chats.values()) {
            for (Map<String, Object> m : chat) {
                if (id.equals(m.get("id"))) {
                    return m;
                }
            }
        }
        throw new ApiError(404, "ERROR_REASON_MESSAGE_NOT_FOUND", "no message " + id);
    }
}
