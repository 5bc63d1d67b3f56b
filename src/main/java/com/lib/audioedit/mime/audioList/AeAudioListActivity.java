/*
 * Lets the user pick an audio file from three tab views: the device's audio, which loads on an io
 * thread; the app's records, read from the database on setup; and the sound effect fragment, which
 * calls back setPath and downMusic. Every pick goes through picked(). With no "type" extra,
 * picked() returns the file as the "audio" result and closes the screen. With a type, it asks for
 * a format and a name, and save() runs ffmpeg to convert or reverse the file. A successful result
 * is recorded under that type.
 */
package com.lib.audioedit.mime.audioList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.lib.audioedit.R;
import com.lib.audioedit.adapter.AudioListAdapder;
import com.lib.audioedit.adapter.AudioListTwoAdapder;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.databinding.AeActivityAudioListBinding;
import com.lib.audioedit.utils.SaveAudioUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.api.ApiWrapper;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.AudioListBaseActivity;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.io.File;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Picks an audio file from three tabs: the device's audio (up to the "maxtime" extra, ms), the
 * app's own records, and the bundled sound effects (AeSoundEffectFragment); returns it as "audio".
 * With the "type" extra it does the job itself on the picked file: type_transformation converts it
 * to the chosen format, type_inverted reverses it.
 */
