// Stand-in for the app's backend server (RadarsPointApi, the /v5/ endpoints): answers are computed
// from the requests and per-user state kept in memory; the catalogue comes from radarspoint-seed.json.
package com.meltatra.radarspoint.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import okio.Buffer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Users are keyed by the uid in "Authorization: Bearer uid|email". Transactions: status_id 0 =
 * pending (becomes 2 once its modified_date has passed), 2 = approved (invested), 3 = rejected.
 * Per plan: cost = approved points, change = cost * the plan's seed rate, withdrawable = cost +
 * change - withdrawn, all = withdrawable + pending; show2 sums all and change over the plans.
 * Dates are "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC.
 */
public class RadarsPointDispatcher extends Dispatcher {

    static final String INVITE = "Invite Friends";
    static final String GAME = "Game Diamond";
    static final String REDEEM = "Redeem Code";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;

    static class Tx {
        String id, uid, partner, planId, item, logo, cashBackRate, orderId;
        double value, orderValue;
        int statusId;
        long time, due;
    }

    static class Bank {
        String accountId, bankName, fullName, niceName, imageUrl, status;
    }

    static class Withdrawal {
        String id, planId, accountId, bankName, phone, status;
        double volume, fee;
        long time;
    }

    static class User {
        String uid, email = "", mobile = "", gender = "", birthdate = "", pushToken = "", defaultPlan;
        String referredBy, gameDay = "";
        boolean registered;
        int logins, played, helped, rounds;
        final List<Tx> txs = new ArrayList<>();
        final List<Bank> banks = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<String> brandLog = new ArrayList<>();
        final Set<String> usedCodes = new HashSet<>();
        final Set<String> helpers = new HashSet<>();
    }

    /** An error answer: {"error": message, "status": "error"} with the given HTTP code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public RadarsPointDispatcher() {
        try (Reader reader = new InputStreamReader(
                RadarsPointDispatcher.class.getResourceAsStream("/radarspoint-seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts base ("http://127.0.0.1:<port>/") in front of each seed address, written as "/path". */
    synchronized void serveAt(String base) {
        rebase(seed, base);
    }

