/*
 * Converts dp to whole pixels by the system display density, rounded: 10 dp at 2.75 gives 28.
 */
package com.lib.audioedit.utils;

import android.content.res.Resources;

/** Density-independent pixels of the screen. */
public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
