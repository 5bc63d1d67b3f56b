/*
 * Binds VideoListEntity rows into a RecyclerView item: a Glide-loaded thumbnail from the entity's
 * url, plus title, formatted last-modified time, duration and a selection mark. The selected index
 * lives in se; setSe only stores it, so rows show the new mark only after they are rebound.
 */
package com.lib.audioedit.adapter;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lib.audioedit.entitys.VideoListEntity;
import com.viterbi.common.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.util.List;

public class VideoListAdapder extends BaseRecylerAdapter<VideoListEntity> {
    private Context context;
    /**
     * -1 selects no row, because positions start at 0.
     */
    private int se = -1;
    public VideoListAdapder(Context context, List<VideoListEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int positions) {
        // Built on each bind; centerCrop fills the view, the same error drawable serves as
        // placeholder and failure image, and DiskCacheStrategy.ALL caches both the original and
        // the transformed result so scrolling back reloads from disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_base_error)
                .error(R.drawable.ic_base_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        holder.setImageByUrlHasTag(context, com.lib.audioedit.R.id.ad_image, mDatas.get(positions).getUrl(), requestOptions);

        // Ids are written with the full com.lib.audioedit.R path because the imported R is the
        // common library's, used for the error drawable above.
        holder.setText(com.lib.audioedit.R.id.ad_name, mDatas.get(positions).getTitle());
        holder.setText(com.lib.audioedit.R.id.ad_artist, VTBStringBaseUtils.formatDateTime(mDatas.get(positions).getLastModified()));
        holder.setText(com.lib.audioedit.R.id.ad_duration, mDatas.get(positions).getDuration());
        // Setting the image in both branches clears a stale mark left on a recycled holder.
        if (se == positions) {
            holder.setImageResource(com.lib.audioedit.R.id.iv_se, com.lib.audioedit.R.mipmap.ae_ic_se);
        } else {
            holder.setImageResource(com.lib.audioedit.R.id.iv_se, com.lib.audioedit.R.mipmap.ae_ic_se_un);
        }

    }

    public void setSe(int se) {
        this.se = se;
    }
}
