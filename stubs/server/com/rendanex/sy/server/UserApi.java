// Stand-in for the shop's backend (test server): accounts, SMS, WeChat identity, shops, designer,
// addresses, feedback, update check and telemetry.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

class UserApi {
    private final ShopServer s;
    private final Data d;
    private final Random random = new Random();

    UserApi(ShopServer s) {
        this.s = s;
        this.d = s.data();
        s.on("User/UserManager/login", this::login);
        s.on("User/UserManager/addSocialUser", this::addSocialUser);
        s.on("User/UserManager/hasRegister", this::hasRegister);
        s.on("User/UserManager/bindAccount", this::bindAccount);
        s.on("User/UserManager/unbindAccount", this::unbindAccount);
        s.on("User/UserManager/updateUser", this::updateUser);
        s.on("User/UserManager/updateAccount", this::updateAccount);
        s.on("User/UserManager/updateAccountBySMS", this::updateAccountBySMS);
        s.on("User/UserManager/getUserInfo", this::getUserInfo);
        s.on("ThirdParty/SMS/sendCode", this::sendCode);
        s.on("ThirdParty/SMS/VerifyCode", this::verifyCode);
        s.on("ThirdParty/WeChatOfficial/getUserIdentity", this::getUserIdentity);
        s.on("User/ShopManager/addShopMember", this::addShopMember);
        s.on("User/CustomerService/getDesigner", this::getDesigner);
        s.on("User/AddresManager/getAddrByUser", this::getAddrByUser);
        s.on("User/AddresManager/getAddrList", this::getAddrList);
        s.on("User/AddresManager/addOrUpdate", this::addOrUpdate);
        s.on("User/AddresManager/delete", this::deleteAddress);
        s.on("User/Feedback/add", this::feedback);
        s.on("Configuration/AndroidClient/AppVersion/checkUpdate", this::checkUpdate);
        s.on("collect/log", this::log);
    }

    // ---- accounts ----

    /** user {account, password, accountType 1} or {account: unionid, accountType 3}. */
    private Object login(Req r) {
        JSONObject in = r.json("user");
        Data.User u;
        if (in.getIntValue("accountType") == 3) {
            u = d.userByUnionid(in.getString("account"));
            if (u == null) throw new ShopServer.Fail(201, "该微信未注册");
        } else {
            u = d.userByPhone(in.getString("account"));
            if (u == null) throw new ShopServer.Fail(201, "账号不存在");
            if (u.password == null || !u.password.equals(in.getString("password"))) throw new ShopServer.Fail(201, "密码错误");
        }
        return userJson(r, u)
                .fluentPut("authInfo", s.newSession(u))
                .fluentPut("accountType", String.valueOf(in.getIntValue("accountType")))
                .fluentPut("easemobAccount", u.userId);
    }

    private JSONObject userJson(Req r, Data.User u) {
        return new JSONObject()
                .fluentPut("userId", u.userId)
                .fluentPut("account", u.phone)
                .fluentPut("nickName", u.nickName)
                .fluentPut("avatarUrl", r.abs(u.avatar))
                .fluentPut("levelName", u.levelName)
                .fluentPut("bindWxUUID", u.unionid);
    }

