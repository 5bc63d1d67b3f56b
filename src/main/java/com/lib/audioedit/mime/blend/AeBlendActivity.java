/*
 * Lets the user lay out up to five audio tracks on a shared time axis, set a volume and start
 * offset per track, preview tracks one at a time, and mix them into one file with FFmpeg. The
 * first track comes from the intent's "path" extra, and further tracks come back from
 * AeAudioListActivity through the result launcher. pathList, volumeList, viewList and hsList are
 * kept parallel by track position, and showView rebuilds every row from pathList whenever a track
 * is added or removed. merge reads each row's seek bar range and volume, builds a filter graph
 * whose input 0 is a generated silent WAV, runs FFmpeg synchronously on an io thread and reports
 * the result on the main thread. A one-second timer copies the player position into the shared
 * seek bar.
 */
package com.lib.audioedit.mime.blend;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityBlendBinding;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.lib.audioedit.utils.SilenceAudioUtils;
import com.lib.audioedit.utils.TypeValueUtil;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.lib.audioedit.widget.pop.AEPopupWindowManager;
import com.lib.audioedit.widget.view.AudioRangeSeekBar;
import com.lib.audioedit.widget.view.RulerTwoView;
import com.viterbi.basecore.VTBEventMgr;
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
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description：混音列表
 */
public class AeBlendActivity extends BaseActivity<AeActivityBlendBinding, BasePresenter> {
    /**
     * Format picker whose chosen key becomes tvSeType, which is the file extension and format of
     * the mixed output.
     */
    private SingleSelectedPop popwindow;
    /**
     * Rename dialog builder; the dialog is created once in initView and reused, and each tv_name
     * click only resets its name and listener before showing it.
     */
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;

    private FFmpegHandler ffmpegHandler = null;

