// Stand-in for the shop's backend (test server): the carving engine. FilterSketch turns a portrait
// into three line pictures; createNCCode(ByPerson) thresholds a picture into a carving program
// (NC text) and renders a preview of the carved product.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.List;

class CarveApi {
    /** Pictures are worked on at most this many pixels a side. */
    private static final int MAX_SIDE = 600;
    private final ShopServer s;
    private final Data d;

    CarveApi(ShopServer s) {
        this.s = s;
        this.d = s.data();
        s.on("ThirdParty/Engine/FilterSketch", this::filterSketch);
        s.on("Goods/WebManager/StylePatternManager/createNCCode", this::createNCCode);
        s.on("Goods/WebManager/StylePatternManager/createNCCodeByPerson", this::createNCCodeByPerson);
    }

    /**
     * data (picture) + kernelParamsPojo {backgroundIsComplex, backgroundColor red/blue/white}:
     * a grey picture, an edge sketch and a black-and-white picture, background removed.
     */
    private Object filterSketch(Req r) {
        List<byte[]> files = r.files("data");
        if (files.isEmpty()) throw new ShopServer.Fail(201, "请上传图片");
        BufferedImage src = shrink(ShopServer.decode(files.get(0)));
        JSONObject k = r.json("kernelParamsPojo");
        int[] bg = k.getIntValue("backgroundIsComplex") == 1 ? background(k.getString("backgroundColor")) : null;
        int w = src.getWidth(), h = src.getHeight();
        int[][] gray = new int[h][w];
        long sum = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y), cr = p >> 16 & 255, cg = p >> 8 & 255, cb = p & 255;
                boolean isBg = bg != null && Math.abs(cr - bg[0]) + Math.abs(cg - bg[1]) + Math.abs(cb - bg[2]) < 150;
                gray[y][x] = isBg ? 255 : (cr * 299 + cg * 587 + cb * 114) / 1000;
                sum += gray[y][x];
            }
        }
        int mean = (int) (sum / ((long) w * h));
        BufferedImage grayImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        BufferedImage edgeImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        BufferedImage binImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int g = gray[y][x];
                grayImg.setRGB(x, y, rgb(g));
                edgeImg.setRGB(x, y, rgb(255 - Math.min(255, sobel(gray, x, y))));
                binImg.setRGB(x, y, rgb(g < mean ? 0 : 255));
            }
        }
        return new JSONArray()
                .fluentAdd(r.img(s.store("sketch", grayImg)))
                .fluentAdd(r.img(s.store("sketch", edgeImg)))
                .fluentAdd(r.img(s.store("sketch", binImg)));
    }

    private static int[] background(String color) {
        if ("red".equals(color)) return new int[]{200, 30, 30};
        if ("blue".equals(color)) return new int[]{60, 140, 220};
        if ("white".equals(color)) return new int[]{255, 255, 255};
        throw new ShopServer.Fail(201, "不支持的背景颜色");
    }

    private static int sobel(int[][] g, int x, int y) {
        int h = g.length, w = g[0].length;
        int[] dx = {-1, 0, 1};
        int gx = 0, gy = 0;
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 3; i++) {
                int v = g[clamp(y + dx[j], h)][clamp(x + dx[i], w)];
                int wx = dx[i] * (dx[j] == 0 ? 2 : 1), wy = dx[j] * (dx[i] == 0 ? 2 : 1);
                gx += wx * v;
                gy += wy * v;
            }
        }
        return (int) Math.sqrt(gx * gx + gy * gy);
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }

    private static int rgb(int g) {
        return g << 16 | g << 8 | g;
    }

    /** Scales a picture down to MAX_SIDE; smaller ones are kept. */
    private static BufferedImage shrink(BufferedImage src) {
        double f = scale(src);
        if (f >= 1) return src;
        int w = Math.max(1, (int) (src.getWidth() * f)), h = Math.max(1, (int) (src.getHeight() * f));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static double scale(BufferedImage src) {
        return Math.min(1.0, (double) MAX_SIDE / Math.max(src.getWidth(), src.getHeight()));
    }

    // ---- carving programs ----

    /** writingImg (picture) + stylePattern. */
    private Object createNCCode(Req r) {
        List<byte[]> files = r.files("writingImg");
        if (files.isEmpty()) throw new ShopServer.Fail(201, "请上传图片");
        return carve(r, ShopServer.decode(files.get(0)));
    }

    /** url (a filtered picture of this server) + stylePattern. */
    private Object createNCCodeByPerson(Req r) {
        String url = r.need("url");
        int at = url.lastIndexOf("img/");
        byte[] bytes = at < 0 ? null : s.file(url.substring(at + 4));
        if (bytes == null) throw new ShopServer.Fail(201, "图片不存在");
        return carve(r, ShopServer.decode(bytes));
    }

    /**
     * stylePattern {productId, zDepth, binaryThreshold, srcTopLeft/TopRight/BottomLeft/BottomRight
     * {x,y}}: the pixels darker than the threshold inside the corners are carved, one line per run
     * of carved pixels in a row.
     */
    private Object carve(Req r, BufferedImage src) {
        JSONObject p = r.json("stylePattern");
        Data.Good good = d.good(p.getIntValue("productId"));
        if (good == null) throw new ShopServer.Fail(201, "商品不存在");
        if (good.engrave < 0) throw new ShopServer.Fail(201, "该商品不支持雕刻");
        double depth = Math.abs(p.getDoubleValue("zDepth"));
        if (depth <= 0 || depth > 1) throw new ShopServer.Fail(201, "深度范围0-1");
        int threshold = p.getIntValue("binaryThreshold");
        if (threshold < 30 || threshold > 200) throw new ShopServer.Fail(201, "黑化系数范围30-200");
        double f = scale(src);
        BufferedImage img = shrink(src);
        String[] corners = {"srcTopLeft", "srcTopRight", "srcBottomLeft", "srcBottomRight"};
        int x0 = img.getWidth(), y0 = img.getHeight(), x1 = -1, y1 = -1;
        for (String c : corners) {
            JSONObject pt = p.getJSONObject(c);
            if (pt == null) throw new ShopServer.Fail(201, "雕刻区域无效");
            int x = clamp((int) (pt.getIntValue("x") * f), img.getWidth());
            int y = clamp((int) (pt.getIntValue("y") * f), img.getHeight());
            x0 = Math.min(x0, x);
            y0 = Math.min(y0, y);
            x1 = Math.max(x1, x);
            y1 = Math.max(y1, y);
        }
        int w = x1 - x0 + 1, h = y1 - y0 + 1;
        BufferedImage bin = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        StringBuilder nc = new StringBuilder("%\nG21 G90\n");
        int lines = 0;
        for (int y = 0; y < h; y++) {
            int runStart = -1;
            for (int x = 0; x <= w; x++) {
                boolean cut = false;
                if (x < w) {
                    int px = img.getRGB(x0 + x, y0 + y);
                    cut = ((px >> 16 & 255) * 299 + (px >> 8 & 255) * 587 + (px & 255) * 114) / 1000 < threshold;
                    bin.setRGB(x, y, cut ? 0 : 0xFFFFFF);
                }
                if (cut && runStart < 0) runStart = x;
                if (!cut && runStart >= 0) {
                    nc.append(String.format("G0 X%d Y%d%nG1 Z-%.2f%nG1 X%d%nG0 Z1%n", runStart, y, depth, x - 1));
                    lines++;
                    runStart = -1;
                }
            }
        }
        if (lines == 0) throw new ShopServer.Fail(201, "图片中没有可雕刻的内容");
        nc.append("M30\n%\n");
        int ncId = d.nextId();
        d.files.put("nc" + ncId + ".nc", nc.toString().getBytes(StandardCharsets.UTF_8));
        int binId = d.nextId();
        d.files.put("bin" + binId + ".png", ShopServer.png(bin));
        int demoId = d.nextId();
        d.files.put("demo" + demoId + ".png", ShopServer.png(preview(bin, good.color, depth)));
        return new JSONObject()
                .fluentPut("ncFile", ncId)
                .fluentPut("ncCount", lines)
                .fluentPut("imageFile", binId)
                .fluentPut("imageFileUrl", r.img("bin" + binId + ".png"))
                .fluentPut("modelDemo", demoId)
                .fluentPut("modelDemoUrl", r.img("demo" + demoId + ".png"));
    }

    /** The product's plate in its colour with the carved pixels darkened by the depth. */
    private static BufferedImage preview(BufferedImage bin, int color, double depth) {
        BufferedImage plate = ShopServer.placeholder(color, false);
        int size = 180, off = 30;
        double f = Math.min((double) size / bin.getWidth(), (double) size / bin.getHeight());
        double dark = 1 - 0.7 * depth;
        for (int y = 0; y < (int) (bin.getHeight() * f); y++) {
            for (int x = 0; x < (int) (bin.getWidth() * f); x++) {
                if ((bin.getRGB((int) (x / f), (int) (y / f)) & 0xFFFFFF) != 0) continue;
                int c = plate.getRGB(off + x, off + y);
                int rr = (int) ((c >> 16 & 255) * dark), gg = (int) ((c >> 8 & 255) * dark), bb = (int) ((c & 255) * dark);
                plate.setRGB(off + x, off + y, rr << 16 | gg << 8 | bb);
            }
        }
        return plate;
    }
}