public class AeAudioListActivity extends WrapperBaseActivity<AeActivityAudioListBinding, BasePresenter> {
    /**
     * Empty or null makes the screen a plain picker; otherwise this is the job and the key that
     * results are recorded under.
     */
    private String type;
    private AeSoundEffectFragment effectFragment;
    private SingleSelectedPop popwindow;
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_audio_list);
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // The title text is also what save() reads back as the job name in its toasts.
        initToolBar(AEConstants.DAOKEY.KEY_TRANSFORMATION.equals(type) ? getString(R.string.text_format_conversion)
                : AEConstants.DAOKEY.KEY_INVERTED.equals(type) ? "倒放音频" : "选择音频");
        popwindow = new SingleSelectedPop(mContext);
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();

        // Starts with no data; the io query below fills it.
        AudioListAdapder audioAdapter = new AudioListAdapder(mContext, null, R.layout.ae_item_audio);
        audioAdapter.setOnItemClickLitener((view, position, data) -> picked(data));
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(audioAdapter);
        // Records are read at once, on the main thread, and each picked record is turned into the
        // same entity type through audio().
        AudioListTwoAdapder recordAdapter = new AudioListTwoAdapder(mContext, DatabaseManager.getInstance(mContext).getRecordDao().queryAll(), R.layout.ae_item_audio);
        recordAdapter.setOnItemClickLitener((view, position, data) -> picked(audio(data.getPath(), data.getName())));
        binding.recycler2.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler2.setAdapter(recordAdapter);
        effectFragment = AeSoundEffectFragment.newInstance();
        // The fragment reaches this activity back through setPath and downMusic.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_effect, effectFragment).commit();

        // The order of this array fixes the positions 0, 1 and 2 that the listener below checks.
        for (String tab : new String[] {"本地音频", "我的作品", "音效"}) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab));
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the three views is visible for the selected tab.
                binding.recycler.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                binding.recycler2.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                binding.flEffect.setVisibility(tab.getPosition() == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The int extra is widened to long; it is 0 when absent and is passed on unchanged as the
        // upper bound.
        long max = getIntent().getIntExtra("maxtime", 0);
        showLoadingDialog();
        // On error the loading dialog is only hidden, so the device tab stays empty.
        Observable.fromCallable(() -> AudioListBaseActivity.queryAudio(mContext, 0, max))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    hideLoadingDialog();
                    audioAdapter.addAllAndClear(list);
                }, throwable -> hideLoadingDialog());
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }

    /**
     * Builds the entity from the file itself, with the duration in ms turned into H:M:S text and
     * the type taken from the extension in lower case. For example, "/x/Song.MP3" gives type
     * "mp3". With no dot, lastIndexOf gives -1, so the whole path, lower-cased, becomes the type.
     */
    private static AudioItemBaseEntity audio(String path, String title) {
        return new AudioItemBaseEntity(path, title, VTBStringUtils.millisecondsConvertToHMS(VTBStringUtils.getLocalVideoDuration(path)),
                new File(path).lastModified(), path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /** A downloaded sound effect (isEffect) picked in AeSoundEffectFragment. */
    public void setPath(String path, boolean isEffect, String name) {
        picked(audio(path, name));
    }

    /** Downloads a sound effect into the save folder, then marks it in the fragment. */
    public void downMusic(String url, String name, int position) {
        // Drops a query string so the extension can be read: "a.mp3?x=1" becomes "a.mp3", giving
        // "mp3".
        String ext = url.replaceAll("\\?.*", "");
        // newPath is used only for its file name, so a name already taken in the save folder gets
        // a time stamp added.
        String fileName = new File(SaveAudioUtils.newPath(mContext, name, ext.substring(ext.lastIndexOf('.') + 1))).getName();
        showLoadingDialog();
        // Downloads and writes on an io thread; the result or error comes back on the main thread.
        ApiWrapper.getInstance().commonRequest_get_responseBody(url)
                // "audio" is the folder of FileUtils.getSavePath
                .map(body -> VTBStringUtils.writeResponseBodyToDisk(mContext, body, "audio", fileName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savePath -> {
                    hideLoadingDialog();
                    // An empty saved path means the write failed, and it is reported like a
                    // request error.
                    if (StringUtils.isEmpty(savePath)) {
                        ToastUtils.showShort(getString(R.string.toast_warn_error_save));
                    } else {
                        // Only a successful write reaches the fragment, with the saved file and
                        // the item's position.
                        effectFragment.setDownload(savePath, position);
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort(getString(R.string.toast_warn_error_save));
                });
    }

    private void picked(AudioItemBaseEntity audio) {
        // Picker mode: the entity is returned as the "audio" extra, which AeSplicingActivity reads
        // with getSerializableExtra.
        if (StringUtils.isEmpty(type)) {
            Intent intent = new Intent();
            intent.putExtra("audio", audio);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        popwindow.showPop(binding.tabLayout, AEConstants.getFormatList(), null, (view, position, item) -> {
            String format = ((SingleSelectedEntity) item).getKey();
            // Only conversion rejects the file's own format; reversing may keep it.
            if (AEConstants.DAOKEY.KEY_TRANSFORMATION.equals(type) && format.equals(audio.getType())) {
                ToastUtils.showShort(getString(R.string.toast_warn_error_08));
                return;
            }
            // The name dialog is refilled with the audio's title and the chosen format each time,
            // and OK starts the save.
            nameBuilder.setName(audio.getTitle(), format).setOkListener((v, p, name) -> save(audio.getUrl(), name.toString(), format));
            nameDialog.show();
        });
    }

    /** Converts (type_transformation) or reverses (type_inverted) the file, recording it under type. */
    private void save(String path, String name, String format) {
        // Reversing adds the areverse filter; conversion adds no filter, and ffmpeg picks the
        // output format from the extension of out.
        boolean inverted = AEConstants.DAOKEY.KEY_INVERTED.equals(type);
        // The toolbar title set in initView, read back to name the job in the toasts.
        String job = getTopicTitle().getText().toString();
        String out = SaveAudioUtils.newPath(mContext, name, format);
        String[] cmd = VTBStringUtils.getFFmpegCmd("ffmpeg -i %s " + (inverted ? "-af areverse " : "") + "%s", path, out);
        showLoadingDialog();
        Observable.fromCallable(() -> SaveAudioUtils.ffmpeg(cmd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    hideLoadingDialog();
                    if (ok) {
                        // The result is recorded with the type extra itself as the key, and the
                        // screen closes only on success.
                        VTBStringUtils.insert(mContext, out, type);
                        ToastUtils.showShort(String.format(getString(R.string.alert_title_success), job));
                        finish();
                    } else {
                        ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), job));
                    }
                });
    }
}
