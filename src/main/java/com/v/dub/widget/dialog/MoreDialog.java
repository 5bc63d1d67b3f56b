/*
 * Builder-made dialog of three text rows. create builds the rows in code and gives each a tap
 * handler that closes the dialog and reports the row to the builder's listener.
 */
package com.v.dub.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;

/**
 * The dubbing screen's "more" choices: a tap closes the dialog and hands the builder's listener
 * the item "1" (voice emotion), "2" (text check) or "3" (intonation).
 */
public class MoreDialog extends Dialog {

    /**
     * The constructor is private, so a MoreDialog is only made through Builder.create.
     */
    private MoreDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private BaseAdapterOnClick onClick;

        public Builder(Context context) {
            this.context = context;
        }

        /** May be set again after create(): a tap reaches the listener set last. */
        public Builder setOnClick(BaseAdapterOnClick onClick) {
            this.onClick = onClick;
            return this;
        }

        public MoreDialog create() {
            MoreDialog dialog = new MoreDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // Sizes are given in dp and turned into pixels with density: at density 2.0 a row is
            // at least 480 px wide and 96 px tall.
            float density = context.getResources().getDisplayMetrics().density;
            String[] titles = {"音色", "文本审核", "语调"};
            for (int i = 0; i < titles.length; i++) {
                TextView item = new TextView(context);
                item.setText(titles[i]);
                item.setGravity(Gravity.CENTER);
                item.setMinWidth((int) (240 * density));
                item.setHeight((int) (48 * density));
                item.setTextColor(0xFF292929);
                // A copy is made for each pass because the lambda cannot capture the changing loop
                // variable.
                int position = i;
                item.setOnClickListener(v -> {
                    // The dialog closes before the listener runs. A null listener skips the
                    // callback, but the tap still closes the dialog.
                    dialog.dismiss();
                    if (onClick != null) {
                        // The value is the 1-based row number as text: "音色" gives "1" and "语调"
                        // gives "3", while position stays the 0-based index.
                        onClick.baseOnClick(v, position, String.valueOf(position + 1));
                    }
                });
                content.addView(item);
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
