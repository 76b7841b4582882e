package com.calvatec.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory state of the backend stand-in (see BackendServer): the catalogue seeded from seed.json,
 * the users with their tokens, wallets, unlocked episodes, history, lists, chats and game progress.
 */
public final class BackendState {

    /** One account: a device user until it binds a third-party login. */
    public static final class User {
        public String id;
        public String deviceId;
        public String token;
        public String name;
        public String avatar = "";
        public String email;
        public int coins;
        public int bonus;
        public int diamonds;
        public long vipUntil;
        /** Dramas the user's lite plan (a subscription with drama unlocks) may still unlock this cycle; 0 without one. */
        public int benefitUnlocks;
        public long lastVipBonusDay = -1;
        public final List<String> boundTypes = new ArrayList<>();
        public final Map<String, Set<Integer>> unlocked = new HashMap<>();
        /** dramaId to {index, second, at}, most recent last. */
        public final LinkedHashMap<String, long[]> history = new LinkedHashMap<>();
        public final LinkedHashSet<String> watchList = new LinkedHashSet<>();
        /** Where the next for-you page starts. */
        public int forYouServed;
        public final Set<String> likes = new LinkedHashSet<>();
        public final JsonObject settings = new JsonObject();
        public String pushToken;
        /** The friend's invite code this user redeemed; null until one is bound. */
        public String boundInviteCode;
        public String campaign;
        public final List<Map<String, Object>> transactions = new ArrayList<>();
        public final List<Map<String, Object>> orders = new ArrayList<>();
        /** The ad revenue events the app reported, oldest first. */
        public final List<JsonObject> adRevenue = new ArrayList<>();
        public final List<JsonObject> communityPlays = new ArrayList<>();
        public final List<Long> checkInDays = new ArrayList<>();
        public final Map<String, Integer> taskDone = new HashMap<>();
        public final Map<String, Integer> taskClaimed = new HashMap<>();
        public final Set<String> reminders = new TreeSet<>();
        public final Set<String> followedBots = new LinkedHashSet<>();
        public final Set<String> followedArtists = new LinkedHashSet<>();
        public final Map<String, List<Map<String, Object>>> chats = new HashMap<>();
        public final Map<String, Integer> closeness = new HashMap<>();
        public final Set<String> readNotifications = new TreeSet<>();
        public final List<Map<String, Object>> feedback = new ArrayList<>();
        public final Map<String, Object> game = new HashMap<>();

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        public boolean isVisitor() {
            return boundTypes.isEmpty();
        }
    }

    final JsonObject seed;
    final Map<String, JsonObject> dramas = new LinkedHashMap<>();
    final Map<String, JsonObject> bots = new LinkedHashMap<>();
    final Map<String, User> usersById = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersByDevice = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, Object>> communityVideos = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> voteComments = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    private BackendState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement d : seed.getAsJsonArray("dramas")) {
            dramas.put(d.getAsJsonObject().get("id").getAsString(), d.getAsJsonObject());
        }
        for (JsonElement b : seed.getAsJsonArray("bots")) {
            bots.put(b.getAsJsonObject().get("id").getAsString(), b.getAsJsonObject());
        }
        for (JsonElement v : seed.getAsJsonArray("communityVideos")) {
            communityVideos.add(BackendServer.GSON.fromJson(v, Map.class));
        }
    }

    /** Reads seed.json: the file named by -Dbackend.seed, the source file under stubs/, or the class path. */
    static BackendState load() throws java.io.IOException {
        String path = System.getProperty("backend.seed", "stubs/com/calvatec/stub/backend/seed.json");
        File file = new File(path);
        String text;
        if (file.isFile()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = BackendState.class.getResourceAsStream("seed.json")) {
                if (in == null) {
                    throw new java.io.FileNotFoundException(path);
                }
                text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            }
        }
        return new BackendState(JsonParser.parseString(text).getAsJsonObject());
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Issues a new token; earlier ones stay valid until the user signs out (calls in flight keep working). */
    String newToken(User user) {
        user.token = "tk-" + user.id + "-" + UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user.token;
    }

    /** The user of a device, created with the welcome coins on its first call. */
    User deviceUser(String deviceId) {
        String key = deviceId == null || deviceId.isEmpty() ? "unknown-device" : deviceId;
        User user = usersByDevice.get(key);
        if (user == null) {
            user = new User();
            user.id = newId();
            user.deviceId = key;
            user.name = "Guest" + user.id;
            user.coins = seed.get("newUserCoins").getAsInt();
            user.bonus = seed.get("newUserBonus").getAsInt();
            user.diamonds = seed.get("newUserDiamonds").getAsInt();
            usersByDevice.put(key, user);
            usersById.put(user.id, user);
        }
        if (user.token == null) {
            newToken(user);
        }
        return user;
    }

    /** The caller: a known token names its user; an unknown token is refused (401); no token is the device's user. */
    User userFor(String token, String deviceId) {
        if (token != null) {
            User user = usersByToken.get(token);
            if (user == null) {
                throw new BackendServer.ApiError(401, "ERROR_REASON_UNAUTHENTICATED", "token expired");
            }
            return user;
        }
        return deviceUser(deviceId);
    }

    void revokeTokens(User user) {
        usersByToken.values().removeIf(u -> u == user);
    }

    void deleteUser(User user) {
        usersById.remove(user.id);
        revokeTokens(user);
        usersByDevice.values().removeIf(u -> u == user);
    }

    JsonObject drama(String id) {
        JsonObject drama = dramas.get(id);
        if (drama == null) {
            throw new BackendServer.ApiError(404, "ERROR_REASON_DRAMA_NOT_FOUND", "no drama " + id);
        }
        return drama;
    }

    static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonArray array = o.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.getAsBoolean();
    }

    /** Episode ids are numeric (the app parses them): drama id * 1000 + index. */
    static String episodeId(String dramaId, int index) {
        return String.valueOf(Long.parseLong(dramaId) * 1000 + index);
    }

    boolean isUnlocked(User user, JsonObject drama, int index) {
        return index <= num(drama, "free", 0) || user.isVip() && !flag(drama, "preorder")
                || user.unlocked.getOrDefault(text(drama, "id"), new TreeSet<>()).contains(index);
    }

    List<Integer> unlockedIndexes(User user, JsonObject drama) {
        List<Integer> out = new ArrayList<>();
        for (int i = 1; i <= num(drama, "episodes", 0); i++) {
            if (isUnlocked(user, drama, i)) {
                out.add(i);
            }
        }
        return out;
    }

    /** Moves coins (bonus first when spending); records the transaction; refuses an overdraw. */
    void spend(User user, int amount, String what) {
        if (user.coins + user.bonus < amount) {
            throw new BackendServer.ApiError(400, "ERROR_REASON_PAY_BALANCE_NOT_ENOUGH", "not enough coins");
        }
        int fromBonus = Math.min(user.bonus, amount);
        user.bonus -= fromBonus;
        user.coins -= amount - fromBonus;
        record(user, -amount, what);
    }

    void grant(User user, int coins, String what) {
        user.bonus += coins;
        record(user, coins, what);
    }

    void record(User user, int amount, String what) {
        user.transactions.add(0, BackendServer.map("id", newId(), "amount", String.valueOf(amount), "title", what,
                "createdAt", System.currentTimeMillis() / 1000, "userId", user.id));
    }

    static long today() {
        return System.currentTimeMillis() / 86_400_000L;
    }
}
