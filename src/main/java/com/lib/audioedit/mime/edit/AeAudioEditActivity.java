/*
 * Lets the user build one audio file from several: a main track of files joined end to end, plus
 * extra files mixed over it, each file with its own volume and fade settings, and then saves the
 * result with ffmpeg. showView rebuilds the whole timeline after every change to the path lists.
 * It decodes waveforms on an io thread, then on the main thread draws a seconds ruler, one wave
 * row per main file and one range bar per mix file, all scaled at 60dp per second. Clicking a row
 * or bar makes it the selected view (typeView), and the toolbar actions map that view back to a
 * list index by looking it up in the view lists. Saving runs start on an io thread: it applies
 * getFade to each file, concatenates the main files and mixes in the others with delays read from
 * the range bars, using synchronous ffmpeg calls that all set one shared failure flag. A
 * MediaPlayerUtil plays the selected file and reports progress through MyHandler.
 */
package com.lib.audioedit.mime.edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityAudioEditBinding;
import com.lib.audioedit.entitys.AudioEditVolumeEntity;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.utils.DensityUtil;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.CroppingDialog;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.lib.audioedit.widget.dialog.effect.SettingEffectFragmentDialog;
import com.lib.audioedit.widget.pop.AEPopupWindowManager;
import com.lib.audioedit.widget.view.AudioRangeSeekBar;
import com.lib.audioedit.widget.view.wave02.SoundFile02;
import com.lib.audioedit.widget.view.wave02.WaveformView_1;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits one main track built by joining up to five files end to end (pathList), with up to five
 * more files mixed over it (aMixPathList). Each path list has a settings list at the same indexes
 * (volumeList and aMixVolumeList), so every add, remove or replace must change both lists at the
 * same index.
 */
public class AeAudioEditActivity extends BaseActivity<AeActivityAudioEditBinding, BasePresenter> implements BaseAdapterOnClick {

    /**
     * Holds the inflated wave views, in pathList order; cleared and refilled on every showView.
     */
    private List<View> viewList;//波形view
    /**
     * Holds one AudioRangeSeekBar per mix file, in aMixPathList order; start casts these back to
     * read each file's start offset.
     */
    private List<View> aMixViewList;//混合音频view
    /**
     * The dialogs and popups are built once in initView and reused on every click.
     */
    private FileNameInputDialog nameDialog;//重命名弹窗
    private FileNameInputDialog.Builder nameBuilder;
    private SettingEffectFragmentDialog.Builder builder;
    private SettingEffectFragmentDialog dialog;
    private CroppingDialog.Builder croppingBuilder;
    private CroppingDialog croppingDialog;
    /**
     * Shows the list of output formats.
     */
    private SingleSelectedPop popwindow;
    /**
     * Shows the volume popup and the popup for picking a file by name.
     */
    private AEPopupWindowManager popM;
    /**
     * Plays one file at a time; a new startMusic call replaces the file being played.
     */
    private MediaPlayerUtil playerUtil;

    private List<String> pathList;//波形声音文件路径
    /**
     * Rebuilt by showView with one clickable wave row per entry of pathList, in the same order. An
     * index found here is therefore a valid index into pathList and volumeList.
     */
    private List<View> llWList;//波形view
    private List<String> aMixPathList;//混合波形或声音文件路径
    private List<AudioEditVolumeEntity> volumeList;//波形声音文件参数
    private List<AudioEditVolumeEntity> aMixVolumeList;//混合波形或声音文件参数
    /**
     * The sum of the main files' lengths in whole seconds; every timeline width is this value
     * times 60dp.
     */
    private int durationTotal;//波形TotleTime，以秒计算

