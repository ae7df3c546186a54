/*
 * Stand-in server endpoints of payments (see StubServer): recharge tiers, recharge orders (unpaid
 * until the payment provider's notice, paid(), says otherwise), their status, and the gold coin
 * orders that third-party clients charge.
 */
package com.brivatia.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer.ApiError;
import com.brivatia.stubserver.StubServer.Request;

import java.util.Arrays;

import static com.brivatia.stubserver.Rows.obj;

class PaymentApi {

    static void register(StubServer server) {
        Store s = server.store();
        server.on("/api/recharge/getCoinRechargeTmp", r -> {
            String client = r.get("client_id");
            return Rows.map(s.where("recharge_tiers", t -> client.isEmpty() || client.equals(t.getString("client_id"))),
                    t -> Rows.pick(t, "id,client_id,gold_coin,money,help_count,package_help_count"));
        });
        server.on("/app/recharge/userRechargeOrder", r -> order(s, r));
        server.on("/api/recharge/getUserRechargeOrderByTradeid", r ->
                obj("status", s.need("recharge_orders", "tradeid", r.need("trade_id"), "订单不存在").getString("status")));
        server.on("/app/coin/thirdRecharge", r -> {
            JSONObject u = s.user(r);
            double coin = Rows.amount(r, "coin");
            if (coin > Rows.num(u, "gold_coin")) throw new ApiError(105, "金赏钻余额不足");
            if (s.find("coin_orders", "custommer_order_id", r.need("custommer_order_id")) != null) throw new ApiError(105, "订单号重复");
            return s.insert("coin_orders", obj("unionid", Rows.uid(u), "coin", Rows.text(coin), "custommer_order_id", r.get("custommer_order_id"),
                    "client_id", r.need("client_id"), "comment", r.get("comment"), "status", "1", "create_time", Rows.now()));
        });
        server.on("/api/coin/coinOrderDetails", r -> coinOrder(s, r, s.user(r)));
        server.on("/app/coin/thirdRechargeFinish", r -> {
            JSONObject u = s.user(r);
            JSONObject o = coinOrder(s, r, u);
            if (!"1".equals(o.getString("status"))) throw new ApiError(105, "订单已完成");
            if (Rows.num(o, "coin") > Rows.num(u, "gold_coin")) throw new ApiError(105, "金赏钻余额不足");
            Rows.add(u, "gold_coin", -Rows.num(o, "coin"));
            WalletApi.log(s, u, "1", Rows.text(-Rows.num(o, "coin")), o.getString("comment").isEmpty() ? "第三方充值" : o.getString("comment"));
            o.put("status", "2");
            return o;
        });
    }

    /** A recharge order of an amount or a tier (tmpid), for the user or to help a host. */
    private static Object order(Store s, Request r) {
        JSONObject u = s.user(r);
        String type = r.need("pay_type");
        if (!Arrays.asList("1", "2", "3", "4").contains(type)) throw new ApiError(101, "支付方式不正确");
        JSONObject tier = r.get("tmpid").isEmpty() ? null : s.need("recharge_tiers", "id", r.get("tmpid"), "充值档位不存在");
        String money = tier == null ? Rows.text(Rows.amount(r, "amount")) : tier.getString("money");
        String hostId = r.get("host_id").isEmpty() ? "" : Rows.host(s, r, "host_id").getString("id");
        String trade = "T" + System.currentTimeMillis() + s.table("recharge_orders").size();
        s.insert("recharge_orders", obj("tradeid", trade, "unionid", Rows.uid(u), "money", money, "tier", tier == null ? "" : tier.getString("id"),
                "pay_type", type, "client_id", r.need("client_id"), "client_order_id", r.need("client_order_id"), "host_id", hostId,
                "status", "1", "create_time", Rows.now()));
        String nonce = s.newToken();
        // The app is handed WeChat Pay's JSAPI fields, but the values are not WeChat Pay's. The
        // stub uses the trade id itself as the prepay_id and makes paySign an MD5 of the trade id,
        // money and nonce joined together. WeChat Pay takes its prepay_id from its own unified
        // order call. Its MD5 paySign covers the sorted appId, nonceStr, package, signType and
        // timeStamp pairs with the merchant key appended.
        return obj("tradeid", trade, "appId", "wx-stub-app", "package", "prepay_id=" + trade, "nonceStr", nonce, "timeStamp", Rows.epoch(),
                "signType", "MD5", "paySign", StubServer.md5Hex((trade + money + nonce).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static JSONObject coinOrder(Store s, Request r, JSONObject u) {
        JSONObject o = s.need("coin_orders", "id", r.need("order_id"), "订单不存在");
        if (!Rows.uid(u).equals(o.getString("unionid"))) throw new ApiError(102, "订单不存在");
        return o;
    }

    /** The payment provider's notice that an order is paid: gold coins (and helps for a host) are credited. */
    static void paid(Store s, String tradeId) {
        synchronized (s) {
            JSONObject o = s.need("recharge_orders", "tradeid", tradeId, "订单不存在");
            if ("2".equals(o.getString("status"))) return;
            o.put("status", "2");
            JSONObject u = s.find("users", "unionid", o.getString("unionid"));
            JSONObject tier = s.find("recharge_tiers", "id", o.getString("tier"));
            String coin = tier == null ? o.getString("money") : tier.getString("gold_coin");
            Rows.add(u, "gold_coin", Double.parseDouble(coin));
            WalletApi.log(s, u, "1", coin, "充值");
            if (tier != null && !o.getString("host_id").isEmpty()) {
                s.table("helps").add(obj("unionid", Rows.uid(u), "host_id", o.getString("host_id"),
                        "count", tier.getString("package_help_count"), "date", Rows.now()));
            }
        }
    }
}
