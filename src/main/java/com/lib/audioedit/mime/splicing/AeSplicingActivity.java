/*
 * Joins the opened file with the files the user adds through AeAudioListActivity in picker mode,
 * shows them as a numbered list, and builds one concat filter over all of them.
 */
package com.lib.audioedit.mime.splicing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lib.audioedit.R;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Joins "path" with the files added through AeAudioListActivity, in that order. */
public class AeSplicingActivity extends AeToolActivity {
    /**
     * The files in join order; the opened file is always first.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Registered at field initialisation, since the activity result API needs registration before
     * the activity starts.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // Each returned pick is appended, so the join order follows the order the files were
            // added.
            paths.add(((AudioItemBaseEntity) result.getData().getSerializableExtra("audio")).getUrl());
            showFiles();
        }
    });

    public AeSplicingActivity() {
        super("音频拼接", AEConstants.DAOKEY.KEY_SPLICING, null);
    }

    @Override
    public void initView() {
        super.initView();
        paths.add(path);
        binding.llJoin.setVisibility(View.VISIBLE);
        showFiles();
    }

    private void showFiles() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            // For example, the entries read "1. a.mp3" and "2. b.wav", one per line; trim() drops
            // the last newline.
            names.append(i + 1).append(". ").append(new File(paths.get(i)).getName()).append('\n');
        }
        binding.tvFiles.setText(names.toString().trim());
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_add) {
            launcher.launch(new Intent(mContext, AeAudioListActivity.class));
        } else {
            super.onClickCallback(v);
        }
    }

    @Override
    protected boolean check() {
        // At least the opened file plus one added file is needed.
        if (paths.size() < 2) {
            ToastUtils.showShort("请添加需要拼接的音频");
            return false;
        }
        return true;
    }

    @Override
    protected String[] command(String out) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            cmd.add("-i");
            cmd.add(paths.get(i));
            // Three inputs build "[0:a][1:a][2:a]" here, and the next step appends
            // "concat=n=3:v=0:a=1[a]".
            filter.append('[').append(i).append(":a]");
        }
        cmd.add("-filter_complex");
        cmd.add(filter + "concat=n=" + paths.size() + ":v=0:a=1[a]");
        cmd.add("-map");
        // Only the joined stream [a] is written, with no video.
        cmd.add("[a]");
        cmd.add(out);
        return cmd.toArray(new String[0]);
    }
}
