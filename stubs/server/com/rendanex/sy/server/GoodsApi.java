// Stand-in for the shop's backend (test server): home themes, catalogue, search, styles/stones and
// photo storage.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class GoodsApi {
    private final ShopServer s;
    private final Data d;

    GoodsApi(ShopServer s) {
        this.s = s;
        this.d = s.data();
        s.on("Configuration/AndroidClient/AppMainTheme/getListTheme", this::getListTheme);
        s.on("Configuration/AndroidClient/AppMainTheme/getListThemeDetail", this::getListThemeDetail);
        s.on("Goods/AndroidClient/SearchServiceManager/getSearchList", this::getSearchList);
        s.on("Goods/AndroidClient/FinishProductManager/getProductDetail", this::getProductDetail);
        s.on("Goods/AndroidClient/FinishProductManager/getProductList", this::getProductList);
        s.on("Goods/AndroidClient/FinishProductManager/getProductListByEngrave", this::getProductListByEngrave);
        s.on("Goods/AndroidClient/StyleManager/getStyleListByStyleId", this::getStyleList);
        s.on("Goods/AndroidClient/StoneManager/getStoneList", this::getStoneList);
        s.on("Goods/PhotoClient/uploadImg", this::uploadImg);
        s.on("Goods/PhotoClient/getPhoto", this::getPhoto);
        s.on("Goods/PhotoClient/addPhoto", this::addPhoto);
    }

    // ---- views shared with the cart and orders ----

    /** GoodItemBean: a row of a goods list. */
    static JSONObject itemJson(Data.Good g) {
        return new JSONObject()
                .fluentPut("finishProductId", String.valueOf(g.id))
                .fluentPut("name", g.name)
                .fluentPut("photoUrl", g.photos())
                .fluentPut("price", g.price)
                .fluentPut("showPrice", ShopServer.yuan(g.price))
                .fluentPut("skuNum", g.skuNum)
                .fluentPut("desc", g.describes);
    }

    /** GoodItemInfo: one goods entry of a cart row or order line. */
    static JSONObject infoJson(Data.Good g, int num, int price) {
        return new JSONObject()
                .fluentPut("id", String.valueOf(g.id))
                .fluentPut("name", g.name)
                .fluentPut("photo", g.photo())
                .fluentPut("goodsType", g.goodsType)
                .fluentPut("stock", g.skuNum)
                .fluentPut("price", price)
                .fluentPut("num", num);
    }

    private Data.Good good(String id) {
        Data.Good g = null;
        try {
            g = id == null ? null : d.good(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (g == null) throw new ShopServer.Fail(201, "商品不存在");
        return g;
    }

    private List<Data.Good> onSale(Predicate<Data.Good> filter) {
        return d.goods.stream().filter(g -> g.onSale).filter(filter)
                .sorted(Comparator.comparing((Data.Good g) -> g.date).thenComparingInt(g -> g.id))
                .collect(Collectors.toList());
    }

    private static JSONArray items(List<Data.Good> list) {
        return list.stream().map(GoodsApi::itemJson).collect(Collectors.toCollection(JSONArray::new));
    }

    // ---- themes ----

    private JSONObject themeJson(Req r, Data.Theme t) {
        Data.Good g = t.typeNum == 1 ? d.good(t.linkId) : null;
        return new JSONObject()
                .fluentPut("id", t.id)
                .fluentPut("linkId", t.linkId)
                .fluentPut("linkUrl", t.linkPath == null ? null : r.base + t.linkPath)
                .fluentPut("themeName", t.name)
                .fluentPut("themeText", t.text)
                .fluentPut("themePicUrl", t.pic())
                .fluentPut("typeNum", t.typeNum)
                .fluentPut("price", g == null ? 0 : g.price)
                .fluentPut("showOrder", t.showOrder);
    }

    private Object getListTheme(Req r) {
        List<Data.Theme> sorted = d.themes.stream().sorted(Comparator.comparingInt(t -> t.showOrder)).collect(Collectors.toList());
        JSONArray top = new JSONArray();
        JSONArray cover = new JSONArray();
        for (Data.Theme t : sorted) (t.top ? top : cover).add(themeJson(r, t));
        return new JSONObject().fluentPut("topPojos", top).fluentPut("coverThemePojos", cover);
    }

    /** The goods a theme shows, from its type: material, style, one product or carving blanks. */
    private List<Data.Good> themeGoods(Data.Theme t) {
        switch (t.typeNum) {
            case 5: return onSale(g -> g.stoneId == t.linkId);
            case 7: return onSale(g -> g.styleId == t.linkId);
            case 1: return onSale(g -> g.id == t.linkId);
            case 10: return onSale(g -> g.engrave >= 0);
            default: return onSale(g -> g.promotion);
        }
    }

    private Data.Theme theme(Req r) {
        Data.Theme t = d.theme(r.integer("id", -1));
        if (t == null) throw new ShopServer.Fail(201, "专题不存在");
        return t;
    }

    private Object getListThemeDetail(Req r) {
        Data.Theme t = theme(r);
        return new JSONObject()
                .fluentPut("id", t.id)
                .fluentPut("theme", t.name)
                .fluentPut("picUrl", t.pic())
                .fluentPut("themeText", t.text)
                .fluentPut("coverDate", t.coverDate)
                .fluentPut("finishProductPojos", items(themeGoods(t)));
    }

    // ---- goods ----

    /** smartSearch {type, keyword}: the keyword in name, description, style or stone ("" = all). */
    private Object getSearchList(Req r) {
        String key = r.json("smartSearch").getString("keyword");
        String k = key == null ? "" : key.trim().toLowerCase();
        List<Data.Good> found = onSale(g -> k.isEmpty()
                || (g.name + " " + g.describes + " " + d.kind(d.styles, g.styleId).name + " "
                + d.kind(d.stones, g.stoneId).name).toLowerCase().contains(k));
        return ShopServer.page(r, found, false, GoodsApi::itemJson);
    }

    private Object getProductDetail(Req r) {
        Data.Good g = good(r.str("finishProductId"));
        return new JSONObject()
                .fluentPut("finishProductId", g.id)
                .fluentPut("finishProductNo", "FP" + g.id)
                .fluentPut("artNo", "ART-" + g.id)
                .fluentPut("name", g.name)
                .fluentPut("price", g.price)
                .fluentPut("photoUrl", g.photos())
                .fluentPut("shapeName", g.shapeName)
                .fluentPut("shapeMs", g.shapeMs)
                .fluentPut("describes", g.describes)
                .fluentPut("styleId", g.styleId)
                .fluentPut("stoneId", g.stoneId)
                .fluentPut("styleName", d.kind(d.styles, g.styleId).name)
                .fluentPut("stoneName", d.kind(d.stones, g.stoneId).name)
                .fluentPut("material", d.kind(d.stones, g.stoneId).name)
                .fluentPut("skuNum", g.skuNum)
                .fluentPut("weight", g.weight)
                .fluentPut("weightUnit", "g")
                .fluentPut("isPromotion", g.promotion)
                .fluentPut("availableState", g.onSale)
                .fluentPut("uploadWordFlag", g.wordFlag)
                .fluentPut("uploadPhotoFlag", g.photoFlag);
    }

    /** finishProduct {isPromotion "1", styleId, stoneId} filters; pageInfo pages. */
    private Object getProductList(Req r) {
        JSONObject f = r.json("finishProduct");
        boolean promo = "1".equals(f.getString("isPromotion"));
        Integer style = f.getInteger("styleId");
        Integer stone = f.getInteger("stoneId");
        List<Data.Good> list = onSale(g -> (!promo || g.promotion)
                && (style == null || g.styleId == style) && (stone == null || g.stoneId == stone));
        return ShopServer.page(r, list, false, GoodsApi::itemJson);
    }

    /** The carving blanks of a theme: word carving, or image carving with state=1. */
    private Object getProductListByEngrave(Req r) {
        Data.Theme t = theme(r);
        int type = r.integer("state", 0) == 1 ? 1 : 0;
        return items(themeGoods(t).stream().filter(g -> g.engrave == type).collect(Collectors.toList()));
    }

    /** The styles on sale; the client picks the one it came with. */
    private Object getStyleList(Req r) {
        List<Data.Kind> list = d.styles.stream()
                .filter(k -> d.goods.stream().anyMatch(g -> g.onSale && g.styleId == k.id))
                .collect(Collectors.toList());
        return ShopServer.page(r, list, null, k -> new JSONObject().fluentPut("id", String.valueOf(k.id)).fluentPut("name", k.name));
    }

    /** id = style id: the stones made in that style, each with its product. */
    private Object getStoneList(Req r) {
        int style = r.integer("id", -1);
        List<Data.Good> list = onSale(g -> g.styleId == style);
        list.sort(Comparator.comparingInt(g -> g.stoneId));
        return ShopServer.page(r, list, null, g -> new JSONObject()
                .fluentPut("id", String.valueOf(g.stoneId))
                .fluentPut("name", d.kind(d.stones, g.stoneId).name)
                .fluentPut("productId", String.valueOf(g.id))
                .fluentPut("photo", g.photo()));
    }

    // ---- photos ----

    /** One picture (field "file", or the first file sent) -> ["photoId"]. */
    private Object uploadImg(Req r) {
        List<byte[]> files = r.files("file");
        if (files.isEmpty()) files = r.files.values().stream().findFirst().orElse(new ArrayList<>());
        if (files.isEmpty()) throw new ShopServer.Fail(201, "请选择图片");
        return new JSONArray().fluentAdd(s.store("up", ShopServer.decode(files.get(0))));
    }

    private Object getPhoto(Req r) {
        String id = r.need("id");
        if (s.file(id) == null) throw new ShopServer.Fail(201, "图片不存在");
        return r.img(id);
    }

    /** fileList (pictures) + androidStockPhotoPojo {name, description} -> album id. */
    private Object addPhoto(Req r) {
        List<byte[]> files = r.files("fileList");
        if (files.isEmpty()) throw new ShopServer.Fail(201, "请选择图片");
        List<String> ids = new ArrayList<>();
        for (byte[] f : files) ids.add(s.store("up", ShopServer.decode(f)));
        String album = String.valueOf(d.nextId());
        d.albums.put(album, ids);
        return album;
    }
}
