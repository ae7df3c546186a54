/*
 * Stand-in server endpoints of the assistance tab (see StubServer): banners, following and
 * helping hosts (with the slider captcha after a few helps a day), host info and help cards,
 * sharing, the user's follows and help history, a host's fan rank, honours and vote history,
 * host search, and the assistance tasks whose red packets WalletApi pays out.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import static com.brivatia.stubserver.Rows.obj;

class AssistanceApi {

    /** Helps a day before each further help needs the slider captcha. */
    private static final int FREE_HELPS = 3;

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/event/barcode/getActivityBanner", r -> {
            String place = r.get("type").isEmpty() ? "1" : r.get("type");
            List<JSONObject> rows = s.where("banners", b -> place.equals(b.getString("place")));
            List<Object> list = Rows.map(rows, b -> Rows.pick(b, "id,img_src,link,type,need_login,page"));
            JSONObject popup = s.where("banners", b -> "popup".equals(b.getString("place"))).stream().findFirst().orElse(null);
            return obj("bannerList", list, "realBannerList", list, "event", place.equals("1") ? "1" : "0",
                    "popupBanner", Rows.pick(popup, "id,img_src,link,type,need_login,page"));
        });
        server.on("/mpapi/api/user/hostFollow", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            boolean on = Rows.toggle(s, "follow", h.getString("id"), u);
            if (on) MeApi.act(s, u, "follow", h.getString("id"));
            return obj("isFollow", Rows.flag(on), "uf_count", String.valueOf(Rows.marks(s, "follow", h.getString("id"))));
        });
        server.on("/mpapi/api/user/helpHost", r -> help(s, r));
        server.on("/mpapi/api/other/captchaCheck", r -> captcha(s, Rows.mpUser(s, r), true));
        server.on("/mpapi/api/other/captchaCheckEnd", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject c = captcha(s, u, false);
            if (!solved(c, r.need("tn_r"))) throw new ApiError(10038, "验证失败");
            return obj("passed", "1");
        });
        server.on("/mpapi/api/host/searchHost", r -> {
            JSONObject u = Rows.optUser(s, r);
            String key = r.get("keyword").trim();
            // an empty keyword (the search screen's opening request) lists every host
            List<JSONObject> found = s.where("hosts", h -> h.getString("name").contains(key) || h.getString("room_num").equals(key));
            return Rows.map(Rows.page(r, found, "page", "num", 10), h -> HostApi.hostBean(s, h, u));
        });
        server.on("/mpapi/api/host/hostInfo", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String id = h.getString("id");
            JSONObject o = Rows.pick(h, "id,name,avatar_url,platform_id,platform_name,room_num,room_name,category");
            o.putAll(HostApi.hostBean(s, h, u));
            o.putAll(obj("isHelp", Rows.flag(helpedToday(s, id, u)), "user_help_count", String.valueOf(mine(s, id, u)), "help_rank", String.valueOf(rank(s, id, HostApi.month())),
                    "freight_help_rank", "", "user_count", String.valueOf(helpers(s, id)), "freight_user_help_count", "0", "freight_user_count", "0",
                    "task_count", String.valueOf(tasks(s, u, h).stream().filter(t -> !"0".equals(t.getString("status"))).count()),
                    "continuity_days", String.valueOf(streak(s, id, u)), "task_continuity_days", String.valueOf(streak(s, id, u)),
                    "voteList", HostApi.votes(s, id, u), "noticeInfo", MeApi.notice(s, id), "task_info", tasks(s, u, h)));
            return o;
        });
        server.on("/mpapi/api/host/forwardHostHelpCard", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String id = h.getString("id");
            JSONObject o = Rows.pick(h, "id,name,avatar_url,platform_id,platform_name,room_num,room_name,category,barcode_url,word,sex");
            o.putAll(HostApi.hostBean(s, h, u));
            List<Object> glory = new ArrayList<>();
            for (String month : months(s)) {
                int n = HostApi.helps(s, id, null, month);
                if (n > 0) glory.add(obj("rank", String.valueOf(rank(s, id, month)), "count", String.valueOf(n)));
            }
            boolean goddess = "2".equals(h.getString("sex"));
            o.putAll(obj("detail_avatar_url", h.getString("avatar_url"), "user_help_count", String.valueOf(mine(s, id, u)), "hasPostList", !"0".equals(o.getString("post_count")),
                    "freight_user_count", "0", "freight_user_help_count", "0", "freight_help_rank", "", "freight_name", "",
                    "month_help_rank", String.valueOf(rank(s, id, HostApi.month())), "date", Rows.today(),
                    "task_count", String.valueOf(tasks(s, u, h).stream().filter(t -> !"0".equals(t.getString("status"))).count()),
                    "category_info", obj("name", h.getString("category"), "rank", String.valueOf(categoryRank(s, h))),
                    "relation_hosts", Rows.map(s.where("hosts", x -> x != h && h.getString("category_id").equals(x.getString("category_id"))), x -> HostApi.hostBean(s, x, u)),
                    "glory", glory, "realGlory", glory, "task_info", tasks(s, u, h),
                    "group_barcode_info", obj("id", id, "name", h.getString("name") + "粉丝群", "head_img", h.getString("avatar_url")),
                    "tagList", Store.page(HostApi.impressions(s, id), 1, 6), "rank_desc", "本月助力榜第" + rank(s, id, HostApi.month()) + "名",
                    "is_goddess", goddess, "goddess_rank", String.valueOf(goddessRank(s, h)), "goddess_rank_help_count", String.valueOf(HostApi.helps(s, id, null, HostApi.month())),
                    "goddess_rank_user_count", String.valueOf(helpers(s, id)), "help_users", String.valueOf(helpers(s, id)),
                    "question_list", new ArrayList<>(), "vote_list", HostApi.votes(s, id, u), "isHelp", Rows.flag(helpedToday(s, id, u)),
                    "redpackageBean", Rows.map(s.where("help_packages", p -> id.equals(p.getString("host_id")) && Rows.count(p, "red_package_count") > 0),
                            p -> Rows.pick(p, "id,user_name,red_package_count"))));
            return o;
        });
        server.on("/mpapi/api/host/shareHelpCard", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String today = h.getString("id") + ":" + Rows.today();
            boolean first = !Rows.marked(s, "help_card", today, u);
            Rows.mark(s, "help_card", today, u, true);
            MeApi.act(s, u, "share_card", h.getString("id"));
            if (first) Rows.add(u, "help_count", 1);
            return obj("rest_help_count", u.getString("help_count"), "add_help", first ? "1" : "0");
        });
        server.on("/mpapi/api/user/myFollowHosts", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<String> ids = Rows.targets(s, "follow", u);
            List<JSONObject> hosts = s.where("hosts", h -> ids.contains(h.getString("id")));
            if (!r.get("rankFlag").isEmpty()) {
                hosts.sort((a, b) -> HostApi.helps(s, b.getString("id"), null, HostApi.month()) - HostApi.helps(s, a.getString("id"), null, HostApi.month()));
            }
            return Rows.map(hosts, h -> HostApi.hostBean(s, h, u));
        });
        server.on("/mpapi/api/user/myHelpList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(s.where("hosts", h -> HostApi.helps(s, h.getString("id"), Rows.uid(u), "") > 0), h -> {
                JSONObject o = powerRank(s, h, HostApi.month());
                // the user's own helps for the host
                o.put("help_count", String.valueOf(HostApi.helps(s, h.getString("id"), Rows.uid(u), "")));
                return o;
            });
        });
        server.on("/mpapi/api/host/lastTenHelpList", r -> Rows.map(Store.page(Rows.sorted(s.where("helps", x -> true), Rows.newest("date")), 1, 10), x -> {
            JSONObject user = s.find("users", "unionid", x.getString("unionid"));
            JSONObject h = s.find("hosts", "id", x.getString("host_id"));
            return obj("user_name", user.getString("user_name"), "head_img", user.getString("head_img"), "host_name", h.getString("name"),
                    "help_count", x.getString("count"), "date", x.getString("date"));
        }));
        server.on("/mpapi/api/host/MonthFansHelpRank", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String month = r.get("rankDate").isEmpty() ? HostApi.month() : r.get("rankDate");
            List<JSONObject> fans = fans(s, h.getString("id"), month);
            JSONObject mine = obj("user_id", u == null ? "" : u.getString("id"), "user_name", u == null ? "" : u.getString("user_name"),
                    "head_img", u == null ? "" : u.getString("head_img"), "help_count", "0", "intimacy", "0", "rank", "0");
            for (int i = 0; i < fans.size(); i++) if (u != null && u.getString("id").equals(fans.get(i).getString("user_id"))) {
                mine = Rows.pick(fans.get(i), "user_id,user_name,head_img,help_count,intimacy");
                mine.put("rank", String.valueOf(i + 1));
            }
            return obj("date", month, "mydata", mine, "data", fans);
        });
        server.on("/mpapi/api/glory/getHostGlory", r -> {
            Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            List<Object> out = new ArrayList<>();
            for (String month : months(s)) {
                List<JSONObject> fans = fans(s, h.getString("id"), month);
                if (fans.isEmpty()) continue;
                List<Object> one = new ArrayList<>();
                one.add(obj("month", month, "rank", String.valueOf(rank(s, h.getString("id"), month)), "desc", month + " 助力榜",
                        "help_user", fans.get(0).getString("user_name"), "help_count", String.valueOf(HostApi.helps(s, h.getString("id"), null, month))));
                out.add(one);
            }
            return out;
        });
        server.on("/mpapi/api/host/hostVoteHistory", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String now = Rows.now();
            String join = r.get("joinStatus");
            String begin = r.get("beginType");
            List<JSONObject> votes = new ArrayList<>();
            for (JSONObject v : Rows.sorted(s.where("votes", v -> h.getString("id").equals(v.getString("host_id"))), Rows.newest("begin_time"))) {
                JSONObject view = PostApi.vote(s, v, u);
                boolean started = now.compareTo(v.getString("begin_time")) >= 0;
                boolean ended = now.compareTo(v.getString("end_time")) > 0;
                if ("1".equals(join) && !"1".equals(view.getString("isVote"))) continue;
                if (("1".equals(begin) && (!started || ended)) || ("2".equals(begin) && started) || ("3".equals(begin) && !ended)) continue;
                votes.add(Rows.pick(view, "vote_id,post_id,title,begin_time,end_time,player_count,isVote,more_check"));
            }
            return obj("host_info", HostApi.hostBean(s, h, u), "vote_list", Rows.page(r, votes, "page", "num", 10));
        });
    }

    private static Object help(Store s, Request r) {
        JSONObject u = Rows.mpUser(s, r);
        JSONObject h = Rows.host(s, r, "hostId");
        if (!Rows.marked(s, "follow", h.getString("id"), u)) throw new ApiError(10014, "请先关注主播再助力");
        if (Rows.num(u, "help_count") < 1) throw new ApiError(10020, "助力值不足");
        long today = s.where("actions", a -> Rows.uid(u).equals(a.getString("unionid")) && "help".equals(a.getString("behavior"))
                && a.getString("time").startsWith(Rows.today())).size();
        if (today >= FREE_HELPS) {
            JSONObject c = captcha(s, u, false);
            if (!solved(c, r.get("tn_r"))) {
                int rest = Math.max(0, Rows.count(c, "rest_captcha_count") - (r.get("tn_r").isEmpty() ? 0 : 1));
                c.put("rest_captcha_count", String.valueOf(rest));
                throw new ApiError(10038, rest > 0 ? "请完成滑块验证" : "验证次数已用完，请稍后再试",
                        obj("add_help", "0", "rest_help_count", u.getString("help_count"), "task_remind", MeApi.remind(null), "rest_captcha_count", rest));
            }
            s.table("captchas").remove(c);
        }
        Rows.add(u, "help_count", -1);
        s.table("helps").add(obj("unionid", Rows.uid(u), "host_id", h.getString("id"), "count", "1", "date", Rows.now()));
        JSONObject remind = MeApi.act(s, u, "help", h.getString("id"));
        return obj("add_help", "1", "rest_help_count", u.getString("help_count"), "task_remind", remind, "rest_captcha_count", 0);
    }

    /** The user's pending slider captcha (x: where the piece fits, 0-280), made when asked for. */
    private static JSONObject captcha(Store s, JSONObject u, boolean fresh) {
        JSONObject c = s.find("captchas", "unionid", Rows.uid(u));
        if (c == null || (fresh && Rows.count(c, "rest_captcha_count") == 0)) {
            s.table("captchas").remove(c);
            c = obj("unionid", Rows.uid(u), "x", String.valueOf(40 + new Random().nextInt(200)), "rest_captcha_count", "3");
            s.table("captchas").add(c);
        }
        return c;
    }

    private static boolean solved(JSONObject c, String tnR) {
        try {
            return Rows.count(c, "rest_captcha_count") > 0 && Math.abs(Integer.parseInt(tnR.trim()) - Rows.count(c, "x")) <= 8;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean didToday(Store s, JSONObject u, String hostId, String behavior) {
        return u != null && !s.where("actions", a -> Rows.uid(u).equals(a.getString("unionid")) && hostId.equals(a.getString("host_id"))
                && behavior.equals(a.getString("behavior")) && a.getString("time").startsWith(Rows.today())).isEmpty();
    }

    private static boolean helpedToday(Store s, String hostId, JSONObject u) {
        return u != null && !s.where("helps", x -> Rows.uid(u).equals(x.getString("unionid")) && hostId.equals(x.getString("host_id"))
                && x.getString("date").startsWith(Rows.today())).isEmpty();
    }

    /** Consecutive days up to today on which the user helped the host. */
    private static int streak(Store s, String hostId, JSONObject u) {
        if (u == null) return 0;
        int days = 0;
        java.time.LocalDate day = java.time.LocalDate.now();
        while (true) {
            String d = day.toString();
            if (s.where("helps", x -> Rows.uid(u).equals(x.getString("unionid")) && hostId.equals(x.getString("host_id"))
                    && x.getString("date").startsWith(d)).isEmpty()) return days;
            days++;
            day = day.minusDays(1);
        }
    }

    /** The signed-in user's helps for the host ("我的助力值"), 0 for a guest. */
    private static int mine(Store s, String hostId, JSONObject u) {
        return u == null ? 0 : HostApi.helps(s, hostId, Rows.uid(u), "");
    }

    private static int helpers(Store s, String hostId) {
        return (int) s.where("helps", x -> hostId.equals(x.getString("host_id"))).stream().map(x -> x.getString("unionid")).distinct().count();
    }

    /** Months (yyyy-MM) that have helps, the current month included, newest first. */
    static List<String> months(Store s) {
        TreeSet<String> months = new TreeSet<>();
        months.add(HostApi.month());
        for (JSONObject x : s.where("helps", x -> true)) months.add(x.getString("date").substring(0, 7));
        return new ArrayList<>(months.descendingSet());
    }

    /** Hosts by helps in the month, most first. */
    static List<JSONObject> ranked(Store s, String month, java.util.function.Predicate<JSONObject> which) {
        List<JSONObject> hosts = s.where("hosts", which);
        hosts.sort((a, b) -> HostApi.helps(s, b.getString("id"), null, month) - HostApi.helps(s, a.getString("id"), null, month));
        return hosts;
    }

    static int rank(Store s, String hostId, String month) {
        List<JSONObject> hosts = ranked(s, month, h -> true);
        for (int i = 0; i < hosts.size(); i++) if (hosts.get(i).getString("id").equals(hostId)) return i + 1;
        return 0;
    }

    private static int categoryRank(Store s, JSONObject h) {
        List<JSONObject> hosts = ranked(s, HostApi.month(), x -> h.getString("category_id").equals(x.getString("category_id")));
        return hosts.indexOf(h) + 1;
    }

    private static int goddessRank(Store s, JSONObject h) {
        List<JSONObject> hosts = ranked(s, HostApi.month(), x -> h.getString("sex").equals(x.getString("sex")));
        return hosts.indexOf(h) + 1;
    }

    /** The PowerRankBean of a host for the month. */
    static JSONObject powerRank(Store s, JSONObject h, String month) {
        String id = h.getString("id");
        // PowerRankBean's setters of user_help_count, rise_rank, user_id, user_name, head_img and avatar write its
        // help_count, host_id, name and avatar_url, so only these are sent
        return obj("id", id, "host_id", id, "name", h.getString("name"), "avatar_url", h.getString("avatar_url"),
                "help_count", String.valueOf(HostApi.helps(s, id, null, month)), "platform_name", h.getString("platform_name"), "intimacy", "0",
                "category_info", obj("name", h.getString("category"), "rank", String.valueOf(categoryRank(s, h))));
    }

    /** The host's fans by helps in the month (PowerRankBean rows with user fields). */
    private static List<JSONObject> fans(Store s, String hostId, String month) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject x : s.where("helps", x -> hostId.equals(x.getString("host_id")) && x.getString("date").startsWith(month))) {
            counts.merge(x.getString("unionid"), Rows.count(x, "count"), Integer::sum);
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject u = s.find("users", "unionid", e.getKey());
            out.add(obj("user_id", u.getString("id"), "user_name", u.getString("user_name"), "head_img", u.getString("head_img"),
                    "help_count", String.valueOf(e.getValue()), "intimacy", String.valueOf(HostApi.helps(s, hostId, e.getKey(), ""))));
        }
        out.sort(Rows.most("help_count"));
        return out;
    }

    /** Today's assistance tasks of the user for the host: 0 to do, 1 red packet to take, 2 taken. */
    static List<JSONObject> tasks(Store s, JSONObject u, JSONObject h) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.where("assist_tasks", t -> true)) {
            boolean done = u != null && (t.getString("behavior").isEmpty()
                    ? !s.where("danmaku", d -> Rows.uid(u).equals(d.getString("unionid")) && h.getString("id").equals(d.getString("host_id"))
                    && t.getString("kind").equals(d.getString("kind")) && d.getString("time").startsWith(Rows.today())).isEmpty()
                    : didToday(s, u, h.getString("id"), t.getString("behavior")));
            boolean taken = Rows.marked(s, "redpacket", h.getString("id") + ":" + t.getString("type") + ":" + Rows.today(), u);
            out.add(obj("type", t.getString("type"), "status", taken ? "2" : done ? "1" : "0", "desc", t.getString("desc"),
                    "redpacket", t.getString("redpacket"), "display_status", true));
        }
        return out;
    }

    /** Takes the red packet of a finished task and returns its money. */
    static String claim(Store s, JSONObject u, JSONObject h, String type) {
        JSONObject t = tasks(s, u, h).stream().filter(x -> type.equals(x.getString("type"))).findFirst()
                .orElseThrow(() -> new ApiError(102, "任务不存在"));
        if (!"1".equals(t.getString("status"))) throw new ApiError(105, "2".equals(t.getString("status")) ? "红包已领取" : "任务未完成");
        Rows.mark(s, "redpacket", h.getString("id") + ":" + type + ":" + Rows.today(), u, true);
        return t.getString("redpacket");
    }
}
