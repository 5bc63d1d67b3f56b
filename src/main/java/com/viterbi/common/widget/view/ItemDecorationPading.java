/*
 * Adds equal dp spacing on all four sides of each RecyclerView item.
 */
package com.viterbi.common.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space of the given dp around each list row. */
public class ItemDecorationPading extends RecyclerView.ItemDecoration {
    private final int dp;

    public ItemDecorationPading(int dp) {
        this.dp = dp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Truncated to whole px: 5 dp at density 2.75 is 13.75, so 13; neighbouring items end up
        // twice this apart.
        int px = (int) (dp * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}
