/*
 * Plays an audio file taken from the intent, then on confirmation gets a token from the presenter
 * and turns the audio into editable text. When start is "video", the given audio path goes
 * straight to the presenter's getText. Otherwise request first uses FFmpeg to convert it to mono
 * 16 kHz signed 16-bit little-endian raw PCM in a temp file, then sends that file's path.
 * getTextSuccess joins the result into the text box, sets the counter against max_lenght and
 * stores it with insert. The isPlay flag and playerUtil are shared by play, the player callbacks
 * and the one-second timer, and onDestroy releases the player and disposes the timer.
 */
package com.v.dub.ui.mime.toText;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.v.dub.R;
import com.v.dub.databinding.ActivityToTextAudioBinding;
import com.v.dub.entitys.WordsEntity;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 用于音频转文字
 */
public class AudioToTextActivity extends WrapperBaseActivity<ActivityToTextAudioBinding, ToTextContract.Presenter> implements ToTextContract.View {
    /**
     * Flipped on each play tap and reset to false on completion; the timer updates the seek bar
     * only while this flag is true and the player also reports playing.
     */
    private boolean isPlay;
    private MediaPlayerUtil playerUtil;
    private String audioPath;
    /**
     * Intent extra compared with "video" in getTokenSuccess and getTextSuccess to choose both the
     * path sent for recognition and the path and type used when storing the result.
     */
    private String start;
    private String videoPath;
    /**
     * Stored by getTokenSuccess so the asynchronous request can still pass it to getText after the
     * conversion finishes.
     */
    private String token;
    /**
     * Subscription of the one-second timer, kept so onDestroy can dispose it and setObservable can
     * avoid starting a second one.
     */
    Disposable observable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text_audio);
    }

    @Override
    public void initView() {
        initToolBar("音频转文字");
        // Created before setObservable because every timer tick reads from this player.
        playerUtil = new MediaPlayerUtil(null);
        audioPath = getIntent().getStringExtra("path");
        start = getIntent().getStringExtra("start");
        videoPath = getIntent().getStringExtra("videoPath");
        // The timer runs from here on whether or not anything plays; ticks do nothing until play
        // sets isPlay.
        setObservable();
        createPresenter(new ToTextPresenter(this));
        // Limits input to the integer held in R.string.max_lenght; Integer.valueOf throws
        // NumberFormatException if that string is not a number.
        binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(getString(R.string.max_lenght)))});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume until the text holds a result, which a return to the screen
        // keeps. A token is requested only after confirm and after the event callback finishes.
        if (binding.etText.length() > 0) {
            return;
        }
        DialogUtil.showConfirmRreceiptDialog(this, "开始转换", "是否进行音频转换文字", new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {
                VTBEventMgr.getInstance().statEventCommon(AudioToTextActivity.this, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        presenter.getToken("YOUR_API_KEY", "YOUR_SECRET_KEY");
                    }
                });

            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter reads length/max, so 12 characters with a max of 500 shows "12/500".
                binding.tvSize.setText(s.length() + "/" + getString(R.string.max_lenght));

            }
        });

    }


    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_play:

                play();
                break;
            case R.id.tv_clear:
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        // Leaving the box empty means the next onResume offers the conversion
                        // again.
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });


                break;
            case R.id.tv_copy:
                // Trimmed first, so text made only of spaces or newlines counts as empty and
                // nothing is copied.
                if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
                VTBStringUtils.copyText(mContext, binding.etText.getText().toString().trim());
                break;
            case R.id.tv_go:
                String text = binding.etText.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("没有可以配音的内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                // The trimmed text goes to AudioCreateActivity under the key "text", and finish
                // removes this screen from the back stack.
                skipAct(AudioCreateActivity.class, bundle);
                finish();

                break;

        }
    }

    private void play() {
        // The flag flips before the icon is chosen: aa_bf is shown when paused and ic_stop while
        // playing.
        isPlay = !isPlay;
        binding.ivPlay.setImageResource(!isPlay ? R.mipmap.aa_bf : R.mipmap.ic_stop);
        if (isPlay) {
            // The first tap prepares the file through startMusic; later taps resume the existing
            // player with rePlayMusic.
            if (playerUtil.meaIsNull()) {
                playerUtil.startMusic(audioPath,
                        new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback starts only once the player is prepared, and only then
                                // is the duration read to set the seek bar maximum and the total
                                // label.
                                playerUtil.rePlayMusic();
                                int duration = playerUtil.getDuring();
                                binding.seekBar.setMax(duration);
                                binding.tvDurationTotal.setText(VTBStringUtils.durationToString(duration));
                            }
                        },
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Completion resets the flag, icon, bar and elapsed label so the
                                // next tap starts playback again through play.
                                isPlay = false;
                                binding.ivPlay.setImageResource(!isPlay ? R.mipmap.aa_bf : R.mipmap.ic_stop);
                                binding.seekBar.setProgress(0);
                                binding.tvCurrentTotal.setText("00:00");
                            }
                        });


            } else {
                playerUtil.rePlayMusic();
            }
        } else {
            playerUtil.pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because onDestroy can run before initView has created the player.
        if (playerUtil != null) {
            playerUtil.release();
        }
        if (observable != null) {
            observable.dispose();
        }
    }

    private void setObservable() {
        if (observable == null) {
            observable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Both checks are needed: isPlay can be true before onPrepared has
                            // started playback, and the player can stop before the flag is
                            // cleared.
                            if (isPlay && playerUtil.isPlaying()) {
                                LogUtil.e("-------------------", "定时器" + playerUtil.getcurrentduring());
                                binding.seekBar.setProgress(playerUtil.getcurrentduring());
                                binding.tvCurrentTotal.setText(VTBStringUtils.durationToString(playerUtil.getcurrentduring()));
                            }

                        }
                    });
        }

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getTokenSuccess(String token) {
        this.token = token;
        // For video the incoming audio path goes to recognition as it is; every other start value
        // goes through PCM conversion first.
        if (start.equals("video")) {
            presenter.getText(mContext, token,  audioPath);
        } else {
            request(audioPath);
        }
    }

    @Override
    public void getTextSuccess(List<String> textList) {
        if (textList != null) {
            // Parts are joined with no separator, so ["ab", "cd"] gives "abcd"; a null list leaves
            // the box and the stored records unchanged.
            final StringBuffer erbaoStringBuffer = new StringBuffer("");

            for (int i = 0; i < textList.size(); i++) {
                erbaoStringBuffer.append(textList.get(i));
            }
            binding.etText.setText(erbaoStringBuffer.toString());

            binding.tvSize.setText(binding.etText.length() + "/" + getString(R.string.max_lenght));
            if (start.equals("video")) {
                // For video the record is keyed by the original videoPath rather than the audio
                // path that was recognized.
                VTBStringUtils.insert(mContext, videoPath, erbaoStringBuffer.toString(), "type_text_video");
            } else {
                VTBStringUtils.insert(mContext, audioPath, erbaoStringBuffer.toString(), "type_text_audio");

            }

        }
    }

    @Override
    public void requestBitmapSuccessOnGeneral(List<WordsEntity> list) {

    }

    private void request(String sourcePath) {
        // Shown here and hidden in the subscriber on both success and failure.
        showLoadingDialog();
        // The conversion runs on an io thread and its single result is delivered on the main
        // thread, where the dialog and presenter calls happen.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The temp name comes from the current time as a long, with a .pcm extension,
                    // under the base file directory returned for that folder name.
                    String tempPath = VtbFileUtil.getBaseFilePath(mContext, "dearxy") + File.separator + VTBTimeUtils.currentDateParserLong() + ".pcm";
                    FFmpegHandler ffmpegHandler = new FFmpegHandler(null);
                    // -y overwrites an existing output, and pcm_s16le with -f s16le writes
                    // headerless 16-bit samples; -ac 1 makes one channel and -ar 16000 resamples
                    // to 16 kHz.
                    String strFFmpegCmd = "ffmpeg -y -i %s -acodec pcm_s16le -f s16le -ac 1 -ar 16000 %s";
                    String[] convertCmd = VTBStringUtils.getFFmpegCmd(strFFmpegCmd, sourcePath, tempPath);
                    // A one-element array lets the anonymous listener write the result code; it
                    // starts at 0, which the emit below treats as success.
                    final int[] code = {0};
                    ffmpegHandler.executeSync(convertCmd, new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onEnd(int resultCode, String resultMsg) {
                            // The code is recorded here so it can be checked after executeSync
                            // returns.
                            code[0] = resultCode;
                        }

                        @Override
                        public void onProgress(int progress, int duration) {
                            LogUtil.e("--------------------", progress + "onProgress" + duration);

                        }

                        @Override
                        public void onMsg(String message) {

                        }
                    });
                    // Emitted once executeSync returns. A failed conversion or a thrown exception
                    // emits the empty string that the subscriber treats as failure.
                    emitter.onNext(code[0] == 0 ? tempPath : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Emits the same empty string as a failed conversion, so the subscriber shows
                    // the error toast.
                    emitter.onNext("");
                }


            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                hideLoadingDialog();
                if (!StringUtils.isEmpty(path)) {
                    LogUtil.e("------------------", path);
                    presenter.getText(mContext, token, path);
                } else {
                    // The toast_warn_error_04 format string has the name of the conversion step
                    // filled in.
                    ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "格式转换"));
                }
            }
        });
    }
}