    /** Register by phone (accountType 1) or sign up a WeChat user (accountType 3). */
    private Object addSocialUser(Req r) {
        JSONObject in = r.json("user");
        String account = in.getString("account");
        String password = in.getString("password");
        if (password == null || !password.matches("[a-zA-Z0-9_]{8,16}")) throw new ShopServer.Fail(201, "密码格式不正确");
        Data.User u = new Data.User();
        u.userId = String.valueOf(d.nextId());
        u.password = password;
        if (in.getIntValue("accountType") == 3) {
            if (account == null || account.isEmpty()) throw new ShopServer.Fail(201, "微信信息缺失");
            if (d.userByUnionid(account) != null) throw new ShopServer.Fail(201, "该微信已注册");
            u.unionid = account;
            u.nickName = in.getString("nickName");
            u.avatar = in.getString("avatar");
        } else {
            checkPhone(account);
            if (d.userByPhone(account) != null) throw new ShopServer.Fail(201, "手机号已注册");
            u.phone = account;
        }
        d.users.add(u);
        return u.userId;
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) throw new ShopServer.Fail(201, "手机号不合法");
    }

    private Object hasRegister(Req r) {
        return d.userByPhone(r.json("user").getString("account")) != null;
    }

    /** Binds a phone (accountType 1, with password) or a WeChat unionid (3) to the session user. */
    private Object bindAccount(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("user");
        String account = in.getString("account");
        if (in.getIntValue("accountType") == 3) {
            Data.User other = d.userByUnionid(account);
            if (account == null || account.isEmpty()) throw new ShopServer.Fail(201, "微信信息缺失");
            if (other != null && other != u) throw new ShopServer.Fail(201, "该微信已绑定其他账号");
            u.unionid = account;
        } else {
            checkPhone(account);
            Data.User other = d.userByPhone(account);
            if (other != null && other != u) throw new ShopServer.Fail(201, "手机号已被绑定");
            String password = in.getString("password");
            if (password == null || password.isEmpty()) throw new ShopServer.Fail(201, "请输入密码");
            u.phone = account;
            u.password = password;
        }
        return null;
    }

    private Object unbindAccount(Req r) {
        Data.User u = r.user();
        if (u.unionid == null) throw new ShopServer.Fail(201, "未绑定微信");
        if (u.phone == null) throw new ShopServer.Fail(201, "未绑定手机号，不能解绑微信");
        u.unionid = null;
        return null;
    }

    /** user {userId, nickName?, avatar? (photo id or WeChat head path)}. */
    private Object updateUser(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("user");
        String nick = in.getString("nickName");
        if (nick != null) {
            if (nick.isEmpty() || nick.length() > 20) throw new ShopServer.Fail(201, "昵称长度为1-20");
            u.nickName = nick;
        }
        String avatar = in.getString("avatar");
        if (avatar != null) {
            String name = avatar.startsWith("img/") ? avatar.substring(4) : avatar;
            if (!avatar.startsWith("http") && s.file(name) == null) throw new ShopServer.Fail(201, "头像图片不存在");
            u.avatar = avatar;
        }
        return null;
    }

    /** user {account, accountType, oldPassword, password}. */
    private Object updateAccount(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("user");
        if (u.password == null || !u.password.equals(in.getString("oldPassword"))) throw new ShopServer.Fail(201, "原密码错误");
        String password = in.getString("password");
        if (password == null || !password.matches("[a-zA-Z0-9_]{8,16}")) throw new ShopServer.Fail(201, "新密码格式不正确");
        u.password = password;
        return null;
    }

    /** user {account, password, code}: a new password with the SMS code. */
    private Object updateAccountBySMS(Req r) {
        JSONObject in = r.json("user");
        String phone = in.getString("account");
        Data.User u = d.userByPhone(phone);
        if (u == null) throw new ShopServer.Fail(201, "账号不存在");
        String code = in.getString("code");
        if (code == null || !code.equals(d.sms.get(phone))) throw new ShopServer.Fail(201, "验证码错误");
        String password = in.getString("password");
        if (password == null || !password.matches("[a-zA-Z0-9_]{8,16}")) throw new ShopServer.Fail(201, "密码格式不正确");
        u.password = password;
        d.sms.remove(phone);
        return null;
    }

    private Object getUserInfo(Req r) {
        String id = r.str("userId");
        Data.User u = id == null ? r.user() : d.user(id);
        if (u == null) throw new ShopServer.Fail(201, "用户不存在");
        return userJson(r, u);
    }

    // ---- SMS and WeChat (stand-ins for those services) ----

    private Object sendCode(Req r) {
        String mobile = r.str("mobile");
        checkPhone(mobile);
        // No message reaches the phone here. The code is a random number from 0 to 9999, padded by
        // %04d to four digits (7 becomes "0007"). It is only kept under the mobile number,
        // replacing any earlier code for that number, where verifyCode and updateAccountBySMS
        // compare against it.
        d.sms.put(mobile, String.format("%04d", random.nextInt(10000)));
        return null;
    }

    private Object verifyCode(Req r) {
        JSONObject in = r.json("smsInfo");
        String code = in.getString("code");
        if (code == null || !code.equals(d.sms.get(in.getString("mobile")))) throw new ShopServer.Fail(201, "验证码错误");
        return null;
    }

    /** wechat {appId, code}: the code maps to a fixed identity. */
    private Object getUserIdentity(Req r) {
        String code = r.json("wechat").getString("code");
        if (code == null || code.isEmpty()) throw new ShopServer.Fail(201, "微信授权失败");
        // Nothing is asked of WeChat, which would exchange the code for the user's identity. Here
        // the identity is built from the code alone. Code "abc" gives unionid "wx_abc", openid
        // "openid_abc" and head image "img/wx_abc.png", so sending the same code again yields the
        // same user.
        String head = "img/wx_" + code + ".png";
        return new JSONObject()
                .fluentPut("unionid", "wx_" + code)
                .fluentPut("openid", "openid_" + code)
                .fluentPut("nickname", "微信用户" + code)
                .fluentPut("headimg", head)
                .fluentPut("headimgurl", r.abs(head));
    }

    // ---- shops and designer ----

    /** shopPojo {id}: makes the user a member and hands out the shop's coupons. */
    private Object addShopMember(Req r) {
        Data.User u = r.user();
        int id = r.json("shopPojo").getIntValue("id");
        Data.Shop shop = d.shops.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (shop == null) throw new ShopServer.Fail(201, "店铺不存在");
        if (!u.shops.add(id)) throw new ShopServer.Fail(201, "已是该店铺会员");
        JSONArray given = new JSONArray();
        for (int[] t : shop.tickets) {
            Data.Coupon c = new Data.Coupon();
            c.id = String.valueOf(d.nextId());
            c.userId = u.userId;
            c.youhui = t[0];
            c.dabiao = t[1];
            c.ticketNo = "T" + c.id;
            c.desc = shop.name + "会员券";
            c.effectiveDate = Data.now();
            c.expirationDate = Data.daysFromNow(t[2]);
            d.coupons.add(c);
            given.add(FundApi.couponJson(c));
        }
        return new JSONObject()
                .fluentPut("id", shop.id)
                .fluentPut("shopName", shop.name)
                .fluentPut("ticketManagerPojo", new JSONObject().fluentPut("ticketManagers", given));
    }

    private Object getDesigner(Req r) {
        Data.User u = r.user();
        Data.User designer = d.user(d.designerId);
        boolean lastTime = u.metDesigner;
        u.metDesigner = true;
        return new JSONObject()
                .fluentPut("designerUserId", designer.userId)
                .fluentPut("userId", designer.userId)
                .fluentPut("nickName", designer.nickName)
                .fluentPut("avatarUrl", r.abs(designer.avatar))
                .fluentPut("state", d.designerOnline)
                .fluentPut("lastTime", lastTime);
    }

    // ---- addresses ----

    private List<Data.Address> addresses(Data.User u) {
        return d.addresses.stream().filter(a -> a.userId.equals(u.userId)).collect(Collectors.toList());
    }

    static JSONObject addressJson(Data.Address a) {
        return new JSONObject()
                .fluentPut("id", a.id)
                .fluentPut("receiver", a.receiver)
                .fluentPut("name", a.receiver)
                .fluentPut("mobilePhoneNo", a.mobilePhoneNo)
                .fluentPut("phone", a.mobilePhoneNo)
                .fluentPut("area", a.area)
                .fluentPut("address", a.address)
                .fluentPut("defaultAddressState", a.isDefault ? "1" : "0");
    }

    /** The default address (or the first); {} when the user has none. */
    private Object getAddrByUser(Req r) {
        List<Data.Address> list = addresses(r.user());
        return list.stream().filter(a -> a.isDefault).findFirst()
                .map(UserApi::addressJson)
                .orElse(list.isEmpty() ? new JSONObject() : addressJson(list.get(0)));
    }

    private Object getAddrList(Req r) {
        return addresses(r.user()).stream().map(UserApi::addressJson).collect(Collectors.toCollection(JSONArray::new));
    }

    /** addressPojo {id (null = add), area, address, receiver, mobilePhoneNo, defaultAddressState}. */
    private Object addOrUpdate(Req r) {
        Data.User u = r.user();
        JSONObject in = r.json("addressPojo");
        List<Data.Address> mine = addresses(u);
        Data.Address a;
        String id = in.getString("id");
        if (id == null || id.isEmpty()) {
            a = new Data.Address();
            a.id = String.valueOf(d.nextId());
            a.userId = u.userId;
        } else {
            a = mine.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
            if (a == null) throw new ShopServer.Fail(201, "地址不存在");
        }
        for (String k : new String[]{"receiver", "mobilePhoneNo", "area", "address"}) {
            String v = in.getString(k);
            if (v == null || v.trim().isEmpty()) throw new ShopServer.Fail(201, "请填写完整的收货信息");
        }
        a.receiver = in.getString("receiver");
        a.mobilePhoneNo = in.getString("mobilePhoneNo");
        a.area = in.getString("area");
        a.address = in.getString("address");
        boolean others = mine.stream().anyMatch(x -> x != a);
        if ("1".equals(in.getString("defaultAddressState")) || !others) {
            mine.forEach(x -> x.isDefault = false);
            a.isDefault = true;
        } else if (a.isDefault) {
            a.isDefault = false;
            mine.stream().filter(x -> x != a).findFirst().ifPresent(x -> x.isDefault = true);
        }
        if (!d.addresses.contains(a)) d.addresses.add(a);
        return a.id;
    }

    private Object deleteAddress(Req r) {
        Data.User u = r.user();
        String id = r.need("id");
        Data.Address a = addresses(u).stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (a == null) throw new ShopServer.Fail(201, "地址不存在");
        d.addresses.remove(a);
        if (a.isDefault) addresses(u).stream().findFirst().ifPresent(x -> x.isDefault = true);
        return null;
    }

    // ---- feedback, update check, telemetry ----

    private Object feedback(Req r) {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw new ShopServer.Fail(201, "请输入反馈内容");
        d.feedback.add(new JSONObject()
                .fluentPut("content", content)
                .fluentPut("contact", r.str("contact"))
                .fluentPut("userId", r.user == null ? null : r.user.userId)
                .fluentPut("createDate", Data.now()));
        return null;
    }

    private Object checkUpdate(Req r) {
        int given = r.integer("versionCode", 0);
        return new JSONObject()
                .fluentPut("versionCode", d.latestVersionCode)
                .fluentPut("versionName", d.latestVersionName)
                .fluentPut("url", r.base + "download/sy-" + d.latestVersionName + ".apk")
                .fluentPut("hasNew", d.latestVersionCode > given);
    }

    /** info {json}: kept as sent (non-JSON text under "raw"). */
    private Object log(Req r) {
        String info = r.str("info");
        JSONObject rec;
        try {
            rec = info == null ? new JSONObject() : JSON.parseObject(info);
        } catch (RuntimeException e) {
            rec = new JSONObject().fluentPut("raw", info);
        }
        d.logs.add(rec);
        return null;
    }
}
