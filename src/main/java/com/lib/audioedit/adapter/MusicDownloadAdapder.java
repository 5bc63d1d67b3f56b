/*
 * Recycler adapter for a list of music tracks. Each row shows the chapter name and the duration,
 * plus a picked or unpicked mark that depends on whether its position equals se. It also shows a
 * download button while the track has no save path. Tapping that button passes the view, the
 * position and the item to the callback given at construction.
 */
package com.lib.audioedit.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.lib.audioedit.R;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;

import java.util.List;

/** Rows of bundled tracks: the download button shows until the track is saved; se is the picked row. */
public class MusicDownloadAdapder extends BaseRecylerAdapter<MusicDbEntity> {
    private final BaseAdapterOnClick onClick;
    /**
     * -1 means no row is picked. setSe only stores the value, so the caller must refresh the list
     * before the marks change.
     */
    private int se = -1;

    public MusicDownloadAdapder(Context context, List<MusicDbEntity> mDatas, int layoutId, BaseAdapterOnClick onClick) {
        super(context, mDatas, layoutId);
        this.onClick = onClick;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        MusicDbEntity item = mDatas.get(position);
        holder.setText(R.id.tv_name, item.getChaper());
        // getTime is narrowed to int before formatting.
        holder.setText(R.id.tv_duration, VTBStringUtils.durationToString((int) item.getTime()));
        holder.setImageResource(R.id.iv_se, se == position ? R.mipmap.ae_ic_se : R.mipmap.ae_ic_se_un);
        View down = holder.getView(R.id.iv_down);
        // An empty or null save path keeps the button visible; any saved path hides it.
        down.setVisibility(StringUtils.isEmpty(item.getSavePath()) ? View.VISIBLE : View.GONE);
        // The listener captures the position and item at bind time, so the list must be rebound
        // after rows move.
        down.setOnClickListener(v -> onClick.baseOnClick(v, position, item));
    }

    public void setSe(int se) {
        this.se = se;
    }
}
