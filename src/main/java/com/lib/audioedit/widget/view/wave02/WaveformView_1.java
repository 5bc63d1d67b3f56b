/*
 * Draws one vertical line per pixel column, its half-length proportional to a frame's peak, around
 * a middle line that is always drawn. Heights exist only after setSoundFile is followed by
 * recomputeHeights, which normalizes the peaks and requests a redraw; setSoundFile alone clears
 * them.
 */
package com.lib.audioedit.widget.view.wave02;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a file's peaks across the view's width, up and down from a middle line line_offset px from the top. */
public class WaveformView_1 extends View {
    private final Paint paint = new Paint();
    private SoundFile02 soundFile;
    private float[] heights;
    private int lineOffset;

    public WaveformView_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF20C07A);
    }

    public void setLine_offset(int offset) {
        lineOffset = offset;
        // The measured height is twice the offset, so layout must be redone.
        requestLayout();
    }

    public void setSoundFile(SoundFile02 soundFile) {
        this.soundFile = soundFile;
        heights = null;
    }

    /** Scales the peaks to 0..1 of the loudest; lines are density px wide. */
    public void recomputeHeights(float density) {
        paint.setStrokeWidth(density);
        if (soundFile == null || soundFile.getNumFrames() == 0) {
            return;
        }
        // Starting at 1 avoids dividing by zero on silence; peaks 100, 400, 200 give heights 0.25,
        // 1, 0.5.
        int max = 1;
        for (int gain : soundFile.getFrameGains()) {
            max = Math.max(max, gain);
        }
        heights = new float[soundFile.getNumFrames()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = (float) soundFile.getFrameGains()[i] / max;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(2 * lineOffset, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, lineOffset, getWidth(), lineOffset, paint);
        if (heights == null) {
            return;
        }
        for (int x = 0; x < getWidth(); x++) {
            // Maps each column to a frame, with long math so the product cannot overflow an int;
            // width 1000 with 32 frames gives x = 500 → frame 16.
            float h = heights[(int) ((long) x * heights.length / getWidth())] * lineOffset;
            canvas.drawLine(x, lineOffset - h, x, lineOffset + h, paint);
        }
    }
}
