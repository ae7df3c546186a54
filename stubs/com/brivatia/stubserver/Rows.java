/*
 * Small helpers that the stand-in server's endpoint classes share (see StubServer): building and
 * copying JSON rows, numbers kept as text, paging by the parameters a call sends, the signed-in
 * user, host lookup and the on/off marks (follows, likes, favourites) of the "marks" table.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

final class Rows {

    private Rows() {
    }

    /** An ordered object of key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put(String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    /** A shallow copy that can be changed without touching the stored row. */
    static JSONObject copy(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        return o;
    }

    /** The listed keys (comma separated) of the row, "" for a missing one. */
    static JSONObject pick(JSONObject row, String keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys.split(",")) {
            Object v = row == null ? null : row.get(k.trim());
            o.put(k.trim(), v == null ? "" : v);
        }
        return o;
    }

    static <T> List<Object> map(Collection<T> rows, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T row : rows) out.add(f.apply(row));
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String epoch() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static double num(JSONObject row, String key) {
        try {
            return Double.parseDouble(row.getString(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int count(JSONObject row, String key) {
        return (int) num(row, key);
    }

    /** A number as text: "12" for whole numbers, "12.5" otherwise. */
    static String text(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    /** Adds delta to the number stored as text under key and returns the new text. */
    static String add(JSONObject row, String key, double delta) {
        String v = text(num(row, key) + delta);
        row.put(key, v);
        return v;
    }

    /** A positive amount from the parameter, refused with code 101 otherwise. */
    static double amount(Request r, String name) {
        try {
            double v = Double.parseDouble(r.need(name));
            if (v > 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(101, "数量不正确");
    }

    /** The page of rows that the page-number and page-size parameters name (1-based pages). */
    static <T> List<T> page(Request r, List<T> rows, String pageKey, String sizeKey, int defSize) {
        return Store.page(rows, r.getInt(pageKey, 1), r.getInt(sizeKey, defSize));
    }

    static <T> List<T> sorted(List<T> rows, Comparator<T> order) {
        List<T> out = new ArrayList<>(rows);
        out.sort(order);
        return out;
    }

    static Comparator<JSONObject> newest(String key) {
        return (a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key)));
    }

    static Comparator<JSONObject> most(String key) {
        return (a, b) -> Double.compare(num(b, key), num(a, key));
    }

    // ---- users ----

    /** The user of the mini-program side: a signed-in user with WeChat bound, else code 106. */
    static JSONObject mpUser(Store s, Request r) {
        JSONObject u = s.user(r);
        if (u.getString("wx_openid").isEmpty()) throw new ApiError(106, "请先绑定微信");
        return u;
    }

    /** The signed-in user, or null for a guest (the app sends unionId "0" and no token then). */
    static JSONObject optUser(Store s, Request r) {
        String id = r.get("unionId").isEmpty() ? r.get("unionid") : r.get("unionId");
        return r.get("accessToken").isEmpty() && (id.isEmpty() || "0".equals(id)) ? null : s.user(r);
    }

    /** The user named by unionId alone (calls that send no token); code 104 when unknown. */
    static JSONObject byUnionId(Store s, Request r) {
        JSONObject u = s.find("users", "unionid", r.need("unionId"));
        if (u == null) throw new ApiError(104, "用户不存在，请重新登录");
        return u;
    }

    static String uid(JSONObject user) {
        return user == null ? "" : user.getString("unionid");
    }

    static JSONObject userById(Store s, String id) {
        JSONObject u = s.find("users", "id", id);
        return u == null ? obj("id", id, "user_name", "", "head_img", "", "unionid", "") : u;
    }

    static JSONObject host(Store s, Request r, String key) {
        return s.need("hosts", "id", r.need(key), "主播不存在");
    }

    // ---- marks: follows, likes, favourites, collects (kind, target, unionid) ----

    static boolean marked(Store s, String kind, String target, JSONObject user) {
        return user != null && !s.where("marks", m -> kind.equals(m.getString("kind"))
                && target.equals(m.getString("target")) && uid(user).equals(m.getString("unionid"))).isEmpty();
    }

    static int marks(Store s, String kind, String target) {
        return s.where("marks", m -> kind.equals(m.getString("kind")) && target.equals(m.getString("target"))).size();
    }

    static List<String> targets(Store s, String kind, JSONObject user) {
        List<String> out = new ArrayList<>();
        for (JSONObject m : s.where("marks", m -> kind.equals(m.getString("kind")) && uid(user).equals(m.getString("unionid")))) {
            out.add(m.getString("target"));
        }
        return out;
    }

    /** Sets or clears the mark; returns whether it is set afterwards. */
    static boolean mark(Store s, String kind, String target, JSONObject user, boolean on) {
        s.table("marks").removeIf(m -> kind.equals(((JSONObject) m).getString("kind"))
                && target.equals(((JSONObject) m).getString("target")) && uid(user).equals(((JSONObject) m).getString("unionid")));
        if (on) s.table("marks").add(obj("kind", kind, "target", target, "unionid", uid(user)));
        return on;
    }

    static boolean toggle(Store s, String kind, String target, JSONObject user) {
        return mark(s, kind, target, user, !marked(s, kind, target, user));
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }
}
