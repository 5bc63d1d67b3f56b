/*
 * Turns typed text into speech that the user can play or save. Play and save both ask for storage
 * permission first. They then either reuse the last downloaded clip or ask the presenter for a new
 * one. The presenter answers through downloadAudioSuccess, which caches the clip's path with the
 * voice and speed it was made with, then plays or saves it. Saving writes into the app's save
 * folder, copying the clip for wav or converting it with ffmpeg on an io thread for other formats,
 * and finally records the result through insert.
 */
package com.lib.audioedit.mime.text;

import android.Manifest;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityTextAudioBinding;
import com.lib.audioedit.entitys.AnchorEntity;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.lib.audioedit.widget.pop.AEPopupWindowManager;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class AeTextToAudioActivity extends BaseActivity<AeActivityTextAudioBinding, AeTextToAudioContract.Presenter> implements AeTextToAudioContract.View {

    /**
     * Rename dialog. The dialog is created once in initView, but its builder is refilled with the
     * current name and format each time the name row is tapped.
     */
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;

    /**
     * Popup for picking a voice; the picked key is stored in anchorKey.
     */
    private AEPopupWindowManager pop;
    private SingleSelectedPop popwindow;

    /**
     * Runs the ffmpeg conversion commands. It is created in initView and called synchronously from
     * the io thread in startTransformation.
     */
    private FFmpegHandler ffmpegHandler = null;
    /**
     * Access token delivered by the presenter's getToken through getTokenSuccess. It is null until
     * that request succeeds and is passed unchanged to every getAudio request.
     */
    private String token;

    /**
     * Cache of the last downloaded clip: its path plus the voice key and speed it was made with.
     * All three are null until the first download and are set to empty when the text changes. Play
     * and save reuse the file only when the path is set and both other values match the current
     * voice and speed.
     */
    private String playPath;
    private String playSpeed;
    private String playAnchor;

    /**
     * Voice key sent with each audio request. It starts at "0" and is replaced by the key of the
     * voice picked in the popup.
     */
    private String anchorKey = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_text_audio);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        pop = new AEPopupWindowManager(mContext);
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        popwindow = new SingleSelectedPop(mContext);
        ffmpegHandler = new FFmpegHandler(null);
        // The presenter has to exist before the token request below, because that request goes
        // through it.
        createPresenter(new AeTextToAudioPresenter(this));

        // The token is requested once, when the screen is set up. The result arrives later through
        // getTokenSuccess, and until then the token field stays null.
        presenter.getToken("YOUR_API_KEY", "YOUR_SECRET_KEY");

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.etContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit makes the cached clip stale, so its path, voice and speed are blanked.
                // The next play or save then downloads again because the path is empty.
                if (!StringUtils.isEmpty(playPath)) {
                    playPath = "";
                    playAnchor = "";
                    playSpeed = "";
                }
                // Shows the character count against 60; for example, 12 typed characters show as
                // "12/60".
                binding.tvSize.setText(s.length() + "/60");
            }
        });

        // The speed bar runs from 1 to 15 and starts at 5. Its integer progress is sent to the
        // service as the speed and is also used in the cache check.
        binding.seekSpeed.getConfigBuilder()
                .min(1)
                .max(15)
                .progress(5)
                .sectionCount(10)
                .secondTrackColor(ContextCompat.getColor(mContext, R.color.colorGreen20C))
                .build();

        binding.seekSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The label follows the bar; for example, progress 7 shows "x7".
                binding.tvSpeed.setText("x" + progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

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
            // The dialog opens prefilled with the current name and format. On OK the returned name
            // replaces the save name, which save() later uses as the file name.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), binding.tvSeType.getText().toString()).setOkListener(new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object item) {
                    binding.tvSaveName.setText(item.toString());
                    ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                }
            });
            nameDialog.show();
        } else if (id == R.id.con_se_type) {
            // The chosen entity's key becomes the format text. save() uses that text as the file
            // extension and to choose between a plain copy and an ffmpeg conversion.
            popwindow.showPop(view, AEConstants.getFormatList(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object item) {
                    SingleSelectedEntity entity = (SingleSelectedEntity) item;
                    binding.tvSeType.setText(entity.getKey());
                }
            });
        } else if (id == R.id.tv_save) {
            // Blank or whitespace-only text is rejected before any permission request or network
            // call.
            if (StringUtils.isEmpty(binding.etContext.getText().toString().trim())) {
                ToastUtils.showShort("内容不能为空");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isAllGranted) {
                    if (isAllGranted) {
                        DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void confirm() {
                                // The empty-path test must come first: playAnchor and playSpeed
                                // are null before the first download, and the short-circuit stops
                                // equals from running on them. A changed voice or speed triggers a
                                // new download with isSave true; otherwise the cached file is
                                // saved directly.
                                if (StringUtils.isEmpty(playPath) ||
                                        !playAnchor.equals(anchorKey) ||
                                        !playSpeed.equals(String.valueOf(binding.seekSpeed.getProgress()))) {
                                    getAudio(true);
                                } else {
                                    save(playPath);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (id == R.id.tv_play) {
            // Same blank-text check as the save button.
            if (StringUtils.isEmpty(binding.etContext.getText().toString().trim())) {
                ToastUtils.showShort("内容不能为空");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isAllGranted) {
                    if (isAllGranted) {
                        // Same cache test as save, but a fresh clip is played instead of saved.
                        // For example, after playing at speed 5, moving the bar to 6 makes the
                        // next tap download again.
                        if (StringUtils.isEmpty(playPath) ||
                                !playAnchor.equals(anchorKey) ||
                                !playSpeed.equals(String.valueOf(binding.seekSpeed.getProgress()))) {
                            getAudio(false);
                        } else {
                            playPath(playPath);
                        }
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_clear) {
            DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    binding.etContext.setText("");
                }

                @Override
                public void cancel() {

                }
            });
        } else if (id == R.id.con_audio) {
            // The popup receives the current key so it can mark it. A new pick updates both the
            // label and anchorKey, which makes the cached clip stale for the next play or save.
            pop.shoAudioAnchor(view, anchorKey, new PopupWindowBase.OnClickListener() {
                @Override
                public void onClick(Object object) {
                    AnchorEntity entity = (AnchorEntity) object;
                    binding.tvAudio.setText(entity.getValue());
                    anchorKey = entity.getKey();
                }
            });
        }
    }

    /**
     * Lets the presenter close the loading dialog; getText calls this when reading the recording
     * fails.
     */
    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getTextSuccess(List<String> text) {

    }

    /**
     * The presenter calls this only with a non-empty token.
     */
    @Override
    public void getTokenSuccess(String token) {
        this.token = token;
    }

    /**
     * Receives the downloaded file path from the presenter, or null when the download or write
     * failed. On success it records the voice and speed that produced the file, so later taps can
     * reuse it, and then continues the action that started the request.
     */
    @Override
    public void downloadAudioSuccess(String path, boolean isSave) {
        if (!StringUtils.isEmpty(path)) {
            playPath = path;
            playAnchor = anchorKey;
            playSpeed = String.valueOf(binding.seekSpeed.getProgress());

            if (isSave) {
                save(playPath);
            } else {
                playPath(path);
            }
        } else {
            // On failure the earlier cache is left untouched.
            ToastUtils.showShort("文字转语音失败");
        }
    }

    /**
     * Builds the output path from the save folder, the chosen name (or a timestamp when the name
     * is blank) and the format as extension. If that file exists, a timestamp is appended to the
     * name. For example, name "a" with format mp3 gives a.mp3, or a<timestamp>.mp3 when a.mp3
     * already exists.
     */
    private void save(String path) {
        String outputPath = FileUtils.getSavePath(mContext) + File.separator +
                (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) +
                "." + binding.tvSeType.getText().toString();
        if (FileUtils.isPathExist(outputPath)) {
            outputPath = FileUtils.getSavePath(mContext) + File.separator +
                    (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) +
                    VTBTimeUtils.currentDateParserLong() +
                    "." + binding.tvSeType.getText().toString();
        }

        // The downloaded clip is already a .wav file, so wav output needs only a copy, and every
        // other format goes through ffmpeg.
        if (binding.tvSeType.getText().toString().equals("wav")) {
            if (VtbFileUtil.copyFile(path, outputPath)) {
                insert(outputPath);
            } else {
                ToastUtils.showShort(getString(R.string.toast_warn_error_save_02));
            }
        } else {
            startTransformation(path, outputPath, binding.tvSeType.getText().toString());
        }

    }

    /**
     * Each call creates its own MediaPlayer, released when playback completes or fails. Playback
     * starts once async preparation completes, and setup exceptions are only logged.
     */
    private void playPath(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener on the released player.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mContext, Uri.parse(path));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * Sends the trimmed text, the bar's integer speed and the current voice key. isSave tells
     * downloadAudioSuccess whether to save or play the result.
     */
    private void getAudio(boolean isSave) {
        presenter.getAudio(mContext, token, binding.etContext.getText().toString().trim(), binding.seekSpeed.getProgress(), anchorKey, isSave);
    }

    /**
     * Converts inputPath to the given format with ffmpeg off the main thread and records the
     * output. A loading dialog covers the work and is hidden when the single result arrives: the
     * output path on success, or an empty string on any failure.
     */
    private void startTransformation(String inputPath, String outputPath, String format) {
        // An input that already ends with the target format's extension gets a toast and no
        // conversion; for example, "x.mp3" with format "mp3".
        if (inputPath.endsWith(format)) {
            ToastUtils.showShort(getString(R.string.toast_warn_error_08));
            return;
        }
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                        try {
                            String cmd = "";
                            // Each supported format has its own command template, and its two %s
                            // slots are filled with the input and output paths. The aac command
                            // adds -y, which lets ffmpeg overwrite an existing output file.
                            if (format.equals("wav")) {
                                cmd = "ffmpeg -i %s -f wav %s";
                            } else if (format.equals("mp3")) {
                                cmd = "ffmpeg -i %s -f mp3 -acodec libmp3lame %s";
                            } else if (format.equals("aac")) {
                                cmd = "ffmpeg -i %s -acodec aac -strict experimental -y %s";
                            } else if (format.equals("m4a")) {
                                cmd = "ffmpeg -i %s %s";
                            } else if (format.equals("flac")) {
                                cmd = "ffmpeg -i %s -acodec flac -compression_level 12 %s";
                            }

                            // A format outside this list leaves cmd empty, which produces the
                            // empty failure result.
                            if (StringUtils.isEmpty(cmd)) {
                                emitter.onNext("");
                                return;
                            }
                            // outputPath is emitted once executeSync returns, if ffmpeg succeeded.
                            int[] code = {-1};
                            // The listener is an anonymous class, so the exit code is passed out
                            // through a one-element array. The code starts at -1, so if onEnd
                            // never sets it, the conversion counts as failed.
                            ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd(cmd, inputPath, outputPath), new OnHandleListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onProgress(int progress, int progressTime) {
                                    LogUtil.e("--------------------", progress + "onProgress" + progressTime);

                                }

                                @Override
                                public void onEnd(int resultCode, String resultMsg) {
                                    code[0] = resultCode;
                                }

                                @Override
                                public void onMsg(String message) {

                                }
                            });
                            // Only exit code 0 counts as success.
                            emitter.onNext(code[0] == 0 ? outputPath : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A thrown exception also becomes the empty result, so the subscriber
                            // still hides the dialog and shows the failure toast.
                            emitter.onNext("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // observeOn places this on the main thread, so the dialog and toast calls
                        // run there.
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

    /**
     * Both the copy path and the ffmpeg path end here. It shows the success toast and passes the
     * saved path to VTBStringUtils.insert with the "type_text_to_audio" tag.
     */
    private void insert(String path) {
        ToastUtils.showShort(getString(R.string.toast_warn_success_save));
        VTBStringUtils.insert(mContext, path, "type_text_to_audio");
    }
}
