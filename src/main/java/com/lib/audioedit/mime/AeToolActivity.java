/*
 * Runs a one-step audio tool on the file passed in the "path" extra. The page plays that file and
 * lets the user pick one of the subclass's settings, a save name and a format. After check()
 * passes and the user confirms, save() runs the arguments from command(out) off the main thread.
 * Subclasses pass their title, record key and choices to the constructor, and may override check()
 * and command(). The chosen option and the format label are the state that command() reads; the
 * click handler uses the player, dialog and pop that initView() creates.
 */
package com.lib.audioedit.mime;

import android.os.Bundle;
import android.view.View;

import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.databinding.AeActivityToolBinding;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.lib.audioedit.utils.SaveAudioUtils;
import com.lib.audioedit.widget.dialog.FileNameInputDialog;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * What the one-step audio tools share: the file given as "path" (it plays), the tool's setting,
 * and the name and format the result is saved under. Saving runs the tool's ffmpeg command on an
 * io thread and records the new file under the tool's type (AEConstants.DAOKEY).
 */
public abstract class AeToolActivity extends WrapperBaseActivity<AeActivityToolBinding, BasePresenter> {
    /**
     * Shown in the toolbar and put into the success and failure toasts.
     */
    private final String title;
    /**
     * The type a successful result is recorded under through VTBStringUtils.insert.
     */
    private final String daoKey;
    private final String optionTitle;
    /** The setting's choices; each key is the ffmpeg arguments that apply it. */
    private final List<SingleSelectedEntity> options;
    /**
     * Protected so that subclasses can build their own commands from the source file.
     */
    protected String path;
    /**
     * Stays null when the constructor got no choices, so the default command then adds no
     * arguments.
     */
    private SingleSelectedEntity option;
    private MediaPlayerUtil playerUtil;
    private FileNameInputDialog.Builder nameBuilder;
    private FileNameInputDialog nameDialog;
    private SingleSelectedPop popwindow;

    /**
     * With no choices given, options is an empty list and the setting row is never made visible or
     * filled.
     */
    protected AeToolActivity(String title, String daoKey, String optionTitle, SingleSelectedEntity... options) {
        this.title = title;
        this.daoKey = daoKey;
        this.optionTitle = optionTitle;
        this.options = Arrays.asList(options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.ae_activity_tool);
    }

    @Override
    public void initView() {
        initToolBar(title);
        // No handler is given, so the player never posts position ticks.
        playerUtil = new MediaPlayerUtil(null);
        nameBuilder = new FileNameInputDialog.Builder(mContext);
        nameDialog = nameBuilder.create();
        popwindow = new SingleSelectedPop(mContext);
        // The "path" extra is required, because new File on the next line throws on null.
        path = getIntent().getStringExtra("path");
        binding.tvName02.setText(new File(path).getName());
        if (!options.isEmpty()) {
            binding.conOption.setVisibility(View.VISIBLE);
            binding.tvOptionTitle.setText(optionTitle);
            // The first choice is preselected, so a setting exists even if the user never opens
            // the pop.
            setOption(options.get(0));
        }
    }

    private void setOption(SingleSelectedEntity entity) {
        option = entity;
        binding.tvOption.setText(entity.getValue());
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            play();
        } else if (id == R.id.con_option) {
            // The current option is passed so the pop can mark it; the pick replaces both the
            // field and the label.
            popwindow.showPop(v, options, option, (view, position, item) -> setOption((SingleSelectedEntity) item));
        } else if (id == R.id.tv_name) {
            // The single dialog is reused: each open refills it with the current save name and
            // format, and OK writes the new name back to the label that save() reads.
            nameBuilder.setName(binding.tvSaveName.getText().toString(), format())
                    .setOkListener((view, position, name) -> binding.tvSaveName.setText(name.toString()));
            nameDialog.show();
        } else if (id == R.id.con_se_type) {
            // The key of the picked format goes into tvSeType, which format() reads at save time.
            popwindow.showPop(v, AEConstants.getFormatList(), null,
                    (view, position, item) -> binding.tvSeType.setText(((SingleSelectedEntity) item).getKey()));
        } else if (id == R.id.tv_save && check()) {
            DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.toast_warn_error_05), new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    save();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /** Whether the settings can be used; if not, says why. */
    protected boolean check() {
        return true;
    }

    /**
     * Whatever the format pop last put in the label, or the layout's initial text if the user
     * never opened it.
     */
    protected String format() {
        return binding.tvSeType.getText().toString();
    }

    /** The command that makes out from path: by default the chosen setting, in the chosen format. */
    protected String[] command(String out) {
        // With option key "-af volume=2.0", the template becomes "ffmpeg -i %s -af volume=2.0 %s",
        // and path and out take the two %s in that order.
        return VTBStringUtils.getFFmpegCmd("ffmpeg -i %s " + (option == null ? "" : option.getKey() + " ") + "%s", path, out);
    }

    private void save() {
        // newPath never returns an existing file's path, so an earlier result is not overwritten.
        String out = SaveAudioUtils.newPath(mContext, binding.tvSaveName.getText().toString(), format());
        String[] cmd = command(out);
        showLoadingDialog();
        // ffmpeg blocks until it finishes, so it runs on an io thread and its result is handled on
        // the main thread.
        Observable.fromCallable(() -> SaveAudioUtils.ffmpeg(cmd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    hideLoadingDialog();
                    if (ok) {
                        // Only a successful run is recorded under daoKey; a failed run has already
                        // had its output deleted by SaveAudioUtils.ffmpeg.
                        VTBStringUtils.insert(mContext, out, daoKey);
                        ToastUtils.showShort(String.format(getString(R.string.alert_title_success), title));
                    } else {
                        ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), title));
                    }
                });
    }

    /**
     * Toggles playback: a press while playing pauses it; otherwise it loads the file or resumes
     * it.
     */
    private void play() {
        if (playerUtil.isPlaying()) {
            playerUtil.pauseMusic();
            binding.ivPlay.setImageResource(R.mipmap.ae_ic_play);
            return;
        }
        if (playerUtil.meaIsNull()) {
            // On the first press the file is loaded, and playback starts when it is prepared; on
            // completion the icon goes back to play.
            playerUtil.startMusic(path, mp -> playerUtil.rePlayMusic(), mp -> binding.ivPlay.setImageResource(R.mipmap.ae_ic_play));
        } else {
            playerUtil.rePlayMusic();
        }
        // The stop icon is set at once, even while the file is still preparing.
        binding.ivPlay.setImageResource(R.mipmap.ae_ic_stop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen goes away.
        playerUtil.release();
    }
}
