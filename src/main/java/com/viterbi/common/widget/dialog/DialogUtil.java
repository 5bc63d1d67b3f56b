/*
 * Passes every argument on to ConfirmDialog.show and discards the dialog it returns.
 */
package com.viterbi.common.widget.dialog;

import android.content.Context;

public class DialogUtil {
    public static void showConfirmRreceiptDialog(Context context, String title, String message, ConfirmDialog.OnDialogClickListener listener) {
        ConfirmDialog.show(context, title, message, listener);
    }
}
