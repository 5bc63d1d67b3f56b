/*
 * Lets the user pick a length on three pickers (minutes, seconds, milliseconds) and writes a
 * silent WAV of that length to the app's save folder. initView fills the pickers and bindEvent
 * routes clicks to onClickCallback. The save button first requests storage permission, then shows
 * a confirm dialog, and only then runs merge. merge builds the file on an io thread with
 * SilenceAudioUtils and handles the outcome on the main thread, where a success records the file
 * under "type_blank" and closes the screen.
 */
package com.lib.audioedit.mime.banzou;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.databinding.AeActivityBlankBinding;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.SilenceAudioUtils;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.view.PickerView;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AeBlankActivity extends WrapperBaseActivity<AeActivityBlankBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_blank);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        initToolBar("空白音频");
        setToolBarBg(null);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
        getImageViewLeft().setImageResource(R.mipmap.ae_ic_back_two);
        // The lists hold zero-padded labels: 00 to 59 for minutes and seconds, and 000 to 999 for
        // milliseconds. Each label parses back to its own number in merge.
        List<String> minuteSelections = new ArrayList();
        List<String> secondSelections = new ArrayList();
        List<String> millisecondSelections = new ArrayList();
        DecimalFormat twoDigitFormat = new DecimalFormat("00");
        for (int i = 0; i < 60; i++) {
            minuteSelections.add(twoDigitFormat.format(i));
        }
        for (int i = 0; i < 60; i++) {
            secondSelections.add(twoDigitFormat.format(i));
        }
        DecimalFormat threeDigitFormat = new DecimalFormat("000");
        for (int i = 0; i < 1000; i++) {
            millisecondSelections.add(threeDigitFormat.format(i));
        }
        // The select listeners on the minute and second pickers have empty bodies; merge reads
        // each picker's current value directly when saving.
        binding.minutePv.setData(minuteSelections, 1);
        binding.minutePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {

            }
        });
        binding.secondPv.setData(secondSelections, 0);
        binding.secondPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {

            }
        });
        binding.secondMill.setData(millisecondSelections, 0);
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
        } else if (id == R.id.tv_save) {
            // Saving continues only when every requested storage permission is granted. A denial
            // ends the click with nothing shown here, and cancelling the confirm dialog also
            // writes nothing.
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean isAllGrant) {
                    if (isAllGrant) {
                        DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05),
                                new ConfirmDialog.OnDialogClickListener() {
                                    @Override
                                    public void confirm() {
                                        merge();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });

                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    private void merge() {
        // Total length in milliseconds, parsed from each picker's getSe text: 01, 30 and 250 give
        // (1*60+30)*1000+250 = 90250. The largest choice, 59:59.999, gives 3599999, well inside
        // int range.
        int time = Integer.valueOf(binding.minutePv.getSe()) * 60 + Integer.valueOf(binding.secondPv.getSe());
        time = time * 1000 + Integer.valueOf(binding.secondMill.getSe());
        // All three pickers at zero would describe an empty file, so the user is asked to choose a
        // time instead.
        if (time == 0) {
            ToastUtils.showShort("请选择时间");
            return;
        }
        // An effectively final copy, so the anonymous subscriber can capture the length.
        int finalTime = time;
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The name is a fixed prefix, an underscore and the timestamp from
                    // VTBTimeUtils, and it always ends in .wav.
                    String savePath = FileUtils.getSavePath(mContext)
                            + File.separator + "空白音频" + "_" + VTBTimeUtils.currentDateParserLong() + ".wav";
                    SilenceAudioUtils.makeSilenceWav(savePath, finalTime);
                    emitter.onNext(savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Runs on the main thread. An empty string means failure; any other value
                        // is the written file's path, which is stored as a "type_blank" record
                        // before the screen closes.
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(s)) {
                            ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "生成空白音频"));
                            LogUtil.e("------------------", s);
                            VTBStringUtils.insert(mContext, s, "type_blank");
                            finish();
                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "空白音频生成"));
                        }
                    }
                });
    }
}
