/*
 * Every method goes through one private preferences file, opened from the application context, so
 * any Context reaches the same file. get and put dispatch on the runtime type of the default or
 * the value, storing Integer, Boolean, Long and Float natively and anything else as its toString.
 * Sets are saved as a JSON array string, and getSet rebuilds them as a fresh LinkedHashSet. Writes
 * use apply, which updates memory at once and writes to disk in the background.
 */
package com.xin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The app's SharedPreferences. */
public class SPUtils {

    private static final String Name = "xin_sp";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(Name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, never null.
        return getSharedPreferences(context).getString(key, "");
    }

    /** The stored value of the default value's type, or the default. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default type reads a string; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // The boxed type decides the storage; put with 5L stores a long, which must then be read
        // back with a Long default.
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** A copy the caller may change, in the order the values were added; never null. */
    public static Collection<String> getSet(Context context, String key) {
        String stored = getSharedPreferences(context).getString(key, null);
        // Duplicates are dropped while first-seen order is kept; a stored [a, b, a] comes back as
        // a, b.
        Set<String> set = new LinkedHashSet<>();
        if (stored != null) {
            set.addAll(com.alibaba.fastjson.JSONArray.parseArray(stored, String.class));
        }
        return set;
    }

    public static void putSet(Context context, String key, Collection<String> values) {
        // A null collection is stored as an empty JSON array, so getSet later returns an empty
        // set.
        getSharedPreferences(context).edit()
                .putString(key, com.alibaba.fastjson.JSON.toJSONString(values == null ? Collections.emptyList() : values))
                .apply();
    }
}
