/*
 * Lets the user preview an audio file, passed in the intent extra "path", with tempo and pitch
 * changed through SoundTouch, and then save the result. Two BubbleSeekBars hold a speed factor
 * (0.5 to 2) and a semitone shift (-12 to 12). Releasing either one updates the tempo or pitchSemi
 * field and, once a player exists, the live player. Playback runs a SoundStreamAudioPlayer on its
 * own thread while a one-second timer moves the position seek bar. Saving writes an aac file with
 * SoundStreamFileWriter; for other formats startTransformation converts that file with FFmpeg,
 * deletes it, and insert registers the final path.
 */
package com.lib.audioedit.mime.banzou;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityVariableSpeedBinding;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.smp.soundtouchandroid.SoundStreamFileWriter;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 伴奏调速
 */
public class AeVariableSpeedActivity extends BaseActivity<AeActivityVariableSpeedBinding, BasePresenter> {


    /**
     * Created on the first press of play and reused afterwards; stopped and cleared in onDestroy.
     * Every handler that uses it checks for null, because it does not exist until play is first
     * pressed.
     */
    private SoundStreamAudioPlayer player;
    /**
     * Flipped by the play button and cleared when a track ends; the timer moves the seek bar only
     * while this is true.
     */
    private boolean isPlay;

    /**
     * Format picker; the chosen key becomes the text of tvSeType, which decides the extension and
     * the conversion path on save.
     */
    private SingleSelectedPop popwindow;
    /**
     * The builder is kept so each rename can preset the current name and format before the single
     * dialog instance is shown again.
     */
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;
    /**
     * Source file for both preview and save; read once in initView from the intent.
     */
    private String audioPath;

