/*
 * Lists the text-to-speech recordings from the RecordToAudioDao and plays them with one
 * MediaPlayerUtil. The playing field holds the file path being played, or null. convert compares
 * each row's path with it to choose the stop or play icon, so every change to it is followed by
 * notifyDataSetChanged. onPause pauses and clears the mark, and onDestroy releases the player.
 */
package com.v.dub.ui.mime.main.fra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToAudioEntity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.R;
import com.v.dub.databinding.FraTextToAudioBinding;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.util.List;

/**
 * Record tab "语音记录": the dubbings saved from text, newest first; a tap plays one, a tap on the
 * one playing pauses it.
 */
public class TextToAudioFragment extends BaseFragment<FraTextToAudioBinding, BasePresenter> {
    private BaseRecylerAdapter<RecordToAudioEntity> adapter;
    private final MediaPlayerUtil playerUtil = new MediaPlayerUtil(null);
    /**
     * Keyed by file path rather than position, so the mark still finds its row when onResume
     * replaces the list. null means nothing is playing.
     */
    private String playing;

    public static TextToAudioFragment newInstance(String key) {
        TextToAudioFragment fragment = new TextToAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_text_to_audio;
    }

    @Override
    public void initView() {
        adapter = new BaseRecylerAdapter<RecordToAudioEntity>(mContext, null, R.layout.ae_item_audio) {
            @Override
            public void convert(MyRecylerViewHolder holder, int position) {
                RecordToAudioEntity entity = mDatas.get(position);
                holder.setText(R.id.ad_name, entity.getName());
                holder.setText(R.id.ad_artist, VTBStringBaseUtils.formatDateTime(Long.parseLong(entity.getCreateTime())));
                holder.setText(R.id.ad_duration, entity.getText().length() + "字");
                // equals(null) is false, so with nothing playing every row gets the play icon.
                holder.setImageResource(R.id.ad_image, entity.getFilePath().equals(playing) ? R.mipmap.ic_stop : R.mipmap.aa_bf);
            }
        };
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> {
            if (data.getFilePath().equals(playing)) {
                playerUtil.pauseMusic();
                playing = null;
            } else {
                playing = data.getFilePath();
                // The second listener runs outside a tap, so it clears the mark and redraws the
                // list by itself.
                playerUtil.startMusic(playing, mp -> playerUtil.rePlayMusic(), mp -> {
                    playing = null;
                    adapter.notifyDataSetChanged();
                });
            }
            // One redraw covers both branches, so the old row and the new row both change icon.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<RecordToAudioEntity> list = DatabaseManager.getInstance(mContext).getRecordToAudioDao().queryAll();
        adapter.addAllAndClear(list);
        binding.tvWarn.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerUtil.pauseMusic();
        // Clearing the mark here keeps a stop icon from showing on a paused file when the user
        // comes back.
        playing = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerUtil.release();
    }

    @Override
    public void onClickCallback(View view) {
    }
}
