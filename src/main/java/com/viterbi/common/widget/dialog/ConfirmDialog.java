/*
 * Shows a titled two-button alert and returns it, routing each button to its listener method.
 */
package com.viterbi.common.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A question with cancel and confirm buttons. */
public class ConfirmDialog {

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }

    /**
     * The buttons also dismiss the dialog; back or an outside touch closes it without calling
     * either method.
     */
    public static AlertDialog show(Context context, String title, String message, OnDialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> listener.cancel())
                .setPositiveButton("确定", (dialog, which) -> listener.confirm())
                .show();
    }
}
