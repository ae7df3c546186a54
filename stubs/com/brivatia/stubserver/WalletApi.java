/*
 * Stand-in server endpoints of the wallet (see StubServer): wallet info, gold and silver coin logs
 * and tips between users, the daily rice ticket (silver cashback), frozen coins, silver ranks,
 * red packets and their withdrawal, interaction rewards and the user's hosts.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivatia.stubserver.Rows.obj;

class WalletApi {

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/api/user/userWalletInfo", r -> {
            JSONObject u = s.user(r);
            JSONObject w = wallet(s, u);
            if ("1".equals(r.get("updateTimeFlag"))) {
                // the app's call after its first-login cashback: no longer a first login
                u.put("last_login_time", Rows.now());
                u.put("isFirstLogin", "0");
            }
            return w;
        });
        server.on("/api/coin/getRewardUserInfo", r -> {
            s.user(r);
            return Rows.pick(s.need("users", "unionid", r.need("targetUnionId"), "用户不存在"), "id,unionid,user_name,head_img");
        });
        server.on("/api/coin/rewardGoldCoin", r -> tip(s, r, "gold_coin", "1"));
        server.on("/api/coin/rewardSilverCoin", r -> tip(s, r, "silver_coin", "2"));
        server.on("/api/coin/coinDetails", r -> {
            JSONObject u = s.user(r);
            String type = r.need("coin_type");
            return Rows.map(Rows.sorted(s.where("coin_logs", l -> type.equals(l.getString("coin_type"))
                    && Rows.uid(u).equals(l.getString("unionid"))), Rows.newest("created_at")), WalletApi::trade);
        });
        server.on("/api/coin/getStockCoinDetails", r -> {
            JSONObject u = s.user(r);
            // no logId (the wallet tab opens it so): the newest of the user's logs that have details
            List<JSONObject> own = Rows.sorted(s.where("coin_logs", l -> Rows.uid(u).equals(l.getString("unionid"))
                    && l.getJSONObject("details") != null), Rows.newest("created_at"));
            JSONObject log = r.get("logId").isEmpty() && !own.isEmpty() ? own.get(0) : s.need("coin_logs", "id", r.need("logId"), "记录不存在");
            if (!Rows.uid(u).equals(log.getString("unionid")) || log.getJSONObject("details") == null) throw new ApiError(102, "记录不存在");
            return log.getJSONObject("details");
        });
        server.on("/api/coin/collarRiceTicket", r -> {
            JSONObject u = s.user(r);
            if (Rows.today().equals(u.getString("rice_date"))) throw new ApiError(100308, "今日稻穗已领取");
            if (Rows.num(u, "silver_amount") <= 0) throw new ApiError(100309, "暂无可领取的稻穗");
            String amount = u.getString("silver_amount");
            Rows.add(u, "silver_coin", Rows.num(u, "silver_amount"));
            u.put("rice_date", Rows.today());
            log(s, u, "2", amount, "领取稻穗");
            return obj("getRiceTicket", amount);
        });
        server.on("/api/user/checkUserContribution", r -> {
            JSONObject u = s.user(r);
            boolean got = Rows.today().equals(u.getString("rice_date"));
            long left = java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
            return obj("time", got ? (int) left : 0, "cbFlag", Rows.flag(got), "releaseFlag", got ? "3" : "0");
        });
        server.on("/api/user/getUserForzenList", r -> {
            JSONObject u = s.user(r);
            JSONObject out = new JSONObject(true);
            for (String kind : new String[]{"plat", "invite", "faq"}) {
                List<JSONObject> rows = s.where("frozen", f -> kind.equals(f.getString("kind")) && Rows.uid(u).equals(f.getString("unionid")));
                double sum = 0;
                for (JSONObject f : rows) sum += Rows.num(f, "coin");
                out.put(kind, obj("comment", FROZEN.get(kind), "sumcoin", Rows.text(sum), "details",
                        Rows.map(rows, f -> Rows.pick(f, "desc,coin"))));
            }
            return out;
        });
        server.on("/api/coin/userSilverRank", r -> rank(r, Rows.sorted(s.where("users", u -> true),
                Rows.most("silver_coin")), u -> u.getString("silver_coin")));
        server.on("/api/coin/userReceivedSilverRank", r -> {
            Map<String, Double> got = new LinkedHashMap<>();
            for (JSONObject l : s.where("coin_logs", l -> "2".equals(l.getString("coin_type")) && "tip_in".equals(l.getString("kind")))) {
                got.merge(l.getString("unionid"), Rows.num(l, "coin"), Double::sum);
            }
            List<JSONObject> users = s.where("users", u -> got.containsKey(u.getString("unionid")));
            users.sort((a, b) -> Double.compare(got.get(b.getString("unionid")), got.get(a.getString("unionid"))));
            return rank(r, users, u -> Rows.text(got.get(u.getString("unionid"))));
        });
        server.on("/api/user/getUserSelfHosts", r -> {
            JSONObject u = s.user(r);
            return Rows.map(s.where("hosts", h -> u.getString("id").equals(h.getString("band_user_id"))), h -> obj(
                    "name", h.getString("name"), "platform_name", h.getString("platform_name"), "avatar", h.getString("avatar_url"),
                    "source_link", h.getString("url"), "status", "1".equals(h.getString("status")),
                    "recommend", "1".equals(h.getString("recommand_flag"))));
        });
        server.on("/mpapi/api/user/myHelpHosts", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(s.where("hosts", h -> !s.where("helps", x -> Rows.uid(u).equals(x.getString("unionid"))
                    && h.getString("id").equals(x.getString("host_id"))).isEmpty()), h -> HostApi.hostBean(s, h, u));
        });
        server.on("/mpapi/api/user/userRedpacketList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(Rows.sorted(s.where("coin_logs", l -> "redpacket".equals(l.getString("coin_type"))
                    && Rows.uid(u).equals(l.getString("unionid"))), Rows.newest("created_at")), WalletApi::trade);
        });
        server.on("/mpapi/api/user/withdrawRedpacket", r -> {
            JSONObject u = Rows.mpUser(s, r);
            double money = Rows.num(u, "redpacket");
            if (money <= 0) throw new ApiError(10019, "暂无可提现的红包");
            u.put("redpacket", "0");
            log(s, u, "redpacket", Rows.text(-money), "红包提现");
            return withdrawal(s.insert("withdrawals", obj("user_id", u.getString("id"), "money", Rows.text(money), "comment", "红包提现",
                    "create_time", Rows.now(), "help_id", "", "host_id", "", "barcode", "")));
        });
        server.on("/mpapi/api/user/getUserRedpacketDetails", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject w = s.need("withdrawals", "id", r.need("redpacketId"), "提现记录不存在");
            if (!u.getString("id").equals(w.getString("user_id"))) throw new ApiError(102, "提现记录不存在");
            return withdrawal(w);
        });
        server.on("/mpapi/api/host/getRedpacket", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String money = AssistanceApi.claim(s, u, Rows.host(s, r, "hostId"), r.need("type"));
            Rows.add(u, "redpacket", Double.parseDouble(money));
            log(s, u, "redpacket", money, "助力任务红包");
            return obj("money", money);
        });
        server.on("/mpapi/api/pay/getUserHelpPayList", r -> {
            Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            return Rows.map(s.where("help_packages", p -> hostId.equals(p.getString("host_id")) && Rows.count(p, "red_package_count") > 0),
                    p -> Rows.pick(p, "id,user_name,red_package_count"));
        });
        server.on("/mpapi/api/pay/getRedPackage", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject p = s.need("help_packages", "id", r.need("id"), "红包不存在");
            if (Rows.count(p, "red_package_count") <= 0) throw new ApiError(105, "红包已被领完");
            if (Rows.marked(s, "package", p.getString("id"), u)) throw new ApiError(105, "你已领过这个红包");
            Rows.mark(s, "package", p.getString("id"), u, true);
            Rows.add(p, "red_package_count", -1);
            Rows.add(u, "help_count", Rows.num(p, "help_count"));
            return Rows.pick(p, "help_count,red_package");
        });
        server.on("/api/other/getIndexInformationList", r -> s.table("information"));
    }

    /** The WalletBean of a user, its mini-program part only when WeChat is bound. */
    static JSONObject wallet(Store s, JSONObject u) {
        String uid = Rows.uid(u);
        int plats = s.where("user_plats", p -> uid.equals(p.getString("unionid"))).size();
        int tasks = s.table("novice_tasks").size();
        int done = s.where("novice_tasks", t -> MeApi.taskDone(s, t, u)).size();
        boolean got = Rows.today().equals(u.getString("rice_date"));
        JSONObject w = Rows.pick(u, "id,user_name,head_img,unionid,mobile,create_at,gold_coin,silver_coin,last_login_time,"
                + "silver_amount,qq_openid,weibo_openid,wx_openid,total_silver_amount,user_forzen_coin,day_forzen_coin,"
                + "user_active,isFirstLogin,post_auth,event_host_id");
        w.putAll(obj("task_data", obj("complete", String.valueOf(done), "all", String.valueOf(tasks)),
                "messageFlag", !s.where("messages", m -> uid.equals(m.getString("unionid")) && "1".equals(m.getString("status"))).isEmpty(),
                "bind_flag", Rows.flag(!u.getString("mobile").isEmpty()), "platCount", String.valueOf(plats),
                "receiveFlag", Rows.flag(got), "transaction_limit_flag", "0", "game_open_flag", "1",
                "totalPlatCount", String.valueOf(s.table("platforms").size()), "mpUserInfo", u.getString("wx_openid").isEmpty() ? null
                        : obj("id", u.getString("id"), "user_name", u.getString("user_name"), "head_img", u.getString("head_img"),
                        "mp_openid", u.getString("wx_openid"), "mp_unionid", uid, "created_at", u.getString("create_at"),
                        "last_login_time", u.getString("last_login_time"), "help_count", u.getString("help_count"),
                        "redpacket", u.getString("redpacket"), "follow_count", String.valueOf(Rows.targets(s, "follow", u).size()),
                        "xhl_id", u.getString("id"), "xhl_unionid", uid)));
        return w;
    }

    /** A withdrawal as the app's WithdrawDetailBean reads it, with its id as redpacket_id. */
    private static JSONObject withdrawal(JSONObject w) {
        JSONObject out = Rows.copy(w);
        out.put("redpacket_id", w.getString("id"));
        return out;
    }

    /** Appends a coin log of the user: coin_type "1" gold, "2" silver, "redpacket". */
    static JSONObject log(Store s, JSONObject u, String type, String coin, String comment) {
        return s.insert("coin_logs", obj("unionid", Rows.uid(u), "coin_type", type, "coin", coin, "comment", comment,
                "created_at", Rows.now(), "has_details", "0", "kind", ""));
    }

    private static Object trade(JSONObject l) {
        return Rows.pick(l, "id,comment,created_at,coin,has_details");
    }

    /** A tip moves coins from the signed-in user to the user whose unionid to_user names. */
    private static Object tip(Store s, Request r, String column, String type) {
        JSONObject from = s.user(r);
        JSONObject to = s.need("users", "unionid", r.need("to_user"), "用户不存在");
        double coin = Rows.amount(r, "coin");
        if (to == from) throw new ApiError(105, "不能打赏自己");
        if (coin > Rows.num(from, column)) throw new ApiError(105, "余额不足");
        Rows.add(from, column, -coin);
        Rows.add(to, column, coin);
        log(s, from, type, Rows.text(-coin), "打赏给" + to.getString("user_name")).put("kind", "tip_out");
        log(s, to, type, Rows.text(coin), "收到" + from.getString("user_name") + "的打赏").put("kind", "tip_in");
        return null;
    }

    private static Object rank(Request r, List<JSONObject> users, java.util.function.Function<JSONObject, String> value) {
        return Rows.map(Rows.page(r, users, "page", "num", 10), u -> obj("user_name", u.getString("user_name"), "silver_coin", value.apply(u)));
    }

    private static final Map<String, String> FROZEN = new LinkedHashMap<>();

    static {
        FROZEN.put("plat", "认证平台冻结");
        FROZEN.put("invite", "邀请好友冻结");
        FROZEN.put("faq", "答题冻结");
    }
}
