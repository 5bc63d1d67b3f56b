/*
 * Binds RecordEntity rows into a RecyclerView item showing name, formatted creation time,
 * duration, a selection mark and an icon chosen from the name's suffix. Selection works as in the
 * other list adapters: se holds one position, read only when convert runs for that row, and setSe
 * just stores it, so the caller must rebind rows for the change to show. Icons are picked by a
 * chain of endsWith checks on the name.
 */
package com.lib.audioedit.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lib.audioedit.R;
import com.lib.audioedit.entitys.RecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.util.List;

public class AudioListTwoAdapder extends BaseRecylerAdapter<RecordEntity> {

    private Context context;
    /**
     * -1 means no selection, since no adapter position is negative.
     */
    private int se=-1;
    public AudioListTwoAdapder(final Context context, final List<RecordEntity> mDatas, final int layoutId) {
        super(context, mDatas, layoutId);
        this.context=context;
    }

    @Override
    public void convert(final MyRecylerViewHolder holder, final int positions) {
        holder.setText(R.id.ad_name, mDatas.get(positions).getName());
        holder.setText(R.id.ad_artist, VTBStringBaseUtils.formatDateTime(mDatas.get(positions).getCreateTime()));
        holder.setText(R.id.ad_duration, mDatas.get(positions).getDuration());
        // The else branch resets the icon on recycled holders that last showed the selected row.
        if (se==positions){
            holder.setImageResource(R.id.iv_se,R.mipmap.ae_ic_se);
        }else{
            holder.setImageResource(R.id.iv_se,R.mipmap.ae_ic_se_un);
        }
        // Checks are case-sensitive and need no dot: "take.mp3" and "takemp3" both get the mp3
        // icon, while "take.MP3" falls through to the generic icon. A null name would already fail
        // at the setText above.
        if (mDatas.get(positions).getName().endsWith("mp3")) {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_mp3));
        } else if (mDatas.get(positions).getName().endsWith("wav")) {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_wav));
        } else if (mDatas.get(positions).getName().endsWith("m4a")) {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_m4a));
        } else if (mDatas.get(positions).getName().endsWith("ogg")) {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_ogg));
        } else if (mDatas.get(positions).getName().endsWith("aac")) {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_aac));
        } else {
            holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_ftarn));
        }

    }

    public void setSe(int se) {
        this.se = se;
    }
}
