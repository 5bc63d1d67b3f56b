/*
 * Fills each row of the VIP product list from an AppProductInfo, with no click handling of its
 * own.
 */
package com.v.dub.ui.adapter;

import android.content.Context;

import com.v.dub.R;
import com.v.dub.entitys.AppProductInfo;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;

import java.util.List;

/** Rows of the VIP products: name, original price and price. */
public class VipInfoAdapter extends BaseRecylerAdapter<AppProductInfo> {

    public VipInfoAdapter(Context context, List<AppProductInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        AppProductInfo info = mDatas.get(position);
        holder.setText(R.id.tv_name, info.getProduct_name());
        // Both prices are floats joined into strings, so an original price of 30 shows as
        // "原价¥30.0".
        holder.setText(R.id.tv_original_price, "原价¥" + info.getOriginal_price());
        holder.setText(R.id.tv_price, "¥" + info.getPrice());
    }
}
