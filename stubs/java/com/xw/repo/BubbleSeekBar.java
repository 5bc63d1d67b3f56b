// Stand-in for the BubbleSeekBar widget (no served package): a plain SeekBar over a float range,
// with the config builder and the listener the app calls; the value shows above the bar when
// asked (showThumbText).
package com.xw.repo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BubbleSeekBar extends LinearLayout {
    private static final int STEPS = 1000;
    private final SeekBar seekBar;
    private final TextView thumbText;
    private float min = 0;
    private float max = 100;
    private boolean floatType;
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumbText = new TextView(context);
        thumbText.setGravity(Gravity.CENTER);
        thumbText.setVisibility(GONE);
        addView(thumbText);
        seekBar = new SeekBar(context);
        seekBar.setMax(STEPS);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                showValue();
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, getProgress(), getProgressFloat(), fromUser);
                    if (!fromUser) {
                        listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgressFloat(), false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgressFloat(), true);
                }
            }
        });
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgressFloat() {
        float value = min + (max - min) * seekBar.getProgress() / STEPS;
        return floatType ? Math.round(value * 10) / 10f : Math.round(value);
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    private void showValue() {
        thumbText.setText(floatType ? String.valueOf(getProgressFloat()) : String.valueOf(getProgress()));
    }

    public class BubbleConfigBuilder {
        private float progress;

        public BubbleConfigBuilder min(float min) {
            BubbleSeekBar.this.min = min;
            return this;
        }

        public BubbleConfigBuilder max(float max) {
            BubbleSeekBar.this.max = max;
            return this;
        }

        public BubbleConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public BubbleConfigBuilder floatType() {
            floatType = true;
            return this;
        }

        /**
         * Ignored here, whereas the real widget divides the track into this many sections; this
         * stub keeps its own 1000 even steps.
         */
        public BubbleConfigBuilder sectionCount(int count) {
            return this;
        }

        public BubbleConfigBuilder secondTrackColor(int color) {
            seekBar.setProgressTintList(ColorStateList.valueOf(color));
            return this;
        }

        /**
         * A no-op in this stub, whereas the real widget writes the section values under the track.
         */
        public BubbleConfigBuilder showSectionText() {
            return this;
        }

        public BubbleConfigBuilder showThumbText() {
            thumbText.setVisibility(VISIBLE);
            return this;
        }

        public void build() {
            seekBar.setProgress(Math.round((progress - min) / (max - min) * STEPS));
            showValue();
        }
    }
}
