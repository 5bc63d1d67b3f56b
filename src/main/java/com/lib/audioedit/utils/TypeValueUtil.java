package com.lib.audioedit.utils;

import android.content.Context;
import android.util.TypedValue;

/** Lengths in millimetres on the screen. */
public class TypeValueUtil {

    /** Pixels of that many millimetres across the screen. */
    public static float getPxByMmX(int mm, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, context.getResources().getDisplayMetrics());
    }
}
