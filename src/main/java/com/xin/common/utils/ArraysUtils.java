package com.xin.common.utils;

import java.util.List;

public class ArraysUtils {

    /** The items joined by the separator; "" for an empty or missing list. */
    public static String getStr(List<String> list, String separator) {
        if (list == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) builder.append(separator);
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
