/*
 * Draws a ruler at one millimetre per second, measured as length millimetres wide and 24 dp high
 * unless the height spec says otherwise.
 */
package com.lib.audioedit.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lib.audioedit.utils.TypeValueUtil;
import com.v.dub.utils.VTBStringUtils;

/** The time line over the mix rows: a mark each second (1 mm), a long one with its time each ten. */
public class RulerTwoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length;

    public RulerTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF999999);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLengthOfRuler(int seconds) {
        length = seconds;
        // The width depends on length, so a new length needs a new measure as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension((int) TypeValueUtil.getPxByMmX(length, getContext()), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mm = TypeValueUtil.getPxByMmX(1, getContext());
        // Marks run from 0 to length inclusive, so the last one lands on the right edge: a length
        // of 35 gives 36 marks and labels at 0, 10, 20 and 30.
        for (int s = 0; s <= length; s++) {
            boolean ten = s % 10 == 0;
            // Ten-second marks reach half the height, the others a quarter.
            canvas.drawLine(s * mm, 0, s * mm, getHeight() / (ten ? 2f : 4f), paint);
            if (ten) {
                canvas.drawText(VTBStringUtils.formatTime(s), s * mm + 2, getHeight() - 2, paint);
            }
        }
    }
}
