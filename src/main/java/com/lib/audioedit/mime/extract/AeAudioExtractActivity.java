/*
 * Extracts the audio track of the file passed in the "path" intent extra into a new timestamped
 * .wav, then lets the user play it, hand it to the cropping, splicing or blending screens, set it
 * as a ringtone, or confirm saving. getAudio runs ffmpeg synchronously on an io thread and, back
 * on the main thread, fills the shared audioPath and audioDu fields and starts the one-second
 * progress ticker. Every action except the list and save buttons is gated on audioDu, which stays
 * 0 until extraction succeeds. onDestroy releases the player and disposes both the ticker and the
 * extraction subscription.
 */
package com.lib.audioedit.mime.extract;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityAudioExtractBinding;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.mime.blend.AeBlendActivity;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.mime.splicing.AeSplicingActivity;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.pop.AEPopupWindowManager;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.PopupWindowBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 提取音频
 */

public class AeAudioExtractActivity extends WrapperBaseActivity<AeActivityAudioExtractBinding, BasePresenter> {

    /**
     * Popup that lets the user choose ringtone, notification or alarm; its choice is passed on to
     * setMyRingtone.
     */
    private AEPopupWindowManager pop;
    /**
     * Source media path read from the intent; only used as ffmpeg input.
     */
    private String path;
    /**
     * Extracted .wav path, assigned only when extraction succeeds, so it is null before that.
     */
    private String audioPath;
    private MediaPlayerUtil playerUtil;
    /**
     * Play state the user asked for: toggled by the play button, cleared on completion and in
     * onDestroy, and read by the ticker before it updates the UI.
     */
    private boolean isPlay;
    /**
     * Duration of the extracted file, in the unit that millisecondsConvertToHMS receives; 0 until
     * extraction succeeds, so the checks against 1000 block actions until then.
     */
    private int audioDu;

    private FFmpegHandler ffmpegHandler = null;

