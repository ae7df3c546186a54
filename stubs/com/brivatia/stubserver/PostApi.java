/*
 * Stand-in server endpoints of posts (see StubServer): post detail, comments and replies, likes,
 * favourites and shares, pin, block, report and delete, sending and editing posts, the user's own
 * posts, comments and favourites, joining votes, and the upload credentials (STS) for the object
 * storage that StubServer serves itself.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brivatia.stubserver.Rows.obj;

class PostApi {

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/mpapi/api/post/postDetails", r -> {
            JSONObject p = post(s, r.need("postId"));
            if ("5".equals(p.getString("type"))) Rows.add(p, "play_count", 1);
            return view(s, p, Rows.optUser(s, r));
        });
        server.on("/mpapi/api/post/getPostCommentList", r -> {
            JSONObject u = Rows.optUser(s, r);
            String postId = post(s, r.need("postId")).getString("id");
            List<JSONObject> rows = Rows.sorted(comments(s, postId, "0"), "2".equals(r.get("sort"))
                    ? (a, b) -> Rows.marks(s, "comment_like", b.getString("id")) - Rows.marks(s, "comment_like", a.getString("id"))
                    : Rows.newest("create_time"));
            return Rows.map(Rows.page(r, rows, "page", "size", 10), c -> comment(s, c, u, true));
        });
        server.on("/mpapi/api/post/getCommentsMore", r -> {
            JSONObject u = Rows.optUser(s, r);
            JSONObject c = comment(s, r.need("commentId"));
            JSONObject out = comment(s, c, u, false);
            out.put("batch_no", "1");
            out.put("child", Rows.map(Store.page(comments(s, c.getString("post_id"), c.getString("id")), 1, r.getInt("size", 10)),
                    x -> child(s, x)));
            return out;
        });
        server.on("/mpapi/api/post/getSecondCommentsList", r -> {
            Rows.optUser(s, r);
            JSONObject c = comment(s, r.need("commentId"));
            return Rows.map(Rows.page(r, comments(s, c.getString("post_id"), c.getString("id")), "page", "size", 10), x -> child(s, x));
        });
        server.on("/mpapi/api/post/postReply", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject p = post(s, r.need("postId"));
            String content = r.get("content").trim();
            if (content.isEmpty() && r.get("imgUrl").isEmpty()) throw new ApiError(101, "内容不能为空");
            forbidden(s, p.getString("host_id"), u);
            String parent = "0";
            if (!r.get("commentId").isEmpty()) {
                JSONObject c = comment(s, r.get("commentId"));
                parent = "0".equals(c.getString("comment_id")) ? c.getString("id") : c.getString("comment_id");
            }
            JSONObject to = r.get("toUserId").isEmpty() ? null : s.need("users", "id", r.get("toUserId"), "用户不存在");
            s.insert("comments", obj("post_id", p.getString("id"), "user_id", u.getString("id"), "content", content,
                    "imgs", split(r.get("imgUrl")), "comment_id", parent, "to_user_id", to == null ? "" : to.getString("id"),
                    "create_time", Rows.now(), "status", "1"));
            p.put("last_comment_time", Rows.now());
            if (to != null && to != u) MeApi.message(s, to, "1", u, u.getString("user_name") + " 回复了你：" + content, p.getString("id"));
            return obj("post_id", p.getString("id"), "task_remind", MeApi.act(s, u, "comment"));
        });
        server.on("/mpapi/api/post/favoriteComment", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject c = comment(s, r.need("commentId"));
            if (Rows.marked(s, "comment_like", c.getString("id"), u)) throw new ApiError(105, "已经点过赞了");
            Rows.mark(s, "comment_like", c.getString("id"), u, true);
            return obj("favorite_count", String.valueOf(Rows.marks(s, "comment_like", c.getString("id"))));
        });
        server.on("/mpapi/api/post/deletePostComment", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject c = comment(s, r.need("commentId"));
            JSONObject p = post(s, c.getString("post_id"));
            if (!c.getString("user_id").equals(u.getString("id")) && !admin(s, p.getString("host_id"), u)) throw new ApiError(105, "没有权限删除");
            c.put("status", "1".equals(r.get("deleteType")) || c.getString("user_id").equals(u.getString("id")) ? "2" : "3");
            return obj("commentId", c.getString("id"));
        });
        server.on("/mpapi/api/post/favorite", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String id = post(s, r.need("postId")).getString("id");
            boolean on = "1".equals(r.need("action"));
            if (on == Rows.marked(s, "post_like", id, u)) throw new ApiError(105, on ? "已经点过赞了" : "还没有点赞");
            Rows.mark(s, "post_like", id, u, on);
            return on ? MeApi.act(s, u, "favorite") : MeApi.remind(null);
        });
        server.on("/mpapi/api/post/collectPost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String id = post(s, r.need("postId")).getString("id");
            boolean on = "1".equals(r.need("action"));
            if (on == Rows.marked(s, "collect", id, u)) throw new ApiError(105, on ? "已经收藏过了" : "还没有收藏");
            Rows.mark(s, "collect", id, u, on);
            return obj("is_collect", Rows.flag(on), "collect_count", String.valueOf(Rows.marks(s, "collect", id)));
        });
        server.on("/mpapi/api/post/sharePost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            Rows.add(post(s, r.need("postId")), "share_count", 1);
            return MeApi.act(s, u, "share");
        });
        server.on("/mpapi/api/post/postTop", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject p = post(s, r.need("postId"));
            if (!admin(s, p.getString("host_id"), u)) throw new ApiError(105, "没有权限置顶");
            p.put("top_status", "1".equals(r.need("type")) ? "1" : "0");
            return obj("top_status", p.getString("top_status"));
        });
        server.on("/mpapi/api/post/deletePost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject p = post(s, r.need("postId"));
            if (!p.getString("user_id").equals(u.getString("id")) && !admin(s, p.getString("host_id"), u)) throw new ApiError(105, "没有权限删除");
            p.put("status", "2");
            return obj("postId", p.getString("id"));
        });
        server.on("/mpapi/api/post/forbidUserPost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String hostId = Rows.host(s, r, "hostId").getString("id");
            JSONObject who = s.need("users", "id", r.need("forbidUserId"), "用户不存在");
            if (!admin(s, hostId, u)) throw new ApiError(105, "没有权限禁言");
            if (who == u) throw new ApiError(105, "不能禁言自己");
            boolean on = Rows.toggle(s, "forbid:" + hostId, who.getString("id"), u);
            return obj("forbid", Rows.flag(on));
        });
        server.on("/mpapi/api/user/userAccusate", r -> {
            JSONObject u = Rows.mpUser(s, r);
            String key = r.need("type") + ":" + r.need("relationId");
            if (Rows.marked(s, "report", key, u)) throw new ApiError(105, "你已经举报过了");
            Rows.mark(s, "report", key, u, true);
            return obj("relationId", r.get("relationId"));
        });
        server.on("/mpapi/api/post/sendPost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject h = Rows.host(s, r, "hostId");
            forbidden(s, h.getString("id"), u);
            JSONObject p = s.insert("posts", obj("host_id", h.getString("id"), "user_id", u.getString("id"),
                    "type", r.get("type").isEmpty() ? "1" : r.get("type"), "type_id", "", "create_time", Rows.now(),
                    "share_count", "0", "play_count", "0", "top_status", "0", "status", "1", "is_edit", "0", "videos", "",
                    "aliyun_videoid", "", "video_duration", ""));
            edit(p, r);
            return obj("post_id", p.getString("id"), "task_remind", MeApi.act(s, u, "post"));
        });
        server.on("/mpapi/api/post/editPost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject p = post(s, r.need("postId"));
            if (!p.getString("user_id").equals(u.getString("id")) && !admin(s, p.getString("host_id"), u)) throw new ApiError(105, "只能编辑自己的帖子");
            edit(p, r);
            p.put("is_edit", "1");
            return view(s, p, u);
        });
        server.on("/mpapi/api/post/myPostList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            return mine(s, r, u, s.where("posts", p -> live(p) && u.getString("id").equals(p.getString("user_id"))));
        });
        server.on("/mpapi/api/post/myCollectPost", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<String> ids = Rows.targets(s, "collect", u);
            return mine(s, r, u, s.where("posts", p -> live(p) && ids.contains(p.getString("id"))));
        });
        server.on("/mpapi/api/post/myCommentList", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<JSONObject> rows = Rows.sorted(s.where("comments", c -> "1".equals(c.getString("status"))
                    && u.getString("id").equals(c.getString("user_id"))), Rows.newest("create_time"));
            return obj("count", rows.size(), "list", Rows.map(Rows.page(r, rows, "page", "num", 10), c -> {
                JSONObject p = s.find("posts", "id", c.getString("post_id"));
                JSONObject father = "0".equals(c.getString("comment_id")) ? null : s.find("comments", "id", c.getString("comment_id"));
                JSONObject a = author(s, p, u);
                return obj("content", c.getString("content"), "create_time", c.getString("create_time"), "post_id", c.getString("post_id"),
                        "comment_id", c.getString("id"), "father_comment", father == null ? "" : father.getString("content"),
                        "title", p.getString("title"), "post_content", p.getString("content"), "user_name", u.getString("user_name"),
                        "head_img", u.getString("head_img"), "host_flag", a.getString("host_flag"),
                        "user_host_name", a.getString("user_host_name"), "user_host_avatar", a.getString("user_host_avatar"));
            }));
        });
        server.on("/mpapi/api/user/toJoinVote", r -> {
            JSONObject u = Rows.mpUser(s, r);
            JSONObject v = s.need("votes", "id", r.need("voteId"), "投票不存在");
            if (Rows.now().compareTo(v.getString("begin_time")) < 0) throw new ApiError(105, "投票还未开始");
            if (Rows.now().compareTo(v.getString("end_time")) > 0) throw new ApiError(105, "投票已结束");
            if (!s.where("vote_records", x -> v.getString("id").equals(x.getString("vote_id")) && Rows.uid(u).equals(x.getString("unionid"))).isEmpty()) {
                throw new ApiError(105, "你已经投过票了");
            }
            List<String> chosen = new ArrayList<>();
            for (String id : r.need("optionStr").split(",")) if (!id.trim().isEmpty()) chosen.add(id.trim());
            if (chosen.isEmpty() || (chosen.size() > 1 && !"1".equals(v.getString("more_check")))) throw new ApiError(101, "请选择正确的选项");
            for (String id : chosen) {
                if (v.getJSONArray("options").stream().noneMatch(o -> id.equals(((JSONObject) o).getString("option_id")))) throw new ApiError(101, "选项不存在");
            }
            for (String id : chosen) s.table("vote_records").add(obj("vote_id", v.getString("id"), "unionid", Rows.uid(u), "option_id", id));
            return obj("voteId", v.getString("id"));
        });
        server.on("/mpapi/api/post/recordPostData", r -> {
            JSONObject u = Rows.mpUser(s, r);
            List<JSONObject> mine = s.where("posts", p -> live(p) && u.getString("id").equals(p.getString("user_id")));
            int likes = 0, comments = 0;
            for (JSONObject p : mine) {
                likes += Rows.marks(s, "post_like", p.getString("id"));
                comments += comments(s, p.getString("id"), "0").size();
            }
            return obj("post_count", String.valueOf(mine.size()), "favorite_count", String.valueOf(likes), "comment_count", String.valueOf(comments));
        });
        server.on("/mpapi/api/aliyunOss/createStsInfo", r -> {
            // The credentials are random tokens from the store, recorded in the sts table, not
            // keys issued by Alibaba Cloud STS. Expiration is one hour ahead, in ISO-8601 UTC with
            // any fractional seconds cut off. The Endpoint added below points uploads at this
            // server instead of an Alibaba Cloud OSS endpoint.
            JSONObject sts = obj("AccessKeyId", "STS." + s.newToken(), "AccessKeySecret", s.newToken(), "SecurityToken", s.newToken() + s.newToken(),
                    "Expiration", java.time.Instant.now().plusSeconds(3600).toString().replaceAll("\\.\\d+Z$", "Z"));
            s.table("sts").add(sts);
            JSONObject out = Rows.copy(sts);
            out.putAll(obj("Endpoint", server.baseUrl(), "Bucket", StubServer.BUCKET));
            return out;
        });
        server.on("/mpapi/api/aliyunOss/getVideoInfo", r -> {
            String id = r.need("videoId");
            JSONObject p = s.find("posts", "aliyun_videoid", id);
            if (p == null) throw new ApiError(102, "视频不存在");
            return obj("VideoId", id, "PlayURL", p.getString("videos"), "Duration", p.getString("video_duration"),
                    "CoverURL", p.getJSONArray("imgs").isEmpty() ? "" : p.getJSONArray("imgs").getString(0));
        });
    }

    static boolean live(JSONObject p) {
        return "1".equals(p.getString("status"));
    }

    static JSONObject post(Store s, String id) {
        JSONObject p = s.find("posts", "id", id);
        if (p == null || !live(p)) throw new ApiError(100333, "帖子不存在或已删除");
        return p;
    }

    private static JSONObject comment(Store s, String id) {
        JSONObject c = s.find("comments", "id", id);
        if (c == null || !"1".equals(c.getString("status"))) throw new ApiError(100338, "评论不存在或已删除");
        return c;
    }

    /** Live comments of the post under the parent comment ("0": top-level), oldest first. */
    static List<JSONObject> comments(Store s, String postId, String parent) {
        return s.where("comments", c -> postId.equals(c.getString("post_id")) && parent.equals(c.getString("comment_id"))
                && "1".equals(c.getString("status")));
    }

    static List<String> split(String joined) {
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("@")));
    }

    /** Whether the user manages the host: its own host or one that post_auth names. */
    static boolean admin(Store s, String hostId, JSONObject u) {
        if (u == null) return false;
        if (hostId.equals(String.valueOf(u.get("event_host_id")))) return true;
        JSONObject auth = u.getJSONObject("post_auth");
        return auth != null && auth.getJSONArray("hosts") != null && auth.getJSONArray("hosts").contains(hostId);
    }

    private static void forbidden(Store s, String hostId, JSONObject u) {
        if (!s.where("marks", m -> ("forbid:" + hostId).equals(m.getString("kind")) && u.getString("id").equals(m.getString("target"))).isEmpty()) {
            throw new ApiError(105, "你已被禁言");
        }
    }

    private static void edit(JSONObject p, Request r) {
        String title = r.get("title").trim();
        String content = r.get("content").trim();
        if (title.isEmpty() && content.isEmpty()) throw new ApiError(101, "标题和内容不能都为空");
        p.putAll(obj("title", title, "content", content, "last_update_time", Rows.now()));
        if (!r.get("imgs").isEmpty() || "2".equals(r.get("removeImgsFlag")) || !p.containsKey("imgs")) p.put("imgs", split(r.get("imgs")));
        if (r.params.containsKey("aliyunVideoId")) {
            // the app sends the uploaded video's address as aliyunVideoId (videoPaths and duration carry its width and height)
            p.putAll(obj("aliyun_videoid", r.get("aliyunVideoId"), "videos", r.get("aliyunVideoId"), "video_duration", ""));
        }
    }

    private static Object mine(Store s, Request r, JSONObject u, List<JSONObject> posts) {
        List<JSONObject> rows = Rows.sorted(posts, Rows.newest("create_time"));
        List<String> collected = Rows.targets(s, "collect", u);
        return obj("post_count", String.valueOf(s.where("posts", p -> live(p) && u.getString("id").equals(p.getString("user_id"))).size()),
                "post_comment_count", String.valueOf(s.where("comments", c -> "1".equals(c.getString("status")) && u.getString("id").equals(c.getString("user_id"))).size()),
                "post_collection_count", String.valueOf(s.where("posts", p -> live(p) && collected.contains(p.getString("id"))).size()),
                "list", Rows.map(Rows.page(r, rows, "page", "num", 10), p -> view(s, p, u)));
    }

    /** Who wrote a post or comment: a host speaking on its own page shows as the host. */
    static JSONObject author(Store s, JSONObject row, JSONObject viewer) {
        JSONObject a = Rows.userById(s, row.getString("user_id"));
        JSONObject h = s.find("hosts", "id", row.getString("host_id"));
        boolean isHost = h != null && a.getString("id").equals(h.getString("band_user_id"));
        int helps = 0;
        for (JSONObject x : s.where("helps", x -> a.getString("unionid").equals(x.getString("unionid")) && row.getString("host_id").equals(x.getString("host_id")))) {
            helps += Rows.count(x, "count");
        }
        return obj("mp_user_id", a.getString("id"), "user_name", a.getString("user_name"), "user_avatar", a.getString("head_img"),
                "head_img", a.getString("head_img"), "host_flag", Rows.flag(isHost), "user_host_id", isHost ? h.getString("id") : "",
                "user_host_name", isHost ? h.getString("name") : "", "user_host_avatar", isHost ? h.getString("avatar_url") : "",
                "user_host_avatar_url", isHost ? h.getString("avatar_url") : "", "auth_name", isHost ? "主播" : "",
                "intimacy", String.valueOf(helps), "ownerFlag", Rows.flag(viewer != null && viewer.getString("id").equals(a.getString("id"))),
                "adminFlag", Rows.flag(admin(s, row.getString("host_id"), viewer)));
    }

    /** The PostBean of a post for the viewer (null: a guest). */
    static JSONObject view(Store s, JSONObject p, JSONObject viewer) {
        String id = p.getString("id");
        JSONObject h = s.need("hosts", "id", p.getString("host_id"), "主播不存在");
        List<JSONObject> cs = Rows.sorted(comments(s, id, "0"), Rows.newest("create_time"));
        JSONObject last = null;
        if (!cs.isEmpty()) {
            JSONObject c = Rows.copy(cs.get(0));
            c.put("host_id", h.getString("id"));
            last = author(s, c, viewer);
        }
        JSONObject d = details(s, p, h, viewer);
        JSONObject o = Rows.pick(p, "id,host_id,title,content,type,type_id,share_count,create_time,last_update_time,status,"
                + "top_status,is_edit,aliyun_videoid,video_duration,videos,play_count");
        o.putAll(author(s, p, viewer));
        o.putAll(obj("imgs", p.get("imgs"), "favorite_count", String.valueOf(Rows.marks(s, "post_like", id)),
                "collect_count", String.valueOf(Rows.marks(s, "collect", id)), "get_huluore", "0", "hulu_has_send", "0",
                "name", h.getString("name"), "avatar_url", h.getString("avatar_url"), "host_name", h.getString("name"),
                "host_avatar", h.getString("avatar_url"), "host_type", h.getString("type"), "source_name", h.getString("platform_name"),
                "source_id", h.getString("platform_id"), "comment_count", String.valueOf(cs.size()),
                "is_collect", Rows.flag(Rows.marked(s, "collect", id, viewer)), "is_favorite", Rows.flag(Rows.marked(s, "post_like", id, viewer)),
                "is_video", Rows.flag("5".equals(p.getString("type")) || !p.getString("videos").isEmpty()),
                "last_comment", Rows.pick(last == null ? null : obj("name", last.getString("user_host_name"), "host_avatar", last.getString("user_host_avatar"),
                        "user_name", last.getString("user_name"), "head_img", last.getString("head_img"), "content", cs.get(0).getString("content")),
                        "name,host_avatar,user_name,head_img,content"),
                "last_comment_time", cs.isEmpty() ? "" : cs.get(0).getString("create_time"), "details", d, "detail", d));
        return o;
    }

    /** The PostDetailBean: the post's own media plus its vote or question when it has one. */
    private static JSONObject details(Store s, JSONObject p, JSONObject h, JSONObject viewer) {
        JSONObject d = obj("id", p.getString("type_id"), "question", "", "imgs", p.get("imgs"),
                "material", p.get("material") == null ? new ArrayList<>() : p.get("material"), "content", p.getString("content"),
                "title", p.getString("title"), "source_name", h.getString("platform_name"), "video_duration", p.getString("video_duration"),
                "videos", p.getString("videos"), "is_video", Rows.flag("5".equals(p.getString("type")) || !p.getString("videos").isEmpty()),
                "name", h.getString("name"), "avatar_url", h.getString("avatar_url"), "host_id", h.getString("id"),
                "platform_id", h.getString("platform_id"), "isFollow", Rows.flag(Rows.marked(s, "follow", h.getString("id"), viewer)),
                "user_img", new ArrayList<>(), "total_choose", "0", "options", new ArrayList<>(), "threeOptions", new ArrayList<>(),
                "player_count", "0", "begin_time", "", "end_time", "", "more_check", "0", "isVote", "0", "options_str", "");
        JSONObject q = "2".equals(p.getString("type")) ? s.find("questions", "id", p.getString("type_id")) : null;
        if (q != null) d.put("question", q.getString("question"));
        JSONObject v = "3".equals(p.getString("type")) ? s.find("votes", "id", p.getString("type_id")) : null;
        if (v != null) {
            JSONObject vote = vote(s, v, viewer);
            d.putAll(Rows.pick(vote, "title,content,begin_time,end_time,more_check,isVote,player_count"));
            d.putAll(obj("total_choose", vote.getString("total_choose"), "options", vote.get("options"),
                    "threeOptions", Store.page(vote.getJSONArray("options"), 1, 3), "options_str", vote.getString("options_str"),
                    "user_img", Rows.map(voters(s, v), u -> obj("head_img", u.getString("head_img")))));
        }
        return d;
    }

    /** A vote for the viewer: its options with counts, rates and the viewer's choice. */
    static JSONObject vote(Store s, JSONObject v, JSONObject viewer) {
        List<JSONObject> records = s.where("vote_records", x -> v.getString("id").equals(x.getString("vote_id")));
        List<Object> options = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (Object item : v.getJSONArray("options")) {
            JSONObject o = (JSONObject) item;
            long n = records.stream().filter(x -> o.getString("option_id").equals(x.getString("option_id"))).count();
            boolean mine = records.stream().anyMatch(x -> o.getString("option_id").equals(x.getString("option_id")) && Rows.uid(viewer).equals(x.getString("unionid")));
            options.add(obj("option_id", o.getString("option_id"), "content", o.getString("content"), "option_count", String.valueOf(n),
                    "rate", (records.isEmpty() ? 0 : Math.round(100.0 * n / records.size())) + "%", "user_choose", Rows.flag(mine)));
            names.append(names.length() == 0 ? "" : ",").append(o.getString("content"));
        }
        JSONObject out = Rows.pick(v, "id,host_id,post_id,title,content,begin_time,end_time,more_check");
        out.putAll(obj("vote_id", v.getString("id"), "player_count", String.valueOf(voters(s, v).size()), "total_choose", String.valueOf(records.size()),
                "isVote", Rows.flag(records.stream().anyMatch(x -> Rows.uid(viewer).equals(x.getString("unionid")))),
                "options", options, "options_str", names.toString()));
        return out;
    }

    static List<JSONObject> voters(Store s, JSONObject v) {
        return s.where("users", u -> !s.where("vote_records", x -> v.getString("id").equals(x.getString("vote_id"))
                && u.getString("unionid").equals(x.getString("unionid"))).isEmpty());
    }

    /** The PostCommentBean of a comment, with its first replies when asked. */
    private static JSONObject comment(Store s, JSONObject c, JSONObject viewer, boolean withReplies) {
        JSONObject p = s.find("posts", "id", c.getString("post_id"));
        JSONObject row = Rows.copy(c);
        row.put("host_id", p.getString("host_id"));
        JSONObject o = Rows.pick(c, "id,post_id,content,comment_id,to_user_id,create_time,status,imgs");
        o.putAll(author(s, row, viewer));
        JSONObject to = c.getString("to_user_id").isEmpty() ? null : s.find("users", "id", c.getString("to_user_id"));
        List<JSONObject> replies = comments(s, c.getString("post_id"), c.getString("id"));
        o.putAll(obj("host_id", p.getString("host_id"), "favorite_count", String.valueOf(Rows.marks(s, "comment_like", c.getString("id"))),
                "is_favorite", Rows.flag(Rows.marked(s, "comment_like", c.getString("id"), viewer)), "to_user_name", to == null ? "" : to.getString("user_name"),
                "get_hulu_ore", "0", "hulu_has_send", "0", "comment_count", String.valueOf(replies.size())));
        if (withReplies) o.put("second_comments", Rows.map(Store.page(replies, 1, 3), x -> comment(s, x, viewer, false)));
        return o;
    }

    private static JSONObject child(Store s, JSONObject c) {
        JSONObject a = Rows.userById(s, c.getString("user_id"));
        JSONObject to = c.getString("to_user_id").isEmpty() ? null : s.find("users", "id", c.getString("to_user_id"));
        return obj("mp_user_id", a.getString("id"), "user_name", a.getString("user_name"), "head_img", a.getString("head_img"),
                "to_user_name", to == null ? "" : to.getString("user_name"), "content", c.getString("content"), "create_time", c.getString("create_time"));
    }
}
