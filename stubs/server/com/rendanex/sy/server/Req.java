// Stand-in for the shop's backend (test server): one parsed request, form fields and files.
package com.rendanex.sy.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields (urlencoded or multipart, plus the query string), uploaded files, the base URL the
 * client used and the session user.
 */
public class Req {
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<byte[]>> files = new HashMap<>();
    /** "http://host:port/" as the client addressed this server. */
    String base;
    /** The session user, or null. */
    Data.User user;

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        r.urlencoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            r.multipart(body, type);
        } else {
            r.urlencoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    /** The token from form field, header or cookie "authInfo". */
    static String token(Req r, HttpExchange ex) {
        String t = r.params.get("authInfo");
        if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("authInfo");
        if ((t == null || t.isEmpty()) && ex.getRequestHeaders().get("Cookie") != null) {
            for (String cookies : ex.getRequestHeaders().get("Cookie")) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("authInfo")) t = kv[1];
                }
            }
        }
        return t;
    }

    private void urlencoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits the body at the boundary; parts with a filename are files, the rest UTF-8 fields. */
    private void multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = headerParam(head, "name");
            if (name != null) {
                if (headerParam(head, "filename") != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                String[] kv = p.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase(key)) return kv[1].replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- field access for the endpoints ----

    /** The field, or null when absent or empty. */
    public String str(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** A required field; a missing one answers 201. */
    public String need(String name) {
        String v = str(name);
        if (v == null) throw new ShopServer.Fail(201, "缺少参数" + name);
        return v;
    }

    public int integer(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(201, "参数" + name + "格式错误");
        }
    }

    /** A {json} field as an object, empty when absent. */
    public JSONObject json(String name) {
        String v = str(name);
        if (v == null) return new JSONObject();
        Object o = JSON.parse(v);
        if (!(o instanceof JSONObject)) throw new ShopServer.Fail(201, "参数" + name + "格式错误");
        return (JSONObject) o;
    }

    /** A {json} array field, empty when absent. */
    public JSONArray array(String name) {
        String v = str(name);
        return v == null ? new JSONArray() : JSON.parseArray(v);
    }

    public List<byte[]> files(String name) {
        return files.getOrDefault(name, new ArrayList<>());
    }

    /** The session user; none answers 401 "请先登录". */
    public Data.User user() {
        if (user == null) throw new ShopServer.Fail(401, "请先登录");
        return user;
    }

    /** Absolute URL of a stored image name. */
    public String img(String name) {
        return base + "img/" + name;
    }

    /** Turns a data path ("img/x.png") or a photo id into an absolute URL; keeps http(s) URLs. */
    public String abs(String pathOrId) {
        if (pathOrId == null || pathOrId.isEmpty()) return pathOrId;
        if (pathOrId.startsWith("http://") || pathOrId.startsWith("https://")) return pathOrId;
        return pathOrId.startsWith("img/") ? base + pathOrId : img(pathOrId);
    }
}
