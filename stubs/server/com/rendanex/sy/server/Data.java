// Stand-in for the shop's backend (test server): the in-memory data and its seed.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Money is int fen, dates are "yyyy-MM-dd HH:mm:ss". Endpoints run
 * one at a time under this object's lock; tests that read fields while the app runs should do so
 * in {@code synchronized (server.data())}.
 */
public class Data {
    public static class User {
        public String userId, phone, password, unionid, nickName, avatar, levelName = "普通会员";
        public int balance, cashCardBalance;
        /** Set after the first getDesigner call (its lastTime). */
        public boolean metDesigner;
        public final Set<Integer> shops = new HashSet<>();
    }

    /** A style (款式) or a stone / raw material (原料). */
    public static class Kind {
        public int id;
        public String name;
    }

    public static class Good {
        public int id, styleId, stoneId, price, skuNum, color;
        /** -1 not a carving blank, 0 word carving, 1 image carving. */
        public int engrave = -1;
        public boolean promotion, onSale = true;
        /** "1" main goods, "5" packaging (not counted, not sold alone). */
        public String goodsType = "1";
        public String name, describes, shapeName, shapeMs, weight = "12.5", wordFlag, photoFlag, date;

        /** ";"-joined photo paths relative to the base URL. */
        public String photos() {
            return "img/good" + id + "_1.png;img/good" + id + "_2.png";
        }

        public String photo() {
            return "img/good" + id + "_1.png";
        }
    }

    public static class Theme {
        public int id, typeNum, linkId, showOrder, color;
        public boolean top;
        public String name, text, coverDate;
        /** Web themes (0/2): the page, relative to the base URL. */
        public String linkPath;

        public String pic() {
            return "img/theme" + id + ".png";
        }
    }

    public static class Coupon {
        public String id, userId, ticketNo, desc, effectiveDate, expirationDate;
        public int youhui, dabiao;
        public boolean used;

        /** 0 unused, 1 used, 3 expired. */
        public int state() {
            if (used) return 1;
            return expirationDate.compareTo(now()) < 0 ? 3 : 0;
        }
    }

    public static class Shop {
        public int id;
        public String name;
        /** Coupons a new member gets: {youhui, dabiao, days valid}. */
        public List<int[]> tickets = new ArrayList<>();
    }

    public static class Address {
        public String id, userId, receiver, mobilePhoneNo, area, address;
        public boolean isDefault;

        /** A snapshot for an order, so later edits of the address leave the order alone. */
        public Address copy() {
            Address c = new Address();
            c.id = id;
            c.userId = userId;
            c.receiver = receiver;
            c.mobilePhoneNo = mobilePhoneNo;
            c.area = area;
            c.address = address;
            c.isDefault = isDefault;
            return c;
        }
    }

    public static class CartRow {
        public String id, userId, photoId, word;
        /** 0 normal, 16 designer bundle. */
        public int type, goodId, num;
        /** Bundle rows: the goods ids (the row has no single good). */
        public List<Integer> bundle;
    }

    public static class Order {
        public int id, state, goodsPrice, expressPrice, balancePrice, cashCardPrice, ticketPrice, price, taxType;
        public String orderNo, userId, createDate, remark, taxNo, taxHead, couponId, express, trackingNo, previewUrl;
        public boolean paid;
        /** The carve program (NC file id) of a custom-made order, or 0. */
        public int gcodeId;
        public Address delivery;
        public final List<Item> items = new ArrayList<>();
        public final List<JSONObject> evaluations = new ArrayList<>();

        public int allPrice() {
            return goodsPrice + expressPrice;
        }
    }

    /** One order line; price is the unit price. */
    public static class Item {
        public int id, goodId, num, price;
        /** "0" normal, "16" designer bundle. */
        public String typeFlag = "0";
        public String word, photoUrl;
        public List<Integer> bundle;
        public final List<Refund> refunds = new ArrayList<>();
    }

    public static class Refund {
        public int id, state, num, amount;
        public String refundNo, text, remarks, albumId, applyForDate, expressCompany, expressNo, auditText;
        public boolean toBalance;
        public Order order;
        public Item item;
    }

    /** Wallet history; type 2 balance, 1 cash card. */
    public static class FundRow {
        public int id, type, amount, allAmount;
        public String userId, label, state, createDate;
        public boolean in;
    }

