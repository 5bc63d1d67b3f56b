/*
 * Trims a video. The caller passes a file path and a duration in milliseconds, and initView sets
 * two seek bars that count whole seconds. Saving runs an ffmpeg command on an io thread that
 * copies the span from the start bar to the end bar into a new mp4. On success the output path is
 * stored through VTBStringUtils.insert under the video-edit key and the screen closes. On failure
 * a toast is shown and the screen stays open.
 */
package com.example.videoedit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.example.videoedit.databinding.ActivityVideoEditBinding;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.utils.SaveAudioUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.File;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Trims a video to the part between a start and an end, saves it as a new mp4 and records it. */
public class VideoEditActivity extends WrapperBaseActivity<ActivityVideoEditBinding, BasePresenter> {
    private String path;
    private long duration;

    /**
     * Puts in the two extras that initView reads; duration is in milliseconds.
     */
    public static void startActivity(Context context, String path, long duration) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_video_edit);
    }

    @Override
    public void initView() {
        initToolBar("视频剪辑");
        // path must be non-null, because new File(path) below throws a NullPointerException
        // otherwise. A missing duration reads as 0, which gives both bars a max of 0.
        path = getIntent().getStringExtra("path");
        duration = getIntent().getLongExtra("duration", 0);
        binding.tvName.setText(new File(path).getName() + "\n" + VTBStringUtils.millisecondsConvertToHMS(duration));
        // The bars work in whole seconds, so the sub-second remainder is dropped: 12,750 ms gives
        // a max of 12.
        int seconds = (int) (duration / 1000);
        binding.seekStart.setMax(seconds);
        binding.seekEnd.setMax(seconds);
        // The end bar starts at the full length, so the default selection covers the whole video.
        binding.seekEnd.setProgress(seconds);
        showTimes();
    }

    @Override
    public void bindEvent() {
        // Routes the layout's click variable, which the binding attaches to the save view, to
        // onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
        // One listener serves both bars. Any progress change, whether from the user or from code,
        // refreshes both labels.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        binding.seekStart.setOnSeekBarChangeListener(listener);
        binding.seekEnd.setOnSeekBarChangeListener(listener);
    }

    private void showTimes() {
        // Progress is in seconds; multiplying by 1000L gives a long number of milliseconds for the
        // formatter.
        binding.tvStart.setText("开始 " + VTBStringUtils.millisecondsConvertToHMS(binding.seekStart.getProgress() * 1000L));
        binding.tvEnd.setText("结束 " + VTBStringUtils.millisecondsConvertToHMS(binding.seekEnd.getProgress() * 1000L));
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tv_save) {
            int start = binding.seekStart.getProgress();
            int end = binding.seekEnd.getProgress();
            // At least one whole second must lie between start and end. An end at or before the
            // start is rejected: start 7 and end 7 gives 0, and a toast is shown.
            if (end - start < 1) {
                ToastUtils.showShort("结束时间需晚于开始时间");
                return;
            }
            save(start, end);
        }
    }

    private void save(int start, int end) {
        showLoadingDialog();
        // The callable runs on an io thread and returns the output path, or an empty string when
        // ffmpeg reports failure. The result is handled on the main thread.
        Observable.fromCallable(() -> {
            // The output goes in the app's video folder, under a name stamped with the current
            // time.
            String out = VtbFileUtil.getBaseFilePath(this, "video") + File.separator + "视频剪辑_" + VTBTimeUtils.currentDateParserLong() + ".mp4";
            // -ss seeks to start seconds, -t keeps end - start seconds, and the streams are
            // re-encoded to H.264 and AAC; -y overwrites an existing file. For example, start 5
            // and end 20 gives -ss 5 and -t 15.
            return SaveAudioUtils.ffmpeg(VTBStringUtils.getFFmpegCmd("ffmpeg -y -ss %s -i %s -t %s -c:v libx264 -c:a aac %s",
                    String.valueOf(start), path, String.valueOf(end - start), out)) ? out : "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(out -> {
            hideLoadingDialog();
            // An empty string is the failure marker set in the callable.
            if (out.isEmpty()) {
                ToastUtils.showShort("视频剪辑失败");
            } else {
                // The new file is recorded under the video-edit key before the screen closes.
                VTBStringUtils.insert(this, out, AEConstants.DAOKEY.KEY_VIDEO_EDIT);
                ToastUtils.showShort(String.format(Locale.CHINA, "视频剪辑成功：%s", out));
                finish();
            }
        });
    }
}
