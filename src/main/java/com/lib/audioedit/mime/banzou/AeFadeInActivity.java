/*
 * Applies an audio fade-in, a fade-out or both to the file given in the "path" extra by running
 * ffmpeg's afade filter, and saves the result under a name and format the user chooses. initView
 * reads the source length to set the limit for the fade buttons. onClickCallback handles renaming,
 * format choice, the plus and minus buttons and saving, and startFfmpeg builds and runs the
 * command on an io thread. The buttons set inTime and outTime, and startFfmpeg reads them when the
 * work starts. A successful run is recorded as "type_fadein" while the screen stays open.
 */
package com.lib.audioedit.mime.banzou;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityFadeInBinding;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class AeFadeInActivity extends BaseActivity<AeActivityFadeInBinding, BasePresenter> {
    private String audioPath;
    private FFmpegHandler ffmpegHandler = null;
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;
    private SingleSelectedPop popwindow;
    /**
     * Fade-in and fade-out lengths in whole seconds. Both start at 1, and the plus and minus
     * buttons keep them between 0 and max.
     */
    private int inTime = 1;
    private int outTime = 1;
    /**
     * Upper limit in seconds for either fade, set once in initView.
     */
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_fade_in);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        popwindow = new SingleSelectedPop(mContext);
        ffmpegHandler = new FFmpegHandler(null);
        audioPath = getIntent().getStringExtra("path");
        getIntent().getStringExtra("duration");
        binding.tvName02.setText(new File(audioPath).getName());
        // Integer division by 1000 drops any remainder, and the cap then limits both fades to 60.
        // A value of 45800 gives 45; a value of 90000 gives 90, which is cut to 60.
        max = VTBStringUtils.getLocalVideoDuration(audioPath) / 1000;
        if (max > 60) {
            max = 60;
        }
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_name) {
            // The dialog opens with the current name and format. Its OK callback writes the
            // returned item's text into tvSaveName, which startFfmpeg later uses as the file name.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), binding.tvSeType.getText().toString())
                    .setOkListener(new BaseAdapterOnClick() {
                        @Override
                        public void baseOnClick(View view, int position, Object item) {
                            binding.tvSaveName.setText(item.toString());
                            ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                        }
                    });
            nameDialog.show();
        } else if (id == R.id.con_se_type) {
            // The chosen entry's key becomes the text of tvSeType, which startFfmpeg uses as the
            // output file extension.
            popwindow.showPop(v, AEConstants.getFormatList(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int position, Object item) {
                    SingleSelectedEntity entity = (SingleSelectedEntity) item;
                    binding.tvSeType.setText(entity.getKey());
                }
            });
        } else if (id == R.id.tv_save) {
            // At least one fade must be non-zero, which also means the filter text given to ffmpeg
            // is never empty.
            if (inTime == 0 && outTime == 0) {
                ToastUtils.showShort("淡入和淡出不能同时为0");
                return;
            }
            DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05),
                    new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void confirm() {
                            startFfmpeg(audioPath);
                        }

                        @Override
                        public void cancel() {

                        }
                    });

        } else if (id == R.id.iv_start_reduce) {
            // The minus buttons stop at 0 and the plus buttons stop at max. The label is rewritten
            // on every press, even when the value did not change.
            if (inTime > 0) {
                inTime--;
            }
            binding.tvSize.setText(inTime + "秒");

        } else if (id == R.id.iv_start_add) {
            if (inTime < max) {
                inTime++;
            }
            binding.tvSize.setText(inTime + "秒");
        } else if (id == R.id.iv_end_reduce) {
            if (outTime > 0) {
                outTime--;
            }
            binding.tvOut.setText(outTime + "秒");
        } else if (id == R.id.iv_end_add) {
            if (outTime < max) {
                outTime++;
            }
            binding.tvOut.setText(outTime + "秒");
        }
    }

    private void startFfmpeg(String path) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String savePath = "";
                try {

                    // Output is written as name.ext in the save folder, and the timestamp is used
                    // when no name is set. If that file already exists, the timestamp is appended
                    // to the name, so "song" with format mp3 becomes "song", then the timestamp,
                    // then ".mp3".
                    savePath = FileUtils.getSavePath(mContext) + File.separator
                            + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ?
                            VTBTimeUtils.currentDateParserLong()
                            : binding.tvSaveName.getText().toString())
                            + "." + binding.tvSeType.getText().toString();
                    if (FileUtils.isPathExist(savePath)) {
                        savePath = FileUtils.getSavePath(mContext) + File.separator
                                + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ?
                                VTBTimeUtils.currentDateParserLong()
                                : binding.tvSaveName.getText().toString())
                                + VTBTimeUtils.currentDateParserLong()
                                + "." + binding.tvSeType.getText().toString();
                    }
                    // The same length as in initView but without the 60 cap, because the fade-out
                    // start is measured from the true end of the file.
                    int time = VTBStringUtils.getLocalVideoDuration(path) / 1000;
                    float inSeconds = inTime;
                    float outSeconds = outTime;
                    String inFilter = "";
                    String outFilter = "";
                    // The float values appear in the filter as, for example, "d=2.0". With inTime
                    // 2, outTime 3 and a length of 45, the full filter is
                    // afade=t=in:st=0:d=2.0,afade=t=out:st=42.0:d=3.0. With inTime 0, only the
                    // fade-out part remains, with no leading comma.
                    if (inSeconds != 0) {
                        inFilter = "afade=t=in:st=0:d=" + inSeconds;
                    }
                    if (outSeconds != 0) {
                        // the fade-out is chained after the fade-in filter when both are set
                        outFilter = (StringUtils.isEmpty(inFilter) ? "" : ",")
                                + "afade=t=out:st=" + (time - outSeconds) + ":d=" + outSeconds;
                    }
                    // executeSync blocks this io thread until ffmpeg returns. A failed run emits an
                    // empty string.
                    final int[] code = {0};
                    // code is a one-element array so that onEnd can pass the exit code back, since
                    // a captured local cannot be reassigned inside an anonymous class. The filter
                    // text is joined into the template first, and the template's two %s are then
                    // filled with path and savePath.
                    ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -filter_complex "+inFilter+outFilter+" %s", path, savePath),
                            new OnHandleListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onProgress(int progress, int duration) {
                                    LogUtil.e("--------------------", progress + "onProgress" + duration);
                                }

                                @Override
                                public void onMsg(String message) {

                                }

                                @Override
                                public void onEnd(int result, String message) {
                                    code[0] = result;
                                }
                            });
                    emitter.onNext(code[0] != 0 ? "" : savePath);
                } catch (Exception e) {
                    // Exceptions, such as from reading the length or building the path, also
                    // become an empty string, so the subscriber still hides the loading dialog.
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A success does not finish the activity, so the user can save again with
                        // other fade lengths.
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(s)) {
                            ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "淡入淡出处理"));
                            LogUtil.e("------------------", s);
                            VTBStringUtils.insert(mContext, s, "type_fadein");
                        } else {
                            ToastUtils.showShort(getString(R.string.toast_warn_error_save_02));
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and does nothing, so only the toolbar back button
        // closes this screen. All other keys return false without calling the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return false;
    }
}