    /**
     * Used only by startTransformation, whose executeSync call runs on an io thread and returns
     * when FFmpeg finishes.
     */
    private FFmpegHandler ffmpegHandler = null;
    /**
     * Holds the percentage change stored by the speed slider; the player and writer constructors
     * read the slider's raw factor instead of this field.
     */
    private float tempo = 1.0f;
    /**
     * Semitone shift in the tone slider's range of -12 to 12, passed to the player and writer
     * unchanged.
     */
    private float pitchSemi = 0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_variable_speed);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        // The dialog and popup are built once here and reused on every click instead of being
        // created per click.
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        popwindow = new SingleSelectedPop(mContext);

        ffmpegHandler = new FFmpegHandler(null);

        audioPath = getIntent().getStringExtra("path");
        // The duration extra is only shown as text; the seek bar's range comes from measuring the
        // file below.
        String duration = getIntent().getStringExtra("duration");
        binding.tvDurationTotal.setText(duration);
        // Seeks multiply the progress by 1000 and the timer divides the played duration by 1000,
        // so the bar holds position in units 1000 times coarser than the player's.
        binding.seekBar.setMax(VTBStringUtils.getLocalVideoDuration(audioPath));
        binding.tvName02.setText(new File(audioPath).getName());

        // Started here once; the null check inside keeps a second call from adding another timer.
        setObservable();
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the thumb is released, so dragging does not send a stream
            // of seeks to the player.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            }

        });

        //基本使用
        binding.seekSpeed.getConfigBuilder()
                .min(0.5f)
                .max(2f)
                .progress(1.0f)
                .floatType()
                .sectionCount(10)
                .secondTrackColor(ContextCompat.getColor(mContext, R.color.colorGreen20C))
                .showSectionText()
                .showThumbText()
                .build();

        // Only the release callback acts; the other two callbacks are left empty so values are
        // applied once per gesture.
        binding.seekSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("AA", "onStopTrackingTouch  pitch" + progressFloat + "%");
                // Turns the factor into a percentage change: 1.5 gives 50, 0.5 gives -50 and 1.0
                // gives 0.
                tempo = progressFloat * 100 - 100;

                if (player != null) {
                    player.setTempoChange(tempo);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


        // Ten sections over -12 to 12 put a marker every 2.4 semitones; floatType lets the value
        // fall between them.
        binding.seekBarTone.getConfigBuilder()
                .min(-12f)
                .max(12f)
                .progress(0.0f)
                .floatType()
                .sectionCount(10)
                .secondTrackColor(ContextCompat.getColor(mContext, R.color.colorGreen20C))
                .showSectionText()
                .showThumbText()
                .build();

        binding.seekBarTone.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The semitone value is stored as it is; a player created later picks it up
                // through its constructor.
                pitchSemi = progressFloat;
                if (player != null) {
                    player.setPitchSemi(pitchSemi);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_name) {
            // Presets the dialog with the current name and format; the OK listener writes the
            // chosen name back to tvSaveName, which the save code reads.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), binding.tvSeType.getText().toString()).setOkListener(new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object item) {
                    binding.tvSaveName.setText(item.toString());
                    ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                }
            });
            nameDialog.show();
        } else if (id == R.id.con_se_type) {
            popwindow.showPop(view, AEConstants.getFormatList(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object item) {
                    SingleSelectedEntity entity = (SingleSelectedEntity) item;
                    binding.tvSeType.setText(entity.getKey());
                }
            });
        } else if (id == R.id.tv_save) {
            // Both fields keep their initial 1.0f and 0f until a slider is first released, so this
            // stops saving while neither slider has been moved.
            if (tempo == 1.0f && pitchSemi == 0f) {
                ToastUtils.showShort("请先调整音调音速在保存");
                return;
            }
            // Saving starts only after the user confirms; cancel leaves everything unchanged.
            DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    // Non-aac formats are first written as an aac file named by timestamp.
                    // startTransformation then converts that file under the chosen name and
                    // format, and deletes it.
                    String savePath = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong() + ".aac";
                    String type = binding.tvSeType.getText().toString();
                    if (type.equals("aac")) {
                        // For aac the final name is built here: name "song" gives "song.aac" in
                        // the save folder, an empty name gives a timestamp, and if the file
                        // already exists a timestamp is appended, as in "song<timestamp>.aac".
                        savePath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + "." + binding.tvSeType.getText().toString();
                        if (FileUtils.isPathExist(savePath)) {
                            savePath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + "." + binding.tvSeType.getText().toString();
                        }
                    }
                    // A final copy is needed because the anonymous listener below cannot capture
                    // the reassigned savePath.
                    String finalFileNameOut = savePath;
                    try {
                        LogUtil.e("---------------------", "tempo" + tempo + "pitchSemi" + pitchSemi + "Progress" + binding.seekSpeed.getProgressFloat());
                        // 写出变速变调后的音频
                        SoundStreamFileWriter writer = new SoundStreamFileWriter(1, audioPath, savePath, binding.seekSpeed.getProgressFloat(), pitchSemi);
                        writer.setFileWritingListener(new SoundStreamFileWriter.FileWritingListener() {
                            @Override
                            public void onFinishedWriting(boolean isSuccess) {
                                // On success, aac output is already final and is registered
                                // directly; any other format still has to be converted from the
                                // intermediate aac file.
                                if (isSuccess) {
                                    if (binding.tvSeType.getText().toString().equals("aac")) {
                                        insert(finalFileNameOut);
                                    } else {
                                        startTransformation(finalFileNameOut);
                                    }
                                } else {
                                    ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "处理"));
                                }
                                // The loading dialog is hidden here for both outcomes, and also in
                                // onExceptionThrown.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onProgressChanged(int track, double currentPercentage, long currentPosSamples) {
                                LogUtil.e("--------------------", currentPercentage + "onProgressChanged" + currentPosSamples);
                            }

                            @Override
                            public void onTrackEnd(int track) {
                                LogUtil.e("--------------------", "onTrackEnd");
                            }

                            @Override
                            public void onExceptionThrown(String e) {
                                LogUtil.e("--------------------", e);
                                hideLoadingDialog();
                            }
                        });

                        // The writer runs on its own thread; the loading dialog shown after it
                        // stays up until a listener callback hides it.
                        new Thread(writer).start();
                        writer.start();
                        showLoadingDialog();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "处理"));
                    }
                }

                @Override
                public void cancel() {

                }
            });
        } else if (id == R.id.iv_play) {
            // The flag and icon change before the player call, so if that call throws the button
            // still shows the new state.
            isPlay = !isPlay;
            binding.ivPlay.setImageResource(!isPlay ? R.mipmap.ae_ic_play : R.mipmap.ae_ic_stop);
            try {
                if (isPlay) {
                    if (player == null) {
                        // Track 0 is used for playback and 1 for writing; speed and pitch come
                        // from the current slider values, and later changes reach the player
                        // through its setters.
                        player = new SoundStreamAudioPlayer(0, audioPath, binding.seekSpeed.getProgressFloat(), pitchSemi);
                        player.setRate(1.0f);

                        player.setOnProgressChangedListener(new OnProgressChangedListener() {
                            @Override
                            public void onProgressChanged(int track, double currentPercentage, long currentPosSamples) {
                            }

                            @Override
                            public void onTrackEnd(int track) {
                                LogUtil.e("------------------------", "onTrackEnd" + player.getPlayedDuration());
                                isPlay = false;
                                binding.ivPlay.setImageResource(!isPlay ? R.mipmap.ae_ic_play : R.mipmap.ae_ic_stop);
                                // If the track ends within 1000 units of the bar's maximum, the
                                // bar is reset to 0; with a max of 60000 and progress 59500 it
                                // returns to the start.
                                if (binding.seekBar.getMax() - binding.seekBar.getProgress() < 1000) {
                                    binding.seekBar.setProgress(0);
                                }
                            }

                            @Override
                            public void onExceptionThrown(String e) {
                                LogUtil.e("---------------------", "onExceptionThrown" + e);
                            }
                        });


                        // The player loop runs on a new thread; start is called on the same object
                        // afterwards.
                        new Thread(player).start();
                        player.start();
                    } else {
                        // Playing again from the very end restarts at 0; otherwise playback
                        // resumes from wherever the bar was left or dragged.
                        if (binding.seekBar.getProgress() == binding.seekBar.getMax()) {
                            binding.seekBar.setProgress(0);
                            player.seekTo(0);
                        } else {
                            player.seekTo(binding.seekBar.getProgress() * 1000);
                        }
                        player.start();
                    }
                } else {
                    // Pausing keeps the player so the next press can resume without creating it
                    // again.
                    player.onPause();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to create, seek or start the player is shown as a toast with the
                // exception message.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    // 进度定时器
    Disposable observable = null;

    /**
     * Ticks once a second on an io scheduler and is observed on the main thread, so the seek bar
     * is only touched from the UI thread.
     */
    private void setObservable() {
        if (observable == null) {
            observable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Throwable {
                    if (isPlay && player != null && !player.isPaused()) {
                        // Skips updates while paused or stopped so the bar does not move under a
                        // position the user has just dragged to.
                        binding.seekBar.setProgress(Math.round(player.getPlayedDuration() / 1000));
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer from touching views after the activity is gone; stopping the
        // player ends its playback thread.
        if (observable != null) {
            observable.dispose();
        }
        try {
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the intermediate aac file at filePathOut to the chosen format under the chosen
     * name, then registers the result on the main thread.
     */
    private void startTransformation(String filePathOut) {
        showLoadingDialog();

        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // Same naming rule as the aac branch of the save code: the user's name
                            // or a timestamp, with a timestamp appended if the file already
                            // exists.
                            String savePath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + "." + binding.tvSeType.getText().toString();
                            if (FileUtils.isPathExist(savePath)) {
                                savePath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + "." + binding.tvSeType.getText().toString();
                            }
                            String cmd;
                            String type = binding.tvSeType.getText().toString();
                            // Picks an FFmpeg command template for the selected format; the two %s
                            // slots are filled with the input and output paths by getFFmpegCmd.
                            if (type.equals("wav")) {
                                cmd = "ffmpeg -i %s -f wav %s";
                            } else if (type.equals("mp3")) {
                                cmd = "ffmpeg -i %s -f mp3 -acodec libmp3lame %s";
                            } else if (type.equals("aac")) {
                                cmd = "ffmpeg -i %s -acodec aac -strict experimental -y %s";
                            } else if (type.equals("m4a")) {
                                cmd = "ffmpeg -i %s %s";
                            } else if (type.equals("flac")) {
                                cmd = "ffmpeg -i %s -acodec flac -compression_level 12 %s";
                            } else {
                                cmd = "";
                            }
                            // A format without a template emits an empty string, which the
                            // subscriber reports as a save error.
                            if (StringUtils.isEmpty(cmd)) {
                                emitter.onNext("");
                                return;
                            }
                            // A one-element array lets the anonymous listener store the exit code
                            // for the code that runs after executeSync returns.
                            final int[] code = {0};
                            ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd(cmd, filePathOut, savePath), new OnHandleListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onProgress(int progress, int duration) {
                                    LogUtil.e("--------------------", progress + "onProgress" + duration);
                                }

                                @Override
                                public void onMsg(String msg) {

                                }

                                @Override
                                public void onEnd(int result, String msg) {
                                    code[0] = result;
                                }
                            });
                            // The intermediate file is deleted once executeSync returns, whether
                            // the conversion worked or not.
                            FileUtils.delete(filePathOut);
                            // Only exit code 0 counts as success; any other code emits an empty
                            // string so the subscriber shows the error toast.
                            emitter.onNext(code[0] != 0 ? "" : savePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Both outcomes hide the loading dialog shown at the start of the
                        // conversion.
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(s)) {
                            LogUtil.e("------------------", s);
                            insert(s);
                        } else {
                            ToastUtils.showShort(getString(R.string.toast_warn_error_save_02));
                        }
                    }
                });
    }

    private void insert(String path) {
        ToastUtils.showShort(getString(R.string.toast_warn_success_save));
        // Registers the saved file under the "type_speed" category after the success toast.
        VTBStringUtils.insert(mContext, path, "type_speed");
    }

    //重写此方法后 点击返回不会销毁
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key so it is consumed; every other key returns false without
        // calling the superclass, so the system handles it as unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
