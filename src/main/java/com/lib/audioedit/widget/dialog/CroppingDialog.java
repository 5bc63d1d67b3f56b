/*
 * Lets the user pick a start and end time in milliseconds on two seek bars, then cuts that span of
 * the builder's file into a new WAV in the cache directory with ffmpeg. Each time the dialog
 * shows, onStart sizes both bars to the file's duration and resets them to the full length, and a
 * change on either bar rewrites the range label. The three action buttons share one crop path:
 * ffmpeg runs on an IO thread, then on the main thread the dialog dismisses and either reports the
 * output path to the builder's listener or shows a failure toast.
 */
package com.lib.audioedit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.audioedit.R;
import com.lib.audioedit.utils.SaveAudioUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Cuts the part between a start and an end out of the builder's file into a new wav; the listener
 * gets its path with position 1 (replace the file), 2 (join it on) or 3 (mix it on).
 */
public class CroppingDialog extends Dialog {
    private final Builder builder;
    private SeekBar start;
    private SeekBar end;
    private TextView range;

    private CroppingDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae_dialog_cropping);
        start = findViewById(R.id.sb_start);
        end = findViewById(R.id.sb_end);
        range = findViewById(R.id.tv_range);
        // One listener serves both bars and always shows both current values, whichever bar moved.
        SeekBar.OnSeekBarChangeListener showRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                range.setText(VTBStringUtils.durationToString(start.getProgress()) + " - " + VTBStringUtils.durationToString(end.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        start.setOnSeekBarChangeListener(showRange);
        end.setOnSeekBarChangeListener(showRange);
        int[] ids = {R.id.tv_replace, R.id.tv_join, R.id.tv_mix};
        for (int i = 0; i < ids.length; i++) {
            // A fresh local on each pass lets each click lambda keep its own value: replace 1,
            // join 2, mix 3, in the order of ids.
            int position = i + 1;
            findViewById(ids[i]).setOnClickListener(v -> crop(v, position));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read each time the dialog shows, so reopening it sets the range back to the whole file.
        int ms = VTBStringUtils.getLocalVideoDuration(builder.path);
        start.setMax(ms);
        end.setMax(ms);
        start.setProgress(0);
        end.setProgress(ms);
    }

    private void crop(View view, int position) {
        // An empty or reversed span is refused, e.g. a start of 3000 with an end of 3000.
        if (end.getProgress() <= start.getProgress()) {
            ToastUtils.showShort("请选择正确的裁剪范围");
            return;
        }
        // The millisecond timestamp gives cuts made at different moments their own file names.
        String out = new File(getContext().getCacheDir(), "cut_" + VTBTimeUtils.currentDateParserLong() + ".wav").getPath();
        // Progress is in milliseconds and ffmpeg takes seconds, so a start of 1500 and an end of
        // 4000 become 1.5 and 4.0.
        String[] cmd = VTBStringUtils.getFFmpegCmd("ffmpeg -y -i %s -ss %s -to %s %s", builder.path, start.getProgress() / 1000f, end.getProgress() / 1000f, out);
        Observable.fromCallable(() -> SaveAudioUtils.ffmpeg(cmd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    dismiss();
                    if (ok) {
                        // okListener is called without a null check, so setOkListener must be
                        // called before a crop succeeds.
                        builder.okListener.baseOnClick(view, position, out);
                    } else {
                        ToastUtils.showShort(String.format(getContext().getString(R.string.toast_warn_error_04), "裁剪"));
                    }
                });
    }

    public static class Builder {
        private final Context context;
        private String path;
        private BaseAdapterOnClick okListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAudioViewPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setOkListener(BaseAdapterOnClick okListener) {
            this.okListener = okListener;
            return this;
        }

        public CroppingDialog create() {
            return new CroppingDialog(context, this);
        }
    }
}
