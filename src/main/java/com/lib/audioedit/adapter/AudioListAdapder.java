/*
 * Binds AudioItemBaseEntity rows into a RecyclerView item showing title, formatted last-modified
 * time, duration, a selection mark and an icon chosen from the item's type string. The base
 * adapter supplies mDatas and calls convert per visible position. One selected position is kept in
 * se and is read only when a row binds. Because setSe only stores the index, the mark moves on
 * screen only after the caller rebinds the affected rows.
 */
package com.lib.audioedit.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lib.audioedit.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.util.List;

public class AudioListAdapder extends BaseRecylerAdapter<AudioItemBaseEntity> {

    private Context context;
    /**
     * Position of the selected row; -1 matches no position because adapter positions start at 0,
     * so no row is marked initially.
     */
    private int se=-1;

    public AudioListAdapder(Context context, List<AudioItemBaseEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    // Kept for ContextCompat.getDrawable when the type icon is picked in convert.
    this.context=context;}

    @Override
    public void convert(MyRecylerViewHolder holder, final int positions) {
        holder.setText(R.id.ad_name, mDatas.get(positions).getTitle());
        holder.setText(R.id.ad_artist, VTBStringBaseUtils.formatDateTime(mDatas.get(positions).getLastModified()));
        holder.setText(R.id.ad_duration, mDatas.get(positions).getDuration());
        // Both branches set the image because holders are recycled: without the else, a view that
        // once showed the selected row would keep that mark when rebound to another position.
        if (se==positions){
            holder.setImageResource(R.id.iv_se,R.mipmap.ae_ic_se);
        }else{
            holder.setImageResource(R.id.iv_se,R.mipmap.ae_ic_se_un);
        }
        String type = mDatas.get(positions).getType();
        // String switch matches exactly and case-sensitively, so "MP3" falls to the default icon,
        // and a null type throws NullPointerException here.
        switch (type){
            case "mp3":
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_mp3));
                break;
            case "m4a":
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_m4a));
                break;
            case "aac":
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_aac));
                break;
            case "ogg":
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_ogg));
                break;
            case "wav":
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_wav));
                break;
            // Any type not listed above, such as "flac", gets the generic icon.
            default:
                holder.getImageView(R.id.ad_image).setImageDrawable(ContextCompat.getDrawable(context, com.viterbi.common.R.drawable.ic_base_ftarn));
                break;
        }
    }

    public void setSe(int se) {
        this.se = se;
    }
}
