/*
 * Sets up a full-width popup sized to its content; subclasses build a view and hand it to showAt,
 * which drops it below an anchor.
 */
package com.viterbi.common.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup shown under an anchor view, closed by a touch outside it. */
public class PopupWindowBase extends PopupWindow {
    protected Context mContext;

    public interface OnClickListener<T> {
        void onClick(T value);
    }

    public PopupWindowBase(Context context) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets outside touches dismiss the popup on older platform releases.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable so the back key closes it.
        setFocusable(true);
    }

    protected void showAt(View anchor, View content) {
        setContentView(content);
        showAsDropDown(anchor);
    }
}
