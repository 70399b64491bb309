/*
 * Keeps only ASCII letters, digits and '_' from each insertion or replacement, dropping everything
 * else.
 */
package com.xin.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only letters, digits and '_' (the characters a password may hold). */
public class InputFilterWord implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                kept.append(c);
            }
        }
        // Null accepts the edit unchanged when nothing was dropped; otherwise the kept characters
        // replace it, so "a-b" becomes "ab".
        return kept.length() == end - start ? null : kept;
    }
}
