package com.xin.common.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Keeps an amount input in yuan to digits and one '.' with at most two decimals, and tells after
 * each change whether the amount is within maxMoney (in fen).
 */
public class MoneyTextWatch implements TextWatcher {

    public interface Listener {
        /** @param correct true while the typed amount does not exceed the limit (also when empty) */
        void onCheck(boolean correct);
    }

    private final long maxFen;
    private final Listener listener;
    private boolean formatting;

    private MoneyTextWatch(long maxFen, Listener listener) {
        this.maxFen = maxFen;
        this.listener = listener;
    }

    /** @param maxMoney the limit in fen as a number string; a missing one allows nothing above 0 */
    public static void bind(EditText editText, String maxMoney, Listener listener) {
        long max = 0;
        try {
            max = new BigDecimal(maxMoney.trim()).longValue();
        } catch (RuntimeException ignored) {
            // null or not a number
        }
        editText.addTextChangedListener(new MoneyTextWatch(max, listener));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String clean = clean(s.toString());
        if (!clean.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), clean);
            formatting = false;
        }
        if (listener != null) {
            listener.onCheck(withinLimit(clean, maxFen));
        }
    }

    /** Digits and the first '.', at most two digits after it; a leading '.' becomes "0.". */
    static String clean(String text) {
        StringBuilder out = new StringBuilder();
        int dot = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' && dot < 0) {
                if (out.length() == 0) {
                    out.append('0');
                }
                dot = out.length();
                out.append(c);
            } else if (c >= '0' && c <= '9' && (dot < 0 || out.length() - dot <= 2)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    static boolean withinLimit(String yuan, long maxFen) {
        if (TextUtils.isEmpty(yuan) || ".".equals(yuan)) {
            return true;
        }
        BigDecimal fen = new BigDecimal(yuan.endsWith(".") ? yuan + "0" : yuan).movePointRight(2);
        return fen.compareTo(BigDecimal.valueOf(maxFen)) <= 0;
    }
}
