/*
 * Serves as the first main tab: a row of entry buttons above a pager of three record lists.
 * Entries that touch files first request storage permissions (plus camera where media is picked)
 * and then open a picker or list screen. A picked video goes through getAudio, which runs an
 * FFmpeg conversion on an IO thread and passes the resulting WAV to AudioToTextActivity. Picked
 * audio and documents return through three activity-result launchers, each forwarding the chosen
 * path to its conversion screen. initView must run before any click reaches getAudio, because it
 * creates the FFmpeg handler.
 */
package com.v.dub.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.v.dub.R;
import com.v.dub.databinding.FraMainOneBinding;
import com.v.dub.entitys.WordItem;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.v.dub.ui.mime.toText.AudioToTextActivity;
import com.v.dub.ui.mime.toText.WebsiteToTextActivity;
import com.v.dub.ui.mime.toText.WordListActivity;
import com.v.dub.ui.mime.toText.WordToTextActivity;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.GlideEngine;
import com.v.dub.utils.VTBStringUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AudioListBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VTBStringBaseUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.yalantis.ucrop.UCrop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    /**
     * Kept so initTabs can detach the previous mediator before attaching a new one to the same tab
     * layout.
     */
    private TabLayoutMediator mMediator;
    /**
     * Created on the first initTabs call only; later calls reuse it and just clear and refill its
     * fragments.
     */
    private ViewPager2Adapter v2Adapter;

    @Override
    public void initView() {
        // Replaces the null the field starts with; getAudio dereferences it, so this must happen
        // before any video is picked.
        ffmpegHandler = new FFmpegHandler(null);
        initTabs();

        VTBEventMgr.getInstance().statEventExpress(getActivity(), binding.container5);
    }

    @Override
    public void bindEvent() {
        // One listener serves every clickable view bound in the layout, and onClickCallback tells
        // them apart by view id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back to this tab from another screen counts again.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void onClickCallback(View view) {
        // Each entry that reads or writes files asks for permissions first and does nothing when
        // any of them is refused; iv_create and tv_05 open their screens directly.
        switch (view.getId()) {
            case R.id.tv_01:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGranted) {
                        if (allGranted) {
                            // Single-video picker limited to clips between 2 and 60 seconds; the
                            // chosen file's path goes straight to getAudio.
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("com.yimo.peiyinkkb.fileProvider")
                                    .setVideo(true)
                                    .onlyVideo()
                                    .setVideoMinSecond(2)
                                    .setVideoMaxSecond(60)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // With setCount(1) only the first entry of the result
                                            // list is read.
                                            String videoPath = photos.get(0).path;
                                            getAudio(videoPath);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            case R.id.tv_02:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(mContext, AudioListBaseActivity.class);
                            // Both limits are in milliseconds, 60000 max and 2000 min, the same 2
                            // to 60 second window as the video picker; the chosen audio comes back
                            // through launcherS.
                            intent.putExtra("maxtime", 1000 * 60);
                            intent.putExtra("mintime", 2000);
                            launcherS.launch(intent);
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

                break;
            case R.id.tv_03:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(mContext, WordListActivity.class);
                            // The chosen document returns through launcher, which keeps the
                            // document's own type.
                            launcher.launch(intent);
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case R.id.iv_create:
                skipAct(AudioCreateActivity.class);
                break;
            case R.id.tv_04:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGranted) {
                        if (allGranted) {
                            // Single photo picker; the picked image is handed to UCrop with an
                            // output file named after System.currentTimeMillis() plus .jpg in the
                            // app's base file folder.
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)
                                    .setFileProviderAuthority("com.yimo.peiyinkkb.fileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            UCrop.of(photos.get(0).uri,
                                                    Uri.fromFile(new File(VtbFileUtil.getBaseFilePath(mContext, getString(R.string.file_name)),
                                                            System.currentTimeMillis() + ".jpg"))).start(mContext);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");

                break;
            case R.id.tv_05:
                skipAct(WebsiteToTextActivity.class);
                break;
            case R.id.tv_06:
                XXPermissionManager.requestPermissions(this, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(mContext, WordListActivity.class);
                            // Passes start=srt to the list screen; the pick comes back through
                            // launcher2, which sends type srt whatever type the item carries.
                            intent.putExtra("start","srt");
                            launcher2.launch(intent);
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }
    }

    /**
     * Starts as null and is only usable after initView has assigned it.
     */
    private FFmpegHandler ffmpegHandler = null;

    /**
     * 从视频中提取音频
     */
    private void getAudio(String videoPath) {
        // Both the result and the error consumer hide the dialog.
        showLoadingDialog();
        // The conversion runs on an IO thread and is observed on the main thread, because both
        // consumers show toasts, hide the dialog and start activities.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Output goes into a dearxy folder under the app base path, named by
                // VTBTimeUtils.currentDateParserLong() with a .wav suffix.
                String outPutPath = VtbFileUtil.getBaseFilePath(mContext, "dearxy") + File.separator + VTBTimeUtils.currentDateParserLong() + ".wav";
                // Fills the two %s slots in order, input video first and output WAV second; the
                // options ask for mono audio at 16000 Hz as signed 16-bit little-endian PCM.
                String[] ffCmd = VTBStringUtils.getFFmpegCmd("ffmpeg -i %s -acodec pcm_s16le -f s16le -ac 1 -ar 16000 -f wav %s",
                        videoPath,
                        outPutPath);

                // The listener callbacks only log progress; the outcome reported to onEnd is not
                // checked here, so the path below is emitted once executeSync returns.
                ffmpegHandler.executeSync(ffCmd, new OnHandleListener() {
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
                    public void onEnd(int result, String msg) {

                    }
                });
                // A single value is emitted and onComplete is not called; the main-thread consumer
                // decides whether the output is usable.
                emitter.onNext(outPutPath);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String outPutPath) throws Exception {
                hideLoadingDialog();
                // An empty path shows the generic failure toast, while a non-empty one still has
                // to pass the file checks below.
                if (!StringUtils.isEmpty(outPutPath)) {
                    // The WAV counts as usable only if the file exists and lasts at least 2000 ms,
                    // matching the picker's 2 second minimum; a 1500 ms result falls to the else
                    // branch and shows a toast.
                    if (FileUtils.isPathExist(outPutPath) && VTBStringBaseUtils.getLocalVideoDuration(outPutPath) >= 2 * 1000) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", outPutPath);
                        // start=video marks the source, and the original video path travels
                        // alongside the extracted WAV path.
                        bundle.putString("start", "video");
                        bundle.putString("videoPath", videoPath);
                        skipAct(AudioToTextActivity.class, bundle);
                    } else {
                        ToastUtils.showShort("音频文件无效,请选择合适的视频文件");
                    }
                } else {
                    ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "音频提取"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                hideLoadingDialog();
                // Any exception thrown while building or running the command ends here with the
                // same failure toast as an empty path.
                ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "音频提取"));
            }
        });
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled pick or a result without an Intent is ignored without any message.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                // The list screen returns its selection as a serializable extra under the word
                // key; a missing extra yields null and nothing opens.
                WordItem item = (WordItem) data.getSerializableExtra("word");
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", item.getPath());
                    // The item's own type is passed through, unlike launcher2, which sends srt.
                    bundle.putString("type", item.getType());
                    skipAct(WordToTextActivity.class, bundle);
                }
            }
        }
    });

    /**
     * Handles picks started from the tv_06 entry; same flow as launcher except for the fixed type.
     */
    private ActivityResultLauncher launcher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                WordItem item = (WordItem) data.getSerializableExtra("word");
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", item.getPath());
                    // Forced to srt so WordToTextActivity treats every file chosen from this entry
                    // the same way.
                    bundle.putString("type", "srt");
                    skipAct(WordToTextActivity.class, bundle);
                }
            }
        }
    });
    /**
     * Receives the clip chosen in AudioListBaseActivity under the audio extra and opens
     * AudioToTextActivity with its URL as the path.
     */
    private ActivityResultLauncher launcherS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                AudioItemBaseEntity item = (AudioItemBaseEntity) data.getSerializableExtra("audio");
                if (item != null) {
                    LogUtil.e("----------------", item.getUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("path", item.getUrl());
                    // start=audio marks the source; unlike the video route, no extra source path
                    // is added.
                    bundle.putString("start", "audio");
                    skipAct(AudioToTextActivity.class, bundle);
                }
            }
        }
    });

    /**
     * Can run more than once: the adapter, page limit, selection listener and pager adapter are
     * set up only on the first call, while the pages and the mediator are rebuilt on every call.
     */
    private void initTabs() {
        if (v2Adapter == null) {
            v2Adapter = new ViewPager2Adapter(mContext);
            // A limit of 4 is above the three pages added below, so every page stays alive once
            // created.
            binding.viewpager.setOffscreenPageLimit(4);
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Relies on onConfigureTab having given every tab a TextView custom view;
                    // swapping its colour is how the current tab is marked.
                    TextView customView = (TextView) tab.getCustomView();
                    customView.setTextColor(getResources().getColor(R.color.colorOrangeFC6, null));
                    customView.setGravity(Gravity.CENTER);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView customView = (TextView) tab.getCustomView();
                    customView.setTextColor(getResources().getColor(R.color.colorGrey645, null));
                    customView.setGravity(Gravity.CENTER);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            binding.viewpager.setAdapter(v2Adapter);
        }
        // Cleared first so a repeat call does not append a second set of three pages after the
        // first.
        v2Adapter.clearAllFragment();
        // Titles are matched to pages by position, so their order must stay in step with the
        // addFragment calls below.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("文件记录");
        mTitle.add("语音记录");
        mTitle.add("编辑记录");

        FileToTextFragment fileToTextFragment = FileToTextFragment.newInstance("file");
        TextToAudioFragment textToAudioFragment = TextToAudioFragment.newInstance("audio");
        RecordAudioFragment recordAudioFragment = RecordAudioFragment.newInstance();
        v2Adapter.addFragment(fileToTextFragment);
        v2Adapter.addFragment(textToAudioFragment);
        v2Adapter.addFragment(recordAudioFragment);
        // Detaching the old mediator first keeps only one mediator linked to the tab layout and
        // pager.
        if (mMediator != null) {
            mMediator.detach();
        }
        mMediator = new TabLayoutMediator(binding.tabLayout, binding.viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                String title = mTitle.get(position);
                // Every tab starts in the unselected grey; onTabSelected switches the current one
                // to orange.
                TextView customView = new TextView(mContext);
                customView.setText(title);
                customView.setTextColor(getResources().getColor(R.color.colorGrey645, null));
                customView.setGravity(Gravity.CENTER);
                tab.setCustomView(customView);
            }
        });
        mMediator.attach();
        // Tells the pager that its fragment list was replaced, so it redraws the refilled pages.
        v2Adapter.notifyDataSetChanged();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }
}