    /**
     * Installs the data-binding layout, which every later use of binding depends on, and sets the
     * status bar to light text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_audio_edit);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        // Created with a null argument; start and getFade call executeSync on it from the io
        // thread and read the results only through the onEnd callbacks.
        ffmpegHandler = new FFmpegHandler(null);

        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();

        // The effect dialog reports its result to this activity's baseOnClick, which swaps the
        // selected file for the processed one.
        builder = new SettingEffectFragmentDialog.Builder(mContext);
        dialog = builder.create();
        builder.setListener(this);

        croppingBuilder = new CroppingDialog.Builder(mContext);
        croppingDialog = croppingBuilder.create();

        popwindow = new SingleSelectedPop(mContext);

        popM = new AEPopupWindowManager(mContext);

        // The file to edit arrives as the "path" extra. It starts playing at once and also becomes
        // the only main file.
        String path = getIntent().getStringExtra("path");
        getIntent().getStringExtra("duration");
        // MyHandler receives progress messages from MediaPlayerUtil and moves the seek bar to
        // match.
        playerUtil = new MediaPlayerUtil(new MyHandler());
        playerUtil.startMusic(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Once the first file is prepared, the seek bar range and the end-time label come
                // from its length.
                binding.mediaSeekbar.setMax(playerUtil.getDuring());
                binding.timeEnd.setText(VTBStringUtils.durationToString(playerUtil.getDuring()));
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

        // All lists are created before showView runs, because it reads every one of them.
        viewList = new ArrayList<>();
        pathList = new ArrayList<>();
        llWList = new ArrayList<>();
        aMixPathList = new ArrayList<>();
        aMixViewList = new ArrayList<>();
        volumeList = new ArrayList<>();
        aMixVolumeList = new ArrayList<>();

        // The first file gets the same default settings entity (100, 0, 0, 0) as every file added
        // later, so pathList and volumeList start with the same size.
        pathList.add(path);
        volumeList.add(new AudioEditVolumeEntity(100, 0, 0, 0));

        showView();
    }

    @Override
    public void bindEvent() {
        // Every clickable view in the layout goes to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
        binding.mediaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Playback seeks only when the drag ends; onProgressChanged is empty, so moving the
            // thumb does not move playback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playerUtil.curento(seekBar.getProgress());
                binding.timeStart.setText(VTBStringUtils.durationToString(seekBar.getProgress()));
            }
        });
    }

    /**
     * Each id is tested with its own if rather than else-if, and only the early returns stop the
     * chain. The branches that act on one file first require typeView. They turn it into an index
     * with llWList.indexOf and fall back to aMixViewList when the view is not a main row.
     */
    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.tv_save_name) {
            // The dialog opens with the current name and format. Its ok callback only writes the
            // new name back to tvSaveName, which start later reads to name the output.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), binding.tvSeType.getText().toString()).setOkListener(new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View v, int position, Object o) {
                    binding.tvSaveName.setText(o.toString());
                    ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                }
            });
            nameDialog.show();
        }
        if (v.getId() == R.id.con_se_type) {
            // The chosen key becomes the text of tvSeType, which start uses as the output file
            // extension.
            popwindow.showPop(v, AEConstants.getFormatList(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View v, int position, Object o) {
                    SingleSelectedEntity sse = (SingleSelectedEntity) o;
                    binding.tvSeType.setText(sse.getKey());
                }
            });
        }
        if (v.getId() == R.id.tv_save) {

            // Saving needs at least two main files or at least one mix file, because a single
            // unmixed file has nothing to join or mix.
            if (pathList.size() > 1 || aMixPathList.size() > 0) {
                DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        start();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "拼接或混合"));
            }
        }
        if (v.getId() == R.id.iv_add_01) {
            // The limit is checked before the picker opens; mixLauncher's callback appends the
            // result without checking again.
            if (aMixPathList.size() >= 5) {
                ToastUtils.showShort("最多混合五个音频");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean allGranted) {
                    if (allGranted) {
                        Intent intent = new Intent(mContext, AeAudioListActivity.class);
                        // The picker gets a maxtime of 60000 for mix files, compared with 600000
                        // for joined and replacing files.
                        intent.putExtra("maxtime", 60000);
                        mixLauncher.launch(intent);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (v.getId() == R.id.iv_add_03) {
            // Same limit for the main track, checked before launch because joinLauncher appends
            // without checking.
            if (pathList.size() >= 5) {
                ToastUtils.showShort("最多拼接五个音频");
                return;
            }
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean allGranted) {
                    if (allGranted) {
                        Intent intent = new Intent(mContext, AeAudioListActivity.class);
                        intent.putExtra("maxtime", 600000);
                        joinLauncher.launch(intent);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (v.getId() == R.id.tv_b_01) {
            if (this.typeView == null) {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "裁剪"));
                return;
            }
            // The selected view is looked up in llWList first and otherwise treated as a mix bar,
            // since typeView is only ever set to a view from one of these two lists or to null.
            croppingBuilder.setAudioViewPath(llWList.indexOf(typeView) != -1 ? pathList.get(llWList.indexOf(typeView)) : aMixPathList.get(aMixViewList.indexOf(typeView)));
            croppingBuilder.setOkListener(new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View v, int position, Object o) {
                    LogUtil.e("-------------------", position + " " + o.toString());
                    // Position 1 puts the cropped output in place of the selected file's path at
                    // the same index. The settings entry at that index is kept unchanged.
                    if (position == 1) {//裁剪
                        if (llWList.indexOf(typeView) != -1) {
                            int index = llWList.indexOf(typeView);
                            pathList.remove(index);
                            pathList.add(index, o.toString());
                            showView();
                        } else {
                            if (aMixViewList.indexOf(typeView) != -1) {
                                int index = aMixViewList.indexOf(typeView);
                                aMixPathList.remove(index);
                                aMixPathList.add(index, o.toString());
                                showView();
                            }
                        }
                    } else if (position == 2) {//拼接
                        // Position 2 appends the output as a new main file and position 3 as a new
                        // mix file. Each gets default settings and the same limit of five as the
                        // add buttons.
                        if (pathList.size() >= 5) {
                            ToastUtils.showShort("最多拼接五个音频");
                            return;
                        }
                        pathList.add(o.toString());
                        volumeList.add(new AudioEditVolumeEntity(100, 0, 0, 0));
                        showView();
                    } else if (position == 3) {//混合
                        if (aMixPathList.size() >= 5) {
                            ToastUtils.showShort("最多混合五个音频");
                            return;
                        }
                        aMixPathList.add(o.toString());
                        aMixVolumeList.add(new AudioEditVolumeEntity(100, 0, 0, 0));
                        showView();
                    }
                }
            });
            croppingDialog.show();
        }
        if (v.getId() == R.id.tv_b_02) {
            if (this.typeView == null) {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "替换"));
                return;
            }
            // Replacement goes through replaceLauncher, whose callback looks up typeView again
            // when the result arrives.
            XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean allGranted) {
                    if (allGranted) {
                        Intent intent = new Intent(mContext, AeAudioListActivity.class);
                        intent.putExtra("maxtime", 600000);
                        replaceLauncher.launch(intent);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (v.getId() == R.id.tv_b_04) {
            if (this.typeView == null) {
                ToastUtils.showShort("请先选择任意音频然后再进行音量修改");
                return;
            }
            // The popup opens with the selected file's settings, but its result is copied onto
            // every entry of both volumeList and aMixVolumeList. Volume, tone and fades therefore
            // end up the same for all files.
            popM.shoAudioEditVolume(v, llWList.indexOf(typeView) != -1 ? volumeList.get(llWList.indexOf(typeView)) : aMixVolumeList.get(aMixViewList.indexOf(typeView)), new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View v, int position, Object o) {
                    AudioEditVolumeEntity entity = (AudioEditVolumeEntity) o;
                    for (int i = 0; i < volumeList.size(); i++) {
                        volumeList.get(i).setVolumeProgress(entity.getVolumeProgress());
                        volumeList.get(i).setToneProgress(entity.getToneProgress());
                        volumeList.get(i).setFadeIn(entity.getFadeIn());
                        volumeList.get(i).setFadeOut(entity.getFadeOut());
                    }
                    for (int i = 0; i < aMixVolumeList.size(); i++) {
                        aMixVolumeList.get(i).setVolumeProgress(entity.getVolumeProgress());
                        aMixVolumeList.get(i).setToneProgress(entity.getToneProgress());
                        aMixVolumeList.get(i).setFadeIn(entity.getFadeIn());
                        aMixVolumeList.get(i).setFadeOut(entity.getFadeOut());
                    }
                }
            });
        }
        if (v.getId() == R.id.tv_b_05) {
            if (this.typeView == null) {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "处理"));
                return;
            }
            // Only the path goes to the effect dialog; the processed file comes back through
            // baseOnClick with the ok button's id.
            builder.setAudioPath(llWList.indexOf(typeView) != -1 ? pathList.get(llWList.indexOf(typeView)) : aMixPathList.get(aMixViewList.indexOf(typeView)));
            dialog.show();
        }
        if (v.getId() == R.id.tv_b_06) {
            if (this.typeView == null) {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "删除"));
                return;
            }
            DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始删除", new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    // The main track must keep at least one file. Removing from the path list and
                    // the settings list at the same index keeps them aligned, and showView then
                    // rebuilds the views and clears the selection.
                    if (llWList.indexOf(typeView) != -1) {
                        if (pathList.size() == 1) {
                            ToastUtils.showShort("必须保留一个音频");
                            return;
                        }
                        int index = llWList.indexOf(typeView);
                        pathList.remove(index);
                        volumeList.remove(index);
                        showView();
                    } else {
                        if (aMixViewList.indexOf(typeView) != -1) {
                            int index = aMixViewList.indexOf(typeView);
                            aMixPathList.remove(index);
                            aMixVolumeList.remove(index);
                            showView();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });

        }

        if (v.getId() == R.id.tv_select_name) {
            // The popup lists both main and mix paths. Its callback passes the index in position
            // and "1" or "2" in o to say which list; a negative position means nothing was picked.
            popM.showSelectedAudio(v, pathList, aMixPathList, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View v, int position, Object o) {
                    if (position < 0) return;
                    if ("1".equals(o.toString())) {
                        // Picking a file here highlights it and shows its name but, unlike
                        // clicking its row, does not load it into the player.
                        setStatus(llWList.get(position));
                        setSeText(pathList.get(position));
                    } else if ("2".equals(o.toString())) {
                        setStatus(aMixViewList.get(position));
                        setSeText(aMixPathList.get(position));
                    }
                }
            });
        }

        if (v.getId() == R.id.iv_left) {
            // Scrolls the time ruler back to its start.
            binding.hsTime.setScrollX(0);
        }
        if (v.getId() == R.id.iv_right) {
            // Scrolls to the far end of the timeline: 12 seconds at 60dp each gives 720dp,
            // converted to pixels.
            binding.hsTime.setScrollX(durationTotal * DensityUtil.dip2px(60f));
        }
        if (v.getId() == R.id.play) {
            // Play and pause act on whatever file the player loaded last, so a selection is
            // required first.
            if (typeView == null) {
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_09), "播放"));
                return;
            }

            if (playerUtil.isPlaying()) {
                playerUtil.pauseMusic();
                binding.play.setImageResource(R.mipmap.ae_ic_play);
            } else {
                playerUtil.rePlayMusic();
                binding.play.setImageResource(R.mipmap.ae_ic_stop);
            }
        }
    }

    /**
     * Shared by start and getFade; each executeSync call reports its exit code through onEnd.
     */
    private FFmpegHandler ffmpegHandler = null;
    /**
     * Reset at the start of each save and ORed with every nonzero exit code in onEnd, so a single
     * failed step makes the whole save report an empty path.
     */
    private boolean ffmpegFailed;//保存中有ffmpeg步骤失败
    /**
     * Rebuilds the timeline from pathList and aMixPathList. The io part emits a map keyed by path.
     * A file that fails to decode is simply left out of the map, and a path listed twice shares
     * one entry. The main-thread part clears all views, the selection and the player display
     * before drawing, which is why every list change is followed by a call here.
     */
    private void showView() {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<Map<String, SoundFile02>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, SoundFile02>> emitter) throws Exception {
                Map<String, SoundFile02> map = new HashMap<>();
                for (int i = 0; i < pathList.size(); i++) {
                    try {
                        SoundFile02 soundFile = SoundFile02.create(pathList.get(i), null);
                        map.put(pathList.get(i), soundFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SoundFile02.InvalidInputException e) {
                        e.printStackTrace();
                    }
                }
                emitter.onNext(map);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<String, SoundFile02>>() {
            @Override
            public void accept(Map<String, SoundFile02> map) throws Exception {
                // Views are cleared only after decoding finishes, so the old timeline stays on
                // screen while it runs. llWList and aMixViewList are then refilled in list order
                // so their indexes match the path lists.
                viewList.clear();
                llWList.clear();
                binding.llRt.removeAllViews();
                aMixViewList.clear();
                setSeText("");
                // Playback is paused and the selection is dropped, because the view typeView
                // pointed to has just been removed.
                playerUtil.pauseMusic();
                binding.mediaSeekbar.setProgress(0);
                binding.timeStart.setText("00:00");
                binding.timeEnd.setText("00:00");
                binding.play.setImageResource(R.mipmap.ae_ic_play);
                typeView = null;
                durationTotal = 0;
                //绘制时间刻度
                {
                    // Each duration uses integer division by 1000, so values of 2500 and 4900 add
                    // up to 2 + 4 = 6 and the ruler gets 6 cells.
                    for (int i = 0; i < pathList.size(); i++) {
                        int duration = VTBStringUtils.getLocalVideoDuration(pathList.get(i)) / 1000;
                        durationTotal += duration;
                    }
                    LayoutInflater mLayoutInflater = mContext.getLayoutInflater();
                    View partitionView = new View(mContext);
                    partitionView.setBackgroundColor(Color.rgb(204, 204, 204));
                    // A line one pixel high spans the whole timeline at 60dp per second.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(durationTotal * DensityUtil.dip2px(60f), 1);
                    partitionView.setLayoutParams(params);
                    binding.llRt.addView(partitionView);

                    LinearLayout llT = new LinearLayout(mContext);
                    LinearLayout.LayoutParams params_T = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 50);
                    llT.setOrientation(LinearLayout.HORIZONTAL);
                    llT.setLayoutParams(params_T);
                    // One 60dp cell per second, labelled with formatTime(i + 1), so the first cell
                    // carries the label for 1 and the last the label for durationTotal.
                    for (int i = 0; i < durationTotal; i++) {
                        LinearLayout ll = new LinearLayout(mContext);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(DensityUtil.dip2px(60f), LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.setLayoutParams(paramsll);

                        TextView tv = new TextView(mContext);
                        tv.setText(VTBStringUtils.formatTime(i + 1));
                        tv.setWidth(DensityUtil.dip2px(60f) - 2);
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        tv.getPaint().setFakeBoldText(true);
                        tv.setTextColor(Color.rgb(204, 204, 204));
                        tv.setTextSize(11f);

                        View partitionViewItem = new View(mContext);
                        partitionViewItem.setBackgroundColor(Color.rgb(204, 204, 204));
                        partitionViewItem.setPadding(0, 10, 0, 0);

                        ll.addView(tv);
                        ll.addView(partitionViewItem);
                        llT.addView(ll);
                    }
                    binding.llRt.addView(llT);
                }
                //绘制波形
                binding.llRt.addView(getPartitionView());
                LayoutInflater mLayoutInflater = mContext.getLayoutInflater();
                {
                    LinearLayout ll = new LinearLayout(mContext);
                    // The row is as wide as the ruler. Each wave inside it gets its own truncated
                    // length times 60dp, so the waves sit end to end in pathList order under the
                    // matching seconds.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(durationTotal * DensityUtil.dip2px(60f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setLayoutParams(params);

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    for (int i = 0; i < pathList.size(); i++) {
                        // Captured on each pass so that each row's click handler plays its own
                        // file.
                        final String path = pathList.get(i);
                        View view = mLayoutInflater.inflate(R.layout.view_wave, null);

                        int duration = VTBStringUtils.getLocalVideoDuration(pathList.get(i)) / 1000;
                        LinearLayout rl_root = view.findViewById(R.id.ll_waveview);
                        LinearLayout.LayoutParams params_root = new LinearLayout.LayoutParams(duration * DensityUtil.dip2px(60f), LinearLayout.LayoutParams.WRAP_CONTENT);
                        rl_root.setLayoutParams(params_root);

                        WaveformView_1 waveview = view.findViewById(R.id.waveview);
                        waveview.setLine_offset(42);
                        // map.get gives null for a file whose decode failed.
                        waveview.setSoundFile(map.get(pathList.get(i)));
                        waveview.recomputeHeights(density);
                        // Clicking a row selects it, loads it into the player and shows its name.
                        rl_root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setStatus(v);
                                setPlayMusic(path);
                                setSeText(path);
                            }
                        });
                        // llWList stores rl_root rather than the inflated view, so typeView and
                        // setStatus work on this inner row.
                        llWList.add(rl_root);
                        ll.addView(view);
                        viewList.add(view);
                    }
                    binding.llRt.addView(ll);
                }
                //混音
                if (aMixPathList.size() > 0) {
                    // Each mix file gets a range bar as wide as the whole timeline with a scale of
                    // durationTotal seconds, so the thumb position is the file's offset from the
                    // start of the joined track.
                    for (int i = 0; i < aMixPathList.size(); i++) {
                        final String path = aMixPathList.get(i);
                        View view = mLayoutInflater.inflate(R.layout.view_amix, null);
                        AudioRangeSeekBar seekBar = view.findViewById(R.id.r_seekbar);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
                        params.width = durationTotal * DensityUtil.dip2px(60f);
                        seekBar.setLayoutParams(params);

                        int duration = VTBStringUtils.getLocalVideoDuration(aMixPathList.get(i)) / 1000;
                        seekBar.setAbsoluteMaxValue(durationTotal);
                        // The selected span is the mix file's length capped at the timeline: a
                        // 20-second file over a 12-second track gets 12.
                        if (duration > durationTotal) {
                            seekBar.setMBetweenAbsoluteValue(durationTotal);
                        } else {
                            seekBar.setMBetweenAbsoluteValue(duration);
                        }
                        seekBar.setThumbListener(new AudioRangeSeekBar.ThumbListener() {
                            @Override
                            public void onClickThumb() {
                                // A null background means the bar is not selected right now,
                                // because setStatus clears mix bar backgrounds and gives one only
                                // to the selected view. Clicking a bar that is already selected
                                // therefore does nothing.
                                if (seekBar.getBackground() == null) {
                                    setStatus(seekBar);
                                    setSeText(path);
                                    setPlayMusic(path);
                                }
                            }
                        });
                        // The bar itself is stored, and start casts these entries back to
                        // AudioRangeSeekBar to read each offset.
                        aMixViewList.add(seekBar);
                        // A 10x40 spacer comes before each mix bar's row.
                        binding.llRt.addView(getPartitionView());
                        binding.llRt.addView(view);
                    }
                }
                LogUtil.e("----------------------", durationTotal);
                hideLoadingDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // An error only closes the loading dialog; nothing is retried.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Pauses any current playback and loads path. onPrepared resets the seek bar, sets its range
     * to the new file's length and closes the loading dialog. On completion the bar returns to 0
     * and the button shows play again.
     */
    private void setPlayMusic(String path) {
        showLoadingDialog();
        if (playerUtil.isPlaying()) {
            playerUtil.pauseMusic();
            binding.play.setImageResource(R.mipmap.ae_ic_play);
        }
        playerUtil.startMusic(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                binding.mediaSeekbar.setProgress(0);
                binding.mediaSeekbar.setMax(mediaPlayer.getDuration());
                binding.timeEnd.setText(VTBStringUtils.durationToString(mediaPlayer.getDuration()));
                binding.timeStart.setText("00:00");
                hideLoadingDialog();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                binding.mediaSeekbar.setProgress(0);
                binding.play.setImageResource(R.mipmap.ae_ic_play);
            }
        });
    }

    /**
     * Returns an empty 10x40 pixel spacer that separates the timeline rows.
     */
    private View getPartitionView() {
        View v = new View(mContext);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 40);
        v.setLayoutParams(p);
        return v;
    }

    /**
     * Resets every main row to the grey outline and every mix bar to no background, then outlines
     * v in green and makes it the selection. The mix bars' thumb listener relies on this null
     * background on unselected bars.
     */
    private void setStatus(View v) {
        if (llWList.size() > 0) {
            for (int i = 0; i < llWList.size(); i++) {
                llWList.get(i).setBackgroundResource(R.drawable.shape_bg_grey_line_02);
            }
        }
        if (aMixViewList.size() > 0) {
            for (int i = 0; i < aMixViewList.size(); i++) {
                aMixViewList.get(i).setBackground(null);
            }
        }
        typeView = v;
        typeView.setBackgroundResource(R.drawable.shape_bg_green_line_02);
    }

    /**
     * The selected row or bar. It is null before any click and after every showView, and the
     * toolbar actions find its index through llWList or aMixViewList.
     */
    private View typeView;
    /**
     * Shows the part of path after its last '/', so "/x/y/song.mp3" gives "song.mp3". An empty
     * path shows the default list label instead.
     */
    private void setSeText(String path) {
        if (StringUtils.isEmpty(path)) {
            binding.tvSelectName.setText("音乐列表");
        } else {
            if (path.lastIndexOf("/") != -1) {
                binding.tvSelectName.setText(path.substring(path.lastIndexOf("/") + 1));
            } else {
                binding.tvSelectName.setText(path);
            }
        }
    }

    /**
     * Builds the output on an io thread. Per-file effects are written to a timestamped temporary
     * folder, the main files are joined, the mix files are mixed over the result, and the folder
     * is then deleted. Any exception or failed ffmpeg step is reported as an empty path, which
     * shows the failure toast.
     */
    private void start() {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // Reset first, because getFade and both ffmpeg steps only ever OR into it.
                    ffmpegFailed = false;
                    // Temporary parts go into a folder named by the current time under the save
                    // path, so they can all be deleted together at the end.
                    String filePath = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong();
                    File folder = new File(filePath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    String partPath = filePath + File.separator;
                    //合成路径
                    String mPath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + "." + binding.tvSeType.getText().toString();
                    if (FileUtils.isPathExist(mPath)) {
                        mPath = FileUtils.getSavePath(mContext) + File.separator + (StringUtils.isEmpty(binding.tvSaveName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvSaveName.getText().toString()) + VTBTimeUtils.currentDateParserLong() + "." + binding.tvSeType.getText().toString();
                    }
                    // Shared by the main and mix loops so every part gets its own number: three
                    // main files and two mix files give 0.wav to 4.wav.
                    int num = 0;
                    //生成拼接所需音效
                    StringBuffer audioPartNames = new StringBuffer();
                    for (int i = 0; i < pathList.size(); i++) {
                        String partName = partPath + num + ".wav";
                        // getFade returns the original path when a file needs no volume or fade
                        // pass, so a part file is written only when needed.
                        String partNewPath = getFade(volumeList.get(i), pathList.get(i), partName);
                        num++;

                        // The first path gets no "-i" of its own because the concat template
                        // supplies one. Each later path is added as CMDKEY, "-i", CMDKEY and then
                        // the path.
                        if (audioPartNames.length() == 0) {
                            audioPartNames.append(partNewPath);
                        } else {
                            audioPartNames.append(VTBStringUtils.CMDKEY);
                            audioPartNames.append("-i");
                            audioPartNames.append(VTBStringUtils.CMDKEY);
                            audioPartNames.append(partNewPath);
                        }
                    }

                    String cmd;
                    String mixInputPath;
                    //拼接
                    if (pathList.size() > 0) {
                        // When mix files follow, the joined track goes to a temporary file in the
                        // parts folder; otherwise it is written straight to the final path.
                        String joinedPath = partPath + "拼接_" + VTBTimeUtils.currentDateParserLong() + ".wav";
                        // concat with n set to the number of main files, no video and one audio
                        // stream; three files give concat=n=3:v=0:a=1.
                        cmd = "ffmpeg -i %s -filter_complex concat=n=%s:v=0:a=1[out] -map [out] %s";
                        if (aMixPathList.size() == 0) {
                            joinedPath = mPath;
                        }
                        ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd(cmd, audioPartNames.toString(), pathList.size() + "", joinedPath), new OnHandleListener() {
                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onProgress(int progress, int duration) {
                                LogUtil.e("--------------------", progress + "onProgress" + duration);
                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                LogUtil.e("--------------------", "onEnd");
                                // Any nonzero exit code marks the save as failed, but the later
                                // steps still run.
                                ffmpegFailed |= resultCode != 0;
                            }

                            @Override
                            public void onMsg(String message) {

                            }
                        });
                        // This file becomes input 0 of the mix.
                        mixInputPath = joinedPath;
                    } else {
                        mixInputPath = audioPartNames.toString();
                    }
                    //混音
                    if (aMixPathList.size() > 0) {
                        StringBuffer audioamixNames = new StringBuffer();//输入文件
                        StringBuffer audioamixFilter = new StringBuffer();//过滤文件
                        StringBuffer audioamixLabels = new StringBuffer("[0]");
                        // The joined track goes first so that it is input [0] in the filter, and
                        // each mix part follows as input i + 1.
                        audioamixNames.append("-i-789-456-");
                        audioamixNames.append(mixInputPath);
                        for (int i = 0; i < aMixPathList.size(); i++) {
                            String partName = partPath + num + ".wav";
                            String partNewPath = getFade(aMixVolumeList.get(i), aMixPathList.get(i), partName);
                            num++;
                            // The bar at the same index gives this mix file's start offset;
                            // showView builds the bars and aMixPathList in the same order.
                            AudioRangeSeekBar seekBar = (AudioRangeSeekBar) aMixViewList.get(i);
                            audioamixFilter.append("[");
                            audioamixFilter.append(i + 1);
                            audioamixFilter.append("]adelay=");
                            // The selected minimum is cast to whole seconds, so a thumb at 3.7
                            // gives adelay=3s; all=1 delays every channel by that amount.
                            audioamixFilter.append((int) (seekBar.getSelectedAbsoluteMinValue()));
                            audioamixFilter.append("s:all=1");
                            audioamixFilter.append(":[aud");
                            audioamixFilter.append(i + 1);
                            audioamixFilter.append("];");
                            // Collects the labels of the delayed streams after "[0]" to form the
                            // amix input list.
                            audioamixLabels.append("[aud");
                            audioamixLabels.append(i + 1);
                            audioamixLabels.append("]");

                            audioamixNames.append(VTBStringUtils.CMDKEY);
                            audioamixNames.append("-i");
                            audioamixNames.append(VTBStringUtils.CMDKEY);
                            audioamixNames.append(partNewPath);
                        }

                        // With thumbs at 3 and 10 the filter reads
                        // "[1]adelay=3s:all=1:[aud1];[2]adelay=10s:all=1:[aud2];[0][aud1][aud2]amix=inputs=3".
                        // The input count is always the mix file count plus one.
                        audioamixFilter.append(audioamixLabels.append("amix=inputs=").append(aMixPathList.size() + 1));
                        // -y lets ffmpeg overwrite the output path.
                        cmd = "ffmpeg %s -filter_complex %s -vsync 2 -y %s";
                        ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd(cmd, audioamixNames.toString(), audioamixFilter.toString(), mPath), new OnHandleListener() {
                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onProgress(int progress, int duration) {
                                LogUtil.e("--------------------", progress + "onProgress" + duration);
                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                ffmpegFailed |= resultCode != 0;
                            }

                            @Override
                            public void onMsg(String message) {

                            }
                        });
                    }
                    //清空文件
                    FileUtils.delete(partPath);
                    // An empty string tells the subscriber the save failed; otherwise the final
                    // path is emitted. The parts folder has already been deleted on this route.
                    emitter.onNext(ffmpegFailed ? "" : mPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception skips the cleanup and is reported as an empty path.
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                hideLoadingDialog();

                // On success the file is recorded with the "type_audio_edit" type through
                // VTBStringUtils.insert and the screen closes. On failure the screen stays open.
                if (!StringUtils.isEmpty(path)) {
                    ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "编辑") + path);
                    LogUtil.e("------------------", path);
                    VTBStringUtils.insert(mContext, path, "type_audio_edit");
                    finish();
                } else {
                    ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "编辑"));
                }
            }
        });
    }

    /**
     * Returns the path to use for this file. That is either pathFor unchanged, when there are no
     * fades and volume is 100, or name after a fade and volume pass.
     */
    private String getFade(AudioEditVolumeEntity volume, String pathFor, String name) {
        // Only positive fade values count, both here and below; a negative fade is treated like
        // zero.
        if (volume.getFadeIn() <= 0 && volume.getFadeOut() <= 0 && volume.getVolumeProgress() == 100) {
            return pathFor;
        }
        // Integer division truncates, so a length of 9800 gives 9.
        int duration = VTBStringUtils.getLocalVideoDuration(pathFor) / 1000;
        int startFadeOut = 0;
        if (volume.getFadeOut() > 0) {
            // Fade lengths are capped at the file's length: a fade-out of 15 on a 9-second file
            // becomes 9.
            startFadeOut = volume.getFadeOut() < duration ? volume.getFadeOut() : duration;
        }

        int fadeIn = 0;
        if (volume.getFadeIn() > 0) {
            fadeIn = volume.getFadeIn() < duration ? volume.getFadeIn() : duration;
        }


        String fadeInStr = "";
        if (fadeIn != 0) {
            fadeInStr = "afade=t=in:st=0:d=" + fadeIn;
        }

        String fadeOutStr = "";
        // The fade-out starts at the length minus its own duration, so a 10-second file with a
        // 4-second fade-out gets st=6:d=4.
        if (startFadeOut != 0) {
            // 仅在已有淡入滤镜时才需要逗号分隔
            fadeOutStr = (StringUtils.isEmpty(fadeInStr) ? "" : ",") + "afade=t=out:st=" + (duration - startFadeOut) + ":d=" + startFadeOut;
        }

        // The chain ends with volume set to the progress value divided by 100, with a comma before
        // it only when a fade comes first. For a 10-second file with fade-in 3, fade-out 4 and
        // volume 80 it reads "afade=t=in:st=0:d=3,afade=t=out:st=6:d=4,volume=0.8".
        String cmd = "ffmpeg -i %s -filter_complex " + fadeInStr + fadeOutStr + (fadeIn + startFadeOut > 0 ? "," : "") + "volume=" + volume.getVolumeProgress() / 100f + " %s";
        ffmpegHandler.executeSync(VTBStringUtils.getFFmpegCmd(cmd, pathFor, name), new OnHandleListener() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onProgress(int progress, int duration) {
                LogUtil.e("--------------------", progress + "onProgress" + duration);
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
                LogUtil.e("--------------------", "onEnd");
                // A failed pass is recorded in the shared flag, and the method still returns name.
                ffmpegFailed |= resultCode != 0;
            }

            @Override
            public void onMsg(String message) {

            }
        });

        // The part path is returned even when ffmpeg failed, because start checks ffmpegFailed
        // only after all steps have run.
        return name;
    }

    /**
     * Receives the effect dialog's result; a click on its ok button carries the processed file's
     * path. That file takes the selected one's place at the same index and its settings entry is
     * reset to the defaults. Nothing changes when the path is empty or the selection is in neither
     * view list.
     */
    @Override
    public void baseOnClick(View v, int position, Object o) {
        if (v.getId() == R.id.ok) {
            Log.d("--------------------------------", o.toString());
            String path = (String) o;
            if (!StringUtils.isEmpty(path)) {
                LogUtil.e("----------------", path);
                if (llWList.indexOf(typeView) != -1) {
                    int index = llWList.indexOf(typeView);
                    pathList.remove(index);
                    pathList.add(index, path);
                    volumeList.remove(index);
                    volumeList.add(index, new AudioEditVolumeEntity(100, 0, 0, 0));
                    showView();
                } else {
                    if (aMixViewList.indexOf(typeView) != -1) {
                        int index = aMixViewList.indexOf(typeView);
                        aMixPathList.remove(index);
                        aMixPathList.add(index, path);
                        aMixVolumeList.remove(index);
                        aMixVolumeList.add(index, new AudioEditVolumeEntity(100, 0, 0, 0));
                        showView();
                    }
                }
            }
        }
    }

    //拼接
    private ActivityResultLauncher joinLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Registered in a field initializer, so registration happens during construction, before
        // the activity starts, as the activity result API requires. The picked audio is appended
        // as a new main file with default settings.
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent intent = result.getData();
                AudioItemBaseEntity audio = (AudioItemBaseEntity) intent.getSerializableExtra("audio");
                if (audio != null) {
                    LogUtil.e("----------------", audio.getUrl());
                    pathList.add(audio.getUrl());
                    volumeList.add(new AudioEditVolumeEntity(100, 0, 0, 0));
                    showView();
                }
            }
        }
    });
    //混音
    private ActivityResultLauncher mixLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Appends the picked audio as a new mix file with default settings; the five-file limit
        // was checked before launch.
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent intent = result.getData();
                AudioItemBaseEntity audio = (AudioItemBaseEntity) intent.getSerializableExtra("audio");

                if (audio != null) {
                    LogUtil.e("----------------", audio.getUrl());
                    aMixPathList.add(audio.getUrl());
                    aMixVolumeList.add(new AudioEditVolumeEntity(100, 0, 0, 0));
                    showView();
                }
            }
        }
    });
    //替换
    private ActivityResultLauncher replaceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Puts the picked file in place of the selected one at the same index and resets its
        // settings. If the selection is in neither view list, nothing changes.
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent intent = result.getData();
                AudioItemBaseEntity audio = (AudioItemBaseEntity) intent.getSerializableExtra("audio");
                if (audio != null) {
                    LogUtil.e("----------------", audio.getUrl());
                    if (llWList.indexOf(typeView) != -1) {
                        int index = llWList.indexOf(typeView);
                        pathList.remove(index);
                        pathList.add(index, audio.getUrl());
                        volumeList.remove(index);
                        volumeList.add(index, new AudioEditVolumeEntity(100, 0, 0, 0));
                        showView();
                    } else {
                        if (aMixViewList.indexOf(typeView) != -1) {
                            int index = aMixViewList.indexOf(typeView);
                            aMixPathList.remove(index);
                            aMixPathList.add(index, audio.getUrl());
                            aMixVolumeList.remove(index);
                            aMixVolumeList.add(index, new AudioEditVolumeEntity(100, 0, 0, 0));
                            showView();
                        }
                    }
                }
            }
        }
    });

    /**
     * Pauses playback and resets the play button whenever the screen stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        playerUtil.pauseMusic();
        binding.play.setImageResource(R.mipmap.ae_ic_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // playerUtil is set to null after release, and MyHandler checks for that before touching
        // it.
        if (playerUtil != null) {
            playerUtil.stopMusic();
            playerUtil.release();
            playerUtil = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so only the on-screen back button closes the
        // editor. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {

        /**
         * Message 0 is a progress tick: the seek bar and the start-time label follow the player's
         * current position. The tick is skipped once the player is released, or when meaIsNull
         * reports true.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && playerUtil != null && !playerUtil.meaIsNull()) {
                binding.mediaSeekbar.setProgress(playerUtil.getcurrentduring());
                binding.timeStart.setText(VTBStringUtils.durationToString(playerUtil.getcurrentduring()));
            }
        }
    }
}
