/*
 * Copies plain text to the system clipboard under the label "text"; it does nothing for null text
 * or when the clipboard service is unavailable.
 */
package com.xin.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {

    /** Puts the text on the clipboard; null puts nothing. */
    public static void clipCopy(Context context, String text) {
        if (text == null) return;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