    /**
     * "Add track" row, inflated once and re-added as the last child of llView on every rebuild.
     */
    private View addView;
    /**
     * Row views in track order; merge finds each row's AudioRangeSeekBar here, so its index must
     * match pathList and volumeList.
     */
    private List<View> viewList;
    /**
     * Source file paths in track order; element 0 is the intent's path, and showView derives every
     * row from this list.
     */
    private List<String> pathList;
    private AEPopupWindowManager popAdj;
    private MediaPlayerUtil playerUtil;
    /**
     * Each row's HorizontalScrollView, collected by getView so the timeline scroll listener can
     * move them all together.
     */
    private List<HorizontalScrollView> hsList;
    /**
     * Sum of all track durations in whole seconds, truncated per track; it sets the ruler length,
     * every seek bar's absolute maximum and the row width.
     */
    private int durationTotal;
    /**
     * Per-track volume factor, defaulting to 1.0; a value other than 1 adds a volume filter for
     * that track in merge.
     */
    private List<Float> volumeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_blend);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void initView() {
        popAdj = new AEPopupWindowManager(mContext);
        // The player is created without a source and only loads one in play, so isPlaying and
        // meaIsNull are checked before use.
        playerUtil = new MediaPlayerUtil(null);
        ffmpegHandler = new FFmpegHandler(null);
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        popwindow = new SingleSelectedPop(mContext);
        String path = getIntent().getStringExtra("path");
        viewList = new ArrayList<>();
        pathList = new ArrayList<>();
        hsList = new ArrayList<>();
        volumeList = new ArrayList<>();
        // Volume for the initial intent track, added before any row exists so volumeList lines up
        // with pathList from the start.
        volumeList.add(1.0f);
        addView = getAddView();
        pathList.add(path);
        // Builds the rows before setObservable starts the timer, so the track lists are already
        // filled when the first tick runs.
        showView();
        setObservable();
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        //监听水平滚动
        binding.hsTime.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.e("-------------------", scrollX + "==" + scrollY);
                for (int j = 0; j < hsList.size(); j++) {
                    if (hsList.get(j) != null) {
                        hsList.get(j).setScrollX(scrollX);
                    }
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_name) {
            // Pre-fills the dialog with the current name and format; on OK the returned entity's
            // string becomes the name that merge uses for the output file.
            nameBuilder.setName(binding.tvName.getText().toString(),
                            binding.tvSeType.getText().toString())
                    .setOkListener(new BaseAdapterOnClick() {
                        @Override
                        public void baseOnClick(View view1, int postion, Object entity) {
                            binding.tvName.setText(entity.toString());
                            ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "重命名"));
                        }
                    });
            nameDialog.show();
        } else if (id == R.id.con_se_type) {
            // Passing null as the current selection; the picked entity's key, not its display
            // text, is stored as the format.
            popwindow.showPop(view, AEConstants.getFormatList(), null, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view1, int postion, Object entity) {
                    SingleSelectedEntity baseSelectedEntity = (SingleSelectedEntity) entity;
                    binding.tvSeType.setText(baseSelectedEntity.getKey());
                }
            });
        } else if (id == R.id.tv_save) {
            // A mix needs at least two tracks; with only the intent's track there is nothing to
            // blend.
            if (pathList.size() <= 1) {
                ToastUtils.showShort("最少选择两个音频");
                return;
            }
            DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始合并", new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    // The mix only starts from the event manager's finish callback, so merge runs
                    // once statEventCommon reports completion.
                    VTBEventMgr.getInstance().statEventCommon(AeBlendActivity.this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            merge(true);
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });

        } else if (id == R.id.iv_play) {
            // This button only pauses; playback is started or switched through a row's own play
            // icon, which calls play.
            if (playerUtil.isPlaying()) {
                playerUtil.pauseMusic();
                binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
            }
        }
    }

    /**
     * Returns the "add track" row; its click enforces the five-track limit by counting rows, then
     * asks for the storage permissions before opening the audio list.
     */
    private View getAddView() {
        View inflate = mContext.getLayoutInflater().inflate(R.layout.view_blend_add, null);
        ConstraintLayout conAdd = inflate.findViewById(R.id.con_add);
        conAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewList.size() >= 5) {
                    ToastUtils.showShort("最多选择5条音频");
                    return;
                }
                XXPermissionManager.requestPermissions(mContext, false, new XXPermissionManager.PermissionListener() {
                            @Override
                            public void requestResult(boolean isGranted) {
                                if (isGranted) {
                                    Intent intent = new Intent(mContext, AeAudioListActivity.class);
                                    // The picked audio is handled in the launcher callback, which
                                    // appends its url and a default volume and rebuilds the rows.
                                    launcher.launch(intent);
                                }
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });
        return inflate;
    }


    /**
     * Rebuilds the whole track area from pathList: first it sums the durations so every row can be
     * sized against the total, then it inflates one row per path, appends the add row and replaces
     * the time ruler. Example: files of 30500 ms and 12900 ms give 30 + 12 = 42 seconds.
     */
    private void showView() {
        binding.llView.removeAllViews();
        // Cleared because getView adds to hsList and viewList is refilled below; without this,
        // stale rows from the previous layout would remain in both lists.
        viewList.clear();
        hsList.clear();
        durationTotal = 0;
        for (int i = 0; i < pathList.size(); i++) {
            int videoDurationL = VTBStringUtils.getLocalVideoDuration(pathList.get(i));
            int videoDura = videoDurationL / 1000;
            durationTotal = durationTotal + videoDura;
        }
        for (int i = 0; i < pathList.size(); i++) {
            // Row index is 1-based and taken from viewList's current size, so it equals the row's
            // position in pathList during this loop.
            View view = getView(pathList.get(i), durationTotal, viewList.size() + 1);
            binding.llView.addView(view);
            viewList.add(view);
        }
        binding.llView.addView(addView);
        LogUtil.e("----------------------", durationTotal);
        View inflate = mContext.getLayoutInflater().inflate(R.layout.view_rt, null);
        RulerTwoView rulerTimeView = inflate.findViewById(R.id.ruler_time);
        // The ruler shares the same total in seconds as the seek bars, which keeps the scale and
        // the track ranges aligned.
        rulerTimeView.setLengthOfRuler(durationTotal);
        binding.llRt.removeAllViews();
        binding.llRt.addView(inflate);
    }

    /**
     * Inflates one track row. Its seek bar spans the whole mix length (durationTotal), while its
     * selectable range length is this track's own duration. The delete, volume and play handlers
     * capture the 1-based index, which stays valid because every add or delete rebuilds all rows.
     */
    private View getView(String path, int durationTotal, int index) {
        View inflate = mContext.getLayoutInflater().inflate(R.layout.view_blend_audio, null);
        AudioRangeSeekBar rSeekBar = inflate.findViewById(R.id.r_seekbar);
        ImageView ivSet = inflate.findViewById(R.id.iv_set);
        ImageView ivPlay = inflate.findViewById(R.id.iv_play);
        ImageView ivDelete = inflate.findViewById(R.id.iv_delete);
        TextView tvItemName = inflate.findViewById(R.id.tv_item_name);
        HorizontalScrollView hsView = inflate.findViewById(R.id.hs);
        hsList.add(hsView);
        //屏蔽手动滚动，只跟随时间轴滚动
        hsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch stops the row from being dragged, so it can only scroll by
                // following hsTime.
                return true;
            }
        });
        tvItemName.setText(new File(path).getName());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rSeekBar.getLayoutParams();
        // The seek bar width grows with the total mix length, converted to pixels by
        // TypeValueUtil, so longer mixes give wider rows inside the scroll view.
        layoutParams.width = (int) TypeValueUtil.getPxByMmX(durationTotal, mContext);
        rSeekBar.setLayoutParams(layoutParams);
        int videoDurationL = VTBStringUtils.getLocalVideoDuration(path);
        int videoDura = videoDurationL / 1000;
        rSeekBar.setAbsoluteMaxValue(durationTotal);
        // Fixes the selectable range to this track's length in seconds; where the user places that
        // range sets the track's start in the mix.
        rSeekBar.setMBetweenAbsoluteValue(videoDura);
        // The first row has no delete button, so pathList is never emptied through the rows.
        if (index == 1) {
            ivDelete.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the same position from the three index-aligned lists; showView then
                // clears hsList and viewList and rebuilds the rows, so the remaining rows get new
                // indexes.
                pathList.remove(index - 1);
                hsList.remove(index - 1);
                volumeList.remove(index - 1);
                showView();
            }
        });
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popAdj.shoAdjustment(view, new PopupWindowBase.OnClickListener() {
                    @Override
                    public void onClick(Object data) {
                        // Stores the value returned by the adjustment popup as this track's volume
                        // factor; merge reads it by the same position.
                        volumeList.set(index - 1, (Float) data);
                    }
                });
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows this track's length rounded down to whole seconds, because videoDura was
                // truncated before being multiplied back by 1000.
                binding.tvDuration.setText(VTBStringUtils.durationToString(videoDura * 1000));
                play(path);
            }
        });
        return inflate;
    }

    //合并，需要单独添加无声音频
    private void merge(boolean is_save) {
        // The loading dialog stays up until the subscriber runs, and that happens for both success
        // and failure, because errors are caught and emitted as an empty string.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // Temporary folder named with a timestamp under the save path; it
                            // holds the generated silent WAV and is deleted once FFmpeg returns.
                            String folder = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong();
                            File file = new File(folder);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            String folderUrl = folder + File.separator;
                            //合并的最后路径
                            String path = FileUtils.getSavePath(mContext) + File.separator
                                    + (StringUtils.isEmpty(binding.tvName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvName.getText().toString())
                                    + "." + binding.tvSeType.getText().toString();
                            // On a name clash a second timestamp is inserted before the extension,
                            // e.g. "mix.mp3" becomes "mix" + timestamp + ".mp3".
                            if (FileUtils.isPathExist(path)) {
                                path = FileUtils.getSavePath(mContext) + File.separator
                                        + (StringUtils.isEmpty(binding.tvName.getText().toString()) ? VTBTimeUtils.currentDateParserLong() : binding.tvName.getText().toString())
                                        + VTBTimeUtils.currentDateParserLong()
                                        + "." + binding.tvSeType.getText().toString();
                            }
                            // Finds the earliest selected start and latest selected end across all
                            // rows; the first row seeds minStart so the minimum search doesn't
                            // start from 0.
                            float minStart = 0;
                            float maxEnd = 0;
                            for (int i = 0; i < viewList.size(); i++) {
                                AudioRangeSeekBar seekBar = viewList.get(i).findViewById(R.id.r_seekbar);
                                LogUtil.e("----------------", seekBar.getSelectedAbsoluteMinValue() + "==" + seekBar.getSelectedAbsoluteMaxValue());
                                if (i == 0) {
                                    minStart = seekBar.getSelectedAbsoluteMinValue();
                                }
                                if (minStart > seekBar.getSelectedAbsoluteMinValue()) {
                                    minStart = seekBar.getSelectedAbsoluteMinValue();
                                }
                                if (maxEnd < seekBar.getSelectedAbsoluteMaxValue()) {
                                    maxEnd = seekBar.getSelectedAbsoluteMaxValue();
                                }

                            }

                            String silencePath = folderUrl + VTBTimeUtils.currentDateParserLong() + ".wav";
                            // Silent track length is the span in whole seconds times 1000; the
                            // cast truncates before the multiply. Example: ranges 0–30 and 10–22
                            // give minStart 0, maxEnd 30, so 30000.
                            SilenceAudioUtils.makeSilenceWav(silencePath, (int) (maxEnd - minStart) * 1000L);
                            StringBuffer startInput = new StringBuffer();
                            StringBuffer endInput = new StringBuffer();
                            StringBuffer input = new StringBuffer();
                            // Input 0 is the silent WAV and is always mixed first; the tracks
                            // follow as inputs 1 to n.
                            input.append("[" + 0 + "]");
                            //无声音频输入
                            startInput.append("-i-789-456-");
                            startInput.append(silencePath);
                            // For each row the track is delayed to its selected start in seconds
                            // (adelay's s suffix, all=1 for every channel), optionally scaled, and
                            // given the label audN, which is then added to the amix input list.
                            for (int i = 0; i < viewList.size(); i++) {
                                AudioRangeSeekBar seekBar = viewList.get(i).findViewById(R.id.r_seekbar);
                                endInput.append("[" + (i + 1) + "]");
                                endInput.append("adelay=");
                                endInput.append((int) seekBar.getSelectedAbsoluteMinValue());
                                endInput.append("s:all=1");
                                // The volume filter is added only when the volume differs from
                                // 1.0. For example, with two tracks starting at 0 s and 10 s and
                                // volume 0.5 on the second, the result is
                                // "[1]adelay=0s:all=1:[aud1];[2]adelay=10s:all=1,volume=0.5:[aud2];[0][aud1][aud2]amix=inputs=3".
                                if (volumeList.get(i) != 1) {
                                    endInput.append(",volume=" + volumeList.get(i));
                                }
                                endInput.append(":[aud" + (i + 1) + "];");
                                input.append("[aud" + (i + 1) + "]");
                                // Each track's -i and path are joined with this marker string, not
                                // spaces.
                                startInput.append(VTBStringUtils.CMDKEY);
                                startInput.append("-i");
                                startInput.append(VTBStringUtils.CMDKEY);
                                startInput.append(pathList.get(i));
                            }
                            // amix counts the silent input plus one per track, so the count must
                            // match the -i entries appended above.
                            input.append("amix=inputs=" + (pathList.size() + 1));
                            String command = endInput.append(input).toString();
                            // Output path used when is_save is false: a timestamped WAV under the
                            // save folder, chosen in place of the named file.
                            String newPath = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong() + ".wav";
                            // Fills the template in order: all -i arguments, the filter graph,
                            // then the output path; -y lets FFmpeg overwrite an existing output
                            // file.
                            String[] ffmpegCmd = VTBStringUtils.getFFmpegCmd("ffmpeg %s -filter_complex %s -vsync 2 -y %s", startInput.toString(), command, is_save ? path : newPath);
                            // One-element array so the anonymous listener can store the exit code
                            // where the code after executeSync can read it; a non-zero code counts
                            // as failure.
                            final int[] code = {0};
                            ffmpegHandler.executeSync(ffmpegCmd, new OnHandleListener() {
                                @Override
                                public void onBegin() {
                                }

                                @Override
                                public void onEnd(int resultCode, String resultMsg) {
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
                            // Runs after executeSync returns. A failed mix emits an empty string.
                            FileUtils.delete(folderUrl);
                            emitter.onNext(code[0] != 0 ? "" : is_save ? path : newPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, including a failed folder or silence step, turns into
                            // an empty path, which the subscriber shows as a mix error.
                            emitter.onNext("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        hideLoadingDialog();
                        // A non-empty path means FFmpeg exited with 0; the file is then passed to
                        // VTBStringUtils.insert with the "type_blend" tag, and the success toast
                        // appears only when saving under the chosen name.
                        if (!StringUtils.isEmpty(path)) {
                            if (is_save) {
                                ToastUtils.showShort(String.format(getString(R.string.alert_title_success), "混音") + path);
                            }
                            LogUtil.e("------------------", path);
                            VTBStringUtils.insert(mContext, path, "type_blend");
                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "混合"));
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the progress timer; the timer's callbacks touch playerUtil
        // and the binding, so it must not keep ticking after the activity is gone.
        if (playerUtil != null) {
            playerUtil.release();
        }
        if (observable != null) {
            observable.dispose();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key as handled and every other key as not handled, so the hardware back
        // key doesn't close the screen; iv_back is the exit.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 更新进度条
     */
    Disposable observable = null;

    /**
     * Starts a single one-second timer, delivered on the main thread, that copies the player
     * position into the shared seek bar while audio plays; the null check keeps a second call from
     * starting another timer.
     */
    private void setObservable() {
        if (observable == null) {
            observable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            if (playerUtil.isPlaying()) {
                                if (binding.seekBar != null) {
                                    binding.seekBar.setProgress(playerUtil.getcurrentduring());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The first call prepares the player with listeners that set the seek bar maximum, start
     * playback and swap the play icon; later calls hand the new path to next, keeping the
     * listeners from the first call.
     */
    private void play(String path) {
        if (playerUtil.meaIsNull()) {
            playerUtil.startMusic(path, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playerUtil.rePlayMusic();
                    int max = playerUtil.getDuring();
                    LogUtil.e("------------", max + "最大");
                    binding.seekBar.setMax(max);
                    if (binding.ivPlay != null) {
                        binding.ivPlay.setImageResource(R.mipmap.ae_ic_stop);
                    }
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
                    if (binding.seekBar != null) {
                        // On completion the bar is pinned to its maximum, because the timer only
                        // updates it while playing and would otherwise leave it on its last tick.
                        binding.seekBar.setProgress(binding.seekBar.getMax());
                    }
                }
            });
        } else {
            playerUtil.next(path);
        }
    }

    //增加音频
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Only a successful result with data and a serialized "audio" entity adds a track; a
            // cancelled pick leaves every list unchanged.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent intent = result.getData();
                AudioItemBaseEntity entity = (AudioItemBaseEntity) intent.getSerializableExtra("audio");
                if (entity != null) {
                    // Appends the path and a default volume together so both lists stay
                    // index-aligned before showView rebuilds the rows.
                    pathList.add(entity.getUrl());
                    volumeList.add(1f);
                    showView();
                }
            }
        }
    });
}
