/*
 * Builds all four effect sections in code inside the constructor, so they exist as soon as
 * Builder.create returns and showDialog can hide or show them before the dialog appears. Each
 * section is a titled block added to ll_sections and kept in sections in the order it was made,
 * and that order ties showDialog's type numbers to the sections. On OK the dialog dismisses, and
 * the builder's apply reads the five band bars and three radio groups. apply then records whether
 * anything differs from the defaults and calls the four listener methods: equalizer, style, sound
 * field, then sample rate.
 */
package com.lib.audioedit.widget.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The effect settings: equalizer (five bands), style, sound field and sample rate. showDialog picks
 * the section shown (2 to 5, or 6 for all); OK hands every setting to the listener.
 */
public class SettingEffectDialog extends Dialog {
    private final Builder builder;
    private final List<SeekBar> bands = new ArrayList<>();
    private final List<View> sections = new ArrayList<>();
    private final RadioGroup style;
    private final RadioGroup soundField;
    private final RadioGroup sampleRate;

    private SettingEffectDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
        setContentView(R.layout.ae_dialog_setting_effect);
        LinearLayout equalizer = new LinearLayout(context);
        equalizer.setOrientation(LinearLayout.VERTICAL);
        // Each band bar runs from 0 to 20 and starts at 10, the unchanged level.
        for (String band : new String[]{"65Hz", "262Hz", "1kHz", "4kHz", "16kHz"}) {
            TextView label = new TextView(context);
            label.setText(band);
            SeekBar bar = new SeekBar(context);
            bar.setMax(20);
            bar.setProgress(10);
            equalizer.addView(label);
            equalizer.addView(bar);
            bands.add(bar);
        }
        addSection("均衡器", equalizer);
        // The order of choices gives the index read by checked: style index 0 means unchanged,
        // which the listener receives as 1.
        style = addSection("风格", choices(Arrays.asList("原声", "回声", "颤音", "倍速")));
        soundField = addSection("声场", choices(Arrays.asList("原声道", "立体声", "单声道", "右声道", "混合立体声")));
        // Index 0 is the original rate, so rate choice i maps to entry i - 1 of
        // getSamplingRateList.
        List<String> rates = new ArrayList<>();
        rates.add("原采样率");
        for (SingleSelectedEntity rate : AEConstants.getSamplingRateList()) {
            rates.add(rate.getValue());
        }
        sampleRate = addSection("采样率", choices(rates));
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            builder.apply(this);
        });
    }

    /**
     * Returns the content as passed in, with its own type, so the caller can keep the radio group
     * or layout it wrapped.
     */
    private <T extends View> T addSection(String title, T content) {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextSize(17);
        section.addView(label);
        section.addView(content);
        ((LinearLayout) findViewById(R.id.ll_sections)).addView(section);
        sections.add(section);
        return content;
    }

    private RadioGroup choices(List<String> labels) {
        RadioGroup group = new RadioGroup(getContext());
        for (String label : labels) {
            RadioButton button = new RadioButton(getContext());
            // Generated ids keep the buttons distinct, since RadioGroup checks and reports buttons
            // by id.
            button.setId(View.generateViewId());
            button.setText(label);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
        return group;
    }

    /** 0 for the first choice. */
    private static int checked(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    public static class Builder {
        private final Context context;
        /**
         * create sets this, and showDialog reads its sections, so create must be called before
         * showDialog.
         */
        private SettingEffectDialog dialog;
        private EffectChangeOnclick okListener;
        private boolean made;

        public Builder(Context context) {
            this.context = context;
        }

        public SettingEffectDialog create() {
            dialog = new SettingEffectDialog(context, this);
            return dialog;
        }

        public Builder setOkListener(EffectChangeOnclick okListener) {
            this.okListener = okListener;
            return this;
        }

        /** Whether the settings last handed on change anything. */
        public boolean isMade() {
            return made;
        }

        /** 2 equalizer, 3 style, 4 sound field, 5 sample rate, 6 all of them. */
        public void showDialog(int type) {
            for (int i = 0; i < dialog.sections.size(); i++) {
                // Section i matches type i + 2: type 2 shows only the equalizer (i = 0), type 5
                // only the sample rate (i = 3), and 6 shows all four.
                dialog.sections.get(i).setVisibility(type == 6 || type == i + 2 ? View.VISIBLE : View.GONE);
            }
        }

        private void apply(SettingEffectDialog dialog) {
            List<String> levels = new ArrayList<>();
            boolean flat = true;
            for (SeekBar bar : dialog.bands) {
                levels.add(String.valueOf(bar.getProgress()));
                flat &= bar.getProgress() == 10;
            }
            // All five bars at 10 means no equalizer, so an empty list is handed on instead of
            // five "10" values.
            if (flat) {
                levels.clear();
            }
            int rate = checked(dialog.sampleRate);
            // For example, the third rate choice has index 2 and takes the key of list entry 1.
            String hz = rate == 0 ? "0" : AEConstants.getSamplingRateList().get(rate - 1).getKey();
            made = !flat || checked(dialog.style) > 0 || checked(dialog.soundField) > 0 || rate > 0;
            // okListener is used without a null check, so setOkListener must be called before OK
            // is pressed.
            okListener.eqChange(levels);
            okListener.styleChange(checked(dialog.style) + 1);
            okListener.soundFieldChange(checked(dialog.soundField) + 1);
            okListener.environmentChange(hz);
        }
    }
}