    /**
     * One-second UI ticker; setObservable creates it at most once.
     */
    Disposable observable = null;
    /**
     * The extraction started by getAudio; disposed in onDestroy.
     */
    Disposable extraction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_audio_extract);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initView() {
        // The helpers are built before getAudio runs, because the extraction on the io thread
        // calls ffmpegHandler.
        playerUtil = new MediaPlayerUtil(null);
        ffmpegHandler = new FFmpegHandler(null);
        pop = new AEPopupWindowManager(mContext);
        initToolBar(getString(R.string.text_audio_extract));
        setToolBarBg(null);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
        getImageViewLeft().setImageResource(R.mipmap.ae_ic_back_two);
        path = getIntent().getStringExtra("path");
        // Extraction starts as soon as the view is ready, with no user action.
        getAudio(path);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        setRightTitleOnClickListener();
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only releasing the thumb has an effect, and the seek is applied only while the
            // player is playing; progress is in the same unit as setMax(getDuring()).
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerUtil.isPlaying()) {
                    playerUtil.curento(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            // A file shorter than 1000, or no file at all (audioDu still 0), cannot be played or
            // passed on.
            if (audioDu < 1000) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_07));
                return;
            }
            // The flag is flipped first, so the branch below reads the new state: true means start
            // or resume, false means pause.
            isPlay = !isPlay;
            if (isPlay) {
                // The first press creates the player for audioPath; later presses resume the
                // existing one.
                if (playerUtil.meaIsNull()) {
                    playerUtil.startMusic(audioPath, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts only once the player is prepared, and the seek bar
                            // max is set to the player's own duration so that the ticker's
                            // positions fit the bar.
                            playerUtil.rePlayMusic();
                            binding.seekBar.setMax(playerUtil.getDuring());
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clearing isPlay here means the next press toggles it back to true.
                            isPlay = false;
                            binding.seekBar.setProgress(0);
                            binding.tvCurrent.setText("00:00");
                        }
                    });
                } else {
                    playerUtil.rePlayMusic();
                }
            } else {
                playerUtil.pauseMusic();
            }
        } else if (id == R.id.tv_01) {   //裁切
            if (audioDu < 1000) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_07));
                return;
            }
            // Each editor gets the same two string extras; duration is read again from the file
            // rather than taken from audioDu.
            Bundle bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", VTBStringUtils.getLocalVideoDuration(audioPath) + "");
            skipAct(AeCroppingActivity.class, bundle);
        } else if (id == R.id.tv_02) {
            if (audioDu < 1000) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_07));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", VTBStringUtils.getLocalVideoDuration(audioPath) + "");
            skipAct(AeSplicingActivity.class, bundle);
        } else if (id == R.id.tv_03) {
            if (audioDu < 1000) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_07));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", VTBStringUtils.getLocalVideoDuration(audioPath) + "");
            skipAct(AeBlendActivity.class, bundle);
        } else if (id == R.id.tv_04) {
            if (audioDu < 1000) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_07));
                return;
            }
            //设置铃音
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                boolean settingsCanWrite = Settings.System.canWrite(this);
                if (!settingsCanWrite) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    pop.showSetAudio(view, new PopupWindowBase.OnClickListener() {
                        @Override
                        public void onClick(Object o) {
                            // The popup's value is turned into a string, which setMyRingtone
                            // matches against "1", "2" and "3".
                            String type = o.toString();
                            setMyRingtone(type, new File(audioPath));
                        }
                    });
                }
            }
        } else if (id == R.id.tv_bt) {
            skipAct(AeAudioListActivity.class);
        } else if (id == R.id.tv_save) {
            // The .wav was already written and recorded during extraction, so confirming only
            // fires the stat event, then shows the success toast and closes the screen.
            DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    VTBEventMgr.getInstance().statEventCommon(AeAudioExtractActivity.this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            ToastUtils.showShort(getString(R.string.toast_warn_success_save));
                            AeAudioExtractActivity.this.finish();
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Inserts a MediaStore row pointing at the file, flagged as a ringtone only, then makes it the
     * default for the chosen type: "1" ringtone, "2" notification, "3" alarm. Any other value
     * still inserts the row but changes no default. Every exception is caught and printed, so a
     * failure shows nothing to the user.
     */
    public void setMyRingtone(String type, File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, AEConstants.AUDIO_APP_NAME + "自定义铃声");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            // The content URI is chosen from the file path, so the row goes into the media
            // collection that matches where the file lives.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newUri = this.getContentResolver().insert(uri, values);
            if ("1".equals(type)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            } else if ("2".equals(type)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            } else if ("3".equals(type)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setObservable() {
        // The null check keeps repeated calls from stacking tickers; it is disposed only in
        // onDestroy.
        if (observable == null) {
            // The ticks are timed off the main thread but delivered on it, so the binding views
            // can be updated directly.
            observable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // The UI only moves while the user wants playback and the player
                            // really is playing; after a pause or completion the bar keeps its
                            // last value.
                            if (isPlay) {
                                if (playerUtil.isPlaying()) {
                                    //播放
                                    LogUtil.e("-------------------", "定时器" + playerUtil.getcurrentduring());
                                    binding.seekBar.setProgress(playerUtil.getcurrentduring());
                                    binding.tvCurrent.setText(VTBStringUtils.durationToString(playerUtil.getcurrentduring()));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isPlay is cleared before the player is released, so a tick that arrives at that point
        // does not query the player.
        isPlay = false;
        if (playerUtil != null) {
            playerUtil.release();
        }
        if (observable != null) {
            observable.dispose();
        }
        // Disposing stops the result from being delivered to a destroyed screen and its binding.
        if (extraction != null) {
            extraction.dispose();
        }
    }

    private void getAudio(String sourcePath) {
        // Resets the play state and shows the loading dialog, which the result consumer hides
        // whether extraction worked or not.
        isPlay = false;
        showLoadingDialog();
        extraction = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The output name is the current timestamp plus .wav, placed in the app's
                        // save folder.
                        String timeStamp = VTBTimeUtils.currentDateParserLong();
                        String audioPath = FileUtils.getSavePath(mContext) + File.separator + timeStamp + ".wav";
                        // A one-element array lets the listener record the result from inside the
                        // anonymous class. It starts at -1, so if onEnd never runs the extraction
                        // counts as failed.
                        int[] code = {-1};
                        // Converts to 16-bit little-endian PCM, mono, at 16000 Hz, in a wav file.
                        // executeSync returns only when ffmpeg has finished, which is why the emit
                        // below can read code[0].
                        ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -acodec pcm_s16le -f s16le -ac 1 -ar 16000 -f wav %s", sourcePath, audioPath), new OnHandleListener() {

                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onProgress(int progress, int progressTime) {
                                // Progress is only logged; the loading dialog shows no percentage.
                                LogUtil.e("--------------------", progress + "onProgress" + progressTime);
                            }

                            @Override
                            public void onMsg(String msg) {

                            }

                            @Override
                            public void onEnd(int result, String message) {
                                // A result of 0 is the only value treated as success.
                                code[0] = result;
                            }

                        });
                        // The path is emitted once the call returns, if onEnd reported success;
                        // otherwise an empty string reports the failure.
                        emitter.onNext(code[0] == 0 ? audioPath : "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String extractedPath) throws Exception {
                        // Runs on the main thread for both outcomes, so the dialog never stays
                        // open after a result arrives.
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(extractedPath)) {
                            // The field is set here from the emitted value, because the local
                            // audioPath inside subscribe shadows the field.
                            audioPath = extractedPath;
                            LogUtil.e("------------------------", audioPath);
                            // audioDu is read from the new file, and this is what unlocks the
                            // gated buttons.
                            audioDu = VTBStringUtils.getLocalVideoDuration(extractedPath);
                            binding.tvDuration.setText(VTBStringUtils.millisecondsConvertToHMS(audioDu));
                            // The ticker starts only after a successful extraction.
                            setObservable();

                            // Records the new file under the "type_extract" tag.
                            VTBStringUtils.insert(mContext, audioPath, "type_extract");
                        } else {
                            // Failure leaves audioPath and audioDu unchanged, so the gated buttons
                            // keep refusing with their warning.
                            ToastUtils.showShort(getString(R.string.toast_warn_error_save_03));
                        }
                    }
                });
    }
}
