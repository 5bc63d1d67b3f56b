/*
 * Shows the audio-tools tab. Each tool button either opens a screen directly or first asks for
 * storage permission and then lets the user pick an audio file or a video. Audio picks go through
 * AeAudioListActivity via launcherS. startView remembers which button started the pick, and the
 * result callback switches on its id to choose the editing screen, passing the file's path and
 * duration in a Bundle. Video picks go through EasyPhotos albums instead. The accompaniment tool
 * runs an ffmpeg command on an io thread and opens its screen only when the command succeeds.
 */
package com.v.dub.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.example.videoedit.VideoEditActivity;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.mime.banzou.AeAccompanimentActivity;
import com.lib.audioedit.mime.banzou.AeAudioNoiseActivity;
import com.lib.audioedit.mime.banzou.AeBlankActivity;
import com.lib.audioedit.mime.banzou.AeFadeInActivity;
import com.lib.audioedit.mime.banzou.AeStereoActivity;
import com.lib.audioedit.mime.banzou.AeVariableSpeedActivity;
import com.lib.audioedit.mime.banzou.AeVolumeAdjustActivity;
import com.lib.audioedit.mime.blend.AeBlendActivity;
import com.lib.audioedit.mime.cover.AeCoverActivity;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.mime.edit.AeAudioEditActivity;
import com.lib.audioedit.mime.effects.AeEffectsActivity;
import com.lib.audioedit.mime.extract.AeAudioExtractActivity;
import com.lib.audioedit.mime.splicing.AeSplicingActivity;
import com.v.dub.R;
import com.v.dub.databinding.FraMainTwoBinding;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.GlideEngine;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {

    /**
     * The tool view whose click started the current audio pick. start() sets it only after
     * permission is granted, the launcher callback reads it when the pick returns, and
     * onViewStateRestored finds it again by id after recreation.
     */
    private View startView;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the created state. start() launches it with an
     * AeAudioListActivity intent.
     */
    private ActivityResultLauncher launcherS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled pick, or one that returns no Intent, is ignored. The picked item is read
            // from the serializable extra "audio".
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                AudioItemBaseEntity audio = (AudioItemBaseEntity) result.getData().getSerializableExtra("audio");
                if (audio != null) {
                    LogUtil.e("----------------", audio.getUrl());
                    // Every tool screen launched below receives the same two bundle keys, path and
                    // duration. The accompaniment case uses only the URL.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", audio.getUrl());
                    bundle.putString("duration", audio.getDuration());
                    // The branch is chosen by the id of the button that started the pick. tv_05
                    // and tv_11 also launch picks but have no case here, so a pick returned from
                    // them opens nothing from this callback.
                    switch (startView.getId()) {
                        case R.id.iv_audio:
                            //音频剪辑
                            skipAct(AeAudioEditActivity.class, bundle);
                            break;
                        case R.id.tv_01:
                            //音频拼接
                            skipAct(AeSplicingActivity.class, bundle);
                            break;
                        case R.id.tv_03:
                            //音频混音
                            skipAct(AeBlendActivity.class, bundle);
                            break;
                        case R.id.tv_04:
                            //伴奏提取
                            startAccompaniment(audio.getUrl());
                            break;
                        case R.id.tv_06:
                            //音频降噪
                            skipAct(AeAudioNoiseActivity.class, bundle);
                            break;
                        case R.id.tv_07:
                            //变速变调
                            skipAct(AeVariableSpeedActivity.class, bundle);
                            break;
                        case R.id.tv_08:
                            //混响喊话
                            skipAct(AeEffectsActivity.class, bundle);
                            break;
                        case R.id.tv_09:
                            //淡入淡出
                            skipAct(AeFadeInActivity.class, bundle);
                            break;
                        case R.id.tv_12:
                            //翻唱处理
                            skipAct(AeCoverActivity.class, bundle);
                            break;

                        case R.id.tv_13:
                            //Stereo处理
                            skipAct(AeStereoActivity.class, bundle);
                            break;
                        case R.id.tv_14:
                            //音量调节
                            skipAct(AeVolumeAdjustActivity.class, bundle);
                            break;
                        case R.id.tv_15:
                            //精确裁剪
                            skipAct(AeCroppingActivity.class, bundle);
                            break;
                    }
                }
            }
        }
    });

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    /** A recreated fragment finds startView again by the id saved here, for a pick still open. */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startView != null) {
            outState.putInt("startView", startView.getId());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("startView")) {
            // requireView() works here because onViewStateRestored runs after the view has been
            // created. findViewById returns null if the layout has no view with the saved id.
            startView = requireView().findViewById(savedInstanceState.getInt("startView"));
        }
    }

    @Override
    public void initView() {
        VTBEventMgr.getInstance().statEventBanner(getActivity(), binding.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this tab reports PAGE_TAB2 again.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }

    @Override
    public void bindEvent() {
        // One listener serves every clickable view bound in the layout, and onClickCallback tells
        // them apart by id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // The buttons take four routes. Most tools pick an existing audio file through start()
        // with no type. tv_10 opens its screen without any pick. tv_11 and tv_05 pick with a type
        // extra. tv_02 and iv_video pick a video from the album.
        switch (view.getId()) {
            case R.id.iv_audio:
            case R.id.tv_01:
            case R.id.tv_03:
            case R.id.tv_04:
            case R.id.tv_06:
            case R.id.tv_07:
            case R.id.tv_08:
            case R.id.tv_09:
            case R.id.tv_12:
            case R.id.tv_13:
            case R.id.tv_14:
            case R.id.tv_15:
                start(view, null);
                break;
            case R.id.tv_10:
                //空白音频
                skipAct(AeBlankActivity.class);
                break;
            case R.id.tv_11:
                //倒放音频
                start(view, "type_inverted");
                break;
            case R.id.tv_05:
                start(view, "type_transformation");
                break;
            case R.id.tv_02:
                //视频提取音频
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean permissionResult) {
                        if (permissionResult) {
                            // A video-only album limited to one item. The chosen video's path goes
                            // to AeAudioExtractActivity under "path".
                            EasyPhotos.createAlbum(TwoMainFragment.this.mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("com.yimo.peiyinkkb.fileProvider")
                                    .setVideo(true)
                                    .onlyVideo()
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // setCount(1) limits the pick to one item, so index 0
                                            // is the chosen video.
                                            String path = photos.get(0).path;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("path", path);
                                            skipAct(AeAudioExtractActivity.class, bundle);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            case R.id.iv_video:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean permissionResult) {
                        if (permissionResult) {
                            // setVideoMinSecond(3) leaves videos shorter than 3 seconds out of the
                            // album.
                            EasyPhotos.createAlbum(TwoMainFragment.this.mContext, false, true, new GlideEngine())
                                    .onlyVideo()
                                    .setVideoMinSecond(3)
                                    .setCount(1)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // 50 * 1024 * 1024 is 52,428,800 bytes. A 60 MB video
                                            // fails this check and only shows the limit_size
                                            // toast, while a 40 MB one opens VideoEditActivity
                                            // with its path and duration.
                                            if (photos.get(0).size <= (50 * 1024 * 1024)) {
                                                VideoEditActivity.startActivity(TwoMainFragment.this.mContext, photos.get(0).path, photos.get(0).duration);

                                            } else {
                                                ToastUtils.showShort(getString(R.string.limit_size));
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }
    }

    /**
     * Asks for storage permission, then records view as startView before launching, so the result
     * callback can match the button. If permission is refused, nothing is launched and startView
     * keeps its previous value.
     */
    private void start(View view, String type) {
        XXPermissionManager.requestPermissions(TwoMainFragment.this, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean permissionResult) {
                if (permissionResult) {
                    startView = view;
                    Intent intent = new Intent(mContext, AeAudioListActivity.class);
                    // A null or empty type adds no extra. That is how the plain tools differ from
                    // the inverted and transformation picks.
                    if (!StringUtils.isEmpty(type)) {
                        intent.putExtra("type", type);
                    }
                    launcherS.launch(intent);
                }
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }


    /**
     * 伴奏提取
     *
     * @param path
     */
    private void startAccompaniment(String path) {
        // The dialog stays open until the subscriber runs on the main thread. Both the success
        // path and the catch block emit one value, so the subscriber runs in either case.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The output .wav goes into the directory from FileUtils.getSavePath, named by
                    // the value that VTBTimeUtils.currentDateParserLong() returns.
                    String audioPath = FileUtils.getSavePath(mContext) + File.separator + VTBTimeUtils.currentDateParserLong() + ".wav";
                    // The pan filter keeps the left channel and inverts the right, and -ac 1 sums
                    // them to mono. Sound that is identical in both channels, such as a centred
                    // vocal, cancels out and leaves the accompaniment. getFFmpegCmd fills the two
                    // %s with the input and output paths.
                    String[] cmd = VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -af pan='stereo|c0=c0|c1=-1*c1' -ac 1 %s", path, audioPath);
                    // executeSync blocks this io thread until ffmpeg finishes. The path is
                    // emitted only when onEnd reports success (0); a failure emits "".
                    final int[] code = {0};
                    // The one-element array lets the anonymous listener store the exit code. It
                    // starts at 0, so the emit below treats the run as successful unless onEnd
                    // stores a nonzero code.
                    new FFmpegHandler(null).executeSync(cmd, new OnHandleListener() {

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
                        public void onEnd(int resultCode, String resultMsg) {
                            LogUtil.e("--------------------", "onEnd");
                            code[0] = resultCode;
                        }
                    });
                    emitter.onNext(code[0] == 0 ? audioPath : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        hideLoadingDialog();
                        // An empty string marks failure. The toast then formats
                        // toast_warn_error_04 with the tool name.
                        if (!StringUtils.isEmpty(path)) {
                            LogUtil.e("------------------", path);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            skipAct(AeAccompanimentActivity.class, bundle);
                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "伴奏提取"));
                        }
                    }
                });


    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }
}
