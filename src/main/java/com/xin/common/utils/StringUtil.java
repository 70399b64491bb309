package com.xin.common.utils;

import android.text.TextUtils;

import com.xin.common.keep.http.HttpX;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Texts shown by the screens: money, dates and image addresses. */
public class StringUtil {

    /** Money prefix of the default price text; callers that say "元" or show "¥" beside it pass "". */
    public static final String PricePrefix = "¥";

    private static final String[] DateInPatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Fen as yuan with two decimals after "¥": 12345 -> "¥123.45". */
    public static String formatPrice(double fen) {
        return formatPrice(fen, PricePrefix, 2);
    }

    /** A fen amount sent as text; empty or not a number counts as 0. */
    public static String formatPrice(String fen) {
        double value = 0;
        if (fen != null) {
            try {
                value = Double.parseDouble(fen.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return formatPrice(value);
    }

    public static String formatPrice(double fen, int decimals) {
        return formatPrice(fen, PricePrefix, decimals);
    }

    /** Fen as yuan after prefix, rounded half up to the given decimals: (3000, "", 0) -> "30". */
    public static String formatPrice(double fen, String prefix, int decimals) {
        if (Double.isNaN(fen) || Double.isInfinite(fen)) fen = 0;
        BigDecimal yuan = BigDecimal.valueOf(fen).movePointLeft(2).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP);
        String sign = yuan.signum() < 0 ? "-" : "";
        return sign + (prefix == null ? "" : prefix) + yuan.abs().toPlainString();
    }

    /** "yyyy-MM-dd HH:mm" (wallet rows). */
    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" (order and refund times). */
    public static String formatDate2(String date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy.MM.dd" (coupon validity). */
    public static String formatDate3(String date) {
        return formatDate(date, "yyyy.MM.dd");
    }

    /**
     * Reads a server date ("yyyy-MM-dd HH:mm:ss", shorter forms of it, or epoch millis) and writes
     * it in the pattern; text that is no date is returned as it is, null as "".
     */
    private static String formatDate(String date, String pattern) {
        if (date == null || date.trim().isEmpty() || "null".equals(date)) return "";
        String text = date.trim();
        Date parsed = null;
        if (text.matches("\\d{9,}")) {
            parsed = new Date(Long.parseLong(text));
        } else {
            for (String in : DateInPatterns) {
                SimpleDateFormat format = new SimpleDateFormat(in, Locale.CHINA);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                parsed = format.parse(text, position);
                if (parsed != null && position.getIndex() == text.length()) break;
                parsed = null;
            }
        }
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    /**
     * A full image address: "" for none, http(s) as it is, anything else under HttpX.baseUrl; of a
     * ";"-separated photo list, the first picture's.
     */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        if (path.contains(";")) {
            ArrayList<String> urls = getImgUrls(path);
            return urls.isEmpty() ? "" : urls.get(0);
        }
        String p = path.trim();
        if (p.startsWith("http://") || p.startsWith("https://")) return p;
        String base = HttpX.baseUrl == null ? "" : HttpX.baseUrl;
        if (base.endsWith("/") && p.startsWith("/")) return base + p.substring(1);
        if (!base.isEmpty() && !base.endsWith("/") && !p.startsWith("/")) return base + "/" + p;
        return base + p;
    }

    /** The ";"-separated photo list as full addresses, empty parts left out. */
    public static ArrayList<String> getImgUrls(String paths) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(paths)) return list;
        for (String part : paths.split(";")) {
            if (!part.trim().isEmpty()) list.add(getImgUrl(part));
        }
        return list;
    }
}
