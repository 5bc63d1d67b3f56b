/*
 * Lists the audio files from the RecordDao and plays them in place with one MediaPlayerUtil. The
 * playing field holds the adapter position of the item being played, or -1, and setPlaying keeps
 * it, the adapter's marked row and the redraw in step. onResume reloads the list and clears the
 * mark, onPause pauses playback, and onDestroy releases the player.
 */
package com.v.dub.ui.mime.main.fra;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.audioedit.adapter.AudioListTwoAdapder;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.R;
import com.v.dub.databinding.FraTextToAudioBinding;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;

import java.util.List;

/**
 * Record tab "编辑记录": the files the audio tools made, newest first; a tap plays one (marked), a
 * tap on the one playing pauses it.
 */
public class RecordAudioFragment extends BaseFragment<FraTextToAudioBinding, BasePresenter> {
    private AudioListTwoAdapder adapter;
    private final MediaPlayerUtil playerUtil = new MediaPlayerUtil(null);
    /**
     * -1 means nothing is playing; any other value is an index into the adapter's current list.
     */
    private int playing = -1;

    public static RecordAudioFragment newInstance() {
        return new RecordAudioFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_text_to_audio;
    }

    @Override
    public void initView() {
        adapter = new AudioListTwoAdapder(mContext, null, R.layout.ae_item_audio);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> {
            if (position == playing) {
                playerUtil.pauseMusic();
                setPlaying(-1);
            } else {
                // The row is marked before playback starts so the list changes at once. The second
                // listener given to startMusic sets the mark back to -1.
                setPlaying(position);
                playerUtil.startMusic(data.getPath(), mp -> playerUtil.rePlayMusic(), mp -> setPlaying(-1));
            }
        });
    }

    /**
     * Sets the field and the adapter's mark together, then redraws every row so that the old mark
     * disappears.
     */
    private void setPlaying(int position) {
        playing = position;
        adapter.setSe(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        List<RecordEntity> list = DatabaseManager.getInstance(mContext).getRecordDao().queryAll();
        // Positions index the old list, so the mark is cleared before the rows are replaced. If it
        // were kept, it could point at a different file after the reload.
        playing = -1;
        adapter.setSe(-1);
        adapter.addAllAndClear(list);
        binding.tvWarn.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        playerUtil.pauseMusic();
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
