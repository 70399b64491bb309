// Stand-in for the shop's backend (test server): cart, order creation, order life cycle,
// evaluation and refunds.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

class OrderApi {
    static final String CART_DUPLICATE = "购物车已有同种原料与样式不能重复添加！";
    private final ShopServer s;
    private final Data d;

    OrderApi(ShopServer s) {
        this.s = s;
        this.d = s.data();
        s.on("Order/AndroidClient/CartManager/add", this::cartAdd);
        s.on("Order/AndroidClient/CartManager/getPage", this::cartPage);
        s.on("Order/AndroidClient/CartManager/setNum", this::cartSetNum);
        s.on("Order/AndroidClient/CartManager/delete", this::cartDelete);
        s.on("Order/AndroidClient/OrderManager/save", this::save);
        s.on("Order/CustomMade/OrderManager/saveTwo", this::saveTwo);
        s.on("Order/AndroidClient/OrderManager/completeHandle", this::completeHandle);
        s.on("Order/AndroidClient/OrderManager/getStateAndNum", this::getStateAndNum);
        s.on("Order/AndroidClient/OrderManager/getPage", this::getPage);
        s.on("Order/AndroidClient/OrderManager/getInfo", this::getInfo);
        s.on("Order/AndroidClient/OrderManager/cancel", this::cancel);
        s.on("Order/AndroidClient/OrderManager/delete", this::delete);
        s.on("Order/AndroidClient/OrderManager/confirmReceipt", this::confirmReceipt);
        s.on("Order/AndroidClient/EvaluateManager/add", this::evaluate);
        s.on("Order/AndroidClient/OrderManager/refund", this::refund);
        s.on("Order/AndroidClient/OrderManager/getRfundInfoByNo", this::getRefundInfoByNo);
        s.on("Order/AndroidClient/OrderManager/getCompanyInfo", this::getCompanyInfo);
        s.on("Order/AndroidClient/OrderManager/refundExpress", this::refundExpress);
    }

    // ---- cart ----

    private List<Data.CartRow> cart(Data.User u) {
        return d.cart.stream().filter(c -> c.userId.equals(u.userId)).collect(Collectors.toList());
    }

