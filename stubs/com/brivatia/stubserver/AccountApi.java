/*
 * Stand-in server endpoints of the account (see StubServer): phone login and registration, SMS
 * codes, password reset, third-party sign-in and binding, log out, token refresh, user info edits,
 * invite code and push id.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import static com.brivatia.stubserver.Rows.obj;

class AccountApi {

    private static final java.util.Map<String, String> COLUMNS = new java.util.HashMap<>();

    static {
        COLUMNS.put("1", "wx_openid");
        COLUMNS.put("2", "qq_openid");
        COLUMNS.put("3", "weibo_openid");
    }

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/app/user/mobileLogin", r -> {
            JSONObject u = s.need("users", "mobile", phone(r), "该手机号未注册");
            if (!u.getString("password").equals(r.need("password"))) throw new ApiError(105, "密码错误");
            return signIn(s, u);
        });
        server.on("/app/user/mobileRegister", r -> {
            String mobile = phone(r);
            if (s.find("users", "mobile", mobile) != null) throw new ApiError(102, "该手机号已注册");
            String password = password(r);
            s.checkSms(mobile, r.need("verify_code"));
            JSONObject u = newUser(s, mobile, r.need("nick_name"), inviter(s, r.get("invite_code")));
            u.put("password", password);
            return signIn(s, u);
        });
        server.on("/app/user/genSmsSign", r -> sign(phone(r)));
        server.on("/app/user/verificationCode", r -> {
            String mobile = signed(r);
            if (s.find("users", "mobile", mobile) != null) throw new ApiError(102, "该手机号已注册");
            s.sendSms(mobile);
            return "验证码已发送";
        });
        server.on("/app/user/getBlindMobileSms", r -> {
            s.sendSms(signed(r));
            return "验证码已发送";
        });
        server.on("/app/user/searchPws", r -> {
            s.sendSms(s.need("users", "mobile", phone(r), "该手机号未注册").getString("mobile"));
            return "验证码已发送";
        });
        server.on("/app/user/resetpw", r -> {
            JSONObject u = s.need("users", "mobile", phone(r), "该手机号未注册");
            String password = password(r);
            s.checkSms(u.getString("mobile"), r.need("verify_code"));
            u.put("password", password);
            return "密码重置成功";
        });
        server.on("/app/user/userLogin", r -> thirdLogin(s, r));
        server.on("/app/user/connectAccount", r -> {
            JSONObject u = s.need("users", "mobile", phone(r), "该手机号未注册");
            s.checkSms(u.getString("mobile"), r.need("vcode"));
            return signIn(s, u);
        });
        server.on("/app/user/setBlindAccountPwd", r -> {
            JSONObject u = s.user(r);
            u.put("password", password(r));
            return "密码设置成功";
        });
        server.on("/app/user/bindThirdByUnionid", r -> {
            JSONObject u = s.user(r);
            String column = openidColumn(r.need("openid"), r.need("access_token"));
            JSONObject other = s.find("users", column, r.get("openid"));
            if (other != null && other != u) throw new ApiError(40108, "该账号已绑定其他用户");
            u.put(column, r.get("openid"));
            return WalletApi.wallet(s, u);
        });
        server.on("/app/user/userLogOut", r -> {
            JSONObject u = Rows.byUnionId(s, r);
            if (!u.getString("access_token").equals(r.need("access_token"))) throw new ApiError(104, "登录已过期，请重新登录");
            u.put("access_token", "");
            return null;
        });
        server.on("/app/user/refreshToken", r -> {
            JSONObject u = Rows.byUnionId(s, r);
            if (!u.getString("refresh_token").equals(r.need("refreshToken"))) throw new ApiError(104, "登录已过期，请重新登录");
            newTokens(s, u);
            return Rows.pick(u, "access_token,refresh_token");
        });
        server.on("/api/user/editUserInfo", r -> {
            JSONObject u = s.user(r);
            if (!u.getString("id").equals(r.need("userId"))) throw new ApiError(105, "用户信息不符");
            if (r.params.containsKey("nick_name")) u.put("user_name", r.need("nick_name"));
            if (r.params.containsKey("head_img")) u.put("head_img", r.need("head_img"));
            return Rows.pick(u, "id,user_name,head_img");
        });
        server.on("/api/user/judgeCode", r -> {
            JSONObject u = Rows.byUnionId(s, r);
            JSONObject by = inviter(s, r.get("code"));
            if (by == u) throw new ApiError(105, "不能填写自己的邀请码");
            u.put("invited_by", by == null ? "" : by.getString("id"));
            u.put("user_active", "1");
            return obj("invited_by", u.getString("invited_by"));
        });
        server.on("/app/push/pushIdRecord", r -> {
            JSONObject u = s.user(r);
            u.put("push_id", r.need("pushid"));
            return obj("pushid", u.getString("push_id"));
        });
    }

    /** type 1/2/3 = WeChat/QQ/Weibo; an unknown account needs a phone and its SMS code first. */
    private static Object thirdLogin(Store s, Request r) {
        String openid = r.need("openid");
        String column = openidColumn(openid, r.need("access_token"));
        if (!column.equals(COLUMNS.get(r.need("type")))) throw new ApiError(105, "登录类型不正确");
        JSONObject u = s.find("users", column, openid);
        if (u != null) return signIn(s, u);
        if (r.get("mobile").isEmpty()) throw new ApiError(1010, "请先绑定手机号");
        String mobile = phone(r);
        JSONObject by = inviter(s, r.get("invite_code"));
        s.checkSms(mobile, r.need("smsCode"));
        u = s.find("users", "mobile", mobile);
        if (u == null) u = newUser(s, mobile, "用户" + mobile.substring(7), by);
        u.put(column, openid);
        return signIn(s, u);
    }

    /** The user column of the account: the uid the sign-in gives starts with its platform. */
    private static String openidColumn(String openid, String accessToken) {
        if (!accessToken.matches("[0-9a-f]{32}")) throw new ApiError(105, "授权失败，请重试");
        if (openid.startsWith("WEIXIN_")) return "wx_openid";
        if (openid.startsWith("QQ_")) return "qq_openid";
        if (openid.startsWith("SINA_")) return "weibo_openid";
        throw new ApiError(105, "授权失败，请重试");
    }

    private static String phone(Request r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(101, "手机号格式不正确");
        return mobile;
    }

    private static String password(Request r) {
        String password = r.need("password");
        if (password.length() < 6 || password.length() > 16) throw new ApiError(101, "密码须为6-16位");
        return password;
    }

    /** The SMS signature of a phone: a digest the server can check again without keeping it. */
    private static String sign(String mobile) {
        return StubServer.md5Hex(("sms-sign:" + mobile).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String signed(Request r) {
        String mobile = phone(r);
        if (!sign(mobile).equals(r.need("signStr"))) throw new ApiError(103, "短信签名错误");
        return mobile;
    }

    private static JSONObject inviter(Store s, String code) {
        if (code.isEmpty()) return null;
        JSONObject by = s.find("users", "invite_code", code);
        if (by == null) throw new ApiError(105, "邀请码不存在");
        return by;
    }

    private static JSONObject newUser(Store s, String mobile, String name, JSONObject invitedBy) {
        JSONObject u = s.insert("users", obj("mobile", mobile, "password", "", "user_name", name, "head_img", ""));
        u.putAll(obj("unionid", "u" + (10000 + u.getIntValue("id")), "gold_coin", "0", "silver_coin", "0",
                "silver_amount", "0", "total_silver_amount", "0", "receiveFlag", "0", "user_forzen_coin", "0",
                "day_forzen_coin", "0", "wx_openid", "", "qq_openid", "", "weibo_openid", "", "create_at", Rows.now(),
                "invite_code", "I" + (10000 + u.getIntValue("id")), "invited_by", invitedBy == null ? "" : invitedBy.getString("id"),
                "user_active", invitedBy == null ? "2" : "1", "isFirstLogin", "1", "event_host_id", 0,
                "post_auth", obj("auth", 0, "hosts", new java.util.ArrayList<>()), "help_count", "5", "redpacket", "0",
                "remind_time", "", "push_id", "", "default_plat", ""));
        return u;
    }

    private static void newTokens(Store s, JSONObject u) {
        u.put("access_token", s.newToken());
        u.put("refresh_token", s.newToken());
    }

    /** A login: the session's tokens (new ones after a log out), and the UserBean the app keeps. */
    private static JSONObject signIn(Store s, JSONObject u) {
        if (u.getString("access_token") == null || u.getString("access_token").isEmpty()) newTokens(s, u);
        u.put("last_login_time", Rows.now());
        return obj("unionid", u.getString("unionid"), "user_id", u.getString("id"), "user_name", u.getString("user_name"),
                "head_img", u.getString("head_img"), "access_token", u.getString("access_token"),
                "refresh_token", u.getString("refresh_token"));
    }
}
