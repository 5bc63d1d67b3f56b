/*
 * Fills each row of a music list from its MusicDbEntity and sends download taps to the caller's
 * BaseAdapterOnClick.
 */
package com.v.dub.ui.adapter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.v.dub.R;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;

import java.util.List;

/** Rows of a music list: title, length and a download button (iv_down) reported to onClick. */
public class MusicDownloadDubAdapter extends BaseRecylerAdapter<MusicDbEntity> {
    private final BaseAdapterOnClick onClick;

    public MusicDownloadDubAdapter(Context context, List<MusicDbEntity> list, int layoutId, BaseAdapterOnClick onClick) {
        super(context, list, layoutId);
        this.onClick = onClick;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        MusicDbEntity entity = mDatas.get(position);
        holder.setText(R.id.tv_name, entity.getChaper());
        // The duration is multiplied by 1000 before formatting, so it is taken as seconds; 95
        // reaches durationToString as 95000.
        holder.setText(R.id.tv_duration, VTBStringUtils.durationToString(entity.getDuration() * 1000));
        // A row counts as downloaded when its save path is non-empty, and its button then reads
        // "已下载" instead of "下载".
        boolean downloaded = !StringUtils.isEmpty(entity.getSavePath());
        holder.setText(R.id.iv_down, downloaded ? "已下载" : "下载");
        // The position is read at tap time rather than captured in convert, so a tap reports the
        // row's current position and item; downloaded rows report taps too.
        holder.getView(R.id.iv_down).setOnClickListener(v -> onClick.baseOnClick(v, holder.getAdapterPosition(), mDatas.get(holder.getAdapterPosition())));
    }
}
