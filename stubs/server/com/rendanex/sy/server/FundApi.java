// Stand-in for the shop's backend (test server): wallet, cash cards, coupons and the payment
// providers (Alipay / WeChat Pay order strings and queries).
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

class FundApi {
    private final Data d;

    FundApi(ShopServer s) {
        this.d = s.data();
        s.on("Fund/AndroidClient/FundManager/getInfo", this::getInfo);
        s.on("Fund/AndroidClient/FundManager/getBalanceList", this::getBalanceList);
        s.on("Fund/AndroidClient/FundManager/takeOut", this::takeOut);
        s.on("Fund/AndroidClient/FundManager/cashCardRecharge", this::cashCardRecharge);
        s.on("Fund/AndroidClient/TicketManager/getUserPage", this::getUserPage);
        s.on("Pay/AliPay/createOrderStr", this::aliOrderStr);
        s.on("Pay/WeiXinPay/unifiedOrder", this::wxUnifiedOrder);
        s.on("Pay/AliPay/orderQuery", this::orderQuery);
        s.on("Pay/WeiXinPay/orderQuery", this::orderQuery);
    }

    // ---- wallet ----

    private List<Data.Coupon> coupons(Data.User u) {
        return d.coupons.stream().filter(c -> u.userId.equals(c.userId)).collect(Collectors.toList());
    }

    /** WalletBean: balance, cashCardBalance and the user's coupons with their state. */
    private Object getInfo(Req r) {
        Data.User u = r.user();
        return new JSONObject()
                .fluentPut("balance", u.balance)
                .fluentPut("cashCardBalance", u.cashCardBalance)
                .fluentPut("credit", 0)
                .fluentPut("balanceId", Integer.parseInt(u.userId) * 10 + 2)
                .fluentPut("cashCardId", Integer.parseInt(u.userId) * 10 + 1)
                .fluentPut("userTicketPojos", coupons(u).stream()
                        .map(c -> new JSONObject().fluentPut("id", c.id).fluentPut("state", c.state()))
                        .collect(Collectors.toList()));
    }

    /** type 2 balance / 1 cash card history, newest first, optionally from startTime to endTime. */
    private Object getBalanceList(Req r) {
        Data.User u = r.user();
        int type = r.integer("type", 2);
        String from = r.str("startTime"), to = r.str("endTime");
        List<Data.FundRow> rows = d.fund.stream()
                .filter(f -> f.userId.equals(u.userId) && f.type == type)
                .filter(f -> from == null || f.createDate.compareTo(from) >= 0)
                .filter(f -> to == null || f.createDate.substring(0, Math.min(to.length(), f.createDate.length())).compareTo(to) <= 0)
                .sorted((a, b) -> a.createDate.equals(b.createDate) ? a.id - b.id : a.createDate.compareTo(b.createDate))
                .collect(Collectors.toList());
        return ShopServer.page(r, rows, true, f -> new JSONObject()
                .fluentPut("id", f.id)
                .fluentPut("createDate", f.createDate)
                .fluentPut("amount", f.amount)
                .fluentPut("allAmount", f.allAmount)
                .fluentPut("type", f.label)
                .fluentPut("cashInOrOut", String.valueOf(f.in))
                .fluentPut("state", f.state));
    }

    /** cash (fen), name, bank, bankNo: a withdrawal from the balance. */
    private Object takeOut(Req r) {
        Data.User u = r.user();
        int cash = r.integer("cash", 0);
        if (cash <= 0) throw new ShopServer.Fail(201, "提现金额须大于0");
        if (r.str("name") == null || r.str("bank") == null || r.str("bankNo") == null) {
            throw new ShopServer.Fail(201, "请填写银行卡信息");
        }
        if (cash > u.balance) throw new ShopServer.Fail(201, "提现余额已超限");
        u.balance -= cash;
        d.addFund(u, 2, cash, false, "提现", "0");
        return null;
    }

    /** cardPassword: an unused card's value goes onto the cash card balance. */
    private Object cashCardRecharge(Req r) {
        Data.User u = r.user();
        String pw = r.need("cardPassword").trim();
        Data.Card card = d.cards.stream().filter(c -> c.password.equals(pw)).findFirst()
                .orElseThrow(() -> new ShopServer.Fail(201, "卡密错误"));
        if (card.usedBy != null) throw new ShopServer.Fail(201, "该卡已被使用");
        card.usedBy = u.userId;
        u.cashCardBalance += card.value;
        d.addFund(u, 1, card.value, true, "现金卡充值", "1");
        return null;
    }

