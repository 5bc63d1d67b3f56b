/*
 * Plays an audio file passed in by intent and shows its text, taken from a speech service, in an
 * editable box. The user can then save, copy, share or clear that text, or open the cropping
 * screen. After the view is set up, the presenter is asked for a token, and getTokenSuccess starts
 * request. Request uses FFmpeg to turn the audio into raw PCM and hands that file to the
 * presenter, whose getTextSuccess fills the box. The player and a one-second timer run alongside
 * and share the isPlay flag. Editing the text clears savePath, so the next share writes a new
 * file.
 */
package com.lib.audioedit.mime.text;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityAudioToTextBinding;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbShareUtils;
import com.viterbi.common.utils.XXPermissionManager;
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
 * 语音转文字工具
 */
public class AeAudioToTextActivity  extends BaseActivity<AeActivityAudioToTextBinding, AeTextToAudioContract.Presenter> implements AeTextToAudioContract.View {

    private String audioPath;
    /**
     * Duration string from the intent; it is only passed on to the cropping screen, while the seek
     * bar's total comes from the player.
     */
    private String duration;
    /**
     * Set only by getTokenSuccess, before request runs, so presenter.getText always receives the
     * token that came back.
     */
    private String token;
    private MediaPlayerUtil playerUtil;
    /**
     * Toggled by play and reset by the completion listener; the timer reads it to decide whether
     * to move the seek bar.
     */
    private boolean isPlay;
    private FileNameInputDialog nameDialog;
    /**
     * Full path of the last text file written by save or share; empty or null means the current
     * text has not been written yet, so share must write it first.
     */
    private String savePath;

