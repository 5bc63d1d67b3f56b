package com.lib.audioedit.widget.pop;

import android.content.Context;

/** The audio tools' popups, each shown under the view that opens it. */
public class AEPopupWindowManager {
    private final Context mContext;

    public AEPopupWindowManager(Context context) {
        this.mContext = context;
    }
}
