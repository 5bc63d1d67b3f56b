package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

/** A click on a view of a list row or a dialog, with the row's position and item. */
public interface BaseAdapterOnClick {
    void baseOnClick(View view, int position, Object item);
}
