/*
 * Stand-in server endpoints of the "me" tab (see StubServer): the help reminder, the user's own
 * host (profile, notice, push to fans, votes, fan-management pictures), messages, novice tasks and
 * the progress that actions make on them, the lottery and the mall with its gifts, platform
 * verification, the avatar shop, the version check and the splash advertising.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.brivatia.stubserver.Rows.obj;

class MeApi {

    private static final int DRAW_COST = 10;

    static void register(StubServer server) {
        Store s = server.store();
        // ---- help reminder ----
        server.on("/app/push/getHelpRemindInfo", r -> {
            JSONObject u = s.user(r);
            return u.getString("remind_time").isEmpty() ? null : obj("remind_time", u.getString("remind_time"), "tag", u.getString("remind_tag"));
        });
        server.on("/app/push/addHelpRemind", r -> {
            JSONObject u = s.user(r);
            if (!r.need("remindTime").matches("\\d{1,2}:\\d{2}(:\\d{2})?")) throw new ApiError(101, "提醒时间格式不正确");
            u.put("remind_time", r.get("remindTime"));
            u.put("remind_tag", r.get("tag"));
            return obj("remind_time", u.getString("remind_time"));
        });
        server.on("/app/push/delHelpRemind", r -> {
            JSONObject u = s.user(r);
            u.put("remind_time", "");
            return obj("remind_time", "");
        });
        // ---- the user's host ----
        server.on("/api/host/hostBaseInfo", r -> {
            JSONObject u = s.user(r);
            JSONObject h = Rows.host(s, r, "hostId");
            String id = h.getString("id");
            JSONObject o = Rows.pick(h, "id,name,platform_id,room_num,category,url,avatar_url,weibo_url,sex,room_name,status,description,type,"
                    + "band_user_id,release_flag,recommand_flag,platform_name");
            o.putAll(obj("game_id", h.getString("category_id"), "update_at", Rows.now(), "uf_count", String.valueOf(Rows.marks(s, "follow", id)),
                    "user_help_count", String.valueOf(HostApi.helps(s, id, null, HostApi.month())), "help_rank", String.valueOf(AssistanceApi.rank(s, id, HostApi.month())),
                    "user_count", String.valueOf(s.where("helps", x -> id.equals(x.getString("host_id"))).stream().map(x -> x.getString("unionid")).distinct().count()),
                    "big_data", obj("rank", "0", "brivatia_index", String.valueOf(HostApi.helps(s, id, null, "") * 10), "msg_count",
                            String.valueOf(s.where("danmaku", d -> id.equals(d.getString("host_id")) && "danmaku".equals(d.getString("kind"))).size()),
                            "gift_sum_price", Rows.text(s.where("danmaku", d -> id.equals(d.getString("host_id"))).stream().mapToDouble(d -> Rows.num(d, "gift_price") * Rows.num(d, "gift_num")).sum())),
                    "noticeInfo", notice(s, id)));
            return o;
        });
        server.on("/mpapi/api/host/hostNotice", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            if (!PostApi.admin(s, hostId, u)) throw new ApiError(105, "只有主播本人可以发布公告");
            if (r.need("content").length() > 200) throw new ApiError(101, "公告不能超过200字");
            JSONObject n = r.get("noticeId").isEmpty() ? s.insert("notices", obj("host_id", hostId, "create_time", Rows.now()))
                    : s.need("notices", "id", r.get("noticeId"), "公告不存在");
            n.putAll(obj("content", r.get("content"), "display_status", r.get("displayStatus").isEmpty() ? "1" : r.get("displayStatus"), "last_update_time", Rows.now()));
            return notice(s, hostId);
        });
        server.on("/mpapi/api/host/hostNoticeDetails", r -> {
            Rows.optUser(s, r);
            return notice(s, Rows.host(s, r, "hostId").getString("id"));
        });
        server.on("/mpapi/api/push/getPushInfo", r -> {
            JSONObject h = Rows.host(s, r, "host_id");
            JSONObject today = pushedToday(s, h.getString("id"));
            return obj("name", h.getString("name"), "show_time", today == null ? "" : today.getString("show_time"), "nowTime", Rows.now().substring(0, 16));
        });
        server.on("/mpapi/api/push/getTemHistory", r -> {
            String hostId = Rows.host(s, r, "host_id").getString("id");
            return Rows.page(r, Rows.sorted(s.where("push_history", p -> hostId.equals(p.getString("host_id"))), Rows.newest("create_time")), "page", "s", 10);
        });
        server.on("/app/push/pushMsg", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "host_id");
            if (!PostApi.admin(s, h.getString("id"), u)) throw new ApiError(105, "只有主播本人可以推送");
            if (pushedToday(s, h.getString("id")) != null) throw new ApiError(105, "今天已经推送过了");
            String time = time(r.need("show_time"));
            List<JSONObject> fans = s.where("users", f -> Rows.marked(s, "follow", h.getString("id"), f));
            for (JSONObject f : fans) message(s, f, "2", u, h.getString("name") + " 将于 " + time + " 开播，快来助力吧", h.getString("id"));
            return s.insert("push_history", obj("host_id", h.getString("id"), "host_name", h.getString("name"), "show_time", time,
                    "create_time", Rows.now(), "update_time", Rows.now(), "msg_count", String.valueOf(fans.size()),
                    "suc_count", String.valueOf(fans.size()), "fail_count", "0", "status", "1"));
        });
        // ---- votes ----
        server.on("/mpapi/api/host/voteDetails", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject v = s.need("votes", "id", r.need("voteId"), "投票不存在");
            JSONObject h = s.find("hosts", "id", v.getString("host_id"));
            JSONObject view = PostApi.vote(s, v, u);
            JSONObject o = Rows.pick(view, "title,content,begin_time,end_time,player_count,more_check,isVote,host_id,options");
            o.putAll(obj("isFollow", Rows.flag(Rows.marked(s, "follow", h.getString("id"), u)), "name", h.getString("name"),
                    "platform_id", h.getString("platform_id"), "avatar_url", h.getString("avatar_url"), "platform_name", h.getString("platform_name"),
                    "user_img", Rows.map(PostApi.voters(s, v), x -> obj("user_id", x.getString("id"), "user_name", x.getString("user_name"), "head_img", x.getString("head_img")))));
            return o;
        });
        server.on("/mpapi/api/host/getLastThreeVoteByHost", r -> {
            JSONObject u = Rows.optUser(s, r);
            return Store.page(HostApi.votes(s, Rows.host(s, r, "hostId").getString("id"), u), 1, 3);
        });
        server.on("/mpapi/api/host/establishHostVote", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            if (!PostApi.admin(s, h.getString("id"), u)) throw new ApiError(105, "只有主播本人可以发起投票");
            List<String> options = new ArrayList<>();
            for (String o : r.need("options").split(",")) if (!o.trim().isEmpty()) options.add(o.trim());
            if (options.size() < 2) throw new ApiError(101, "至少需要两个选项");
            String begin = time(r.need("beginTime"));
            String end = time(r.need("endTime"));
            if (end.compareTo(begin) <= 0) throw new ApiError(101, "结束时间须晚于开始时间");
            JSONObject v = r.get("voteId").isEmpty() ? s.insert("votes", obj("host_id", h.getString("id"), "post_id", ""))
                    : s.need("votes", "id", r.get("voteId"), "投票不存在");
            List<Object> opts = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) opts.add(obj("option_id", String.valueOf(i + 1), "content", options.get(i)));
            v.putAll(obj("title", r.need("title"), "content", r.get("content"), "begin_time", begin, "end_time", end,
                    "more_check", Rows.flag("1".equals(r.get("moreCheck"))), "options", new JSONArray(opts)));
            if ("1".equals(r.get("clientSource")) && v.getString("post_id").isEmpty()) {
                JSONObject p = s.insert("posts", obj("host_id", h.getString("id"), "user_id", u.getString("id"), "type", "3", "type_id", v.getString("id"),
                        "title", v.getString("title"), "content", v.getString("content"), "imgs", new ArrayList<>(), "videos", "", "aliyun_videoid", "",
                        "video_duration", "", "play_count", "0", "share_count", "0", "create_time", Rows.now(), "last_update_time", Rows.now(),
                        "top_status", "0", "status", "1", "is_edit", "0"));
                v.put("post_id", p.getString("id"));
            }
            return obj("voteId", v.getString("id"), "postId", v.getString("post_id"));
        });
        // ---- messages ----
        server.on("/mpapi/api/message/getMessageList", r -> {
            JSONObject u = s.user(r);
            List<JSONObject> hd = messages(s, u, "1");
            List<JSONObject> sys = messages(s, u, "2");
            if ("2".equals(r.need("type"))) return Rows.page(r, sys, "page", "size", 10);
            return obj("hd_list", Rows.page(r, hd, "page", "size", 10), "sys_info", Store.page(sys, 1, 1),
                    "unread_sys_row", (int) sys.stream().filter(m -> "1".equals(m.getString("status"))).count());
        });
        server.on("/mpapi/api/message/updateMessageStatus", r -> {
            JSONObject u = s.user(r);
            String ids = r.need("ids");
            int n = 0;
            for (JSONObject m : s.where("messages", m -> Rows.uid(u).equals(m.getString("unionid")))) {
                boolean hit = "-1".equals(ids) ? "1".equals(m.getString("msg_type")) : "-2".equals(ids) ? "2".equals(m.getString("msg_type"))
                        : ("," + ids + ",").contains("," + m.getString("id") + ",");
                if (hit && "1".equals(m.getString("status"))) {
                    m.put("status", "0");
                    n++;
                }
            }
            return obj("updated", n);
        });
        // ---- novice tasks ----
        server.on("/mpapi/api/hostTask/getNewTaskList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(s.where("novice_tasks", t -> true), t -> {
                JSONObject o = Rows.copy(t);
                int done = progress(s, t, u);
                o.putAll(obj("complete", String.valueOf(done), "complete_num", String.valueOf(done), "task_time", t.getString("count"),
                        "receive_success", Rows.flag(Rows.marked(s, "novice", t.getString("id"), u)),
                        "status", Rows.marked(s, "novice", t.getString("id"), u) ? "4" : taskDone(s, t, u) ? "3" : "1"));
                return o;
            });
        });
        server.on("/mpapi/api/hostTask/receiveTaskAward", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject t = s.need("novice_tasks", "id", r.need("taskId"), "任务不存在");
            if (Rows.marked(s, "novice", t.getString("id"), u)) throw new ApiError(105, "奖励已领取");
            if (!taskDone(s, t, u)) throw new ApiError(105, "任务未完成");
            Rows.mark(s, "novice", t.getString("id"), u, true);
            Rows.add(u, "silver_coin", Rows.num(t, "silver"));
            WalletApi.log(s, u, "2", t.getString("silver"), "新手任务：" + t.getString("name"));
            return obj("silver_coin", u.getString("silver_coin"));
        });
        // ---- lottery and mall ----
        server.on("/mall/goods/drawNews", r -> Rows.map(Store.page(Rows.sorted(s.where("orders", o -> "3".equals(o.getString("goods_type"))),
                Rows.newest("pay_time")), 1, 10), o -> scroll(s, o)));
        server.on("/mall/goods/drawGift", r -> {
            JSONObject u = Rows.mpUser(s, r);
            if (Rows.num(u, "silver_coin") < DRAW_COST) throw new ApiError(10022, "稻穗不足，无法抽奖");
            List<JSONObject> prizes = s.where("goods", g -> "3".equals(g.getString("goods_type")));
            JSONObject g = prizes.get(new Random().nextInt(prizes.size()));
            Rows.add(u, "silver_coin", -DRAW_COST);
            WalletApi.log(s, u, "2", String.valueOf(-DRAW_COST), "抽奖");
            return scroll(s, order(s, u, g, 1));
        });
        server.on("/mall/goods/getPopDesc", r -> {
            JSONObject o = s.need("orders", "id", r.need("order_id"), "订单不存在");
            return Rows.map(s.where("platforms", p -> true), p -> obj("id", p.getString("id"), "platform_name", p.getString("platform_name"),
                    "desc", "请填写" + p.getString("platform_name") + "账号以领取" + o.getString("name")));
        });
        server.on("/mall/goods/saveAccountMsg", r -> {
            JSONObject o = s.need("orders", "id", r.need("order_id"), "订单不存在");
            String account = r.need("account_number");
            if (!account.matches("\\d+\\|.+")) throw new ApiError(101, "账号信息不正确");
            s.need("platforms", "id", account.substring(0, account.indexOf('|')), "平台不存在");
            o.put("account_number", account);
            o.put("need_msg", "1");
            return obj("order_id", o.getString("id"));
        });
        server.on("/mall/goods/goodsList", r -> {
            JSONObject u = Rows.optUser(s, r);
            return Rows.map(s.where("goods", g -> "1".equals(g.getString("goods_type")) || "2".equals(g.getString("goods_type"))), g -> {
                JSONObject o = Rows.pick(g, "id,name,goods_img,coin,limit,storage,get_num,exchange_num,exchange_limit,exchange_start_time");
                o.putAll(obj("order_num", String.valueOf(ordered(s, u, g)), "exchange_status", status(g), "exchangeType", 0));
                return o;
            });
        });
        server.on("/mall/goods/goodsDetail", r -> {
            JSONObject g = s.need("goods", "id", r.need("goods_id"), "商品不存在");
            JSONObject o = Rows.pick(g, "name,detail_img,coin,desc,get_num,exchange_start_time,exchange_end_time,exchange_limit,goods_type,copywriting,platform_name");
            o.put("platform_id", g.getIntValue("platform_id"));
            return o;
        });
        server.on("/mall/goods/exchange", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject g = s.need("goods", "id", r.need("goods_id"), "商品不存在");
            if (!"2".equals(status(g))) throw new ApiError(105, "1".equals(status(g)) ? "兑换尚未开始" : "兑换已结束");
            if (!"-1".equals(g.getString("storage")) && Rows.count(g, "get_num") >= Rows.count(g, "storage")) throw new ApiError(105, "商品补货中");
            if (!"4".equals(g.getString("exchange_limit")) && ordered(s, u, g) >= Rows.count(g, "exchange_num")) throw new ApiError(105, "已达到兑换上限");
            if (Rows.num(u, "silver_coin") < Rows.num(g, "coin")) throw new ApiError(10022, "稻穗不足");
            if ("1".equals(r.get("exchange_judge"))) return obj("order_id", "");
            if ("2".equals(g.getString("goods_type")) && r.get("account_number").isEmpty() && r.params.containsKey("account_number")) {
                throw new ApiError(101, "请填写账号");
            }
            Rows.add(u, "silver_coin", -Rows.num(g, "coin"));
            WalletApi.log(s, u, "2", Rows.text(-Rows.num(g, "coin")), "兑换" + g.getString("name"));
            JSONObject o = order(s, u, g, 1);
            o.put("account_number", r.get("account_number"));
            if (!r.get("account_number").isEmpty()) o.put("need_msg", "1");
            return obj("order_id", o.getString("id"));
        });
        server.on("/mall/goods/exchangeHistory", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(Rows.sorted(s.where("orders", o -> Rows.uid(u).equals(o.getString("unionid"))), Rows.newest("pay_time")),
                    o -> Rows.pick(o, "id,name,status,pay_time,need_msg"));
        });
        server.on("/mall/goods/orderDetail", r -> Rows.pick(s.need("orders", "id", r.need("order_id"), "订单不存在"),
                "id,name,goods_type,code,password,pay_time,num,coin,desc"));
        server.on("/mall/goods/getGoodsList", r -> {
            String type = r.get("goods_type").isEmpty() ? "3" : r.get("goods_type");
            return Rows.map(s.where("goods", g -> type.equals(g.getString("goods_type"))), g -> gift(g, 0));
        });
        server.on("/mall/goods/myPackage", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return Rows.map(s.where("packages", p -> Rows.uid(u).equals(p.getString("unionid")) && Rows.count(p, "num") > 0),
                    p -> gift(s.find("goods", "id", p.getString("goods_id")), Rows.count(p, "num")));
        });
        server.on("/mall/goods/giveGift", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            JSONArray items;
            try {
                items = JSON.parseArray(r.need("goods_json"));
            } catch (RuntimeException e) {
                throw new ApiError(101, "礼物参数错误");
            }
            double cost = 0;
            int helps = 0;
            for (Object item : items) {
                JSONObject it = (JSONObject) item;
                JSONObject g = s.need("goods", "id", it.getString("id"), "礼物不存在");
                int n = it.getIntValue("num");
                if (n <= 0) throw new ApiError(101, "礼物数量不正确");
                if (it.getIntValue("type") == 2 && packaged(s, u, g) < n) throw new ApiError(105, "包裹中的" + g.getString("name") + "不足");
                if (it.getIntValue("type") != 2) cost += Rows.num(g, "coin") * n;
                helps += Rows.count(g, "help_count") * n;
            }
            if (cost > Rows.num(u, "silver_coin")) throw new ApiError(10022, "稻穗不足");
            for (Object item : items) {
                JSONObject it = (JSONObject) item;
                if (it.getIntValue("type") == 2) {
                    JSONObject p = s.where("packages", x -> Rows.uid(u).equals(x.getString("unionid")) && it.getString("id").equals(x.getString("goods_id"))).get(0);
                    Rows.add(p, "num", -it.getIntValue("num"));
                }
            }
            Rows.add(u, "silver_coin", -cost);
            if (cost > 0) WalletApi.log(s, u, "2", Rows.text(-cost), "给" + h.getString("name") + "送礼物");
            if (helps > 0) s.table("helps").add(obj("unionid", Rows.uid(u), "host_id", h.getString("id"), "count", String.valueOf(helps), "date", Rows.now()));
            return obj("help_count", String.valueOf(helps), "silver_coin", u.getString("silver_coin"));
        });
        // ---- platform verification ----
        server.on("/api/platform/getUserVerifyPlatList", r -> plats(s, Rows.byUnionId(s, r)));
        server.on("/api/platform/getUserPlatformCheckCode", r -> checkCode(s, r).getString("code"));
        server.on("/api/platform/getUserPlatformCheckCodeV2", r -> Rows.pick(checkCode(s, r), "code,cd"));
        server.on("/api/platform/checkUserBindStatus", r -> {
            JSONObject u = Rows.byUnionId(s, r);
            String pid = s.need("platforms", "id", r.need("pid"), "平台不存在").getString("id");
            JSONObject c = s.where("check_codes", x -> Rows.uid(u).equals(x.getString("unionid")) && pid.equals(x.getString("pid"))).stream().findFirst().orElse(null);
            if (c == null) return obj("type", bound(s, u, pid) ? "1" : "0");
            if (Rows.count(c, "polls") < 1) {
                Rows.add(c, "polls", 1);
                return obj("type", "0");
            }
            s.table("check_codes").remove(c);
            s.table("user_plats").removeIf(p -> Rows.uid(u).equals(((JSONObject) p).getString("unionid")) && pid.equals(((JSONObject) p).getString("pid")));
            s.table("user_plats").add(obj("unionid", Rows.uid(u), "pid", pid, "platUserid", u.getString("user_name") + "_" + pid,
                    "is_default", s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid"))).isEmpty()));
            act(s, u, "plat");
            return obj("type", "1");
        });
        server.on("/api/user/userUnBindPlat", r -> {
            JSONObject u = s.user(r);
            String pid = r.need("pid");
            if (!bound(s, u, pid)) throw new ApiError(102, "尚未认证该平台");
            s.table("user_plats").removeIf(p -> Rows.uid(u).equals(((JSONObject) p).getString("unionid")) && pid.equals(((JSONObject) p).getString("pid")));
            return null;
        });
        server.on("/api/platform/getPlatformUserData", r -> {
            JSONObject p = s.need("platforms", "id", r.need("platform_id"), "平台不存在");
            JSONObject link = s.where("user_plats", x -> p.getString("id").equals(x.getString("pid")) && r.need("from_id").equals(x.getString("platUserid")))
                    .stream().findFirst().orElseThrow(() -> new ApiError(102, "平台账号不存在"));
            JSONObject u = s.find("users", "unionid", link.getString("unionid"));
            return obj("platform_id", p.getString("id"), "platform_name", p.getString("platform_name"), "from_id", link.getString("platUserid"),
                    "user_name", u.getString("user_name"), "head_img", u.getString("head_img"));
        });
        // ---- fan-management pictures ----
        server.on("/mpapi/api/fansManage/appImageUpload", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = managed(s, r, u);
            List<Object> added = new ArrayList<>();
            List<String> urls = HostApi.urls(r.need("file"));
            for (int i = 0; i < urls.size(); i++) {
                String name = JSON.parseArray(r.need("file")).getJSONObject(i).getString("name");
                added.add(s.insert("manage_codes", obj("host_id", hostId, "name", name == null || name.isEmpty() ? "粉丝群" : name, "url", urls.get(i),
                        "use_count", "0", "state", "normal", "create_time", Rows.now())).getString("id"));
            }
            return obj("ids", added);
        });
        server.on("/mpapi/api/fansManage/manageList", r -> manageList(s, managed(s, r, Rows.mpUser(s, r))));
        server.on("/mpapi/api/fansManage/getHostManageInfo", r -> {
            String hostId = managed(s, r, Rows.mpUser(s, r));
            JSONObject h = s.find("hosts", "id", hostId);
            List<JSONObject> codes = s.where("manage_codes", c -> hostId.equals(c.getString("host_id")));
            return obj("id", hostId, "host_id", hostId, "remind", h.getString("manage_remind"),
                    "use_count", String.valueOf(codes.stream().mapToInt(c -> Rows.count(c, "use_count")).sum()),
                    "code_time", codes.isEmpty() ? "" : codes.get(codes.size() - 1).getString("create_time"), "create_time", h.getString("create_time"),
                    "no_effect_time", "");
        });
        server.on("/mpapi/api/fansManage/updateManageInfo", r -> {
            String hostId = managed(s, r, Rows.mpUser(s, r));
            s.find("hosts", "id", hostId).put("manage_remind", r.need("remind"));
            return manageList(s, hostId);
        });
        server.on("/mpapi/api/fansManage/delManageCode", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject c = s.need("manage_codes", "id", r.need("id"), "二维码不存在");
            if (!PostApi.admin(s, c.getString("host_id"), u)) throw new ApiError(105, "没有权限");
            s.table("manage_codes").remove(c); // gone from both grids: "no_effect" lists the pictures still to take effect
            return manageList(s, c.getString("host_id"));
        });
        // ---- avatar shop ----
        server.on("/mpapi/api/avatar/avatarList", r -> {
            JSONObject u = s.user(r);
            return Rows.map(Rows.page(r, s.where("avatars", a -> true), "page", "size", 10), a -> avatar(s, a, u));
        });
        server.on("/api/avatar/getAvatarInfo", r -> avatar(s, s.need("avatars", "id", r.need("avatarId"), "形象不存在"), null));
        server.on("/api/avatar/buyAvatar", r -> {
            JSONObject u = s.user(r);
            JSONObject a = s.need("avatars", "id", r.need("avatarId"), "形象不存在");
            if (Rows.marked(s, "avatar", a.getString("id"), u)) throw new ApiError(105, "你已拥有该形象");
            double price = "3".equals(a.getString("get_type")) ? Rows.num(a, "silver_coin") : 0; // get_type 3 is bought, 1 claimed
            if (Rows.num(u, "silver_coin") < price) throw new ApiError(100316, "钱包余额不足");
            Rows.add(u, "silver_coin", -price);
            if (price > 0) WalletApi.log(s, u, "2", Rows.text(-price), "购买形象" + a.getString("name"));
            Rows.mark(s, "avatar", a.getString("id"), u, true);
            return Rows.count(u, "silver_coin");
        });
        server.on("/api/avatar/getUseAvatar", r -> {
            JSONObject u = s.user(r);
            JSONObject a = s.need("avatars", "id", r.need("avatarId"), "形象不存在");
            if (!Rows.marked(s, "avatar", a.getString("id"), u)) throw new ApiError(105, "请先获得该形象");
            for (String id : Rows.targets(s, "avatar_use", u)) Rows.mark(s, "avatar_use", id, u, false);
            Rows.mark(s, "avatar_use", a.getString("id"), u, true);
            return avatar(s, a, u);
        });
        server.on("/mpapi/api/avatar/getHostList", r -> {
            JSONObject u = s.user(r);
            List<String> follows = Rows.targets(s, "follow", u);
            return Rows.map(s.where("hosts", h -> follows.contains(h.getString("id"))), h -> {
                JSONObject nick = s.find("nicknames", "key", Rows.uid(u) + ":" + h.getString("id"));
                JSONObject o = Rows.pick(h, "id,category,avatar_url,url,platform_name,status,room_num,platform_id,name");
                o.putAll(obj("broadcast_status", h.getString("status"), "register_status", nick == null ? "3" : nick.getString("status"),
                        "platform_nick_name", nick == null ? "" : nick.getString("nick"), "host_plug_status", "1", "end_time", "0"));
                return o;
            });
        });
        server.on("/mpapi/api/avatar/bindNickName", r -> {
            JSONObject u = s.user(r);
            JSONObject h = Rows.host(s, r, "host_id");
            String nick = r.need("nickName").trim();
            if (!h.getString("platform_id").equals(r.need("platform_id"))) throw new ApiError(101, "平台不符");
            JSONObject link = s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid")) && h.getString("platform_id").equals(p.getString("pid")))
                    .stream().findFirst().orElse(null);
            if (link != null && !link.getString("platUserid").equals(nick)) throw new ApiError(100320, "昵称与已认证的平台账号不符");
            s.table("nicknames").removeIf(n -> (Rows.uid(u) + ":" + h.getString("id")).equals(((JSONObject) n).getString("key")));
            s.table("nicknames").add(obj("key", Rows.uid(u) + ":" + h.getString("id"), "nick", nick, "status", link == null ? "2" : "1"));
            return 1;
        });
        // ---- app ----
        server.on("/api/other/getVer", r -> s.object("version"));
        server.on("/app/pic/appScreenInfo", r -> {
            String platform = r.need("platform");
            return s.where("screens", x -> platform.equals(x.getString("platform"))).stream().findFirst()
                    .map(x -> Rows.pick(x, "img_src,link")).orElseThrow(() -> new ApiError(102, "暂无开屏广告"));
        });
    }

    // ---- actions and novice tasks ----

    static JSONObject act(Store s, JSONObject u, String behavior) {
        return act(s, u, behavior, "");
    }

    /** Records an action of the user (for the host, if any); a novice task it completes shows up in the remind. */
    static JSONObject act(Store s, JSONObject u, String behavior, String hostId) {
        List<JSONObject> before = s.where("novice_tasks", t -> !taskDone(s, t, u));
        s.table("actions").add(obj("unionid", Rows.uid(u), "host_id", hostId, "behavior", behavior, "time", Rows.now()));
        for (JSONObject t : before) if (taskDone(s, t, u)) return remind(t);
        return remind(null);
    }

    /** ShowTaskDialogBean: remind "1" with the task's award when a task was just completed. */
    static JSONObject remind(JSONObject task) {
        return obj("count", task == null ? "0" : task.getString("count"), "remind", Rows.flag(task != null),
                "award", task == null ? new ArrayList<>() : task.get("award"));
    }

    private static int progress(Store s, JSONObject t, JSONObject u) {
        if ("all".equals(t.getString("behavior"))) {
            return s.where("novice_tasks", x -> !"all".equals(x.getString("behavior")) && taskDone(s, x, u)).size();
        }
        int n = s.where("actions", a -> Rows.uid(u).equals(a.getString("unionid")) && t.getString("behavior").equals(a.getString("behavior"))).size();
        return Math.min(n, Rows.count(t, "count"));
    }

    static boolean taskDone(Store s, JSONObject t, JSONObject u) {
        return u != null && progress(s, t, u) >= Rows.count(t, "count");
    }

    /** Sends a message: msg_type "1" interaction (about a post), "2" system; status "1" unread, "0" read. */
    static void message(Store s, JSONObject to, String msgType, JSONObject from, String content, String relationId) {
        JSONObject p = "1".equals(msgType) ? s.find("posts", "id", relationId) : null;
        s.insert("messages", obj("unionid", Rows.uid(to), "msg_type", msgType, "type", p == null ? "" : p.getString("type"), "level", "1",
                "create_time", Rows.epoch(), "status", "1", "message_user_name", from.getString("user_name"), "content", content,
                "mp_user_id", to.getString("id"), "relation_id", relationId, "avatar_url", from.getString("head_img"), "image_src", "",
                "message_mp_user_id", from.getString("id")));
    }

    private static List<JSONObject> messages(Store s, JSONObject u, String msgType) {
        return Rows.sorted(s.where("messages", m -> Rows.uid(u).equals(m.getString("unionid")) && msgType.equals(m.getString("msg_type"))),
                (a, b) -> Long.compare(Long.parseLong(b.getString("create_time")), Long.parseLong(a.getString("create_time"))));
    }

    // ---- host ----

    /** The host's notice (AnchorNoticeInfo), empty fields when it has none. */
    static JSONObject notice(Store s, String hostId) {
        JSONObject n = s.where("notices", x -> hostId.equals(x.getString("host_id"))).stream().reduce((a, b) -> b).orElse(null);
        return Rows.pick(n == null ? obj("host_id", hostId) : n, "id,content,display_status,create_time,last_update_time,host_id");
    }

    private static JSONObject pushedToday(Store s, String hostId) {
        return s.where("push_history", p -> hostId.equals(p.getString("host_id")) && p.getString("create_time").startsWith(Rows.today()))
                .stream().findFirst().orElse(null);
    }

    /** "yyyy-MM-dd HH:mm" as the app's pickers give it, to "yyyy-MM-dd HH:mm:ss". */
    private static String time(String t) {
        if (!t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) throw new ApiError(101, "时间格式不正确");
        return t.length() == 16 ? t + ":00" : t;
    }

    private static String managed(Store s, Request r, JSONObject u) {
        String hostId = Rows.host(s, r, "hostId").getString("id");
        if (!PostApi.admin(s, hostId, u)) throw new ApiError(105, "没有权限");
        return hostId;
    }

    private static JSONObject manageList(Store s, String hostId) {
        List<Object> normal = new ArrayList<>();
        List<Object> gone = new ArrayList<>();
        for (JSONObject c : s.where("manage_codes", c -> hostId.equals(c.getString("host_id")))) {
            ("normal".equals(c.getString("state")) ? normal : gone).add(obj("id", c.getString("id"), "path", c.getString("url"),
                    "name", c.getString("name"), "use_count", c.getString("use_count")));
        }
        return obj("normal", normal, "no_effect", gone);
    }

    // ---- mall ----

    private static String status(JSONObject g) {
        String now = Rows.now();
        return now.compareTo(g.getString("exchange_start_time")) < 0 ? "1" : now.compareTo(g.getString("exchange_end_time")) > 0 ? "3" : "2";
    }

    private static int ordered(Store s, JSONObject u, JSONObject g) {
        return u == null ? 0 : s.where("orders", o -> Rows.uid(u).equals(o.getString("unionid")) && g.getString("id").equals(o.getString("goods_id"))).size();
    }

    private static int packaged(Store s, JSONObject u, JSONObject g) {
        return s.where("packages", p -> Rows.uid(u).equals(p.getString("unionid")) && g.getString("id").equals(p.getString("goods_id")))
                .stream().mapToInt(p -> Rows.count(p, "num")).sum();
    }

    /** An order of the goods; a code for code goods, a package entry for gifts. */
    private static JSONObject order(Store s, JSONObject u, JSONObject g, int num) {
        Rows.add(g, "get_num", num);
        String giftId = g.getString("gift_id");
        if (giftId != null && !giftId.isEmpty()) {
            JSONObject p = s.where("packages", x -> Rows.uid(u).equals(x.getString("unionid")) && giftId.equals(x.getString("goods_id"))).stream().findFirst().orElse(null);
            if (p == null) s.table("packages").add(obj("unionid", Rows.uid(u), "goods_id", giftId, "num", String.valueOf(num)));
            else Rows.add(p, "num", num);
        }
        boolean code = "1".equals(g.getString("goods_type")) || "code".equals(g.getString("gift_kind"));
        return s.insert("orders", obj("unionid", Rows.uid(u), "goods_id", g.getString("id"), "name", g.getString("name"), "goods_type", g.getString("goods_type"),
                "code", code ? Long.toString(Math.abs(new Random().nextLong()) % 100000000L) : "", "password", code ? s.newToken().substring(0, 6) : "",
                "pay_time", Rows.now(), "num", String.valueOf(num), "coin", g.getString("coin"), "desc", g.getString("desc"), "status", "1",
                "need_msg", "account".equals(g.getString("gift_kind")) || "2".equals(g.getString("goods_type")) ? "2" : "1", "account_number", ""));
    }

    /** A drawn order as the lottery reads it: goods_type 1 a code card, 2 an account prize, 4 a gift put in the package, 0 no prize. */
    private static JSONObject scroll(Store s, JSONObject o) {
        JSONObject u = s.find("users", "unionid", o.getString("unionid"));
        String kind = s.find("goods", "id", o.getString("goods_id")).getString("gift_kind");
        return obj("title", "恭喜 " + u.getString("user_name") + " 抽中 " + o.getString("name"), "host_name", "", "desc", o.getString("desc"),
                "count", o.getString("num"), "user_name", u.getString("user_name"), "name", o.getString("name"), "goods_id", o.getString("goods_id"),
                "goods_type", "code".equals(kind) ? "1" : "account".equals(kind) ? "2" : "gift".equals(kind) ? "4" : "0", "order_id", o.getString("id"), "code", o.getString("code"),
                "password", o.getString("password"));
    }

    private static JSONObject gift(JSONObject g, int num) {
        return obj("id", g.getString("id"), "name", g.getString("name"), "goods_img", g.getString("goods_img"), "coin", g.getString("coin"),
                "help_count", g.getString("help_count"), "num", num, "selectedCount", 0);
    }

    // ---- platforms ----

    /** Every platform, with the user's account on it (platUserid null when not verified). */
    static List<Object> plats(Store s, JSONObject u) {
        return Rows.map(s.where("platforms", p -> true), p -> {
            JSONObject link = s.where("user_plats", x -> Rows.uid(u).equals(x.getString("unionid")) && p.getString("id").equals(x.getString("pid")))
                    .stream().findFirst().orElse(null);
            return obj("id", p.getString("id"), "platform_name", p.getString("platform_name"), "icon", p.getString("icon"),
                    "platUserid", link == null ? null : link.getString("platUserid"), "auth_pic", link == null ? "" : p.getString("icon"),
                    "is_default", link != null && link.getBooleanValue("is_default"), "special_auth", false);
        });
    }

    private static boolean bound(Store s, JSONObject u, String pid) {
        return !s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid")) && pid.equals(p.getString("pid"))).isEmpty();
    }

    /** The user's check code for a platform (sent in its live room to verify), new when changeFlag is "1". */
    private static JSONObject checkCode(Store s, Request r) {
        JSONObject u = Rows.byUnionId(s, r);
        String pid = s.need("platforms", "id", r.need("pid"), "平台不存在").getString("id");
        if (bound(s, u, pid)) throw new ApiError(105, "该平台已认证");
        JSONObject c = s.where("check_codes", x -> Rows.uid(u).equals(x.getString("unionid")) && pid.equals(x.getString("pid"))).stream().findFirst().orElse(null);
        if (c == null || "1".equals(r.get("changeFlag"))) {
            s.table("check_codes").remove(c);
            c = obj("unionid", Rows.uid(u), "pid", pid, "code", String.valueOf(100000 + new Random().nextInt(900000)), "cd", "60", "polls", "0");
            s.table("check_codes").add(c);
            System.out.println("check code for " + Rows.uid(u) + " on platform " + pid + ": " + c.getString("code"));
        }
        return c;
    }

    // ---- avatars ----

    /** AfandaImageBean; type "1" in use, "2" owned, "3" not owned. */
    private static JSONObject avatar(Store s, JSONObject a, JSONObject u) {
        JSONObject o = Rows.pick(a, "id,name,url,time_type,get_type,end_time,silver_coin,motion");
        o.put("type", Rows.marked(s, "avatar_use", a.getString("id"), u) ? "1" : Rows.marked(s, "avatar", a.getString("id"), u) ? "2" : "3");
        return o;
    }
}