    private static JsonElement rebase(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString().substring(1));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, rebase(e.getAsJsonArray().get(i), base));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(rebase(field.getValue(), base));
            }
        }
        return e;
    }

    /**
     * A plain PNG of one solid colour, dark enough for white text over it, by kind: campaign and
     * promotion banners and headers, logos (brands, banks), covers and backgrounds, icons (the rest).
     */
    private static MockResponse picture(String path) {
        int width = 96, height = 96, rgb = 0x37474F;
        if (path.startsWith("/img/campaign/") || path.startsWith("/img/promo/") || path.contains("header")) {
            width = 320; height = 160; rgb = 0x1A237E;
        } else if (path.contains("logo") || path.startsWith("/img/bank/")) {
            rgb = 0xB71C1C;
        } else if (path.contains("cover") || path.contains("-bg") || path.startsWith("/img/item/")
                || path.startsWith("/img/inbox/")) {
            width = 320; height = 180; rgb = 0x1B5E20;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        Buffer body = new Buffer();
        try {
            ImageIO.write(image, "png", body.outputStream());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(body);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            List<String> seg = request.getRequestUrl().pathSegments();
            String path = "/" + String.join("/", seg);
            Map<String, String> form = form(request);
            String method = request.getMethod();
            settle();
            if (method.equals("GET") && path.startsWith("/img/")) {
                return picture(path);
            }
            if (method.equals("POST") && path.equals("/stub/purchase")) {
                Tx tx = purchase(form.get("uid"), form.get("partner"), number(form.get("value")), form.get("status"));
                return ok(txResponse("success", tx.id, list(txJson(tx))));
            }
            User u = auth(request.getHeader("Authorization"));
            return ok(route(method, path, seg, form, u));
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("error", f.getMessage());
            o.addProperty("status", "error");
            return new MockResponse().setResponseCode(f.code)
                    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o));
        }
    }

    private JsonElement route(String method, String path, List<String> seg, Map<String, String> form, User u) {
        String last = seg.get(seg.size() - 1);
        String key = method + " " + path;
        switch (key) {
            case "GET /v5/service/all_deals": return group(seed.getAsJsonObject("promotions"), "All deals");
            case "GET /v5/service/all_brands": return allBrands();
            case "GET /v5/service/promotions": return seed.get("promotions").deepCopy();
            case "GET /v5/service/campaigns": return seed.get("campaigns").deepCopy();
            case "GET /v5/service/category": return categoryList();
            case "GET /v5/service/for_you": return forYou();
            case "GET /v5/service/bank_list": return bankList();
            case "GET /v5/service/inbox": return inbox(u);
            case "GET /v5/users": return register(u);
            case "GET /v5/users/me": return profile(u, "success");
            case "GET /v5/users/badge": return badges(u);
            case "POST /v5/users/push_token":
                u.pushToken = form.getOrDefault("push_token", "");
                return reg(u, "Push token saved");
            case "GET /stub/push_token": return gson.toJsonTree(u.pushToken); // the stand-in's own request
            case "POST /v5/users/login_logging":
                u.logins++;
                return reg(u, "Login logged");
            case "POST /v5/users/profile": return updateProfile(u, form);
            case "GET /v5/points/portfolio": return portfolio(u, false);
            case "GET /v5/points/withdrawable": return portfolio(u, true);
            case "GET /v5/points/redeem_item": return seed.get("redeem_items").deepCopy();
            case "POST /v5/points/redeem_code": return redeemCode(u, form.getOrDefault("redeem_code", ""));
            case "GET /v5/points/show2": return show2(u);
            case "GET /v5/points/log": return txResponse("success", "", txList(u));
            case "POST /v5/transactions/withdraw": return withdraw(u, form);
            case "POST /v5/transactions/book_bank": return addBank(u, form);
            case "GET /v5/transactions/book_bank": return bankBook(u);
            case "GET /v5/transactions/withdraw_history": return withdrawHistory(u);
            case "GET /v5/referral/history": return referralHistory(u);
            case "GET /v5/referral/invite": return invite(u);
            case "GET /v5/tree/gacha": return game(u, null, "success");
            case "GET /v5/tree/water":
            case "GET /v5/tree/water/": return game(u, null, "success");
            default:
        }
        if (seg.size() == 4) {
            String prefix = method + " /" + seg.get(0) + "/" + seg.get(1) + "/" + seg.get(2) + "/";
            switch (prefix) {
                case "GET /v5/service/category/": return category(last);
                case "POST /v5/service/log_brand/":
                    brand(last, true);
                    u.brandLog.add(last);
                    return reg(u, "logged");
                case "POST /v5/points/plan/": return setDefaultPlan(u, last);
                case "GET /v5/points/my_plan/": return myPlan(u);
                case "POST /v5/points/update/": return updateTxPlan(u, last, form.getOrDefault("plan_id", ""));
                case "POST /v5/tree/gacha/": return playGacha(u, last);
                case "GET /v5/tree/water/": return waterHelp(u, last);
                default:
            }
        }
        if (seg.size() == 3 && method.equals("GET") && path.startsWith("/v5/referral/")) {
            return applyReferral(u, last);
        }
        throw new Fail(404, "Not found: " + method + " " + path);
    }

    // ---- users ----

    private User auth(String header) {
        String token = header == null ? "" : header.replaceFirst("^Bearer\\s*", "").trim();
        int bar = token.indexOf('|');
        String uid = bar < 0 ? token : token.substring(0, bar);
        if (uid.isEmpty()) {
            throw new Fail(401, "Missing or invalid token");
        }
        User u = user(uid);
        if (bar >= 0) {
            u.email = token.substring(bar + 1);
        }
        return u;
    }

    private User user(String uid) {
        return users.computeIfAbsent(uid, id -> {
            User u = new User();
            u.uid = id;
            u.defaultPlan = str(plans().get(0).getAsJsonObject(), "plan_id");
            return u;
        });
    }

    /** The user's referral and friend-help code: the first 8 characters of the uid, upper case. */
    static String codeOf(User u) {
        return u.uid.substring(0, Math.min(8, u.uid.length())).toUpperCase();
    }

    private User byCode(String code) {
        for (User u : users.values()) {
            if (codeOf(u).equalsIgnoreCase(code.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject register(User u) {
        JsonObject o = reg(u, u.registered ? "existing" : "registered");
        u.registered = true;
        return o;
    }

    private JsonObject reg(User u, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.uid);
        o.addProperty("status", status);
        o.addProperty("error", "");
        return o;
    }

    private JsonObject profile(User u, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("status", status);
        o.addProperty("error", "");
        o.addProperty("mobile", u.mobile);
        o.addProperty("gender", u.gender);
        o.addProperty("birthdate", u.birthdate);
        return o;
    }

    private JsonObject updateProfile(User u, Map<String, String> form) {
        if (form.containsKey("gender")) {
            u.gender = form.get("gender");
        } else if (form.containsKey("birthdate")) {
            u.birthdate = form.get("birthdate");
        } else if (form.containsKey("mobile")) {
            u.mobile = form.get("mobile");
        } else {
            throw new Fail(400, "Nothing to update");
        }
        return profile(u, "Profile updated");
    }

    private JsonArray badges(User u) {
        double total = show2(u).get("all").getAsDouble();
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("badges")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("is_locked", total < b.get("min_point").getAsDouble());
            o.addProperty("image", str(b, "image"));
            o.addProperty("text", str(b, "text"));
            o.addProperty("desc", str(b, "desc"));
            out.add(o);
        }
        return out;
    }

    // ---- catalogue ----

    private JsonObject group(JsonObject header, String title) {
        JsonObject o = header.deepCopy();
        o.addProperty("title", title);
        return o;
    }

    private JsonObject allBrands() {
        JsonObject o = seed.getAsJsonObject("all_brands").deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            items.add(bannerOf(b.getAsJsonObject()));
        }
        o.add("items", items);
        return o;
    }

    /** A brand as an ImageBannerModel (the seed's "category" key is for category/{Id} only). */
    private static JsonObject bannerOf(JsonObject brand) {
        JsonObject o = brand.deepCopy();
        o.remove("category");
        return o;
    }

    private JsonObject brand(String idOrName, boolean required) {
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "id").equals(idOrName) || str(b, "partner").equalsIgnoreCase(idOrName)) {
                return b;
            }
        }
        if (required) {
            throw new Fail(404, "Unknown brand: " + idOrName);
        }
        return null;
    }

    private JsonArray forYou() {
        JsonArray out = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("for_you")) {
            out.add(bannerOf(brand(id.getAsString(), true)));
        }
        return out;
    }

    private JsonArray categoryList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "category_id"));
            o.addProperty("text", str(c, "category_name"));
            o.addProperty("image_product", str(c, "image"));
            o.addProperty("image_brand", str(c, "image"));
            o.addProperty("link", "");
            o.addProperty("type", "category");
            out.add(o);
        }
        return out;
    }

    private JsonObject category(String id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "category_id").equals(id)) {
                JsonObject o = c.deepCopy();
                JsonArray items = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("brands")) {
                    if (str(b.getAsJsonObject(), "category").equals(id)) {
                        items.add(b.deepCopy());
                    }
                }
                o.add("items", items);
                return o;
            }
        }
        throw new Fail(404, "Unknown category: " + id);
    }

    private JsonArray bankList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("bank_name", str(b, "abbreviation"));
            b.addProperty("status", "");
            b.addProperty("full_name", "");
            b.addProperty("account_id", "");
            b.addProperty("user_id", "");
            out.add(b);
        }
        return out;
    }

    private JsonObject seedBank(String abbreviation) {
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            if (str(e.getAsJsonObject(), "abbreviation").equalsIgnoreCase(abbreviation)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(400, "Unknown bank: " + abbreviation);
    }

    // ---- points and plans ----

    private JsonArray plans() {
        return seed.getAsJsonArray("plans");
    }

    private JsonObject seedPlan(String planId) {
        for (JsonElement e : plans()) {
            if (str(e.getAsJsonObject(), "plan_id").equals(planId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(400, "Unknown plan: " + planId);
    }

    /** A plan with the user's figures in it (PlanModel shape). */
    private JsonObject plan(User u, JsonObject p) {
        String id = str(p, "plan_id");
        double cost = 0, pending = 0, withdrawn = 0;
        for (Tx t : u.txs) {
            if (t.planId.equals(id)) {
                if (t.statusId == 0) {
                    pending += t.value;
                } else if (t.statusId == 2) {
                    cost += t.value;
                }
            }
        }
        for (Withdrawal w : u.withdrawals) {
            if (w.planId.equals(id)) {
                withdrawn += w.volume;
            }
        }
        double change = r2(cost * p.get("rate").getAsDouble());
        double withdrawable = r2(cost + change - withdrawn);
        double fee = p.get("fee").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("image_plan", str(p, "image_plan"));
        o.addProperty("image_plan_bg", str(p, "image_plan_bg"));
        o.addProperty("title", str(p, "title"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("plan_id", id);
        o.addProperty("cost", r2(cost));
        o.addProperty("change", change);
        o.addProperty("fee", fee);
        o.addProperty("withdrawable_point", withdrawable);
        o.addProperty("pending_point", r2(pending));
        o.addProperty("real_withdraw", r2(Math.max(0, withdrawable - fee)));
        o.addProperty("all", r2(withdrawable + pending));
        o.addProperty("order", p.get("order").getAsInt());
        o.addProperty("default", id.equals(u.defaultPlan));
        return o;
    }

    /** The plans the user holds points in (or has withdrawn from); only withdrawable ones if asked. */
    private JsonArray portfolio(User u, boolean withdrawableOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : plans()) {
            JsonObject p = plan(u, e.getAsJsonObject());
            boolean held = p.get("all").getAsDouble() != 0 || p.get("cost").getAsDouble() != 0;
            if (withdrawableOnly ? p.get("withdrawable_point").getAsDouble() > 0 : held) {
                out.add(p);
            }
        }
        return out;
    }

    /** Every partner offers the same seed plans; `default` marks the user's default plan. */
    private JsonArray myPlan(User u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : plans()) {
            out.add(plan(u, e.getAsJsonObject()));
        }
        return out;
    }

    /** The app posts /v5/points/plan/{plan_id} with no body (the path name says partner_id). */
    private JsonObject setDefaultPlan(User u, String planId) {
        seedPlan(planId);
        u.defaultPlan = planId;
        return reg(u, "Default plan set");
    }

    private JsonObject show2(User u) {
        double all = 0, growth = 0;
        for (JsonElement e : plans()) {
            JsonObject p = plan(u, e.getAsJsonObject());
            all += p.get("all").getAsDouble();
            growth += p.get("change").getAsDouble();
        }
        JsonObject o = new JsonObject();
        o.addProperty("all", r2(all));
        o.addProperty("growth", r2(growth));
        return o;
    }

    private Tx addTx(User u, String partner, String logo, double value, int statusId, String item, String rate,
                     double orderValue, String orderId) {
        Tx t = new Tx();
        t.id = String.valueOf(nextId++);
        t.uid = u.uid;
        t.partner = partner;
        t.logo = logo;
        t.value = r2(value);
        t.statusId = statusId;
        t.item = item;
        t.cashBackRate = rate;
        t.orderValue = r2(orderValue);
        t.orderId = orderId;
        t.planId = u.defaultPlan;
        t.time = System.currentTimeMillis();
        t.due = statusId == 0 ? t.time + seed.get("pending_hours").getAsLong() * 3_600_000L : t.time;
        u.txs.add(t);
        return t;
    }

    private Tx addBonus(User u, String partner, double value, int statusId, String item) {
        return addTx(u, partner, str(seed, "bonus_logo"), value, statusId, item, "", 0, "");
    }

    /** The stand-in's own request: a purchase at a partner (id or name) as the affiliate network reports it. */
    synchronized Tx purchase(String uid, String partner, double value, String status) {
        if (uid == null || uid.trim().isEmpty()) {
            throw new Fail(400, "uid is required");
        }
        JsonObject b = brand(partner == null ? "" : partner, true);
        String s = status == null || status.isEmpty() ? "pending" : status;
        int statusId = s.equals("pending") ? 0 : s.equals("approved") ? 2 : s.equals("rejected") ? 3 : -1;
        if (statusId < 0 || value <= 0) {
            throw new Fail(400, "Bad status or value");
        }
        boolean percent = "%".equals(str(b, "cash_back_unit"));
        double rate = number(str(b, "cash_back"));
        String orderId = "ORD" + (1000 + nextId);
        return addTx(user(uid.trim()), str(b, "partner"), str(b, "image_brand"), value, statusId, str(b, "text"),
                str(b, "cash_back") + " " + str(b, "cash_back_unit"), percent && rate > 0 ? value * 100 / rate : 0, orderId);
    }

    /** The back office's review: every bank account and withdrawal of the user gets the status. */
    synchronized void review(String uid, String status) {
        User u = user(uid);
        u.banks.forEach(b -> b.status = status);
        u.withdrawals.forEach(w -> w.status = status);
    }

    synchronized List<String> brandLog(String uid) {
        return new ArrayList<>(user(uid).brandLog);
    }

    /** Pending transactions whose date has come are approved (invested). */
    private void settle() {
        long now = System.currentTimeMillis();
        for (User u : users.values()) {
            for (Tx t : u.txs) {
                if (t.statusId == 0 && t.due <= now) {
                    t.statusId = 2;
                }
            }
        }
    }

    private static String statusText(int statusId) {
        return statusId == 0 ? "pending" : statusId == 2 ? "approved" : "rejected";
    }

    private JsonObject txJson(Tx t) {
        JsonObject p = seedPlan(t.planId);
        JsonObject o = new JsonObject();
        o.addProperty("confirm", t.statusId == 2);
        o.addProperty("order_value", t.orderValue);
        o.addProperty("status_id", t.statusId);
        o.addProperty("value", t.value);
        o.addProperty("item", t.item);
        o.addProperty("timestamp", date(t.time));
        o.addProperty("modified_date", date(t.due));
        o.addProperty("cash_back_rate", t.cashBackRate);
        o.addProperty("user_id", t.uid);
        o.addProperty("logo_url", t.logo);
        o.addProperty("status", statusText(t.statusId));
        o.addProperty("partner", t.partner);
        o.addProperty("plan_id", t.planId);
        o.addProperty("id", t.id);
        o.addProperty("image_plan", str(p, "image_plan"));
        o.addProperty("plan_name", str(p, "title"));
        o.addProperty("prefix", t.partner);
        o.addProperty("order_id", t.orderId);
        return o;
    }

    private JsonArray txList(User u) {
        JsonArray out = new JsonArray();
        for (int i = u.txs.size() - 1; i >= 0; i--) {
            out.add(txJson(u.txs.get(i)));
        }
        return out;
    }

    private JsonObject txResponse(String status, String id, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("transaction_id", id);
        o.add("result", result);
        return o;
    }

    private JsonObject updateTxPlan(User u, String id, String planId) {
        for (Tx t : u.txs) {
            if (t.id.equals(id)) {
                if (t.statusId != 0) {
                    throw new Fail(400, "Only a pending transaction can change its plan");
                }
                seedPlan(planId);
                t.planId = planId;
                return reg(u, "Plan updated");
            }
        }
        throw new Fail(404, "Transaction not found: " + id);
    }

    // ---- money ----

    private JsonObject addBank(User u, Map<String, String> form) {
        String account = form.getOrDefault("account_id", "").trim();
        String name = form.getOrDefault("full_name", "").trim();
        if (account.isEmpty() || name.isEmpty()) {
            throw new Fail(400, "Account number and name are required");
        }
        JsonObject s = seedBank(form.getOrDefault("bank_name", ""));
        Bank b = new Bank();
        b.accountId = account;
        b.fullName = name;
        b.bankName = str(s, "abbreviation");
        b.niceName = str(s, "nice_name");
        b.imageUrl = str(s, "image_url");
        // Approved at once, so that a withdrawal can follow (the app refuses "pending" accounts).
        b.status = "approved";
        u.banks.add(0, b);
        return txResponse("Bank account added", "bank" + nextId++, new JsonArray());
    }

    private JsonObject bankBook(User u) {
        JsonArray list = new JsonArray();
        for (Bank b : u.banks) {
            JsonObject o = new JsonObject();
            o.addProperty("status", b.status);
            o.addProperty("bank_name", b.bankName);
            o.addProperty("full_name", b.fullName);
            o.addProperty("account_id", b.accountId);
            o.addProperty("user_id", u.uid);
            o.addProperty("image_url", b.imageUrl);
            o.addProperty("nice_name", b.niceName);
            o.addProperty("abbreviation", b.bankName);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("book_bank_list", list);
        return o;
    }

    private JsonObject withdraw(User u, Map<String, String> form) {
        Bank bank = null;
        for (Bank b : u.banks) {
            if (b.accountId.equals(form.getOrDefault("bookBankId", "").trim())) {
                bank = b;
            }
        }
        if (bank == null) {
            throw new Fail(400, "Bank account not found");
        }
        if (!bank.status.equals("approved")) {
            throw new Fail(400, "Bank account is not approved yet");
        }
        JsonObject p = plan(u, seedPlan(form.getOrDefault("plan_id", "")));
        double volume = number(form.get("volume"));
        if (!(volume > 0)) {
            throw new Fail(400, "Invalid amount");
        }
        if (volume > p.get("withdrawable_point").getAsDouble() + 0.001) {
            throw new Fail(400, "Amount is more than the withdrawable points");
        }
        Withdrawal w = new Withdrawal();
        w.id = "w" + nextId++;
        w.planId = str(p, "plan_id");
        w.accountId = bank.accountId;
        w.bankName = bank.bankName;
        w.phone = form.getOrDefault("phone_number", "");
        w.volume = r2(volume);
        w.fee = p.get("fee").getAsDouble();
        w.status = "pending";
        w.time = System.currentTimeMillis();
        u.withdrawals.add(w);
        return txResponse("Withdrawal request received", w.id, new JsonArray());
    }

    private JsonArray withdrawHistory(User u) {
        JsonArray out = new JsonArray();
        for (int i = u.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = u.withdrawals.get(i);
            JsonObject p = seedPlan(w.planId);
            JsonObject o = new JsonObject();
            o.addProperty("cost", w.volume);
            o.addProperty("real_withdraw", r2(Math.max(0, w.volume - w.fee)));
            o.addProperty("bank_name", w.bankName);
            o.addProperty("date", date(w.time));
            o.addProperty("title", str(p, "title"));
            o.addProperty("display_text", w.status);
            o.addProperty("image_plan", str(p, "image_plan"));
            out.add(o);
        }
        return out;
    }

    // ---- codes and friends ----

    private JsonObject redeemCode(User u, String raw) {
        String code = raw.trim().toUpperCase();
        JsonObject codes = seed.getAsJsonObject("redeem_codes");
        if (!codes.has(code)) {
            throw new Fail(400, "Invalid code");
        }
        if (!u.usedCodes.add(code)) {
            throw new Fail(400, "You have already used this code");
        }
        double points = codes.get(code).getAsDouble();
        addBonus(u, REDEEM, points, 2, code);
        return reg(u, "Code " + code + " applied: +" + fmt(points) + " points");
    }

    private JsonObject applyReferral(User u, String code) {
        User friend = byCode(code);
        if (friend == null) {
            throw new Fail(400, "Invalid referral code");
        }
        if (friend == u) {
            throw new Fail(400, "You cannot use your own referral code");
        }
        if (u.referredBy != null) {
            throw new Fail(400, "You have already used a referral code");
        }
        JsonObject r = seed.getAsJsonObject("referral");
        u.referredBy = friend.uid;
        double mine = r.get("friend_bonus_point").getAsDouble();
        addBonus(u, INVITE, mine, 0, codeOf(friend));
        addBonus(friend, INVITE, r.get("bonus_point").getAsDouble(), 0, codeOf(u));
        return reg(u, "Referral code applied: +" + fmt(mine) + " points");
    }

    /** Friends who used my code; status "1" once the friend has bought something at a partner. */
    private JsonArray referralHistory(User u) {
        JsonObject r = seed.getAsJsonObject("referral");
        JsonArray out = new JsonArray();
        int order = 0;
        for (User f : users.values()) {
            if (u.uid.equals(f.referredBy)) {
                boolean shopped = false;
                for (Tx t : f.txs) {
                    shopped |= brand(t.partner, false) != null;
                }
                JsonObject o = new JsonObject();
                o.addProperty("email", f.email.isEmpty() ? codeOf(f) : f.email);
                o.addProperty("status", shopped ? "1" : "0");
                o.addProperty("bonus_point", r.get("bonus_point").getAsDouble());
                o.addProperty("image_status", str(r, "image_status"));
                o.addProperty("order", ++order);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject invite(User u) {
        JsonObject r = seed.getAsJsonObject("referral");
        String code = codeOf(u);
        JsonObject o = new JsonObject();
        o.addProperty("web", str(r, "web").replace("{code}", code));
        o.addProperty("share_wording", str(r, "share_wording").replace("{code}", code));
        o.addProperty("link", str(seed, "link_base") + "register?ref=" + code);
        o.addProperty("header_bg", str(r, "header_bg"));
        return o;
    }

    // ---- inbox ----

    private JsonArray inbox(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Tx t : u.txs) {
            JsonObject tx = txJson(t);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("url", "");
            o.addProperty("title", t.partner);
            o.addProperty("date", str(tx, "timestamp"));
            o.addProperty("description", str(tx, "plan_name"));
            o.addProperty("timestamp", str(tx, "timestamp"));
            o.addProperty("type", "Transaction");
            o.addProperty("action", "");
            o.addProperty("item", t.item);
            o.addProperty("value", String.valueOf(t.value));
            o.addProperty("user_id", t.uid);
            o.addProperty("plan_id", t.planId);
            o.addProperty("plan_name", str(tx, "plan_name"));
            o.addProperty("image_plan", str(tx, "image_plan"));
            o.addProperty("image_plan_bg", str(seedPlan(t.planId), "image_plan_bg"));
            o.addProperty("logo_url", t.logo);
            o.addProperty("status_id", t.statusId);
            o.addProperty("status", statusText(t.statusId));
            o.addProperty("confirm", t.statusId == 2);
            o.addProperty("prefix", t.partner);
            o.addProperty("partner", t.partner);
            rows.add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("inbox")) {
            rows.add(e.getAsJsonObject().deepCopy());
        }
        rows.sort((a, b) -> str(b, "timestamp").compareTo(str(a, "timestamp")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    // ---- prize game ----

    /** Plays left today: the seed's daily plays, plus one per friend's help, minus the plays used. */
    private int plays(User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(u.gameDay)) {
            u.gameDay = today;
            u.played = 0;
            u.helped = 0;
            u.helpers.clear();
        }
        return seed.getAsJsonObject("game").get("plays_per_day").getAsInt() + u.helped - u.played;
    }

    private JsonObject game(User u, JsonElement prize, String status) {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        JsonObject o = new JsonObject();
        o.addProperty("count", plays(u));
        o.add("prize", prize == null ? JsonNull.INSTANCE : prize);
        o.addProperty("able_to_watch_ads", 0);
        o.addProperty("status", status);
        o.addProperty("refresh_time", date(midnight.getTimeInMillis()));
        o.addProperty("link", str(seed, "link_base") + "game/diamond?ref=" + codeOf(u));
        return o;
    }

    /** Uses a play; the board is the seed prizes shuffled by a Random seeded per user and round. */
    private JsonObject playGacha(User u, String pos) {
        int box = (int) number(pos);
        if (box < 1 || box > 8) {
            throw new Fail(400, "Pick a box from 1 to 8");
        }
        if (plays(u) <= 0) {
            throw new Fail(400, "No plays left today");
        }
        u.played++;
        u.rounds++;
        List<Double> board = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("game").getAsJsonArray("prizes")) {
            board.add(e.getAsDouble());
        }
        Collections.shuffle(board, new Random(u.uid.hashCode() * 31L + u.rounds));
        JsonObject prize = new JsonObject();
        for (int i = 0; i < 8; i++) {
            prize.addProperty("pos" + (i + 1), board.get(i));
        }
        addBonus(u, GAME, board.get(box - 1), 0, "box " + box);
        return game(u, prize, "You won " + fmt(board.get(box - 1)) + " points");
    }

    /** A friend opened my help link: the code's owner gets one more play today (once per helper). */
    private JsonObject waterHelp(User u, String code) {
        User owner = byCode(code);
        if (owner == null) {
            throw new Fail(404, "Unknown code");
        }
        if (owner == u) {
            throw new Fail(400, "You cannot help yourself");
        }
        plays(owner);
        if (!owner.helpers.add(u.uid)) {
            throw new Fail(400, "You already helped this friend today");
        }
        owner.helped++;
        return game(u, null, "Your friend got one more play");
    }

    // ---- helpers ----

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        String body = request.getBody().readUtf8();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private MockResponse ok(JsonElement body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "Not a number: " + s);
        }
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
