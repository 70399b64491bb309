/*
 * After every edit, removes all non-digits, regroups the digits with group, replaces the whole
 * text, and puts the cursor back behind the same digit. The formatting flag marks that replace, so
 * the nested callbacks it triggers return at once. When a single space is being deleted,
 * afterTextChanged instead deletes the digit before it; that delete re-enters the watcher, which
 * then regroups normally, so a backspace over a space removes a digit.
 */
package com.xin.common.text;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/** Shows a card number in groups of four digits ("6222 0212 3456 7"); other characters are dropped. */
public class BankCardTextWatcher implements TextWatcher {

    private boolean formatting;
    /** Where a single deleted space stood, or -1: its digit before goes with it. */
    private int deletedSpaceAt = -1;

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only a one-character deletion of a space counts, and edits made by the watcher itself
        // are excluded.
        deletedSpaceAt = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // A space at index 0 has no digit before it, so it is not treated this way.
        if (deletedSpaceAt > 0) {
            int at = deletedSpaceAt;
            deletedSpaceAt = -1;
            s.delete(at - 1, at);
            return;
        }
        String text = s.toString();
        StringBuilder digits = new StringBuilder();
        int cursor = Selection.getSelectionEnd(s);
        int digitsBeforeCursor = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        String grouped = group(digits);
        if (grouped.equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        // the cursor stays behind the same digit it followed before
        int position = cursor < 0 ? grouped.length() : digitsBeforeCursor + Math.max(0, (digitsBeforeCursor - 1) / 4);
        Selection.setSelection(s, Math.min(position, s.length()));
    }

    static String group(CharSequence digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit from the fifth onward, never at the end;
            // "1234567" becomes "1234 567".
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
