/*
 * Stand-in server endpoints of the discovery screens (see StubServer): fan-made expressions
 * (memes), the footprint of the user's platform accounts with its danmaku and gifts, its tasks,
 * the public-account check, the galaxy (recommended posts, hosts and categories) and the ranks.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivatia.stubserver.Rows.obj;

class DiscoverApi {

    static void register(StubServer server) {
        Store s = server.store();
        // ---- expressions ----
        server.on("/mpapi/api/meme/getMemeList", r -> {
            JSONObject h = Rows.host(s, r, "hostId");
            List<JSONObject> memes = order(s, s.where("memes", m -> h.getString("id").equals(m.getString("host_id")) && "0".equals(m.getString("parent_id"))), r.get("type"));
            return obj("id", h.getString("id"), "name", h.getString("name") + "的表情", "meme_list",
                    Rows.map(Rows.page(r, memes, "page", "size", 20), m -> image(s, m)));
        });
        server.on("/mpapi/api/meme/getMemeDetail", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject m = meme(s, r.need("id"));
            JSONObject o = Rows.pick(m, "id,image_url,download_count,share_count");
            o.putAll(obj("host_name", s.find("hosts", "id", m.getString("host_id")).getString("name"), "user_name", Rows.userById(s, m.getString("user_id")).getString("user_name"),
                    "is_favorite", Rows.flag(Rows.marked(s, "meme", m.getString("id"), u)), "favorite_count", String.valueOf(Rows.marks(s, "meme", m.getString("id")))));
            return o;
        });
        server.on("/mpapi/api/meme/favorite", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject m = meme(s, r.need("id"));
            switch (r.need("type")) {
                case "1":
                    Rows.toggle(s, "meme", m.getString("id"), u);
                    break;
                case "2":
                    Rows.add(m, "download_count", 1);
                    break;
                case "3":
                case "5":
                    Rows.add(m, "share_count", 1);
                    return MeApi.act(s, u, "share_meme", m.getString("host_id"));
                case "4":
                    if (Rows.marked(s, "report", "meme:" + m.getString("id"), u)) throw new ApiError(105, "你已经举报过了");
                    Rows.mark(s, "report", "meme:" + m.getString("id"), u, true);
                    Rows.add(m, "report_count", 1);
                    break;
                default:
                    throw new ApiError(101, "操作类型不正确");
            }
            return extra(s, m, u);
        });
        server.on("/mpapi/api/meme/memeExtraInfo", r -> extra(s, meme(s, r.need("memeExtraId")), Rows.optUser(s, r)));
        server.on("/mpapi/api/meme/memeExtraList", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject m = meme(s, r.need("memeId"));
            JSONObject root = "0".equals(m.getString("parent_id")) ? m : meme(s, m.getString("parent_id"));
            List<JSONObject> made = s.where("memes", x -> root.getString("id").equals(x.getString("parent_id"))
                    && (!"3".equals(r.get("type")) || (u != null && u.getString("id").equals(x.getString("user_id")))));
            return obj("list", Rows.map(order(s, made, "2".equals(r.get("type")) ? "2" : "1"), x -> image(s, x)), "first_info", extra(s, root, u));
        });
        server.on("/mpapi/api/meme/getMaterialList", r -> {
            JSONObject m = meme(s, r.need("memeId"));
            return obj("image_url", m.getString("image_url"), "list", Rows.map(s.where("materials", x -> m.getString("id").equals(x.getString("meme_id"))),
                    x -> obj("material", x.getString("material"), "selected", false)));
        });
        server.on("/mpapi/api/meme/addMeme", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject root = meme(s, r.need("memeId"));
            JSONObject h = Rows.host(s, r, "hostId");
            JSONObject m = s.insert("memes", obj("parent_id", root.getString("id"), "host_id", h.getString("id"), "user_id", u.getString("id"),
                    "image_url", HostApi.urls(r.need("file")).get(0), "tag", r.get("tag"), "material", r.get("material"), "create_time", Rows.now(),
                    "download_count", "0", "share_count", "0", "report_count", "0"));
            if (!r.get("material").isEmpty() && s.where("materials", x -> root.getString("id").equals(x.getString("meme_id")) && r.get("material").equals(x.getString("material"))).isEmpty()) {
                s.table("materials").add(obj("meme_id", root.getString("id"), "material", r.get("material")));
            }
            return obj("meme_extra_id", m.getString("id"), "task_remind", MeApi.act(s, u, "meme", h.getString("id")));
        });
        server.on("/mpapi/api/meme/uploadMemeImg", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            JSONObject first = null;
            for (String url : HostApi.urls(r.need("file"))) {
                JSONObject m = s.insert("memes", obj("parent_id", "0", "host_id", h.getString("id"), "user_id", u.getString("id"), "image_url", url,
                        "tag", r.get("tag"), "material", "", "create_time", Rows.now(), "download_count", "0", "share_count", "0", "report_count", "0"));
                if (first == null) first = m;
            }
            MeApi.act(s, u, "meme", h.getString("id"));
            return first.getIntValue("id");
        });
        server.on("/mpapi/api/meme/myMeme", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<String> liked = Rows.targets(s, "meme", u);
            return Rows.map(order(s, s.where("memes", m -> "2".equals(r.get("type")) ? liked.contains(m.getString("id")) : u.getString("id").equals(m.getString("user_id"))), "1"),
                    m -> image(s, m));
        });
        // ---- footprint ----
        server.on("/api/user/myTrack", r -> track(s, s.user(r), r.get("platId"), r.get("fromId")));
        server.on("/api/user/setDefaultPlat", r -> {
            JSONObject u = s.user(r);
            String pid = r.need("platId");
            List<JSONObject> mine = s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid")));
            JSONObject plat = mine.stream().filter(p -> pid.equals(p.getString("pid"))).findFirst().orElseThrow(() -> new ApiError(102, "尚未认证该平台"));
            for (JSONObject p : mine) p.put("is_default", p == plat);
            return track(s, u, pid, plat.getString("platUserid"));
        });
        server.on("/api/user/myFollowPlats", r -> MeApi.plats(s, s.user(r)));
        server.on("/api/user/userDailyCoin", r -> {
            JSONObject u = s.user(r);
            double coin = 0;
            for (JSONObject d : danmaku(s, u, null)) if (d.getString("time").startsWith(Rows.today())) coin += Rows.num(d, "silver");
            return obj("coin", Rows.text(coin), "unionid", Rows.uid(u));
        });
        server.on("/api/user/myDanmakuList", r -> danmu(s, r, "danmaku"));
        server.on("/api/user/myGiftList", r -> danmu(s, r, "gift"));
        server.on("/api/task/userTaskList", r -> {
            JSONObject u = s.user(r);
            JSONObject out = new JSONObject(true);
            for (String group : new String[]{"basic", "daily", "auth"}) {
                List<JSONObject> tasks = s.where("footprint_tasks", t -> group.equals(t.getString("group")));
                out.put(group + "_task", obj("task_name", tasks.isEmpty() ? "" : tasks.get(0).getString("group_name"), "data", Rows.map(tasks, t -> {
                    JSONObject o = Rows.pick(t, "task_introduce,task_name,hulu_ore,type,task_type");
                    o.put("status", claimed(s, u, t) ? "1" : done(s, u, t) ? "2" : "0");
                    return o;
                })));
            }
            return out;
        });
        server.on("/api/task/getTaskPrize", r -> {
            JSONObject u = s.user(r);
            JSONObject t = s.need("footprint_tasks", "type", r.need("type"), "任务不存在");
            if (claimed(s, u, t)) throw new ApiError(105, "奖励已领取");
            if (!done(s, u, t)) throw new ApiError(105, "任务未完成");
            Rows.mark(s, "fp_task", key(t), u, true);
            Rows.add(u, "silver_coin", Rows.num(t, "hulu_ore"));
            WalletApi.log(s, u, "2", t.getString("hulu_ore"), "任务奖励：" + t.getString("task_name"));
            return obj("hulu_ore", t.getString("hulu_ore"), "silver_coin", u.getString("silver_coin"));
        });
        server.on("/event/barcode/checkBarcodeFollowService", r -> {
            JSONObject u = s.user(r);
            JSONObject c = s.find("public_codes", "code", r.need("code"));
            if (c == null || !Rows.uid(u).equals(c.getString("unionid"))) throw new ApiError(103, "验证码错误");
            Rows.mark(s, "public_account", "1", u, true);
            MeApi.act(s, u, "public_account");
            return obj("follow", "1");
        });
        // ---- galaxy ----
        server.on("/mpapi/api/post/recommendPostList", r -> {
            JSONObject u = Rows.optUser(s, r);
            List<JSONObject> rows = Rows.sorted(s.where("posts", p -> PostApi.live(p) && "1".equals(s.find("hosts", "id", p.getString("host_id")).getString("recommand_flag"))),
                    (a, b) -> Rows.marks(s, "post_like", b.getString("id")) - Rows.marks(s, "post_like", a.getString("id")));
            return Rows.map(Rows.page(r, rows, "page", "num", 10), p -> PostApi.view(s, p, u));
        });
        // the recommended hosts that the user has not joined yet
        server.on("/mpapi/api/host/getRecommendHostList", r -> {
            JSONObject u = Rows.optUser(s, r);
            return Rows.map(s.where("hosts", h -> "1".equals(h.getString("recommand_flag")) && !Rows.marked(s, "follow", h.getString("id"), u)),
                    h -> Rows.pick(HostApi.hostBean(s, h, u), "id,name,avatar_url,uf_count,post_count,type,isFollow"));
        });
        server.on("/mpapi/api/host/getAllCategoryList", r -> s.table("categories"));
        // the rank tabs: the categories, then "all" (whose banner heads the C-position fight) and the overall board last
        server.on("/mpapi/api/host/getCategoryList", r -> {
            List<Object> tabs = new ArrayList<>(s.table("categories"));
            tabs.add(obj("id", "0", "name", "全部", "banner", "https://assets.example/img/rank_cfight.jpg"));
            tabs.add(obj("id", "default", "name", "总榜", "banner", "https://assets.example/img/rank_power.jpg"));
            return tabs;
        });
        server.on("/mpapi/api/host/categoryHostList", r -> {
            JSONObject u = Rows.optUser(s, r);
            String category = s.need("categories", "id", r.need("categoryId"), "分类不存在").getString("id");
            return Rows.map(Rows.page(r, s.where("hosts", h -> category.equals(h.getString("category_id"))), "page", "num", 10), h -> HostApi.hostBean(s, h, u));
        });
        // ---- ranks ----
        server.on("/mpapi/api/host/getMonthHelpRank", r -> {
            String month = r.get("rankDate").isEmpty() ? HostApi.month() : r.get("rankDate");
            String category = r.get("category_id");
            List<JSONObject> hosts = AssistanceApi.ranked(s, month, h -> category.isEmpty() || "0".equals(category) || category.equals(h.getString("category_id")));
            return Rows.map(Rows.page(r, hosts, "page", "num", 10), h -> AssistanceApi.powerRank(s, h, month));
        });
        server.on("/mpapi/api/host/goddessRankList", r -> {
            String sex = r.need("type");
            return Rows.map(Rows.page(r, AssistanceApi.ranked(s, HostApi.month(), h -> sex.equals(h.getString("sex"))), "page", "size", 10),
                    h -> AssistanceApi.powerRank(s, h, HostApi.month()));
        });
        // oldest first: the app reverses the list to put the newest month first
        server.on("/mpapi/api/host/month_rank_choose", r -> Rows.map(Rows.sorted(AssistanceApi.months(s), String::compareTo), m -> obj("id", m, "title",
                m.substring(0, 4) + "年" + Integer.parseInt(m.substring(5)) + "月" + ("2".equals(r.get("type")) ? "粉丝助力榜" : "助力榜"), "rank_date", m)));
        server.on("/mpapi/api/host/getCFreightActivityList", r -> Rows.map(Rows.sorted(s.where("cfreight", c -> true), Rows.newest("start_time")),
                c -> Rows.pick(c, "id,title,rank_date")));
        server.on("/mpapi/api/host/hostCFreightList", r -> {
            JSONObject c = r.get("freight_id").isEmpty() ? current(s) : s.need("cfreight", "id", r.get("freight_id"), "活动不存在");
            List<JSONObject> hosts = fight(s, c);
            return obj("time_desc", c.getString("start_time").substring(0, 10) + " 至 " + c.getString("end_time").substring(0, 10),
                    "rank_list", Rows.map(Store.page(hosts, 1, "1".equals(r.get("rspType")) ? 3 : 10), h -> fightRank(s, c, h)),
                    "rank_rule", c.getString("rule"), "keyword", c.getString("title"), "unionid", "", "rise_list_status", !hosts.isEmpty());
        });
        server.on("/mpapi/api/host/getCFightRiseList", r -> {
            JSONObject c = s.need("cfreight", "id", r.need("fightId"), "活动不存在");
            String day = r.get("date");
            List<JSONObject> hosts = fight(s, c);
            if (!day.isEmpty()) hosts.sort((a, b) -> dayHelps(s, b, day) - dayHelps(s, a, day));
            return obj("activity_info", Rows.pick(c, "start_time,end_time,rule"), "list", Rows.map(Rows.page(r, hosts, "page", "size", 10), h -> {
                JSONObject o = fightRank(s, c, h);
                if (!day.isEmpty()) o.put("rise_rank", String.valueOf(dayHelps(s, h, day)));
                return o;
            }));
        });
    }

    /** Adds one danmaku or gift row to a day's InteractionDetailBean / FootprintBean totals. */
    static void count(JSONObject day, JSONObject d) {
        if ("danmaku".equals(d.getString("kind"))) Rows.add(day, "msgCount", 1);
        else Rows.add(day, "giftPirce", Rows.num(d, "gift_price") * Rows.num(d, "gift_num"));
        Rows.add(day, "xhl_silver_coin", Rows.num(d, "silver"));
    }

    private static List<JSONObject> danmaku(Store s, JSONObject u, String platId) {
        return Rows.sorted(s.where("danmaku", d -> Rows.uid(u).equals(d.getString("unionid")) && (platId == null || platId.equals(d.getString("platform_id")))),
                Rows.newest("time"));
    }

    /** FootprintDetailBean: the user's danmaku and gifts on one platform account (all of them for an empty platId), per day and room. */
    private static JSONObject track(Store s, JSONObject u, String platId, String fromId) {
        if (!platId.isEmpty()) s.need("platforms", "id", platId, "平台不存在");
        Map<String, JSONObject> rooms = new LinkedHashMap<>();
        String today = Rows.today();
        String yesterday = LocalDate.now().minusDays(1).toString();
        JSONObject totals = obj("today_total_silver_coin", "0", "yesterday_total_silver_coin", "0", "today_total_danmaku", "0",
                "today_total_gift", "0", "yesterday_total_danmaku", "0", "yesterday_total_gift", "0");
        for (JSONObject d : danmaku(s, u, platId.isEmpty() ? null : platId)) {
            if (!fromId.isEmpty() && !fromId.equals(d.getString("from_id"))) continue;
            JSONObject plat = s.find("platforms", "id", d.getString("platform_id"));
            String day = d.getString("time").substring(0, 10);
            JSONObject h = s.find("hosts", "id", d.getString("host_id"));
            count(rooms.computeIfAbsent(day + d.getString("room_id"), k -> obj("emcee", h.getString("name"), "giftPirce", "0", "msgCount", "0",
                    "sourcegname", h.getString("category"), "xhl_silver_coin", "0", "date", day, "from_id", d.getString("from_id"),
                    "platform_id", plat.getString("id"), "platform_name", plat.getString("platform_name"), "room_id", d.getString("room_id"))), d);
            String when = day.equals(today) ? "today" : day.equals(yesterday) ? "yesterday" : null;
            if (when == null) continue;
            Rows.add(totals, when + "_total_silver_coin", Rows.num(d, "silver"));
            Rows.add(totals, when + ("danmaku".equals(d.getString("kind")) ? "_total_danmaku" : "_total_gift"), 1);
        }
        totals.put("details", new ArrayList<>(rooms.values()));
        return totals;
    }

    /** DanmuBean: one day of the user's danmaku or gifts in a room. */
    private static Object danmu(Store s, Request r, String kind) {
        JSONObject u = s.user(r);
        String day = r.need("dataDate");
        String room = r.need("roomId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : danmaku(s, u, r.need("platId"))) {
            if (kind.equals(d.getString("kind")) && room.equals(d.getString("room_id")) && d.getString("time").startsWith(day)
                    && (r.get("fromId").isEmpty() || r.get("fromId").equals(d.getString("from_id")))) rows.add(d);
        }
        JSONObject h = s.where("hosts", x -> room.equals(x.getString("room_num"))).stream().findFirst().orElse(null);
        return obj("avatar", h == null ? "" : h.getString("avatar_url"), "host_name", h == null ? "" : h.getString("name"),
                "platform_name", s.need("platforms", "id", r.get("platId"), "平台不存在").getString("platform_name"), "room_id", room,
                "type_name", "danmaku".equals(kind) ? "弹幕" : "礼物", "details", Rows.map(Rows.page(r, rows, "page", "limit", 20),
                        d -> obj("time", d.getString("time").substring(11), "content", d.getString("content"), "gift_name", d.getString("gift_name"),
                                "gift_num", d.getString("gift_num"), "gift_price", d.getString("gift_price"))));
    }

    private static boolean done(Store s, JSONObject u, JSONObject t) {
        String need = t.getString("behavior");
        if ("plat".equals(need)) return !s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid"))).isEmpty();
        if ("login".equals(need)) return true;
        return !s.where("actions", a -> Rows.uid(u).equals(a.getString("unionid")) && need.equals(a.getString("behavior"))
                && ("daily".equals(t.getString("group")) ? a.getString("time").startsWith(Rows.today()) : true)).isEmpty();
    }

    private static String key(JSONObject t) {
        return t.getString("type") + ("daily".equals(t.getString("group")) ? ":" + Rows.today() : "");
    }

    private static boolean claimed(Store s, JSONObject u, JSONObject t) {
        return Rows.marked(s, "fp_task", key(t), u);
    }

    private static JSONObject meme(Store s, String id) {
        return s.need("memes", "id", id, "表情不存在");
    }

    /** Memes by type: "2" hottest (favourites, downloads and shares), else newest. */
    private static List<JSONObject> order(Store s, List<JSONObject> memes, String type) {
        return Rows.sorted(memes, "2".equals(type) ? (a, b) -> hot(s, b) - hot(s, a) : Rows.newest("create_time"));
    }

    private static int hot(Store s, JSONObject m) {
        return Rows.marks(s, "meme", m.getString("id")) * 3 + Rows.count(m, "download_count") + Rows.count(m, "share_count") * 2;
    }

    private static JSONObject image(Store s, JSONObject m) {
        return obj("id", m.getString("id"), "path", m.getString("image_url"), "name", m.getString("tag"), "hot_value", String.valueOf(hot(s, m)),
                "meme_id", "0".equals(m.getString("parent_id")) ? m.getString("id") : m.getString("parent_id"),
                "use_count", String.valueOf(s.where("memes", x -> m.getString("id").equals(x.getString("parent_id"))).size()));
    }

    /** MemeExtraInfoBean of a meme. */
    private static JSONObject extra(Store s, JSONObject m, JSONObject u) {
        JSONObject root = "0".equals(m.getString("parent_id")) ? m : s.find("memes", "id", m.getString("parent_id"));
        JSONObject o = Rows.pick(m, "id,user_id,host_id,download_count,share_count,report_count,image_url,create_time,tag");
        o.putAll(obj("meme_id", root.getString("id"), "user_name", Rows.userById(s, m.getString("user_id")).getString("user_name"),
                "favorite_count", String.valueOf(Rows.marks(s, "meme", m.getString("id"))), "status", "1",
                "group_favorite_count", String.valueOf(Rows.marks(s, "meme", root.getString("id"))), "hot_value", String.valueOf(hot(s, m)),
                "material_id", root.getString("id"), "is_favorite", Rows.flag(Rows.marked(s, "meme", m.getString("id"), u)),
                "original_user_name", Rows.userById(s, root.getString("user_id")).getString("user_name"),
                "word_user_name", Rows.userById(s, m.getString("user_id")).getString("user_name"),
                "host_name", s.find("hosts", "id", m.getString("host_id")).getString("name")));
        return o;
    }

    /** The running C-position fight, or the latest one. */
    private static JSONObject current(Store s) {
        List<JSONObject> all = Rows.sorted(s.where("cfreight", c -> true), Rows.newest("start_time"));
        if (all.isEmpty()) throw new ApiError(102, "暂无C位战活动");
        return all.stream().filter(c -> Rows.now().compareTo(c.getString("start_time")) >= 0 && Rows.now().compareTo(c.getString("end_time")) <= 0)
                .findFirst().orElse(all.get(0));
    }

    /** The fight's hosts by helps inside its time window. */
    private static List<JSONObject> fight(Store s, JSONObject c) {
        List<JSONObject> hosts = s.where("hosts", h -> c.getJSONArray("host_ids").contains(h.getString("id")));
        hosts.sort((a, b) -> fightHelps(s, c, b) - fightHelps(s, c, a));
        return hosts;
    }

    private static int fightHelps(Store s, JSONObject c, JSONObject h) {
        int n = 0;
        for (JSONObject x : s.where("helps", x -> h.getString("id").equals(x.getString("host_id")) && x.getString("date").compareTo(c.getString("start_time")) >= 0
                && x.getString("date").compareTo(c.getString("end_time")) <= 0)) n += Rows.count(x, "count");
        return n;
    }

    private static int dayHelps(Store s, JSONObject h, String day) {
        return HostApi.helps(s, h.getString("id"), null, day);
    }

    private static JSONObject fightRank(Store s, JSONObject c, JSONObject h) {
        JSONObject o = AssistanceApi.powerRank(s, h, HostApi.month());
        o.put("help_count", String.valueOf(fightHelps(s, c, h)));
        return o;
    }
}