    /**
     * One-second ticker that moves the seek bar while audio plays; it is created once and disposed
     * in onDestroy.
     */
    Disposable observable = null;
    /**
     * The PCM conversion of request; disposed in onDestroy.
     */
    Disposable conversion = null;
    /**
     * The builder is kept because the rename click sets a new name and listener on it each time
     * before showing the dialog built from it.
     */
    private FileNameInputDialog.Builder nameBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_audio_to_text);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initView() {
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        // The dialog is built once here and shown again on each rename; later changes made through
        // nameBuilder reach it only through the builder.
        nameDialog = nameBuilder.create();
        playerUtil = new MediaPlayerUtil(null);
        audioPath = getIntent().getStringExtra("path");
        duration  = getIntent().getStringExtra("duration");

        createPresenter(new AeTextToAudioPresenter(this));
        // getTokenSuccess starts the PCM conversion and the text request, so recognition begins
        // only after a token exists.
        presenter.getToken("YOUR_API_KEY", "YOUR_SECRET_KEY");
        // isPlay starts false, so this first call flips it to true and starts playback right away.
        play();
        setObservable();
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
                // Shows the current character count, followed by the character unit, under the
                // box.
                binding.tvSize.setText(s.length()+"字");
                // Any edit means the saved file no longer matches the box, so savePath is cleared
                // and share will write a fresh file.
                if(!StringUtils.isEmpty(savePath)){
                    savePath = "";
                }
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if(id == R.id.iv_back){
            finish();
        } else if(id == R.id.tv_save_name){     //重命名
            // The current name and type shown on screen go into the dialog; when it is confirmed,
            // the listener shows the entered name, and save and share then use that name for the
            // file.
            nameBuilder
                    .setName(binding.tvSaveName.getText().toString(), binding.tvSeType.getText().toString())
                    .setOkListener(new BaseAdapterOnClick() {
                        @Override
                        public void baseOnClick(View view, int position, Object item) {
                            binding.tvSaveName.setText(item.toString());
                            ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                        }
                    });
            nameDialog.show();

        }else if(id == R.id.tv_save){      //保存
            // Whitespace-only text counts as empty, so nothing is written and no permission is
            // requested.
            if(StringUtils.isEmpty(binding.etContext.getText().toString().trim())){
                ToastUtils.showShort("内容不能为空");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isSuccess) {
                    if(isSuccess) {
                        DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void confirm() {
                                // An empty name label falls back to the current time, so a file
                                // name always exists before ".txt" is added.
                                String saveName = (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + ".txt";
                                // If the name is already taken, the time is added after it: with
                                // "note.txt" present, the file becomes "note" followed by the
                                // current time and ".txt".
                                if (FileUtils.isPathExist(FileUtils.getSavePath(mContext) + File.separator + saveName)) {
                                    saveName = (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + ".txt";
                                }
                                String savePath = FileUtils.getSavePath(mContext);
                                FileUtils.writeTxtToFile(binding.etContext.getText().toString(), savePath, saveName);
                                // The field, not the local of the same name, is set to the full
                                // path so that a later share reuses this file instead of writing
                                // it again.
                                AeAudioToTextActivity.this.savePath = savePath + File.separator + saveName;
                                ToastUtils.showShort(getString(R.string.toast_warn_success_save));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        }else if(id == R.id.iv_play){      //播放
            play();
        }else if(id == R.id.iv_clear){     //清空
            DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    binding.etContext.setText("");
                }

                @Override
                public void cancel() {

                }
            });

        }else if(id == R.id.tv_cropping){  //剪切
            Bundle bundle = new Bundle();
            bundle.putString("path",audioPath);
            bundle.putString("duration",duration);
            skipAct(AeCroppingActivity.class,bundle);
        }else if(id == R.id.tv_dubbing){     //配音
        }else if(id == R.id.tv_copy){          //复制内容到复制板
            if(StringUtils.isEmpty(binding.etContext.getText().toString().trim())){
                ToastUtils.showShort("内容不能为空");
                return;
            }
            VTBStringUtils.copyText(mContext, binding.etContext.getText().toString().trim());
        }else if(id == R.id.tv_share){
            if(StringUtils.isEmpty(binding.etContext.getText().toString().trim())){
                ToastUtils.showShort("内容不能为空");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isSuccess) {
                    if(isSuccess) {
                        // The text is written only if savePath is empty, that is, it was never
                        // saved or has been edited since; the same name rule as in save is used.
                        if (StringUtils.isEmpty(savePath)) {       //保存 然后分享
                            String saveName = (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + ".txt";
                            if (FileUtils.isPathExist(FileUtils.getSavePath(mContext) + File.separator + saveName)) {
                                saveName = (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + ".txt";
                            }
                            String savePath = FileUtils.getSavePath(mContext);
                            FileUtils.writeTxtToFile(binding.etContext.getText().toString(), savePath, saveName);
                            AeAudioToTextActivity.this.savePath = savePath + File.separator + saveName;

                            // The file is shared through the content provider whose authority is
                            // the app id followed by ".fileProvider".
                            VtbShareUtils.shareFile(mContext, AEConstants.AUDIO_APPLICATION_ID + ".fileProvider", AeAudioToTextActivity.this.savePath);
                        } else {              //直接分享
                            VtbShareUtils.shareFile(mContext, AEConstants.AUDIO_APPLICATION_ID + ".fileProvider", AeAudioToTextActivity.this.savePath);

                        }
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    private void play(){
        // Flips the play state; the icon set on the next line shows stop while playing and play
        // while paused.
        isPlay = isPlay?false:true;
        binding.ivPlay.setImageResource(isPlay?R.mipmap.ae_ic_stop: R.mipmap.ae_ic_play);
        if(isPlay){
            // With no media loaded, the file is loaded first and playback begins in onPrepared;
            // after that, each call only resumes it.
            if(playerUtil.meaIsNull()) {
                playerUtil.startMusic(audioPath, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mMediaPlayer) {
                        playerUtil.rePlayMusic();

                        // The seek bar's maximum and the total label come from the player's length
                        // once the file is prepared, so both use the same units as
                        // getcurrentduring.
                        int maxProgress = playerUtil.getDuring();
                        binding.seekBar.setMax(maxProgress);
                        binding.tvDurationTotal.setText(VTBStringUtils.durationToString(maxProgress));
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        //播放完成
                        isPlay = false;
                        binding.ivPlay.setImageResource(isPlay?R.mipmap.ae_ic_stop: R.mipmap.ae_ic_play);
                        binding.seekBar.setProgress(0);
                        binding.tvCurrentTotal.setText("00:00");
                    }
                });
            }else{
                playerUtil.rePlayMusic();
            }
        }else{
            playerUtil.pauseMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playerUtil is created in initView; the check covers an activity destroyed before that
        // ran.
        if(playerUtil != null){
            playerUtil.release();
        }
        if(observable != null){
            observable.dispose();
        }
        if(conversion != null){
            conversion.dispose();
        }
    }

    private void setObservable() {
        if (observable == null) {
            // The ticker emits on an io thread but is observed on the main thread, because it
            // changes the seek bar and the label.
            observable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Ticks while paused or stopped do nothing, so the bar stays where
                            // playback left it.
                            if (isPlay && playerUtil.isPlaying()) {
                                LogUtil.e("-------------------", "定时器" + playerUtil.getcurrentduring());
                                binding.seekBar.setProgress(playerUtil.getcurrentduring());
                                binding.tvCurrentTotal.setText(VTBStringUtils.durationToString(playerUtil.getcurrentduring()));
                            }
                        }
                    });
        }
    }

    /**
     * 将音频转为PCM后请求识别文字
     */
    private void request(String srcPath) {
        showLoadingDialog();

        // The conversion result is stored so onDestroy can dispose it if the screen closes while
        // FFmpeg is still running.
        conversion = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The PCM file is named after the current time in the same save folder as the
                    // text files.
                    String savePath = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong() + ".pcm";
                    // A one-item array lets the anonymous listener record the result; it starts at
                    // -1, so if onEnd never sets it, the run counts as failed.
                    int[] code = {-1};
                    // FFmpeg writes 16-bit little-endian samples, mono, at 16 kHz, as a headerless
                    // s16le file; -y overwrites any file already at that path.
                    new FFmpegHandler(null).executeSync(VTBStringUtils.getFFmpegCmd("ffmpeg -y -i %s -acodec pcm_s16le -f s16le -ac 1 -ar 16000 %s", srcPath, savePath), new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onProgress(int progress, int progressMax) {
                            LogUtil.e("--------------------", progress + "onProgress" + progressMax);
                        }

                        @Override
                        public void onMsg(String msg) {
                        }

                        @Override
                        public void onEnd(int result, String msg) {
                            code[0] = result;
                        }
                    });
                    // executeSync runs on this io thread and has returned by this point, so the
                    // path is emitted after it finishes, if ffmpeg succeeded.
                    emitter.onNext(code[0] == 0 ? savePath : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty string tells the subscriber that conversion failed.
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The loading dialog shown at the start of request is hidden on success
                        // and on failure alike, before the text request starts.
                        hideLoadingDialog();
                        if(!StringUtils.isEmpty(s)) {
                            LogUtil.e("------------------", s);
                            // Only the PCM path goes to the presenter; its result comes back
                            // through getTextSuccess.
                            presenter.getText(mContext, token, s);
                        }else{
                            // An empty result means FFmpeg returned non-zero or threw an
                            // exception; the user sees a format-conversion error and no text is
                            // requested.
                            ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), getString(R.string.text_format_conversion)));
                        }
                    }
                });
    }

    @Override
    public void getTokenSuccess(String token) {
        this.token = token;
        // Always converts the intent's audio, not a cropped copy, once a token has arrived.
        request(audioPath);
    }

    @Override
    public void getTextSuccess(List<String> data) {
        // A null list leaves the box unchanged; a non-empty list replaces its contents.
        if(data != null){

            // The parts are joined with no separator; for example, "ab" and "cd" become "abcd".
            StringBuffer sb = new StringBuffer("");
            for (int i=0; i<data.size(); i++){
                sb.append(data.get(i));
            }
            // Setting the text fires afterTextChanged, which updates the character count and
            // clears savePath.
            binding.etContext.setText(sb.toString());
        }
    }

    @Override
    public void downloadAudioSuccess(String path, boolean isSave) {

    }

    @Override
    public void hideLoading() {
        // Lets the presenter close the loading dialog, for example when its request ends.
        hideLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so this method never closes the activity; iv_back's
        // finish is the exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        // Other keys return false without being passed to the superclass handler.
        return false;
    }
}
