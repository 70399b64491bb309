/*
 * Builds an AlertDialog and then replaces its buttons' click handling with listeners that dismiss
 * first and then call the caller's listener. This is done after show, because getButton only has
 * buttons once the dialog is shown.
 */
package com.xin.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/** A yes/no question; the chosen button closes it and is handed to the listener. */
public class DialogConfirmUtils {

    public static void showDialog(Context context, String message, View.OnClickListener onOk) {
        // The default button texts are OK and Cancel, and cancelling has no listener.
        showDialog(context, message, "确定", "取消", onOk, null);
    }

    /** onOk or onCancel may be null; either button closes the dialog. */
    public static void showDialog(Context context, String message, String okText, String cancelText,
                                         View.OnClickListener onOk, View.OnClickListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, onOk);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, onCancel);
    }

    private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        Button button = dialog.getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so it closes whether or not a
            // listener is given.
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
    }
}
