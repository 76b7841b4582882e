package com.calvatec.stub.backend;

import static com.calvatec.stub.backend.BackendServer.map;
import static com.calvatec.stub.backend.BackendServer.route;
import static com.calvatec.stub.backend.BackendState.num;
import static com.calvatec.stub.backend.BackendState.text;

import com.calvatec.stub.backend.BackendServer.ApiError;
import com.calvatec.stub.backend.BackendServer.Call;
import com.calvatec.stub.backend.BackendState.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (see BackendServer): goods, payment methods, orders, wallet and transactions,
 * VIP and the rewards center. Payment is a billing service that can't be had: orders are created
 * and stay unpaid, and confirming one never delivers coins or VIP.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static BackendState state() {
        return BackendServer.state;
    }

    static Map<String, Object> goodsJson(JsonObject goods) {
        String type = text(goods, "type");
        return map("id", text(goods, "id"), "name", text(goods, "sku"), "description", text(goods, "sku"),
                "coverImageUrl", null, "goodsType", type, "goodsStatus", "GOODS_STATUS_ON_SALE",
                "deliverInfo", map("coin", num(goods, "coins", 0), "vipDays", num(goods, "days", 0),
                        "giftBonusAmount", num(goods, "bonus", 0), "everyDayGifBonusAmount", num(goods, "dailyCoins", 0),
                        "everyDayGiftBonusAmount", num(goods, "dailyCoins", 0), "diamond", num(goods, "diamonds", 0)),
                "iapProductId", text(goods, "sku"), "price", goods.get("price").getAsDouble(),
                "currency", text(goods, "currency"),
                "payWays", goods.has("payWays") ? BackendServer.GSON.fromJson(goods.get("payWays"), List.class)
                        : List.of("PAY_WAY_GOOGLE", "PAY_WAY_THIRD_PARTY"), "payPlatforms", List.of("PAY_PLATFORM_ANDROID_APP"),
                "giftBonus", num(goods, "bonus", 0), "bonus", num(goods, "bonus", 0), "giftBonusRatio", "",
                "isNewUserExclusive", false, "firstTimePurchasePrice", goods.get("price").getAsDouble(),
                "privilegeInfo", new ArrayList<>(), "defaultChannel", "google_play");
    }

    static List<Object> goodsOf(String type) {
        List<Object> out = new ArrayList<>();
        for (JsonElement g : state().seed.getAsJsonArray("goods")) {
            if (type == null || type.equals(text(g.getAsJsonObject(), "type"))) {
                out.add(goodsJson(g.getAsJsonObject()));
            }
        }
        return out;
    }

    static JsonObject goods(String id) {
        for (JsonElement g : state().seed.getAsJsonArray("goods")) {
            if (text(g.getAsJsonObject(), "id").equals(id) || text(g.getAsJsonObject(), "sku").equals(id)) {
                return g.getAsJsonObject();
            }
        }
        throw new ApiError(404, "ERROR_REASON_GOODS_NOT_FOUND", "no goods " + id);
    }

    static Object goodsList(Call call) {
        return map("coinsPackages", goodsOf("GOODS_TYPE_COIN"), "vipSubscriptions", goodsOf("GOODS_TYPE_SUBSCRIPTION"),
                "diamondsPackages", goodsOf("GOODS_TYPE_DIAMOND"), "bottomText", "Coins never expire.",
                "vipPrivilege", List.of(map("title", "Unlock all dramas"), map("title", "Daily bonus coins")),
                "defaultChannel", "google_play", "paySuccessTitle", "Payment successful",
                "paidSuccessText", "Your purchase is delivered.", "unpaidText", "The order is not paid.",
                "orderNotFoundFeedbackText", "Order not found.", "skuTemplateId", "default", "userSegmentId",
                call.user().isVip() ? "vip" : "regular");
    }

    static List<Object> paymentMethods() {
        List<Object> out = new ArrayList<>();
        int order = 0;
        for (JsonElement m : state().seed.getAsJsonArray("paymentMethods")) {
            JsonObject method = m.getAsJsonObject();
            out.add(map("id", text(method, "id"), "methodCode", text(method, "id"), "methodName", text(method, "name"),
                    "methodNameEn", text(method, "name"), "paymentType", text(method, "id").equals("google_play") ? "NATIVE" : "THIRD_PARTY",
                    "isActive", "1", "sortOrder", order++, "ratio", 1.0, "returnUrl", ""));
        }
        return out;
    }

    /** A new order for goods: it is recorded as unpaid and stays so (no billing can be had here). */
    static Map<String, Object> createOrder(Call call, String channel) {
        JsonObject goods = goods(call.require("goods_id", "goodsId", "sku"));
        Map<String, Object> order = goodsJson(goods);
        String orderNo = "order-" + state().newId();
        order.put("orderNo", orderNo);
        order.put("orderId", orderNo);
        order.put("goodsId", text(goods, "id"));
        order.put("channel", channel);
        order.put("status", "PAY_ORDER_STATUS_UNPAID");
        order.put("amount", goods.get("price").getAsString());
        order.put("fromScene", call.str("from_scene"));
        order.put("createdAt", System.currentTimeMillis() / 1000);
        call.user().orders.add(0, order);
        return order;
    }

    static Map<String, Object> order(Call call) {
        String orderNo = call.require("order_no", "orderNo", "order_id");
        for (Map<String, Object> order : call.user().orders) {
            if (orderNo.equals(order.get("orderNo"))) {
                return order;
            }
        }
        throw new ApiError(404, "ERROR_REASON_ORDER_NOT_FOUND", "no order " + orderNo);
    }

    /** Counts progress of a reward task (watching episodes, ads...). */
    static void progress(User user, String taskType, int amount) {
        user.taskDone.merge(taskType, amount, Integer::sum);
    }

    static void register() {
        route("v1/pay/goods/list", PayRoutes::goodsList);
        route("v1/pay/goods/list_v3", PayRoutes::goodsList);
        route("v1/pay/goods/list_v4", PayRoutes::goodsList);
        route("v1/pay/payment_method/list_v4", call -> map("topText", "Choose a payment method", "giveUpText", "Cancel",
                "discountText", null, "paymentMethods", paymentMethods(), "defaultChannel", "google_play"));
        route("v1/pay/third_party_payment_method/list", call -> map("topText", "Pay by card",
                "thirdPartyPaymentMethod", paymentMethods()));
        route("v1/pay/third_party_sub_payment_method/list", call -> map("topText", "Pay by card",
                "thirdPartyPaymentMethod", paymentMethods()));
        route("v1/pay/subscription/small_member_goods/list", call -> map("goodsList", goodsOf("GOODS_TYPE_SUBSCRIPTION")));
        route("v1/pay/subscription/upgrade_goods/list", call -> map("currentSubscription", null,
                "upgradeGoodsList", call.user().isVip() ? new ArrayList<>() : goodsOf("GOODS_TYPE_SUBSCRIPTION")));
        route("v1/pay/google/order/create", call -> createOrder(call, "google_play"));
        route("v1/pay/lanlatia/order/create", call -> {
            Map<String, Object> order = createOrder(call, "card");
            // A subscription is paid on the gateway's checkout page, which returns to the app by its pay deep link.
            boolean subscription = "GOODS_TYPE_SUBSCRIPTION".equals(order.get("goodsType"));
            return map("orderNo", order.get("orderNo"), "amount", order.get("amount"), "currency", order.get("currency"),
                    "paymentIntentId", "pi-" + order.get("orderNo"), "clientSecret", null,
                    "returnUrl", subscription ? "storeelpay://lanlatia-pay?order_no=" + order.get("orderNo")
                            : call.base() + "/pay/return/" + order.get("orderNo"), "nextAction", null,
                    "checkoutUrl", subscription ? call.base() + "/pay/checkout?order_no=" + order.get("orderNo") : null);
        });
        // The checkout page: card payment can't be taken here, so it only offers the way back to the app.
        route("pay/checkout", call -> {
            // The browser carries no app session: the order is looked up by its number.
            Map<String, Object> order = null;
            for (User user : state().usersById.values()) {
                for (Map<String, Object> o : user.orders) {
                    order = o.get("orderNo").equals(call.require("order_no")) ? o : order;
                }
            }
            if (order == null) {
                throw new ApiError(404, "ERROR_REASON_ORDER_NOT_FOUND", "no order");
            }
            String back = "storeelpay://lanlatia-pay?order_no=" + order.get("orderNo");
            return new BackendServer.Raw("text/html; charset=utf-8", ("<html><body><p>" + order.get("name") + " "
                    + order.get("amount") + " " + order.get("currency") + ": " + order.get("status")
                    + "</p><a href=\"" + back + "\">Back to the app</a></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // Confirming checks the order: it is never paid here, so nothing is delivered.
        route("v1/pay/google/order/confirm_by_client", call -> order(call));
        route("v1/pay/lanlatia/order/confirm_by_client", call -> {
            Map<String, Object> order = order(call);
            return map("walletInfo", UserRoutes.wallet(call.user()), "thirdPartyPaySuccess", false,
                    "thridRespInfo", order.get("status"));
        });
        route("pay/pay-wallet-get", call -> map("coinBalance", call.user().coins, "bonusBalance", call.user().bonus,
                "wallet", UserRoutes.wallet(call.user())));
        route("v1/users/wallet/get_wallet_transaction_record", call -> {
            List<Object> records = new ArrayList<>();
            for (Map<String, Object> t : call.user().transactions) {
                int amount = Integer.parseInt((String) t.get("amount"));
                // The first tab asks for what came in (is_recharge true), the second for what was spent.
                if ((amount > 0) != call.bool("is_recharge")) continue;
                records.add(map("id", t.get("id"), "amount", amount, "coins", Math.abs(amount), "bonus", 0,
                        "isRecharge", amount > 0 ? 1 : 0, "type", amount > 0 ? 1 : 2, "createdAt", t.get("createdAt"),
                        "dramaEpisodeTitle", t.get("title"), "currencyOrderType", amount > 0 ? "CURRENCY_ORDER_TYPE_INCOME" : "CURRENCY_ORDER_TYPE_EXPENSE"));
            }
            Map<String, Object> page = ContentRoutes.page(call, records, "walletTransactionRecords");
            return page;
        });
        route("v1/vip/get_vip_page_detail", call -> {
            User user = call.user();
            return map("skus", goodsOf("GOODS_TYPE_SUBSCRIPTION"), "vipPrivileges", List.of(map("title", "Unlock all dramas")),
                    "userVipInfo", user.isVip() ? map("vipType", "VIP_TYPE_WEEK", "endAtUnixTimestamp", user.vipUntil / 1000,
                            "days", (user.vipUntil - System.currentTimeMillis()) / 86_400_000L + 1) : null,
                    "autoRenewUrl", "", "vipServiceUrl", "");
        });
        // The renewal log: the user's paid subscription orders (the stand-in never marks one paid).
        route("v1/vip/get_vip_history", call -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> order : call.user().orders) {
                if ("GOODS_TYPE_SUBSCRIPTION".equals(order.get("goodsType")) && "PAY_ORDER_STATUS_PAID".equals(order.get("status"))) {
                    rows.add(map("id", order.get("orderNo"), "payOrderId", order.get("orderNo"), "payWay", order.get("channel"),
                            "beginAtUnixTimestamp", order.get("createdAt"), "endAtUnixTimestamp", (Long) order.get("createdAt")
                                    + 86_400L * (Integer) ((Map<?, ?>) order.get("deliverInfo")).get("vipDays")));
                }
            }
            return ContentRoutes.page(call, rows, "vipHistory");
        });
        // A VIP gets the daily coins of the plan once a day.
        route("v1/pay/subscription/try_reward_coin_subscription_daily_bonus", call -> {
            User user = call.user();
            boolean granted = false;
            int coins = num(goods("4"), "dailyCoins", 0);
            if (user.isVip() && user.lastVipBonusDay != BackendState.today()) {
                user.lastVipBonusDay = BackendState.today();
                state().grant(user, coins, "VIP daily bonus");
                granted = true;
            }
            return map("rewarded", granted, "rewardCoins", granted ? coins : 0, "wallet", UserRoutes.wallet(user));
        });
        // Rewards center
        route("v2/rewards/task/get_page_detail", PayRoutes::rewardsPage);
        route("v1/rewards/task/try_check_in", call -> {
            User user = call.user();
            if (!user.checkInDays.contains(BackendState.today())) {
                user.checkInDays.add(BackendState.today());
                state().grant(user, checkInCoins(streak(user) - 1), "Daily check-in");
            }
            return rewardsPage(call);
        });
        route("v2/rewards/task/try_complete_task", call -> {
            String type = call.require("task_type");
            if (type.equals("TASK_TYPE_TURN_ON_NOTIFICATION") || type.equals("TASK_TYPE_RATING")) {
                progress(call.user(), type, 1);
            }
            return null;
        });
        route("v2/rewards/task/apply_complete_task_with_ad", call -> {
            String orderId = "task-ad-" + state().newId();
            call.user().game.put(orderId, call.str("task_type") == null ? "TASK_TYPE_WATCH_ADS" : call.str("task_type"));
            return map("adUnitId", "stand-in-reward-unit", "customDataString", orderId, "orderId", orderId);
        });
        route("rewards/ad/finish-watch", call -> {
            String orderId = call.str("order_id", "orderId", "adId");
            Object type = orderId == null ? null : call.user().game.remove(orderId);
            progress(call.user(), type == null ? "TASK_TYPE_WATCH_ADS" : (String) type, 1);
            return map("adUnitId", "stand-in-reward-unit", "customDataString", orderId, "orderId", orderId);
        });
        // The ad network's server-side verification of a rewarded ad: its custom data is the task's ad order.
        route("v1/advertisement/ssv", call -> {
            String orderId = call.require("custom_data");
            for (User user : state().usersByToken.values()) {
                if (user.game.get(orderId) instanceof String && ((String) user.game.get(orderId)).startsWith("TASK_TYPE_")) {
                    progress(user, (String) user.game.remove(orderId), 1);
                    return map("verified", true);
                }
            }
            return map("verified", false);
        });
        route("v2/rewards/task/claim_task_rewards", call -> {
            User user = call.user();
            String type = call.require("task_type");
            JsonObject task = task(type);
            if (claimable(user, task) <= 0) {
                throw new ApiError(400, "ERROR_REASON_TASK_NOT_CLAIMABLE", "task not completed");
            }
            int coins = num(task, "coins", 0);
            user.taskClaimed.merge(type, 1, Integer::sum);
            state().grant(user, coins, text(task, "title"));
            return map("claimBonusAmount", coins, "targetTask", taskJson(user, task));
        });
    }

    static JsonObject task(String type) {
        for (JsonElement t : state().seed.getAsJsonArray("rewardTasks")) {
            if (text(t.getAsJsonObject(), "type").equals(type)) {
                return t.getAsJsonObject();
            }
        }
        throw new ApiError(404, "ERROR_REASON_TASK_NOT_FOUND", "no task " + type);
    }

    /** Completions not yet claimed, up to the task's daily times. */
    static int claimable(User user, JsonObject task) {
        String type = text(task, "type");
        int done = user.taskDone.getOrDefault(type, 0) / num(task, "goal", 1);
        if (type.equals("TASK_TYPE_BIND_EMAIL") && user.email != null) {
            done = 1;
        }
        int claimed = user.taskClaimed.getOrDefault(type, 0);
        return Math.min(done, num(task, "times", 1)) - claimed;
    }

    static Map<String, Object> taskJson(User user, JsonObject task) {
        String type = text(task, "type");
        int claimed = user.taskClaimed.getOrDefault(type, 0);
        String status = claimable(user, task) > 0 ? "TASK_CLAIM_STATUS_CAN_CLAIM"
                : claimed >= num(task, "times", 1) ? "TASK_CLAIM_STATUS_CLAIMED" : "TASK_CLAIM_STATUS_INPROGRESS";
        return map("taskType", type, "title", text(task, "title"), "description", text(task, "title"),
                "claimStatus", status, "progress", user.taskDone.getOrDefault(type, 0), "claimProgress", claimed,
                "earnBonusAmount", num(task, "coins", 0), "maxCompleteCount", num(task, "times", 1),
                "buttonTitle", status.endsWith("CAN_CLAIM") ? "Claim" : "Go", "progressType",
                num(task, "goal", 1) > 1 ? "TASK_PROGRESS_TYPE_PROGRESS" : "TASK_PROGRESS_TYPE_COMMON",
                "progressInfo", progressStops(task), "imageUrl", null, "jumpScheme", task.has("link") ? text(task, "link") : null);
    }

    /** A stop per step up to the task's goal; the task's coins are paid at the goal. */
    static List<Object> progressStops(JsonObject task) {
        List<Object> stops = new ArrayList<>();
        int goal = num(task, "goal", 1);
        for (int step = 1; step <= goal; step++) {
            stops.add(map("progress", step, "description", text(task, "title"),
                    "earnBonusAmount", step == goal ? num(task, "coins", 0) : 0));
        }
        return stops;
    }

    static int streak(User user) {
        int streak = 0;
        for (long day = BackendState.today(); user.checkInDays.contains(day); day--) {
            streak++;
        }
        if (streak == 0 && user.checkInDays.contains(BackendState.today() - 1)) {
            for (long day = BackendState.today() - 1; user.checkInDays.contains(day); day--) {
                streak++;
            }
        }
        return streak;
    }

    static int checkInCoins(int dayIndex) {
        com.google.gson.JsonArray coins = state().seed.getAsJsonArray("checkInCoins");
        return coins.get(Math.max(0, dayIndex) % coins.size()).getAsInt();
    }

    static Object rewardsPage(Call call) {
        User user = call.user();
        int streak = streak(user);
        boolean checkedToday = user.checkInDays.contains(BackendState.today());
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < state().seed.getAsJsonArray("checkInCoins").size(); i++) {
            days.add(map("title", "Day " + (i + 1), "checkedIn", i < streak, "continuousDays", i + 1,
                    "earnBonusAmount", checkInCoins(i)));
        }
        List<Object> daily = new ArrayList<>();
        List<Object> newUser = new ArrayList<>();
        for (JsonElement t : state().seed.getAsJsonArray("rewardTasks")) {
            JsonObject task = t.getAsJsonObject();
            (text(task, "type").equals("TASK_TYPE_BIND_EMAIL") ? newUser : daily).add(taskJson(user, task));
        }
        return map("checkInTasks", map("canCheckIn", !checkedToday, "checkInDaysCount", streak,
                        "checkInDetails", days),
                "tasks", map("newUserBenefits", newUser, "dailyBenefits", daily),
                "selectTask", 0, "walletInfo", UserRoutes.wallet(user));
    }
}
