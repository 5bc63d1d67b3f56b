/*
 * Parses the bundled voice list with Gson and shows each voice's name, behavior text and head
 * image in a list. On a tap it puts the tapped voice into the result intent and finishes.
 */
package com.v.dub.ui.mime.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.v.dub.R;
import com.v.dub.databinding.ActivityInformantBinding;
import com.v.dub.entitys.InformantEntity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.List;

/**
 * Lists the voices of the bundled informant/informant.json; a tap returns the voice as
 * "informant" with RESULT_OK.
 */
public class InformantActivity extends WrapperBaseActivity<ActivityInformantBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_informant);
    }

    @Override
    public void initView() {
        initToolBar("选择主播");
        // The TypeToken keeps the element type, which erasure would lose, so Gson builds
        // InformantEntity objects rather than maps.
        List<InformantEntity> list = new Gson().fromJson(VTBStringUtils.getJson("informant/informant.json", mContext),
                new TypeToken<List<InformantEntity>>() {
                }.getType());
        BaseRecylerAdapter<InformantEntity> adapter = new BaseRecylerAdapter<InformantEntity>(mContext, list, R.layout.item_informant) {
            @Override
            public void convert(MyRecylerViewHolder holder, int position) {
                InformantEntity entity = mDatas.get(position);
                holder.setText(R.id.tv_name, entity.getName());
                holder.setText(R.id.tv_introduce, entity.getBehavior());
                // Glide loads the head image from its address into iv_head.
                Glide.with(mContext).load(entity.getHeaderImage()).into(holder.getImageView(R.id.iv_head));
            }
        };
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<InformantEntity>() {
            @Override
            public void onItemClick(View view, int position, InformantEntity data) {
                Intent intent = new Intent();
                // InformantEntity is Serializable, as is each emotion in its list, so the whole
                // voice with its emotions travels in the intent.
                intent.putExtra("informant", data);
                // RESULT_OK is set only here; leaving by back gives the caller RESULT_CANCELED and
                // no voice.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.addItemDecoration(new ItemDecorationPading(2));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