    public static class Card {
        public String password, usedBy;
        public int value;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Kind> styles = new ArrayList<>();
    public final List<Kind> stones = new ArrayList<>();
    public final List<Good> goods = new ArrayList<>();
    public final List<Theme> themes = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<CartRow> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<FundRow> fund = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> logs = new ArrayList<>();
    /** Issued SMS codes by mobile. */
    public final Map<String, String> sms = new HashMap<>();
    /** Session token -> userId. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Stored files (uploads, filter output, previews, NC programs) by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Colours of the seeded placeholder pictures, drawn on first request. */
    public final Map<String, Integer> pictures = new HashMap<>();
    /** Photo albums (refund pictures): album id -> photo ids. */
    public final Map<String, List<String>> albums = new HashMap<>();
    public int latestVersionCode = 216;
    public String latestVersionName = "2.1.1";
    public final String designerId = "100";
    /** Whether the designer is online (getDesigner's state). */
    public boolean designerOnline = true;
    private int nextId = 5000;

    /** A fresh id for anything created at run time. */
    public int nextId() {
        return nextId++;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String daysFromNow(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    // ---- look-ups ----

    public User user(String userId) {
        return users.stream().filter(u -> u.userId.equals(userId)).findFirst().orElse(null);
    }

    public User userByPhone(String phone) {
        return users.stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
    }

    public User userByUnionid(String unionid) {
        return users.stream().filter(u -> unionid != null && unionid.equals(u.unionid)).findFirst().orElse(null);
    }

    public Good good(int id) {
        return goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    public Kind kind(List<Kind> list, int id) {
        return list.stream().filter(k -> k.id == id).findFirst().orElse(null);
    }

    public Theme theme(int id) {
        return themes.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    public Order order(int id) {
        return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    public Order orderByNo(String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    public List<Refund> refunds(String refundNo) {
        List<Refund> list = new ArrayList<>();
        for (Order o : orders) {
            for (Item i : o.items) {
                for (Refund r : i.refunds) if (r.refundNo.equals(refundNo)) list.add(r);
            }
        }
        return list;
    }

    /** Adds a wallet history row and returns it. */
    public FundRow addFund(User u, int type, int amount, boolean in, String label, String state) {
        FundRow f = new FundRow();
        f.id = nextId();
        f.userId = u.userId;
        f.type = type;
        f.amount = amount;
        f.in = in;
        f.label = label;
        f.state = state;
        f.allAmount = type == 2 ? u.balance : u.cashCardBalance;
        f.createDate = now();
        fund.add(f);
        return f;
    }

    // ---- seed ----

    public Data() {
        seedUsers();
        seedCatalogue();
        seedThemes();
        seedCoupons();
        seedOrders();
        seedFund();
    }

    private User addUser(String id, String phone, String unionid, String nick, int balance, int card) {
        User u = new User();
        u.userId = id;
        u.phone = phone;
        u.password = phone == null ? null : "abc12345";
        u.unionid = unionid;
        u.nickName = nick;
        u.avatar = "img/avatar" + id + ".png";
        pictures.put("avatar" + id + ".png", 0x8D6E63 + Integer.parseInt(id) * 0x101010);
        u.balance = balance;
        u.cashCardBalance = card;
        users.add(u);
        return u;
    }

    private void seedUsers() {
        addUser("1", "13800000001", null, "测试用户", 50000, 20000).levelName = "黄金会员";
        addUser("2", "13800000002", "wx_bound2", "第二用户", 0, 0);
        addUser(designerId, null, null, "定制师小雅", 0, 0);
        Address a = new Address();
        a.id = "1";
        a.userId = "1";
        a.receiver = "张三";
        a.mobilePhoneNo = "13800000001";
        a.area = "安徽省合肥市蜀山区";
        a.address = "长江西路100号";
        a.isDefault = true;
        addresses.add(a);
    }

    private Kind kind(List<Kind> list, int id, String name) {
        Kind k = new Kind();
        k.id = id;
        k.name = name;
        list.add(k);
        return k;
    }

    private Good addGood(int id, String name, int style, int stone, int price, int stock, boolean promo, int color) {
        Good g = new Good();
        g.id = id;
        g.name = name;
        g.styleId = style;
        g.stoneId = stone;
        g.price = price;
        g.skuNum = stock;
        g.promotion = promo;
        g.color = color;
        g.describes = name + "，天然" + kind(stones, stone).name + "，手工" + kind(styles, style).name + "造型。";
        g.shapeName = kind(styles, style).name;
        g.shapeMs = "30×20×6mm";
        g.date = String.format("2023-12-%02d 10:00:00", id % 28 + 1);
        goods.add(g);
        pictures.put("good" + id + "_1.png", color);
        pictures.put("good" + id + "_2.png", color ^ 0x202020);
        return g;
    }

    private void seedCatalogue() {
        kind(styles, 1, "如意");
        kind(styles, 2, "平安扣");
        kind(styles, 3, "观音");
        kind(styles, 4, "佛");
        kind(styles, 5, "雕刻牌");
        kind(styles, 6, "包装");
        kind(stones, 1, "翡翠");
        kind(stones, 2, "和田玉");
        kind(stones, 3, "玛瑙");
        addGood(101, "翡翠平安扣", 2, 1, 3000, 10, true, 0x2E7D32).wordFlag = "1";
        addGood(102, "和田玉平安扣", 2, 2, 4500, 5, true, 0xEEEEE0).photoFlag = "1";
        addGood(103, "玛瑙平安扣", 2, 3, 1800, 0, false, 0xC62828);
        addGood(104, "翡翠观音", 3, 1, 68000, 3, true, 0x1B5E20);
        addGood(105, "和田玉观音", 3, 2, 52000, 2, false, 0xF5F5DC);
        addGood(106, "翡翠弥勒佛", 4, 1, 39900, 4, true, 0x43A047);
        addGood(107, "和田玉如意", 1, 2, 8800, 8, false, 0xFFF8E1);
        addGood(108, "刻字翡翠牌", 5, 1, 9900, 20, false, 0x388E3C).engrave = 0;
        addGood(109, "人像和田玉牌", 5, 2, 19900, 20, false, 0xFAFAF0).engrave = 1;
        addGood(110, "刻字玛瑙牌", 5, 3, 5900, 20, false, 0xB71C1C).engrave = 0;
        Good box = addGood(201, "礼盒包装", 6, 3, 0, 99, false, 0x5D4037);
        box.goodsType = "5";
        box.onSale = false;
        // user 2's cart: a designer bundle (jade Guanyin in a gift box, engraved)
        CartRow bundle = new CartRow();
        bundle.id = "601";
        bundle.userId = "2";
        bundle.type = 16;
        bundle.num = 1;
        bundle.word = "平安";
        bundle.bundle = new ArrayList<>(Arrays.asList(104, 201));
        cart.add(bundle);
    }

    private void addTheme(int id, int typeNum, int linkId, boolean top, String name, String text, int color) {
        Theme t = new Theme();
        t.id = id;
        t.typeNum = typeNum;
        t.linkId = linkId;
        t.top = top;
        t.showOrder = id;
        t.name = name;
        t.text = text;
        t.color = color;
        t.coverDate = "2024-01-01 00:00:00";
        if (typeNum == 0 || typeNum == 2) t.linkPath = "page/theme" + id + ".html";
        themes.add(t);
        pictures.put("theme" + id + ".png", color);
    }

    private void seedThemes() {
        addTheme(1, 2, 0, true, "新春特惠", "全场满减", 0xD32F2F);
        addTheme(2, 1, 104, true, "镇店之宝", "翡翠观音", 0x2E7D32);
        addTheme(3, 0, 0, false, "玉石保养", "保养常识", 0x6D4C41);
        addTheme(4, 5, 1, false, "翡翠专区", "翡翠", 0x388E3C);
        addTheme(5, 7, 2, false, "平安扣", "平安", 0x00796B);
        addTheme(6, 10, 0, false, "智能雕刻", "刻字·人像", 0x455A64);
        addTheme(7, 1, 106, false, "弥勒佛", "笑口常开", 0x43A047);
    }

    private Coupon addCoupon(String id, String userId, int youhui, int dabiao, int validDays, boolean used) {
        Coupon c = new Coupon();
        c.id = id;
        c.userId = userId;
        c.youhui = youhui;
        c.dabiao = dabiao;
        c.used = used;
        c.ticketNo = "T" + id;
        c.desc = "满" + dabiao / 100 + "减" + youhui / 100;
        c.effectiveDate = daysFromNow(Math.min(validDays, 0) - 30);
        c.expirationDate = daysFromNow(validDays);
        coupons.add(c);
        return c;
    }

    private void seedCoupons() {
        addCoupon("1", "1", 500, 3000, 60, false);
        addCoupon("2", "1", 2000, 20000, 60, false);
        addCoupon("3", "1", 1000, 5000, 60, true);
        addCoupon("4", "1", 800, 4000, -1, false);
        Shop s = new Shop();
        s.id = 1;
        s.name = "示例珠宝店";
        s.tickets.add(new int[]{300, 2000, 30});
        s.tickets.add(new int[]{1000, 10000, 30});
        shops.add(s);
        s = new Shop();
        s.id = 2;
        s.name = "玉缘工作室";
        s.tickets.add(new int[]{500, 5000, 30});
        shops.add(s);
    }

    private Order addOrder(int id, int state, String date, int express, Object... goodNum) {
        Order o = new Order();
        o.id = id;
        o.orderNo = "SY" + date.substring(0, 10).replace("-", "") + id;
        o.userId = "1";
        o.state = state;
        o.createDate = date;
        o.delivery = addresses.get(0).copy();
        o.paid = state >= 1 && state <= 6;
        for (int i = 0; i < goodNum.length; i += 2) {
            Item it = new Item();
            it.id = id * 10 + i / 2 + 1;
            it.goodId = (Integer) goodNum[i];
            it.num = (Integer) goodNum[i + 1];
            it.price = good(it.goodId).price;
            o.items.add(it);
            o.goodsPrice += it.price * it.num;
        }
        o.expressPrice = express;
        o.price = o.allPrice();
        orders.add(o);
        return o;
    }

    private Refund addRefund(Order o, Item it, String no, int id, int state, String date) {
        Refund r = new Refund();
        r.id = id;
        r.refundNo = no;
        r.state = state;
        r.num = it.num;
        r.amount = it.price * it.num;
        r.text = "不想要了";
        r.remarks = "";
        r.applyForDate = date;
        r.order = o;
        r.item = it;
        r.toBalance = true;
        it.refunds.add(r);
        return r;
    }

    private void seedOrders() {
        addOrder(1001, 0, "2024-01-01 10:00:00", 1200, 101, 1);
        Order o = addOrder(1002, 1, "2024-01-02 10:00:00", 0, 104, 1);
        o.balancePrice = 10000;
        o.price -= 10000;
        addOrder(1003, 2, "2024-01-03 10:00:00", 0, 106, 1);
        o = addOrder(1004, 3, "2024-01-04 10:00:00", 0, 107, 2);
        addRefund(o, o.items.get(0), "R202401050001", 7001, 2, "2024-01-05 09:00:00");
        o = addOrder(1005, 4, "2024-01-05 10:00:00", 1200, 102, 1);
        o.express = "顺丰速运";
        o.trackingNo = "SF1234567890";
        o = addOrder(1006, 5, "2024-01-06 10:00:00", 0, 101, 2, 107, 1);
        o.couponId = "3";
        o.ticketPrice = 1000;
        o.price -= 1000;
        o.express = "中通快递";
        o.trackingNo = "ZT9876543210";
        o = addOrder(1007, 6, "2024-01-07 10:00:00", 0, 104, 1);
        Item it = o.items.get(0);
        it.typeFlag = "16";
        it.bundle = new ArrayList<>(Arrays.asList(104, 201));
        it.word = "福";
        o.express = "顺丰速运";
        o.trackingNo = "SF5555666677";
        addOrder(1008, -1, "2024-01-08 10:00:00", 2200, 105, 1);
        Order o2 = addOrder(1009, 1, "2024-01-09 10:00:00", 0, 107, 1);
        addRefund(o2, o2.items.get(0), "R202401100001", 7002, 8, "2024-01-10 09:00:00");
    }

    private void addFundSeed(int id, String user, int type, int amount, int all, boolean in, String label, String date) {
        FundRow f = new FundRow();
        f.id = id;
        f.userId = user;
        f.type = type;
        f.amount = amount;
        f.allAmount = all;
        f.in = in;
        f.label = label;
        f.state = "1";
        f.createDate = date;
        fund.add(f);
    }

    private void seedFund() {
        addFundSeed(801, "1", 2, 60000, 60000, true, "充值", "2023-12-01 09:00:00");
        addFundSeed(802, "1", 2, 10000, 50000, false, "订单支付", "2024-01-02 10:00:00");
        addFundSeed(803, "1", 2, 8800, 58800, true, "退款", "2024-01-10 10:00:00");
        addFundSeed(804, "1", 2, 8800, 50000, false, "提现", "2024-01-11 10:00:00");
        addFundSeed(805, "1", 1, 20000, 20000, true, "现金卡充值", "2023-12-05 09:00:00");
        String[][] seedCards = {{"8888000011112222", "10000", null}, {"8888000033334444", "50000", null},
                {"8888000055556666", "20000", "1"}};
        for (String[] c : seedCards) {
            Card card = new Card();
            card.password = c[0];
            card.value = Integer.parseInt(c[1]);
            card.usedBy = c[2];
            cards.add(card);
        }
    }
}
