/*
 * In-memory state of the stand-in server (see StubServer): named tables of JSON rows, seeded from
 * data.json next to this class, plus the SMS codes it has "sent". Handlers read and change it.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {

    private final JSONObject tables;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            // dates relative to the start: ${today}, ${yesterday} (yyyy-MM-dd) and ${month} (yyyy-MM)
            LocalDate today = LocalDate.now();
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${today}", today.toString())
                    .replace("${yesterday}", today.minusDays(1).toString()).replace("${month}", today.toString().substring(0, 7));
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    /** The rows of a table (created empty when the seed has none). */
    public JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A single object of the seed, such as the version record. */
    public JSONObject object(String name) {
        JSONObject o = tables.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            tables.put(name, o);
        }
        return o;
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (test.test(row)) rows.add(row);
        }
        return rows;
    }

    /** The first row whose key equals the value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, r -> String.valueOf(value).equals(r.getString(key)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** As find, refused with the message when there is no such row. */
    public JSONObject need(String table, String key, Object value, String msg) {
        JSONObject row = find(table, key, value);
        if (row == null) throw new StubServer.ApiError(102, msg);
        return row;
    }

    /** Appends a row with the next numeric id of the table in its "id" field. */
    public JSONObject insert(String table, JSONObject row) {
        int max = 0;
        for (int i = 0; i < table(table).size(); i++) {
            try {
                max = Math.max(max, Integer.parseInt(table(table).getJSONObject(i).getString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        if (!row.containsKey("id")) row.put("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** One page (1-based) of num rows; num <= 0 gives all. */
    public static <T> List<T> page(List<T> rows, int page, int num) {
        if (num <= 0) return rows;
        int from = Math.max(0, (Math.max(page, 1) - 1) * num);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    /** The user that the unionId and accessToken name; code 104 (login expired) otherwise. */
    public JSONObject user(StubServer.Request request) {
        String unionId = request.get("unionId").isEmpty() ? request.get("unionid") : request.get("unionId");
        JSONObject user = find("users", "unionid", unionId);
        String token = request.get("accessToken");
        if (user == null || token.isEmpty() || !token.equals(user.getString("access_token"))) {
            throw new StubServer.ApiError(104, "登录已过期，请重新登录");
        }
        return user;
    }

    /** Sends a new six-digit code to the phone: kept here and printed, as an SMS would deliver it. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Refuses a code that is not the last one sent to the phone; a right code is used up. */
    public void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new StubServer.ApiError(103, "验证码错误或已过期");
        }
        smsCodes.remove(phone);
    }

    public String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }
}
