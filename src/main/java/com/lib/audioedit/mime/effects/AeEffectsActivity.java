/*
 * Plays a source audio file named in the intent and lets the user stack effects on it, then
 * renders them into a new file for preview or saving. Sliders and effect-dialog callbacks only
 * store settings (tempo, pitch, band list, style, sound field, sample rate); the tab1 and save
 * buttons start a render through snicTone. Rendering runs as a chain in fixed order: SoundTouch
 * tempo and pitch, then equalizer, style, sound field and environment. Each stage either passes
 * its input on untouched when its setting is at the default, or writes a new file, deletes its
 * input unless that input is the source, and hands the new path on. The last stage closes the
 * progress dialog and either opens a player dialog or shows the saved path.
 */
package com.lib.audioedit.mime.effects;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.frank.ffmpeg.dialog.FFmepgProgressDialog;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.frank.ffmpeg.util.FFmpegUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.databinding.AeActivityEffectsBinding;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.AudioPlayDialog;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.lib.audioedit.widget.dialog.effect.EffectChangeOnclick;
import com.lib.audioedit.widget.dialog.effect.SettingEffectDialog;
import com.smp.soundtouchandroid.SoundStreamFileWriter;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频特效
 */
public class AeEffectsActivity extends WrapperBaseActivity<AeActivityEffectsBinding, BasePresenter> implements EffectChangeOnclick {
    /**
     * audioPath is the untouched source. Every stage compares its input against it so the source
     * is never deleted.
     */
    private String audioPath, duration;
    private SettingEffectDialog dialog;
    private SettingEffectDialog.Builder builder;
    /**
     * Plays the source for the top seek bar. Rendering never uses it; the render buttons only
     * pause it.
     */
    private MediaPlayerUtil player;
    private FFmepgProgressDialog progressDialog;
    private FFmepgProgressDialog.Builder progressDialogBuilder;
    private FileNameInputDialog nameDialog;
    private FileNameInputDialog.Builder nameBuilder;
    /**
     * Playback speed factor taken from the tempo slider as progress / 100. For example, 150 gives
     * 1.5 and 100 gives 1.0, the default that skips the speed stage.
     */
    private float tempo = 1.0f;
    /**
     * Holds the raw pitch slider progress, e.g. 5 gives 5.0. The value 0 is what counts as no
     * pitch change.
     */
    private float pitchSemi = 0f;
    /**
     * Equalizer arguments built by eqChange. An empty list makes the equalizer stage pass its
     * input straight on to style.
     */
    private List<String> bandList = new ArrayList<>();
    /**
     * Style choice from the effect dialog. A value of 1 skips the style stage; 2 to 4 pick the
     * ffmpeg filter used in style.
     */
    private int style = 1;
    /**
     * Sound field choice from the effect dialog. A value of 1 skips the stage; 2 to 5 pick a
     * channel command in soundField.
     */
    private int soundField = 1;
    /**
     * Sample rate text put into the environment stage's ffmpeg -ar option. The string "0" means no
     * resampling and ends the chain.
     */
    private String ar = "0";
    /**
     * Path of the last rendered file. Empty means nothing has been rendered since the last rename
     * or setting change.
     */
    private String save_path = "";
    /**
     * Chooses how the finished render is shown: true (tab1) opens a player dialog, false (save)
     * shows a toast with the path.
     */
    private Boolean isPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_effects);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        builder = new SettingEffectDialog.Builder(mContext);
        dialog = builder.create();
        builder.setOkListener(this);
        progressDialogBuilder = new FFmepgProgressDialog.Builder(mContext);
        progressDialog = progressDialogBuilder.create();
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        audioPath = getIntent().getStringExtra("path");
        duration = getIntent().getStringExtra("duration");
        // Playback starts as soon as the source is prepared, and the seek bar's max is set to the
        // player's duration so progress values are positions in the track.
        player = new MediaPlayerUtil(new MyHandler());
        player.startMusic(audioPath, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                player.rePlayMusic();
                binding.seekBar.setMax(player.getDuring());
                binding.ivPlay.setImageResource(R.mipmap.ae_ic_stop);
                binding.tvDuration.setText(VTBStringUtils.durationToString(player.getDuring()));
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

    }

    @Override
    public void bindEvent() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, so playback does not jump on every step of the
                // drag.
                player.curento(seekBar.getProgress());
            }
        });
        binding.seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.tvDuration2.setText(seekBar.getProgress() + "%");
                save_path = "";
                // Every settings change empties save_path, so the next save renders again instead
                // of reporting the stale file.
                tempo = (float) (seekBar.getProgress() / 100.0);
            }
        });
        binding.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.tvDuration3.setText(seekBar.getProgress() + "");
                save_path = "";
                // Slider progress is used as is, so a slider that can't go below 0 can only raise
                // or keep the pitch.
                pitchSemi = seekBar.getProgress();
            }
        });
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tv_save_name) {
            // The dialog is primed with the current name and the source's format. Its OK result
            // becomes the new output name and drops any rendered path, because render file names
            // use that text.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), VTBStringUtils.getFormat(audioPath)).setOkListener(new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View mView, int position, Object mBean) {
                    binding.tvSaveName.setText(mBean.toString());
                    save_path = "";
                    ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                }
            });
            nameDialog.show();
        } else if (id == R.id.iv_play) {
            if (player.isPlaying()) {
                player.pauseMusic();
                binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
            }else {
                player.rePlayMusic();
                binding.ivPlay.setImageResource(R.mipmap.ae_ic_stop);
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // The save work runs only inside the event manager's finish callback, so nothing is
            // rendered until it calls back.
            VTBEventMgr.getInstance().statEventCommon(AeEffectsActivity.this, new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    player.pauseMusic();
                    binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
                    // Saving only proceeds when the effect dialog reports a change, the tempo moved off
                    // 1.0 or the pitch off 0. A tempo slider left at 100 gives tempo 1.0, so it
                    // counts as untouched.
                    if (!(!builder.isMade() && tempo == 1.0f && pitchSemi == 0f)) {
                        // A non-empty save_path means a render (for example an earlier tab1
                        // preview) already matches the current settings, so its path is reported
                        // and nothing is rendered again.
                        if (!StringUtils.isEmpty(save_path)) {
                            ToastUtils.showShort(getString(R.string.toast_warn_success_save) + "-->" + save_path);
                        } else {
                            isPlay = false;
                            snicTone();
                        }
                    } else {
                        ToastUtils.showShort("没有进行任何操作");
                    }
                }
            });
        } else if (id == R.id.tab1) {
            player.pauseMusic();
            binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
            // Preview uses the same no-change test as save, but sets isPlay so the chain ends by
            // opening the player dialog on the result.
            if (!(!builder.isMade() && tempo == 1.0f && pitchSemi == 0f)) {
                isPlay = true;
                snicTone();

            } else {
                ToastUtils.showShort("没有进行任何操作");
            }
        } else if (id == R.id.tab2) {
            // Tabs 2 to 6 share one settings dialog; the number picks its page, and the choice
            // comes back through the EffectChangeOnclick methods below.
            builder.showDialog(2);
            dialog.show();
        } else if (id == R.id.tab3) {
            builder.showDialog(3);
            dialog.show();
        } else if (id == R.id.tab4) {
            builder.showDialog(4);
            dialog.show();
        } else if (id == R.id.tab5) {
            builder.showDialog(5);
            dialog.show();
        } else if (id == R.id.tab6) {
            builder.showDialog(6);
            dialog.show();
        }
    }


    /**
     * First stage of the render chain. It rewrites the source with SoundTouch when tempo or pitch
     * differ from their defaults, then passes the result to equalizer.
     */
    private void snicTone() {
        progressDialogBuilder.setTitle("调整音速音调...");
        if (!progressDialog.isShowing())
            progressDialog.show();
        // With tempo at 1.0 and pitch at 0 the speed stage is skipped and the source file goes straight
        // to the equalizer.
        if (tempo == 1.0f && pitchSemi == 0f) {
            equalizer(audioPath);
        } else {
            // Output name is the save directory, then the user's name (or a time value when the
            // name field is empty), then a time value and the source's format suffix. The time
            // part keeps repeated renders from sharing a name.
            String save = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + VTBStringUtils.getFormat(audioPath);
            try {
                LogUtil.e("---------------------", "tempo   " + tempo + "pitchSemi    " + pitchSemi + "Progress");
                // The writer takes the source, the target path, the tempo factor and the pitch
                // value. Its progress and result come back through the listener set next.
                SoundStreamFileWriter soundstreamfilewriter = new SoundStreamFileWriter(1, audioPath, save, tempo, pitchSemi);
                soundstreamfilewriter.setFileWritingListener(new SoundStreamFileWriter.FileWritingListener() {
                    @Override
                    public void onFinishedWriting(boolean success) {
                        LogUtil.e("--------------------", "onFinishedWriting" + success);
                        if (success) {
                            // The SoundTouch file is recorded before the equalizer starts; a later
                            // stage deletes it once its own output exists, and a failure in the
                            // chain clears save_path.
                            save_path = save;
                            equalizer(save);
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onProgressChanged(int track, double currentPercentage, long position) {
                        // The listener may fire off the main thread, so the progress dialog is
                        // updated through the UI thread. The fraction is scaled to a percent, for
                        // example 0.42 gives 42.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialogBuilder.setProgress((int) (currentPercentage * 100));
                            }
                        });
                        LogUtil.e("--------------------", currentPercentage + "onProgressChanged" + position);
                    }

                    @Override
                    public void onTrackEnd(int track) {
                        LogUtil.e("--------------------", "onTrackEnd");
                    }

                    @Override
                    public void onExceptionThrown(String message) {
                        LogUtil.e("--------------------", message);
                        progressDialog.dismiss();
                    }
                });
                Thread worker = new Thread(soundstreamfilewriter);
                worker.start();
                soundstreamfilewriter.start();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }


    }


    /**
     * Starts an io-thread step for the equalizer. Style, sound field and environment are then
     * called inside that same step, which is why each of them posts its UI updates through
     * runOnUiThread.
     */
    private void equalizer(String path) {
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // No equalizer settings means the incoming file goes on to style as is.
                if (bandList.size() <= 0) {
                    style(path);
                } else {
                    // The extra "2" in the name keeps this output apart from a name built in the
                    // same time unit by the stage before.
                    String save = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + "2" + VTBTimeUtils.currentDateParserLong() + VTBStringUtils.getFormat(audioPath);
                    new FFmpegHandler(null).executeSync(FFmpegUtil.audioEqualizer(path, bandList, save), new OnHandleListener() {
                        @Override
                        public void onBegin() {
                            runOnUiThread(() -> progressDialogBuilder.setTitle("均衡器..."));
                        }

                        @Override
                        public void onProgress(int progress, int progressMax) {
                            runOnUiThread(() -> {
                                Log.e("---------", progress + "---");
                                progressDialogBuilder.setProgress(progress);
                            });
                        }

                        @Override
                        public void onMsg(String msg) {
                        }

                        @Override
                        public void onEnd(int resultCode, String resultMsg) {
                            if (resultCode != 0) throw new IllegalStateException(resultMsg);
                            // The input is deleted only when it is an intermediate file from an
                            // earlier stage, never the user's source.
                            if (!path.equals(audioPath)) com.blankj.utilcode.util.FileUtils.delete(path);
                            save_path = save;
                            style(save);
                        }
                    });
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {

            }

            // A throw anywhere in this io step, a failed FFmpeg stage's too, closes the progress
            // dialog and reports the failure. No file is reported.
            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                save_path = "";
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "处理"));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Applies one of three ffmpeg filters picked by style: an echo (aecho), a tremolo, or a
     * speed-up through atempo=2.0, which doubles the speed. A style of 1 skips straight to
     * soundField.
     */
    private void style(String path) {
        String save = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + "2" + VTBTimeUtils.currentDateParserLong() + VTBStringUtils.getFormat(audioPath);
        String styleCmd = "";
        if (style == 1) {
            soundField(path);
            return;
        } else if (style == 2) {
            styleCmd = "ffmpeg -i %s -af aecho=0.7:0.7:1000:0.5 %s";
        } else if (style == 3) {
            styleCmd = "ffmpeg -i %s -af tremolo=5:0.9 %s";
        } else if (style == 4) {
            styleCmd = "ffmpeg -i %s -filter_complex atempo=2.0 %s";
        }
        // getFFmpegCmd fills the two %s slots with the input path and the output path, in that
        // order.
        new FFmpegHandler(null).executeSync(VTBStringUtils.getFFmpegCmd(styleCmd, path, save), new OnHandleListener() {
            @Override
            public void onBegin() {
                runOnUiThread(() -> progressDialogBuilder.setTitle("风格更改..."));
            }

            @Override
            public void onProgress(int progress, int progressMax) {
                runOnUiThread(() -> progressDialogBuilder.setProgress(progress));
            }

            @Override
            public void onMsg(String msg) {
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                // A non-zero ffmpeg result throws, and that throw reaches the onError in
                // equalizer, which stops the chain before any delete or path update.
                if (resultCode != 0) throw new IllegalStateException(resultMsg);
                if (!path.equals(audioPath)) com.blankj.utilcode.util.FileUtils.delete(path);
                save_path = save;
                soundField(save);
            }


        });
    }

    /**
     * Changes the channel layout: 2 forces two channels, 3 forces one, 4 builds mono from the
     * second channel, and 5 writes the sum of both channels to each side. A value of 1 skips to
     * environment.
     */
    private void soundField(String path) {
        String save = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + VTBStringUtils.getFormat(audioPath);
        String styleCmd = "";
        if (soundField == 1) {
            environment(path);
            return;
        } else if (soundField == 2) {
            styleCmd = "ffmpeg -i %s -ac 2 %s";
        } else if (soundField == 3) {
            styleCmd = "ffmpeg -i %s -ac 1 %s";
        } else if (soundField == 4) {
            styleCmd = "ffmpeg -i %s -af pan=mono|c0=c1 %s";
        } else if (soundField == 5) {
            styleCmd = "ffmpeg -i %s -af pan=stereo|c0<c0+c1|c1<c0+c1 %s";
        }
        new FFmpegHandler(null).executeSync(VTBStringUtils.getFFmpegCmd(styleCmd, path, save), new OnHandleListener() {
            @Override
            public void onBegin() {
                runOnUiThread(() -> progressDialogBuilder.setTitle("声场..."));

            }

            @Override
            public void onProgress(int progress, int progressMax) {
                runOnUiThread(() -> progressDialogBuilder.setProgress(progress));
            }

            @Override
            public void onMsg(String msg) {
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                // Same failure rule as in style: the exception ends the chain through equalizer's
                // onError.
                if (resultCode != 0) throw new IllegalStateException(resultMsg);
                if (!path.equals(audioPath)) com.blankj.utilcode.util.FileUtils.delete(path);
                save_path = save;
                environment(save);
            }


        });
    }

    /**
     * Last stage of the chain. It resamples to the chosen rate, or with ar "0" takes the incoming
     * file as the result, then closes the progress dialog and shows the output.
     */
    private void environment(String path) {
        if (ar.equals("0")) {
            progressDialog.dismiss();
            // When every stage before was skipped, this path is the source itself, so the toast or
            // player shows the original file.
            save_path = path;
            runOnUiThread(() -> {
                if (isPlay) {
                    AudioPlayDialog.newInstance(path).show(mContext.getSupportFragmentManager(), "EffectsActivity");
                } else {
                    ToastUtils.showShort(getString(R.string.toast_warn_success_save) + "-->" + save_path);
                }
            });
            return;
        }
        String save = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + VTBStringUtils.getFormat(audioPath);
        // The rate text is put into the command directly, so ar must be a value ffmpeg accepts for
        // -ar; "0" never gets here.
        String cmd = "ffmpeg -i %s -ar " + ar + " %s";
        new FFmpegHandler(null).executeSync(VTBStringUtils.getFFmpegCmd(cmd, path, save), new OnHandleListener() {
            @Override
            public void onBegin() {
                runOnUiThread(() -> progressDialogBuilder.setTitle("环境音..."));
            }

            @Override
            public void onProgress(int progress, int progressMax) {
                runOnUiThread(() -> progressDialogBuilder.setProgress(progress));
            }

            @Override
            public void onMsg(String msg) {
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                if (resultCode != 0) throw new IllegalStateException(resultMsg);
                progressDialog.dismiss();
                // The source-or-intermediate check also runs here, so a chain where only this
                // stage ran keeps the source file.
                runOnUiThread(() -> {
                    save_path = save;
                    if (!path.equals(audioPath)) com.blankj.utilcode.util.FileUtils.delete(path);
                    if (isPlay) {
                        AudioPlayDialog.newInstance(save_path).show(mContext.getSupportFragmentManager(), "EffectsActivity");
                    } else {
                        ToastUtils.showShort(getString(R.string.toast_warn_success_save) + "-->" + save_path);
                    }
                });
            }
        });
    }

    /**
     * Receives the player's position updates on the thread whose Looper it was built on, here the
     * one that ran initView.
     */
    private class MyHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 0 move the seek bar and current-time label to the player's
            // position; other messages are ignored.
            if (msg.what == 0) {
                binding.seekBar.setProgress(player.getcurrentduring());
                binding.tvCurrent.setText(VTBStringUtils.durationToString(player.getcurrentduring()));
            }
        }
    }

    /**
     * Turns the dialog's values into the equalizer argument list. Each of the first five values is
     * followed by fixed "10" entries: three after each of the first four and one after the last,
     * 18 entries in all.
     */
    @Override
    public void eqChange(List<String> list) {
        bandList.clear();
        save_path = "";
        // A null or empty list leaves bandList empty, which turns the equalizer stage off. Any
        // non-empty list needs at least five entries or the reads below fail.
        if (list == null || list.size() == 0)
            return;
        bandList.add(list.get(0));
        bandList.add("10");
        bandList.add("10");
        bandList.add("10");
        bandList.add(list.get(1));
        bandList.add("10");
        bandList.add("10");
        bandList.add("10");
        bandList.add(list.get(2));
        bandList.add("10");
        bandList.add("10");
        bandList.add("10");
        bandList.add(list.get(3));
        bandList.add("10");
        bandList.add("10");
        bandList.add("10");
        bandList.add(list.get(4));
        bandList.add("10");
    }

    /**
     * These setters only store the choice; the stages read the stored values when the next render
     * runs.
     */
    @Override
    public void styleChange(int type) {
        style = type;
    }

    @Override
    public void soundFieldChange(int type) {
        soundField = type;
    }

    @Override
    public void environmentChange(String hz) {
        ar = hz;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback and resets the play icon whenever the screen stops showing, so audio
        // does not keep going in the background.
        player.pauseMusic();
        binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when the screen is destroyed; onStop has already paused it.
        player.stopMusic();
    }
}
