/*
 * Offers three ffmpeg audio filters for the builder's file as radio buttons. On OK it runs ffmpeg
 * on an IO thread to write the filtered audio into a new timestamped WAV in the cache directory.
 * Back on the main thread it dismisses itself, then either hands the output path to the builder's
 * listener or shows a failure toast.
 */
package com.lib.audioedit.widget.dialog.effect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.lib.audioedit.R;
import com.lib.audioedit.utils.SaveAudioUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** An effect for one file of the editor: OK (id ok) applies it into a new wav and hands on its path. */
public class SettingEffectFragmentDialog extends Dialog {
    /** label, ffmpeg audio filter (the styles of the effects screen) */
    private static final String[][] EFFECTS = {{"回声", "aecho=0.7:0.7:1000:0.5"}, {"颤音", "tremolo=5:0.9"}, {"倍速", "atempo=2.0"}};
    private final Builder builder;

    private SettingEffectFragmentDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae_dialog_effect);
        RadioGroup group = findViewById(R.id.rg_effect);
        // Buttons are added in EFFECTS order, so the index of a checked button is also its row in
        // EFFECTS.
        for (String[] effect : EFFECTS) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(effect[0]);
            group.addView(button);
        }
        // The first effect starts checked, so there is a checked index to look up when OK is
        // pressed.
        group.check(group.getChildAt(0).getId());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // For example, with the second button checked the index is 1 and the filter is
            // tremolo=5:0.9.
            String filter = EFFECTS[group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()))][1];
            String out = new File(getContext().getCacheDir(), "effect_" + VTBTimeUtils.currentDateParserLong() + ".wav").getPath();
            // The arguments are passed as an array with the path as its own element, not through a
            // format string.
            String[] cmd = {"ffmpeg", "-y", "-i", builder.path, "-af", filter, out};
            Observable.fromCallable(() -> SaveAudioUtils.ffmpeg(cmd))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> {
                        dismiss();
                        if (ok) {
                            // listener is used without a null check, so setListener must be called
                            // before OK; the position passed is 0.
                            builder.listener.baseOnClick(v, 0, out);
                        } else {
                            ToastUtils.showShort(String.format(getContext().getString(R.string.toast_warn_error_04), "特效"));
                        }
                    });
        });
    }

    public static class Builder {
        private final Context context;
        private String path;
        private BaseAdapterOnClick listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAudioPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setListener(BaseAdapterOnClick listener) {
            this.listener = listener;
            return this;
        }

        public SettingEffectFragmentDialog create() {
            return new SettingEffectFragmentDialog(context, this);
        }
    }
}