    // ---- coupons ----

    static JSONObject couponJson(Data.Coupon c) {
        return new JSONObject()
                .fluentPut("id", c.id)
                .fluentPut("youhuiAmount", c.youhui)
                .fluentPut("dabiaoAmount", c.dabiao)
                .fluentPut("effectiveDate", c.effectiveDate)
                .fluentPut("expirationDate", c.expirationDate)
                .fluentPut("ticketNo", c.ticketNo)
                .fluentPut("ticketDesc", c.desc)
                .fluentPut("ticketType", "1")
                .fluentPut("state", c.state())
                .fluentPut("totalNum", "1")
                .fluentPut("leaderNum", "0")
                .fluentPut("personalLimit", "1");
    }

    /** status 0 unused, 1 used, 3 expired. */
    private Object getUserPage(Req r) {
        int status = r.integer("status", 0);
        List<Data.Coupon> list = coupons(r.user()).stream().filter(c -> c.state() == status).collect(Collectors.toList());
        return ShopServer.page(r, list, true, FundApi::couponJson);
    }

    // ---- payment providers ----

    /** The user's unpaid order with this orderNo, checked against totalFee when sent. */
    private Data.Order unpaid(Req r) {
        Data.User u = r.user();
        Data.Order o = d.orderByNo(r.need("orderNo"));
        if (o == null || !o.userId.equals(u.userId)) throw new ShopServer.Fail(201, "订单不存在");
        if (o.state != 0 || o.paid) throw new ShopServer.Fail(201, "订单已支付或已关闭");
        if (r.str("totalFee") != null && r.integer("totalFee", 0) != o.price) throw new ShopServer.Fail(201, "支付金额不符");
        return o;
    }

    private Object aliOrderStr(Req r) {
        Data.Order o = unpaid(r);
        // This order string has only app_id, method, out_trade_no, total_amount and subject as
        // flat parameters. Alipay's own app-pay strings also carry charset, sign_type, timestamp
        // and version, and they put the order fields inside a biz_content JSON parameter.
        String s = "app_id=" + r.need("appId") + "&method=alipay.trade.app.pay&out_trade_no=" + o.orderNo
                + "&total_amount=" + String.format("%.2f", o.price / 100.0) + "&subject=" + o.orderNo;
        // The sign here is an unkeyed SHA-256 hex digest of the string itself. Alipay's app-pay
        // strings are signed with the merchant's RSA private key and the signature is
        // Base64-encoded, so this value does not pass Alipay's verification.
        return s + "&sign=" + hash("SHA-256", s);
    }

    private Object wxUnifiedOrder(Req r) {
        Data.Order o = unpaid(r);
        String appId = r.need("appId");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The prepay id is an MD5 hex digest of the order number and price, so the same order and
        // price always give the same id. In WeChat Pay the prepay id is issued by WeChat's
        // unified-order API and expires.
        String prepay = "wx" + hash("MD5", o.orderNo + o.price).substring(0, 24);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is an uppercase MD5 over these fields with no merchant API key appended. WeChat
        // Pay's app-pay sign adds "&key=" and the merchant key after the sorted fields, so this
        // sign does not pass WeChat's check.
        String sign = hash("MD5", "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepay + "&timestamp=" + time).toUpperCase();
        return new JSONObject()
                .fluentPut("appid", appId)
                .fluentPut("partnerid", "1900000109")
                .fluentPut("prepayid", prepay)
                .fluentPut("package", "Sign=WXPay")
                .fluentPut("noncestr", nonce)
                .fluentPut("timestamp", time)
                .fluentPut("sign", sign);
    }

    /** 200 only once the order was paid (ShopServer.markPaid). */
    private Object orderQuery(Req r) {
        Data.User u = r.user();
        Data.Order o = d.orderByNo(r.need("orderNo"));
        if (o == null || !o.userId.equals(u.userId)) throw new ShopServer.Fail(201, "订单不存在");
        if (!o.paid) throw new ShopServer.Fail(201, "订单未支付");
        return null;
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
