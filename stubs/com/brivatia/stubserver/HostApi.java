/*
 * Stand-in server endpoints of a host's home (see StubServer): its post list and timeline, extra
 * info and red dots, the user's interaction in its room, its daily tasks, fan-group codes,
 * impression tags and the questions and answers of its fans.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivatia.stubserver.Rows.obj;

class HostApi {

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/mpapi/api/post/postList", r -> {
            JSONObject u = Rows.optUser(s, r);
            String type = r.need("type");
            if ("2".equals(type)) {
                List<String> follows = Rows.targets(s, "follow", u);
                return obj("details", posts(s, r, u, p -> follows.contains(p.getString("host_id"))), "follow_hosts", obj("noFollow", follows.isEmpty()));
            }
            String hostId = "1".equals(type) ? Rows.host(s, r, "hostId").getString("id") : r.get("hostId");
            String postType = r.get("postType");
            return posts(s, r, u, p -> (hostId.isEmpty() || hostId.equals(p.getString("host_id"))) && (postType.isEmpty() || postType.equals(p.getString("type"))));
        });
        server.on("/mpapi/api/post/hostDynamic", r -> {
            JSONObject u = Rows.optUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            return Rows.map(Rows.page(r, Rows.sorted(s.where("posts", p -> PostApi.live(p) && "6".equals(p.getString("type"))
                    && hostId.equals(p.getString("host_id"))), Rows.newest("create_time")), "page", "num", 10), p -> PostApi.view(s, p, u));
        });
        server.on("/mpapi/api/host/hostIndexExtraInfo", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            List<JSONObject> line = timeline(s, h, u);
            List<Object> noVideo = new ArrayList<>();
            for (JSONObject e : line) if (!"1".equals(e.getString("is_video"))) noVideo.add(e);
            return obj("page_data", Store.page(line, 1, 10), "no_video_page_data", Store.page(noVideo, 1, 10),
                    "dynamic_flag", Rows.flag(line.stream().anyMatch(e -> "dynamic".equals(e.getString("type")))),
                    "pay_open_flag", "1", "host_question_info", obj("host_question_desc", h.getString("question_desc")),
                    "host_task_unfinished", String.valueOf(tasks(s, h, u).stream().filter(t -> !t.getString("receive_success").equals(t.getString("task_time"))).count()),
                    "question_list", Rows.map(questions(s, h.getString("id"), "2"), q -> activity(s, q)),
                    "impression_list", Store.page(impressions(s, h.getString("id")), 1, 6), "vote_list", votes(s, h.getString("id"), u));
        });
        server.on("/mpapi/api/host/hostIndexRedDot", r -> {
            JSONObject u = Rows.optUser(s, r);
            String hostId = r.params.containsKey("hostId") ? Rows.host(s, r, "hostId").getString("id") : u == null ? "" : String.valueOf(u.get("event_host_id"));
            JSONObject h = s.find("hosts", "id", hostId);
            boolean unread = u != null && !s.where("messages", m -> Rows.uid(u).equals(m.getString("unionid")) && "1".equals(m.getString("status"))).isEmpty();
            return obj("messageFlag", unread, "host_task_receive", h != null && u != null && tasks(s, h, u).stream()
                            .anyMatch(t -> t.getString("receive_success").equals(t.getString("task_time"))),
                    "invite_flag", false, "question_status", !questions(s, hostId, "2").isEmpty(),
                    "vote_status", !votes(s, hostId, u).isEmpty(), "meme_status", !s.where("memes", m -> hostId.equals(m.getString("host_id"))).isEmpty());
        });
        server.on("/mpapi/api/HostTimeline/fansInteractionDetails", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<JSONObject> line = new ArrayList<>();
            if (r.get("hostId").isEmpty()) {
                for (String id : Rows.targets(s, "follow", u)) line.addAll(timeline(s, s.find("hosts", "id", id), u));
                line.sort(Rows.newest("create_time"));
            } else {
                line = timeline(s, Rows.host(s, r, "hostId"), u);
            }
            return Rows.map(Rows.page(r, line, "page", "num", 10), e -> obj("mp_user_id", e.getString("mp_user_id"), "type", e.getString("type"),
                    "obj_id", e.getString("cid"), "sort_time", e.getString("create_time"), "details", obj("details_id", e.getString("cid"),
                            "user_id", e.getString("mp_user_id"), "host_id", e.getString("host_id"), "title", e.getString("title"),
                            "content", e.getString("content"), "user_name", e.getString("user_name"), "is_favorite", e.getString("is_favorite"),
                            "impression_tags", e.get("impressions"), "host_name", e.getString("host_name"), "host_avatar", e.getString("host_avatar"))));
        });
        server.on("/mpapi/api/hostTimeline/timelineFavorite", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            String id = r.need("detailsId");
            if (timeline(s, h, u).stream().noneMatch(e -> id.equals(e.getString("cid")))) throw new ApiError(102, "内容不存在");
            Rows.mark(s, "timeline", id, u, "1".equals(r.need("action")));
            return obj("favorite_count", String.valueOf(Rows.marks(s, "timeline", id)));
        });
        server.on("/mpapi/api/hostTimeline/detailsInfo", r -> {
            JSONObject u = Rows.optUser(s, r);
            String id = r.need("detailsId");
            return timeline(s, Rows.host(s, r, "hostId"), u).stream().filter(e -> id.equals(e.getString("cid"))).findFirst()
                    .orElseThrow(() -> new ApiError(102, "内容不存在"));
        });
        server.on("/mpapi/api/host/getRoomInfo", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            JSONObject intimacy = intimacy(s, h, u);
            Map<String, JSONObject> days = new LinkedHashMap<>();
            for (JSONObject d : Rows.sorted(s.where("danmaku", d -> Rows.uid(u).equals(d.getString("unionid"))
                    && h.getString("id").equals(d.getString("host_id"))), Rows.newest("time"))) {
                JSONObject day = days.computeIfAbsent(d.getString("time").substring(0, 10), k -> obj("date", d.getString("time"), "msgCount", "0",
                        "giftPirce", "0", "xhl_silver_coin", "0", "emcee", h.getString("name"), "platform_id", d.getString("platform_id"),
                        "room_id", d.getString("room_id"), "sourcegname", h.getString("category"), "from_id", d.getString("from_id")));
                DiscoverApi.count(day, d);
            }
            JSONObject out = Rows.pick(intimacy, "auth_pic,special_auth,plat_status,is_xhl_user,auth_plat");
            out.put("detail", new ArrayList<>(days.values()));
            return out;
        });
        server.on("/mpapi/api/host/getHostIntimacy", r -> intimacy(s, Rows.host(s, r, "hostId"), Rows.mpUser(s, r)));
        server.on("/mpapi/api/hostTask/getTaskList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<JSONObject> tasks = tasks(s, Rows.host(s, r, "hostId"), u);
            return Rows.map(s.where("task_blocks", b -> true), b -> {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : tasks) if (b.getJSONArray("tasks").contains(t.getString("id"))) list.add(t);
                return obj("id", b.getString("id"), "name", b.getString("name"), "list", list);
            });
        });
        server.on("/mpapi/api/hostTask/getUserRecAward", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject t : tasks(s, Rows.host(s, r, "hostId"), u)) if (t.getString("receive_success").equals(t.getString("task_time"))) done.add(t);
            return obj("count", String.valueOf(done.size()), "award", Rows.map(done, t -> t.get("award")));
        });
        server.on("/mpapi/api/hostTask/getQueueList", r -> {
            String hostId = Rows.host(s, r, "hostId").getString("id");
            return Rows.map(Store.page(Rows.sorted(s.where("actions", a -> hostId.equals(a.getString("host_id"))), Rows.newest("time")), 1, 10),
                    a -> obj("user_name", s.find("users", "unionid", a.getString("unionid")).getString("user_name"),
                            "behavior", a.getString("behavior"), "time", a.getString("time")));
        });
        server.on("/mpapi/api/hostTask/share", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            JSONObject t = s.need("host_tasks", "id", r.need("taskId"), "任务不存在");
            return MeApi.act(s, u, t.getString("behavior"), h.getString("id"));
        });
        server.on("/mpapi/api/fansManage/getHostCode", r -> {
            Rows.optUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            String codeId = r.get("code_id");
            return Rows.map(s.where("manage_codes", c -> hostId.equals(c.getString("host_id")) && "normal".equals(c.getString("state"))
                    && !codeId.equals(c.getString("id"))), c -> Rows.pick(c, "id,name,url,use_count"));
        });
        server.on("/mpapi/api/fansManage/scanCode", r -> {
            Rows.optUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            JSONObject c = s.need("manage_codes", "id", r.need("code_id"), "群二维码不存在");
            if (!hostId.equals(c.getString("host_id")) || !"normal".equals(c.getString("state"))) throw new ApiError(105, "群二维码已失效");
            return obj("use_count", Rows.add(c, "use_count", 1));
        });
        server.on("/mpapi/api/impression/getAllImpressions", r -> impressions(s, Rows.host(s, r, "hostId").getString("id")));
        server.on("/mpapi/api/impression/addImpressionTag", r -> {
            Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            String name = r.need("impression").trim();
            if (name.length() > 8) throw new ApiError(101, "印象不能超过8个字");
            if (s.where("impressions", i -> hostId.equals(i.getString("host_id")) && name.equals(i.getString("impression_name"))).size() > 0) {
                throw new ApiError(105, "该印象已存在");
            }
            JSONObject tag = s.insert("impressions", obj("host_id", hostId, "impression_name", name));
            return obj("id", tag.getString("id"), "impression_name", name, "choose_count", "0");
        });
        server.on("/mpapi/api/impression/confirmHostImpression", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            List<String> ids = new ArrayList<>();
            for (String id : r.need("impressionIds").split(",")) {
                JSONObject i = s.find("impressions", "id", id.trim());
                if (i == null || !hostId.equals(i.getString("host_id"))) throw new ApiError(101, "印象不存在");
                ids.add(i.getString("id"));
            }
            if (ids.size() > 9) throw new ApiError(101, "最多可选择9个印象");
            s.table("impression_picks").removeIf(p -> Rows.uid(u).equals(((JSONObject) p).getString("unionid")) && hostId.equals(((JSONObject) p).getString("host_id")));
            s.insert("impression_picks", obj("unionid", Rows.uid(u), "user_id", u.getString("id"), "host_id", hostId, "impression_ids", ids, "create_time", Rows.now()));
            return impressions(s, hostId);
        });
        server.on("/mpapi/api/impression/hostIndexImpression", r -> {
            Rows.optUser(s, r);
            return Store.page(impressions(s, Rows.host(s, r, "hostId").getString("id")), 1, 6);
        });
        server.on("/mpapi/api/impression/impressionHistory", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            JSONObject pick = s.where("impression_picks", p -> Rows.uid(u).equals(p.getString("unionid")) && hostId.equals(p.getString("host_id")))
                    .stream().findFirst().orElse(null);
            if (pick == null) return obj("details", new ArrayList<>(), "time", "0");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : impressions(s, hostId)) if (pick.getJSONArray("impression_ids").contains(t.getString("id"))) mine.add(t);
            return obj("details", mine, "time", pick.getString("create_time"));
        });
        server.on("/mpapi/api/impression/fansImpressionList", r -> {
            JSONObject h = Rows.host(s, r, "hostId");
            List<JSONObject> line = new ArrayList<>();
            for (JSONObject e : timeline(s, h, null)) if ("impression".equals(e.getString("type"))) line.add(e);
            return Rows.page(r, line, "page", "size", 10);
        });
        server.on("/mpapi/api/questionReply/questionList", r -> {
            JSONObject u = Rows.optUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            return Rows.map(Rows.page(r, questions(s, hostId, r.get("question_type")), "page", "size", 10), q -> {
                List<JSONObject> rs = Rows.sorted(replies(s, q.getString("id"), "0"), (a, b) -> likes(s, b) - likes(s, a));
                JSONObject best = rs.isEmpty() ? null : reply(s, rs.get(0), u);
                JSONObject o = Rows.pick(q, "id,create_time,host_id,question,rule");
                o.putAll(obj("reply_count", String.valueOf(rs.size()), "r_id", best == null ? "" : best.getString("id"),
                        "r_user_name", best == null ? "" : best.getString("user_name"), "r_reply", best == null ? "" : best.getString("reply"),
                        "r_favorite_count", best == null ? "0" : best.getString("favorite_count"), "r_head_img", best == null ? "" : best.getString("head_img"),
                        "r_if_favorite", best == null ? "0" : best.getString("if_favorite")));
                return o;
            });
        });
        server.on("/mpapi/api/questionReply/getHostQuestionInfo", r -> {
            Rows.optUser(s, r);
            return questionInfo(s, Rows.host(s, r, "hostId"));
        });
        server.on("/mpapi/api/questionReply/getReplyDetail", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject x = s.need("replies", "id", r.need("replyId"), "回答不存在");
            JSONObject q = s.need("questions", "id", x.getString("question_id"), "问题不存在");
            return obj("question", reply(s, x, u), "host_info", questionInfo(s, s.find("hosts", "id", q.getString("host_id"))));
        });
        server.on("/mpapi/api/questionReply/replyList", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject q = s.need("questions", "id", r.need("questionId"), "问题不存在");
            String parent = r.get("replyId").isEmpty() ? "0" : s.need("replies", "id", r.get("replyId"), "回答不存在").getString("id");
            List<JSONObject> rows = Rows.sorted(replies(s, q.getString("id"), parent), "2".equals(r.get("type"))
                    ? (a, b) -> likes(s, b) - likes(s, a) : Rows.newest("create_time"));
            // the question's rule goes in msg, as JSON, where the answer list reads it
            return new StubServer.Answer(obj("rule", q.getString("rule")).toJSONString(), Rows.map(Rows.page(r, rows, "page", "size", 10), x -> reply(s, x, u)));
        });
        server.on("/mpapi/api/questionReply/myReply", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            return Rows.map(Rows.page(r, Rows.sorted(s.where("replies", x -> u.getString("id").equals(x.getString("user_id"))
                    && hostId.equals(s.find("questions", "id", x.getString("question_id")).getString("host_id"))), Rows.newest("create_time")),
                    "page", "size", 10), x -> reply(s, x, u));
        });
        server.on("/mpapi/api/questionReply/favorite", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject x = s.need("replies", "id", r.need("replyId"), "回答不存在");
            boolean on = "1".equals(r.need("type"));
            if (on == Rows.marked(s, "reply_like", x.getString("id"), u)) throw new ApiError(105, on ? "已经点过赞了" : "还没有点赞");
            Rows.mark(s, "reply_like", x.getString("id"), u, on);
            return obj("favorite_count", String.valueOf(likes(s, x)));
        });
        server.on("/mpapi/api/questionReply/addComment", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject q = s.need("questions", "id", r.need("questionId"), "问题不存在");
            String parent = r.get("reply_id").isEmpty() || "0".equals(r.get("reply_id")) ? "0"
                    : s.need("replies", "id", r.get("reply_id"), "回答不存在").getString("id");
            byte[] voice = r.files.get("file");
            if (r.get("reply").trim().isEmpty() && voice == null) throw new ApiError(101, "回答内容不能为空");
            JSONObject x = s.insert("replies", obj("question_id", q.getString("id"), "user_id", u.getString("id"), "reply", r.get("reply").trim(),
                    "reply_id", parent, "image_list", new ArrayList<>(), "voice_url", "", "duration", r.get("duration"), "create_time", Rows.now()));
            if (voice != null) x.put("voice_url", server.putObject("voice/" + x.getString("id") + ".amr", voice));
            MeApi.act(s, u, "answer", q.getString("host_id"));
            return x.getIntValue("id");
        });
        server.on("/mpapi/api/questionReply/addCommentImage", r -> {
            JSONObject x = s.need("replies", "id", r.need("comment_id"), "回答不存在");
            x.put("image_list", urls(r.need("file")));
            return obj("id", x.getString("id"), "image_list", x.get("image_list"));
        });
    }

    /** The urls of an upload list: a JSON array of {url, name} as the app sends after uploading. */
    static List<String> urls(String json) {
        List<String> out = new ArrayList<>();
        try {
            for (Object o : JSON.parseArray(json)) out.add(((JSONObject) o).getString("url"));
        } catch (RuntimeException e) {
            throw new ApiError(101, "图片参数错误");
        }
        if (out.isEmpty()) throw new ApiError(101, "请上传图片");
        return out;
    }

    private static List<Object> posts(Store s, Request r, JSONObject u, java.util.function.Predicate<JSONObject> which) {
        List<JSONObject> rows = Rows.sorted(s.where("posts", p -> PostApi.live(p) && which.test(p)), "2".equals(r.get("orderby"))
                ? (a, b) -> Rows.marks(s, "post_like", b.getString("id")) - Rows.marks(s, "post_like", a.getString("id"))
                : Rows.newest("create_time"));
        if (!r.get("hostId").isEmpty()) rows.sort((a, b) -> b.getString("top_status").compareTo(a.getString("top_status")));
        return Rows.map(Rows.page(r, rows, "page", "num", 10), p -> PostApi.view(s, p, u));
    }

    /** Helps counted for the host, of one user when unionid is given, in months starting with month. */
    static int helps(Store s, String hostId, String unionid, String month) {
        int n = 0;
        for (JSONObject x : s.where("helps", x -> (hostId == null || hostId.equals(x.getString("host_id")))
                && (unionid == null || unionid.equals(x.getString("unionid"))) && x.getString("date").startsWith(month))) {
            n += Rows.count(x, "count");
        }
        return n;
    }

    static String month() {
        return Rows.today().substring(0, 7);
    }

    /** The HostBean of a host for the viewer. */
    static JSONObject hostBean(Store s, JSONObject h, JSONObject u) {
        String id = h.getString("id");
        return obj("id", id, "host_id", id, "name", h.getString("name"), "avatar_url", h.getString("avatar_url"), "type", h.getString("type"),
                "isFollow", Rows.flag(Rows.marked(s, "follow", id, u)), "platform_name", h.getString("platform_name"),
                "c_freight_count", h.getString("c_freight_count"), "month_count", String.valueOf(AssistanceApi.rank(s, id, month())),
                "uf_count", String.valueOf(Rows.marks(s, "follow", id)), "post_count",
                String.valueOf(s.where("posts", p -> PostApi.live(p) && id.equals(p.getString("host_id"))).size()),
                "user_help_count", String.valueOf(helps(s, id, null, "")));
    }

    static JSONObject intimacy(Store s, JSONObject h, JSONObject u) {
        boolean plat = u != null && !s.where("user_plats", p -> Rows.uid(u).equals(p.getString("unionid"))
                && h.getString("platform_id").equals(p.getString("pid"))).isEmpty();
        return obj("auth_plat", plat, "special_auth", false, "auth_pic", plat ? h.getString("platform_icon") : "", "is_xhl_user", u != null,
                "intimacy", (double) (u == null ? 0 : helps(s, h.getString("id"), Rows.uid(u), "")), "plat_status", plat);
    }

    /** The host's daily tasks with the user's progress today (receive_success of task_time). */
    static List<JSONObject> tasks(Store s, JSONObject h, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.where("host_tasks", t -> true)) {
            JSONObject o = Rows.copy(t);
            long done = u == null ? 0 : s.where("actions", a -> Rows.uid(u).equals(a.getString("unionid")) && h.getString("id").equals(a.getString("host_id"))
                    && t.getString("behavior").equals(a.getString("behavior")) && a.getString("time").startsWith(Rows.today())).size();
            o.put("receive_success", String.valueOf(Math.min(done, Rows.count(t, "task_time"))));
            o.put("complete", o.getString("receive_success"));
            out.add(o);
        }
        return out;
    }

    private static List<JSONObject> questions(Store s, String hostId, String type) {
        return Rows.sorted(s.where("questions", q -> hostId.equals(q.getString("host_id")) && (type.isEmpty() || type.equals(q.getString("question_type")))),
                Rows.newest("create_time"));
    }

    private static List<JSONObject> replies(Store s, String questionId, String parent) {
        return s.where("replies", x -> questionId.equals(x.getString("question_id")) && parent.equals(x.getString("reply_id")));
    }

    private static int likes(Store s, JSONObject reply) {
        return Rows.marks(s, "reply_like", reply.getString("id"));
    }

    private static JSONObject activity(Store s, JSONObject q) {
        List<JSONObject> rs = replies(s, q.getString("id"), "0");
        return obj("id", q.getString("id"), "question", q.getString("question"), "content", q.getString("content"), "rule", q.getString("rule"),
                "user_count", String.valueOf(rs.stream().map(x -> x.getString("user_id")).distinct().count()), "reply_count", String.valueOf(rs.size()));
    }

    private static JSONObject questionInfo(Store s, JSONObject h) {
        String id = h.getString("id");
        List<JSONObject> qs = questions(s, id, "");
        List<JSONObject> rs = s.where("replies", x -> "0".equals(x.getString("reply_id")) && qs.stream().anyMatch(q -> q.getString("id").equals(x.getString("question_id"))));
        return obj("id", id, "name", h.getString("name"), "head_img", h.getString("avatar_url"), "room_num", h.getString("room_num"),
                "platform_name", h.getString("platform_name"), "game_name", h.getString("category"),
                "common_question_count", String.valueOf(questions(s, id, "1").size()), "act_question_count", String.valueOf(questions(s, id, "2").size()),
                "question_count", String.valueOf(qs.size()), "answer_count", String.valueOf(rs.size()),
                "reply_question_count", String.valueOf(qs.stream().filter(q -> rs.stream().anyMatch(x -> q.getString("id").equals(x.getString("question_id")))).count()),
                "user_count", String.valueOf(rs.stream().map(x -> x.getString("user_id")).distinct().count()));
    }

    /** The ReplyBean of an answer, with the answers given to it. */
    private static JSONObject reply(Store s, JSONObject x, JSONObject viewer) {
        JSONObject q = s.find("questions", "id", x.getString("question_id"));
        JSONObject h = s.find("hosts", "id", q.getString("host_id"));
        JSONObject a = Rows.userById(s, x.getString("user_id"));
        boolean isHost = a.getString("id").equals(h.getString("band_user_id"));
        List<Object> two = Rows.map(replies(s, x.getString("question_id"), x.getString("id")), y -> {
            JSONObject b = Rows.userById(s, y.getString("user_id"));
            boolean bHost = b.getString("id").equals(h.getString("band_user_id"));
            return obj("host_name", bHost ? h.getString("name") : "", "host_avatar_url", bHost ? h.getString("avatar_url") : "",
                    "avatar_url", b.getString("head_img"), "create_time", y.getString("create_time"), "platform_name", h.getString("platform_name"),
                    "host_flag", Rows.flag(bHost), "reply", y.getString("reply"), "user_name", b.getString("user_name"));
        });
        JSONObject o = Rows.pick(x, "id,question_id,reply,reply_id,image_list,voice_url,duration,create_time");
        o.putAll(obj("favorite_count", String.valueOf(likes(s, x)), "if_favorite", Rows.flag(Rows.marked(s, "reply_like", x.getString("id"), viewer)),
                "head_img", a.getString("head_img"), "user_name", a.getString("user_name"), "mp_user_id", a.getString("id"),
                "question", q.getString("question"), "status", "1", "host_id", h.getString("id"), "host_name", h.getString("name"),
                "host_avatar", h.getString("avatar_url"), "new_host_name", isHost ? h.getString("name") : "", "new_host_avatar", isHost ? h.getString("avatar_url") : "",
                "host_flag", Rows.flag(isHost), "reply_count", String.valueOf(two.size()), "reply_two", Store.page(two, 1, 2), "reply_three", Store.page(two, 2, 2)));
        return o;
    }

    /** The host's impression tags, most chosen first. */
    static List<JSONObject> impressions(Store s, String hostId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : s.where("impressions", i -> hostId.equals(i.getString("host_id")))) {
            long n = s.where("impression_picks", p -> p.getJSONArray("impression_ids").contains(i.getString("id"))).size();
            out.add(obj("id", i.getString("id"), "impression_name", i.getString("impression_name"), "choose_count", String.valueOf(n)));
        }
        return Rows.sorted(out, Rows.most("choose_count"));
    }

    /** The host's votes as VoteViewPagerBean, running ones first. */
    static List<Object> votes(Store s, String hostId, JSONObject u) {
        String now = Rows.now();
        return Rows.map(Rows.sorted(s.where("votes", v -> hostId.equals(v.getString("host_id")) && now.compareTo(v.getString("end_time")) <= 0),
                Rows.newest("begin_time")), v -> Rows.pick(PostApi.vote(s, v, u), "vote_id,post_id,title,begin_time,end_time,player_count,isVote,more_check"));
    }

    /** The host's timeline (FansImpressionBean): fans' impressions, answers and the host's dynamics. */
    static List<JSONObject> timeline(Store s, JSONObject h, JSONObject viewer) {
        String hostId = h.getString("id");
        List<JSONObject> out = new ArrayList<>();
        long pickers = s.where("impression_picks", p -> hostId.equals(p.getString("host_id"))).size();
        for (JSONObject p : s.where("impression_picks", p -> hostId.equals(p.getString("host_id")))) {
            List<String> names = new ArrayList<>();
            for (Object id : p.getJSONArray("impression_ids")) names.add(s.find("impressions", "id", id).getString("impression_name"));
            out.add(entry(s, h, "impression", "impression-" + p.getString("id"), p, viewer, "", String.join("、", names),
                    obj("impressions", names, "impression_user_count", String.valueOf(pickers))));
        }
        for (JSONObject x : s.where("replies", x -> "0".equals(x.getString("reply_id")) && hostId.equals(s.find("questions", "id", x.getString("question_id")).getString("host_id")))) {
            out.add(entry(s, h, "qa", "qa-" + x.getString("id"), x, viewer, s.find("questions", "id", x.getString("question_id")).getString("question"),
                    x.getString("reply"), obj("imgs", x.get("image_list"))));
        }
        for (JSONObject p : s.where("posts", p -> PostApi.live(p) && "6".equals(p.getString("type")) && hostId.equals(p.getString("host_id")))) {
            JSONObject v = PostApi.view(s, p, viewer);
            out.add(entry(s, h, "dynamic", "dynamic-" + p.getString("id"), p, viewer, p.getString("title"), p.getString("content"),
                    Rows.pick(v, "post_id,imgs,videos,is_video,video_duration,play_count,comment_count,favorite_count,collect_count,is_favorite,is_collect")));
            out.get(out.size() - 1).put("post_id", p.getString("id"));
        }
        out.sort(Rows.newest("create_time"));
        return out;
    }

    private static JSONObject entry(Store s, JSONObject h, String type, String cid, JSONObject row, JSONObject viewer, String title, String content, JSONObject extra) {
        JSONObject r = Rows.copy(row);
        r.put("host_id", h.getString("id"));
        JSONObject a = PostApi.author(s, r, viewer);
        JSONObject o = obj("post_id", "", "cid", cid, "type", type, "title", title, "content", content, "create_time", row.getString("create_time"),
                "host_id", h.getString("id"), "host_name", h.getString("name"), "host_avatar", h.getString("avatar_url"),
                "source_name", h.getString("platform_name"), "impression_user_count", "0", "impressions", new ArrayList<>(), "imgs", new ArrayList<>(),
                "videos", "", "is_video", "0", "video_duration", "", "play_count", "0", "comment_count", "0",
                "favorite_count", String.valueOf(Rows.marks(s, "timeline", cid)), "collect_count", "0",
                "is_favorite", Rows.flag(Rows.marked(s, "timeline", cid, viewer)), "is_collect", "0");
        o.putAll(Rows.pick(a, "mp_user_id,host_flag,user_host_id,user_host_name,user_host_avatar,user_name,user_avatar,intimacy"));
        o.putAll(extra);
        return o;
    }
}
