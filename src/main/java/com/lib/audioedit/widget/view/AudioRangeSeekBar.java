/*
 * Draws a grey line for the whole time line, with a tinted span from min to min + between edged by
 * two thumb bars, and lets a drag shift that span. Values are seconds, and px scales them to the
 * view width. setMBetweenAbsoluteValue fixes the span's length, and touch only moves min.
 */
package com.lib.audioedit.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track's place on a time line of 0..absoluteMax seconds: two thumbs hold a span of the track's
 * length (mBetween), and dragging moves the span along the line.
 */
public class AudioRangeSeekBar extends View {
    public interface ThumbListener {
        void onClickThumb();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int absoluteMax;
    private int between;
    private float min;
    private float downX;
    private float downMin;
    private ThumbListener thumbListener;

    public AudioRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsoluteMaxValue(int value) {
        absoluteMax = value;
        invalidate();
    }

    /**
     * Call this after setAbsoluteMaxValue. The span is capped at the line's length and min is
     * pulled back so the span still ends on the line: max 60, span 20 and min 50 give min 40.
     */
    public void setMBetweenAbsoluteValue(int value) {
        between = Math.min(value, absoluteMax);
        min = Math.min(min, absoluteMax - between);
        invalidate();
    }

    public void setThumbListener(ThumbListener thumbListener) {
        this.thumbListener = thumbListener;
    }

    public float getSelectedAbsoluteMinValue() {
        return min;
    }

    public float getSelectedAbsoluteMaxValue() {
        return min + between;
    }

    private float px(float value) {
        // A zero maximum maps every value to x = 0 instead of dividing by zero.
        return absoluteMax == 0 ? 0 : value * getWidth() / absoluteMax;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // the rows' scroll views must not take the drag
            getParent().requestDisallowInterceptTouchEvent(true);
            downX = event.getX();
            downMin = min;
            if (thumbListener != null) {
                thumbListener.onClickThumb();
            }
        } else if (getWidth() > 0) {
            // Every event other than touch-down drags from the position held at touch-down: on a
            // 600 px view with a max of 60, moving 100 px right adds 10 s.
            float value = downMin + (event.getX() - downX) * absoluteMax / getWidth();
            // Keeps the whole span on the line by holding min within 0..absoluteMax - between.
            min = Math.max(0, Math.min(value, absoluteMax - between));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, middle, getWidth(), middle, paint);
        float left = px(min);
        float right = px(min + between);
        paint.setColor(0x6620C07A);
        canvas.drawRect(left, 0, right, getHeight(), paint);
        paint.setColor(0xFF20C07A);
        float thumb = 4 * density;
        // Both thumbs are drawn just inside the span's edges.
        canvas.drawRect(left, 0, left + thumb, getHeight(), paint);
        canvas.drawRect(right - thumb, 0, right, getHeight(), paint);
    }
}