    private Data.CartRow cartRow(Data.User u, String id) {
        return cart(u).stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopServer.Fail(201, "购物车商品不存在"));
    }

    /** The goods of a row or line: the bundle's goods, or the one good. */
    private List<Data.Good> goodsOf(List<Integer> bundle, int goodId) {
        List<Data.Good> list = new ArrayList<>();
        if (bundle != null) bundle.forEach(id -> list.add(d.good(id)));
        else list.add(d.good(goodId));
        return list;
    }

    private int unitPrice(Data.CartRow c) {
        return goodsOf(c.bundle, c.goodId).stream().mapToInt(g -> g.price).sum();
    }

    private void checkStock(List<Integer> bundle, int goodId, int num) {
        if (num < 1) throw new ShopServer.Fail(201, "请输入购买数量");
        for (Data.Good g : goodsOf(bundle, goodId)) {
            if (g.skuNum < num) throw new ShopServer.Fail(201, g.name + "库存不足");
        }
    }

    /** styleId, stoneId, finishProductId, photoUrl (photo id), num, word -> the cart id. */
    private Object cartAdd(Req r) {
        Data.User u = r.user();
        Data.Good g = r.str("finishProductId") != null ? d.good(r.integer("finishProductId", -1))
                : d.goods.stream().filter(x -> x.styleId == r.integer("styleId", -1) && x.stoneId == r.integer("stoneId", -1))
                .findFirst().orElse(null);
        if (g == null || !g.onSale) throw new ShopServer.Fail(201, "商品不存在");
        int num = r.integer("num", 1);
        checkStock(null, g.id, num);
        boolean dup = cart(u).stream().anyMatch(c -> c.bundle == null
                && d.good(c.goodId).styleId == g.styleId && d.good(c.goodId).stoneId == g.stoneId);
        if (dup) throw new ShopServer.Fail(201, CART_DUPLICATE);
        String photo = r.str("photoUrl");
        if (photo != null && s.file(photo) == null) throw new ShopServer.Fail(201, "图片不存在");
        Data.CartRow c = new Data.CartRow();
        c.id = String.valueOf(d.nextId());
        c.userId = u.userId;
        c.goodId = g.id;
        c.num = num;
        c.photoId = photo;
        c.word = r.str("word");
        d.cart.add(c);
        return c.id;
    }

    private JSONObject cartJson(Req r, Data.CartRow c) {
        JSONArray goods = new JSONArray();
        for (Data.Good g : goodsOf(c.bundle, c.goodId)) {
            goods.add(GoodsApi.infoJson(g, c.bundle == null ? c.num : 1, g.price));
        }
        return new JSONObject()
                .fluentPut("id", c.id)
                .fluentPut("type", c.type)
                .fluentPut("num", c.num)
                .fluentPut("price", unitPrice(c))
                .fluentPut("photoUrl", r.abs(c.photoId))
                .fluentPut("word", c.word)
                .fluentPut("commonGoodsPojoList", goods);
    }

    private Object cartPage(Req r) {
        return ShopServer.page(r, cart(r.user()), true, c -> cartJson(r, c));
    }

    private Object cartSetNum(Req r) {
        Data.CartRow c = cartRow(r.user(), r.need("id"));
        int num = r.integer("num", 0);
        checkStock(c.bundle, c.goodId, num);
        c.num = num;
        return null;
    }

    private Object cartDelete(Req r) {
        Data.User u = r.user();
        List<Data.CartRow> rows = new ArrayList<>();
        for (Object id : r.array("ids")) rows.add(cartRow(u, String.valueOf(id)));
        if (rows.isEmpty()) throw new ShopServer.Fail(201, "请选择购物车商品");
        d.cart.removeAll(rows);
        return null;
    }

    // ---- creating orders ----

    /** ids (cart ids) + addressId, balance, cashCard, ticketId, remark, taxType, taxNo, taxHead. */
    private Object save(Req r) {
        Data.User u = r.user();
        List<Data.CartRow> rows = new ArrayList<>();
        for (Object id : r.array("ids")) rows.add(cartRow(u, String.valueOf(id)));
        if (rows.isEmpty()) throw new ShopServer.Fail(201, "请选择购物车商品");
        if (rows.size() > 1 && rows.stream().anyMatch(c -> c.bundle != null)) {
            throw new ShopServer.Fail(201, "设计师加入购物车的商品，需单独下单");
        }
        List<Data.Item> items = new ArrayList<>();
        for (Data.CartRow c : rows) {
            checkStock(c.bundle, c.goodId, c.num);
            Data.Item it = new Data.Item();
            it.goodId = c.bundle != null ? c.bundle.get(0) : c.goodId;
            it.bundle = c.bundle;
            it.typeFlag = c.bundle != null ? "16" : "0";
            it.num = c.num;
            it.price = unitPrice(c);
            it.word = c.word;
            it.photoUrl = c.photoId;
            items.add(it);
        }
        Data.Order o = create(r, u, items);
        d.cart.removeAll(rows);
        return createdJson(o);
    }

    /** finishProductId, workSiteFlag, orderGcodePojo {count, gcodeId, photoUrl} + the save fields. */
    private Object saveTwo(Req r) {
        Data.User u = r.user();
        Data.Good g = d.good(r.integer("finishProductId", -1));
        if (g == null) throw new ShopServer.Fail(201, "商品不存在");
        JSONObject gcode = r.json("orderGcodePojo");
        int gcodeId = gcode.getIntValue("gcodeId");
        if (!d.files.containsKey("nc" + gcodeId + ".nc")) throw new ShopServer.Fail(201, "雕刻文件不存在");
        checkStock(null, g.id, 1);
        Data.Item it = new Data.Item();
        it.goodId = g.id;
        it.num = 1;
        it.price = g.price;
        it.photoUrl = gcode.getString("photoUrl");
        List<Data.Item> items = new ArrayList<>();
        items.add(it);
        Data.Order o = create(r, u, items);
        o.gcodeId = gcodeId;
        o.previewUrl = it.photoUrl;
        return createdJson(o);
    }

    private static JSONObject createdJson(Data.Order o) {
        return new JSONObject()
                .fluentPut("id", String.valueOf(o.id))
                .fluentPut("orderNo", o.orderNo)
                .fluentPut("price", o.price)
                .fluentPut("balancePrice", String.valueOf(o.balancePrice))
                .fluentPut("cashCardPrice", String.valueOf(o.cashCardPrice));
    }

    /**
     * A new order in state 0: goods + express (free from 5000, else 1200 安徽, 3000 港澳台, 2200),
     * less the coupon, then the cash card and the balance when asked; price is what is left to pay.
     */
    private Data.Order create(Req r, Data.User u, List<Data.Item> items) {
        String addressId = r.str("addressId");
        Data.Address a = d.addresses.stream().filter(x -> x.userId.equals(u.userId) && x.id.equals(addressId))
                .findFirst().orElseThrow(() -> new ShopServer.Fail(201, "请选择收货地址"));
        Data.Order o = new Data.Order();
        o.id = d.nextId();
        o.orderNo = "SY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.userId = u.userId;
        o.createDate = Data.now();
        o.remark = r.str("remark");
        o.delivery = a.copy();
        o.items.addAll(items);
        for (Data.Item it : items) {
            it.id = d.nextId();
            o.goodsPrice += it.price * it.num;
        }
        String area = a.area;
        o.expressPrice = o.goodsPrice >= 5000 ? 0 : area.startsWith("安徽") ? 1200
                : area.startsWith("香港") || area.startsWith("澳门") || area.startsWith("台湾") ? 3000 : 2200;
        o.taxType = r.integer("taxType", 0);
        if (o.taxType == 2) {
            o.taxNo = r.need("taxNo");
            o.taxHead = r.need("taxHead");
        }
        int rest = o.allPrice();
        String ticketId = r.str("ticketId");
        Data.Coupon coupon = null;
        if (ticketId != null) {
            coupon = d.coupons.stream().filter(c -> c.id.equals(ticketId) && u.userId.equals(c.userId)).findFirst().orElse(null);
            if (coupon == null || coupon.state() != 0) throw new ShopServer.Fail(201, "优惠券不可用");
            if (o.goodsPrice < coupon.dabiao) throw new ShopServer.Fail(201, "未达到优惠券使用金额");
            o.ticketPrice = Math.min(coupon.youhui, rest);
            rest -= o.ticketPrice;
        }
        // all checks done: from here on the order takes effect
        if (coupon != null) {
            coupon.used = true;
            o.couponId = coupon.id;
        }
        if (r.integer("cashCard", 0) == 1 && rest > 0 && u.cashCardBalance > 0) {
            o.cashCardPrice = Math.min(rest, u.cashCardBalance);
            rest -= o.cashCardPrice;
            u.cashCardBalance -= o.cashCardPrice;
            d.addFund(u, 1, o.cashCardPrice, false, "订单支付", "1");
        }
        if (r.integer("balance", 0) == 1 && rest > 0 && u.balance > 0) {
            o.balancePrice = Math.min(rest, u.balance);
            rest -= o.balancePrice;
            u.balance -= o.balancePrice;
            d.addFund(u, 2, o.balancePrice, false, "订单支付", "1");
        }
        o.price = rest;
        for (Data.Item it : items) goodsOf(it.bundle, it.goodId).forEach(g -> g.skuNum -= it.num);
        d.orders.add(o);
        return o;
    }

    /** orderId, type=1: an order with nothing left to pay (or paid) goes to state 1. */
    private Object completeHandle(Req r) {
        Data.Order o = order(r);
        if (o.state != 0) throw new ShopServer.Fail(201, "订单状态错误");
        if (o.price > 0 && !o.paid) throw new ShopServer.Fail(201, "订单未支付");
        o.paid = true;
        o.state = 1;
        return null;
    }

    // ---- reading orders ----

    private Data.Order order(Req r) {
        Data.User u = r.user();
        Data.Order o = d.order(r.integer("orderId", -1));
        if (o == null || !o.userId.equals(u.userId) || o.state == -2) throw new ShopServer.Fail(201, "订单不存在");
        return o;
    }

    private List<Data.Order> orders(Data.User u) {
        return d.orders.stream().filter(o -> o.userId.equals(u.userId) && o.state != -2)
                .sorted(Comparator.comparing((Data.Order o) -> o.createDate).thenComparingInt(o -> o.id))
                .collect(Collectors.toList());
    }

    /** Counts of the user's orders by state, every state key present. */
    private Object getStateAndNum(Req r) {
        List<Data.Order> mine = orders(r.user());
        JSONObject counts = new JSONObject();
        for (int state = -3; state <= 6; state++) {
            if (state == -2) continue;
            final int st = state;
            counts.put(String.valueOf(state), (int) mine.stream().filter(o -> o.state == st).count());
        }
        return counts;
    }

    /** orderState "" = all, else one state; newest first. */
    private Object getPage(Req r) {
        String state = r.str("orderState");
        List<Data.Order> list = orders(r.user()).stream()
                .filter(o -> state == null || String.valueOf(o.state).equals(state.trim()))
                .collect(Collectors.toList());
        return ShopServer.page(r, list, true, o -> orderJson(r, o));
    }

    private Object getInfo(Req r) {
        return orderJson(r, order(r));
    }

    /** OrderItemData / OrderDetailData. */
    private JSONObject orderJson(Req r, Data.Order o) {
        JSONArray lines = new JSONArray();
        for (Data.Item it : o.items) lines.add(lineJson(r, o, it));
        JSONObject delivery = UserApi.addressJson(o.delivery)
                .fluentPut("express", o.express)
                .fluentPut("trackingNo", o.trackingNo);
        return new JSONObject()
                .fluentPut("id", o.id)
                .fluentPut("orderNo", o.orderNo)
                .fluentPut("orderState", o.state)
                .fluentPut("payState", o.paid ? "1" : "0")
                .fluentPut("price", o.price)
                .fluentPut("allPrice", o.allPrice())
                .fluentPut("expressPrice", o.expressPrice)
                .fluentPut("cashCardPrice", o.cashCardPrice)
                .fluentPut("balancePrice", o.balancePrice)
                .fluentPut("ticketPrice", o.ticketPrice)
                .fluentPut("createDate", o.createDate)
                .fluentPut("remark", o.remark)
                .fluentPut("taxType", o.taxType)
                .fluentPut("taxPojo", new JSONObject().fluentPut("taxNo", o.taxNo).fluentPut("taxHead", o.taxHead)
                        .fluentPut("taxType", String.valueOf(o.taxType)).fluentPut("userId", o.userId))
                .fluentPut("previewUrl", r.abs(o.previewUrl))
                .fluentPut("itemSize", o.items.size())
                .fluentPut("deliveryPojo", delivery)
                .fluentPut("productCommonPojos", lines);
    }

    private JSONObject lineJson(Req r, Data.Order o, Data.Item it) {
        JSONArray goods = new JSONArray();
        for (Data.Good g : goodsOf(it.bundle, it.goodId)) {
            goods.add(GoodsApi.infoJson(g, it.bundle == null ? it.num : 1, it.bundle == null ? it.price : g.price));
        }
        JSONArray refunds = new JSONArray();
        for (Data.Refund f : it.refunds) {
            refunds.add(new JSONObject()
                    .fluentPut("refundNo", f.refundNo)
                    .fluentPut("state", f.state)
                    .fluentPut("refundAllprice", f.amount)
                    .fluentPut("num", f.num)
                    .fluentPut("applyForDate", millis(f.applyForDate))
                    .fluentPut("isBalance", f.toBalance)
                    .fluentPut("refundDate", f.state == 8 ? millis(f.applyForDate) + 86400000L : 0L));
        }
        return new JSONObject()
                .fluentPut("id", it.id)
                .fluentPut("itemId", String.valueOf(it.id))
                .fluentPut("typeFlag", it.typeFlag)
                .fluentPut("num", it.num)
                .fluentPut("price", it.price)
                .fluentPut("originalPrice", it.price)
                .fluentPut("word", it.word)
                .fluentPut("photoUrl", r.abs(it.photoUrl))
                .fluentPut("productState", String.valueOf(o.state))
                .fluentPut("commonGoodsPojoList", goods)
                .fluentPut("refundPojos", refunds);
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- life cycle ----

    /** 0 -> -1; stock, coupon, balance and cash card go back. */
    private Object cancel(Req r) {
        Data.Order o = order(r);
        if (o.state != 0) throw new ShopServer.Fail(201, "该订单不能取消");
        Data.User u = d.user(o.userId);
        o.state = -1;
        for (Data.Item it : o.items) goodsOf(it.bundle, it.goodId).forEach(g -> g.skuNum += it.num);
        d.coupons.stream().filter(c -> c.id.equals(o.couponId)).forEach(c -> c.used = false);
        if (o.cashCardPrice > 0) {
            u.cashCardBalance += o.cashCardPrice;
            d.addFund(u, 1, o.cashCardPrice, true, "订单取消退回", "1");
        }
        if (o.balancePrice > 0) {
            u.balance += o.balancePrice;
            d.addFund(u, 2, o.balancePrice, true, "订单取消退回", "1");
        }
        return null;
    }

    /** -1 -> -2 (gone from lists). */
    private Object delete(Req r) {
        Data.Order o = order(r);
        if (o.state != -1) throw new ShopServer.Fail(201, "该订单不能删除");
        o.state = -2;
        return null;
    }

    /** 4 -> 5. */
    private Object confirmReceipt(Req r) {
        Data.Order o = order(r);
        if (o.state != 4) throw new ShopServer.Fail(201, "订单未发货");
        o.state = 5;
        return null;
    }

    /** evaluatePojos [{name, grade, orderId, orderItemId, userId, type, typeId, descInfo}]: 5 -> 6. */
    private Object evaluate(Req r) {
        Data.User u = r.user();
        JSONArray list = r.array("evaluatePojos");
        if (list.isEmpty()) throw new ShopServer.Fail(201, "请填写评价");
        Data.Order o = d.order(list.getJSONObject(0).getIntValue("orderId"));
        if (o == null || !o.userId.equals(u.userId)) throw new ShopServer.Fail(201, "订单不存在");
        if (o.state != 5) throw new ShopServer.Fail(201, "该订单不能评价");
        for (int i = 0; i < list.size(); i++) {
            JSONObject e = list.getJSONObject(i);
            float grade = e.getFloatValue("grade");
            if (grade < 0 || grade > 5) throw new ShopServer.Fail(201, "评分范围0-5");
            o.evaluations.add(e);
        }
        o.state = 6;
        return null;
    }

    // ---- refunds ----

    /** refundPojo {albumId, text, remarks, orderNo, itemInfo [{itemId, num}]} -> the refund number. */
    private Object refund(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("refundPojo");
        Data.Order o = d.orderByNo(in.getString("orderNo"));
        if (o == null || !o.userId.equals(u.userId)) throw new ShopServer.Fail(201, "订单不存在");
        if (o.state != 1 && o.state != 3 && o.state != 5) throw new ShopServer.Fail(201, "该订单状态不能申请退款");
        String text = in.getString("text");
        if (text == null || text.isEmpty()) throw new ShopServer.Fail(201, "请选择退款原因");
        JSONArray info = in.getJSONArray("itemInfo");
        if (info == null || info.isEmpty()) throw new ShopServer.Fail(201, "请选择退款商品");
        List<Data.Item> items = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            JSONObject x = info.getJSONObject(i);
            Data.Item it = o.items.stream().filter(y -> String.valueOf(y.id).equals(x.getString("itemId")))
                    .findFirst().orElseThrow(() -> new ShopServer.Fail(201, "退款商品不存在"));
            if (!it.refunds.isEmpty()) throw new ShopServer.Fail(201, "该商品已申请退款");
            int num = x.getIntValue("num");
            if (num < 1 || num > it.num) throw new ShopServer.Fail(201, "退款数量错误");
            items.add(it);
            nums.add(num);
        }
        String no = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + d.nextId();
        for (int i = 0; i < items.size(); i++) {
            Data.Refund f = new Data.Refund();
            f.id = d.nextId();
            f.refundNo = no;
            f.state = 1;
            f.item = items.get(i);
            f.order = o;
            f.num = nums.get(i);
            f.amount = f.item.price * f.num;
            f.text = text;
            f.remarks = in.getString("remarks");
            f.albumId = in.getString("albumId");
            f.applyForDate = Data.now();
            f.toBalance = o.balancePrice > 0 || o.cashCardPrice > 0;
            f.item.refunds.add(f);
        }
        return no;
    }

    private List<Data.Refund> refunds(Req r, String refundNo) {
        Data.User u = r.user();
        List<Data.Refund> list = d.refunds(refundNo).stream().filter(f -> f.order.userId.equals(u.userId))
                .collect(Collectors.toList());
        if (list.isEmpty()) throw new ShopServer.Fail(201, "退款单不存在");
        return list;
    }

    /** An array of RefundItemData, one per refunded line. */
    private Object getRefundInfoByNo(Req r) {
        JSONArray out = new JSONArray();
        for (Data.Refund f : refunds(r, r.need("refundNo"))) out.add(refundJson(r, f));
        return out;
    }

    private JSONObject refundJson(Req r, Data.Refund f) {
        Data.Item it = f.item;
        Data.Good main = d.good(it.goodId);
        List<String> photos = f.albumId == null ? null : d.albums.get(f.albumId);
        JSONObject j = new JSONObject()
                .fluentPut("refundNo", f.refundNo)
                .fluentPut("refundId", f.id)
                .fluentPut("itemId", String.valueOf(it.id))
                .fluentPut("refundState", f.state)
                .fluentPut("name", main.name)
                .fluentPut("photo", main.photo())
                .fluentPut("price", it.bundle == null ? it.price : main.price)
                .fluentPut("text", f.text)
                .fluentPut("remarks", f.remarks)
                .fluentPut("applyForDate", f.applyForDate)
                .fluentPut("refundNum", f.num)
                .fluentPut("refundItemPrice", f.amount)
                .fluentPut("itemPrice", it.price * it.num)
                .fluentPut("balance", f.toBalance)
                .fluentPut("typeFlag", it.typeFlag)
                .fluentPut("goodsType", main.goodsType)
                .fluentPut("skuNum", main.skuNum)
                .fluentPut("artNo", "ART-" + main.id)
                .fluentPut("auditText", f.auditText)
                .fluentPut("refundPhotoUrl", photos == null || photos.isEmpty() ? null : r.img(photos.get(0)))
                .fluentPut("stoneName", d.kind(d.stones, main.stoneId).name)
                .fluentPut("styleName", d.kind(d.styles, main.styleId).name);
        if (it.bundle != null) {
            goodsOf(it.bundle, it.goodId).stream().filter(g -> "5".equals(g.goodsType)).findFirst().ifPresent(p ->
                    j.fluentPut("packName", p.name).fluentPut("packPic", p.photo()).fluentPut("packPrice", p.price));
        }
        return j;
    }

    private Object getCompanyInfo(Req r) {
        return new JSONObject()
                .fluentPut("name", "示例商家")
                .fluentPut("address", "安徽省合肥市蜀山区黄山路1号 售后部")
                .fluentPut("telephone", "0551-12345678");
    }

    /** refundPojo {sendExpressCompany, sendExpressNo, id (refundId)}: goods sent back, 2 -> 4. */
    private Object refundExpress(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("refundPojo");
        int id = in.getIntValue("id");
        Data.Refund f = d.orders.stream().filter(o -> o.userId.equals(u.userId))
                .flatMap(o -> o.items.stream()).flatMap(i -> i.refunds.stream())
                .filter(x -> x.id == id).findFirst().orElseThrow(() -> new ShopServer.Fail(201, "退款单不存在"));
        if (f.state != 2) throw new ShopServer.Fail(201, "当前退款状态不能填写物流");
        String company = in.getString("sendExpressCompany"), no = in.getString("sendExpressNo");
        if (company == null || company.isEmpty() || no == null || no.isEmpty()) throw new ShopServer.Fail(201, "请填写物流信息");
        for (Data.Refund x : refunds(r, f.refundNo)) {
            x.expressCompany = company;
            x.expressNo = no;
            if (x.state == 2) x.state = 4;
        }
        return null;
    }
}
