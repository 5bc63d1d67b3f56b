/*
 * Shows the saved text-recognition records in a list and opens one in ToTextShowActivity when it
 * is tapped. initView builds the adapter with no data, bindEvent attaches the tap handler to it,
 * and onResume fills it from the RecordToTextDao, so the adapter must exist before either of the
 * other two runs. Each return to the fragment reloads the whole table, which is how records saved
 * on other screens appear here.
 */
package com.v.dub.ui.mime.main.fra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.v.dub.R;
import com.v.dub.databinding.FraTextToAudioBinding;
import com.v.dub.ui.mime.toText.ToTextShowActivity;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.util.List;

/**
 * Record tab "文件记录": the texts the text tools read, newest first; a tap shows the text again.
 */
public class FileToTextFragment extends BaseFragment<FraTextToAudioBinding, BasePresenter> {
    private BaseRecylerAdapter<RecordToTextEntity> adapter;

    /**
     * The key is kept in the arguments Bundle so that it survives the system recreating the
     * fragment.
     */
    public static FileToTextFragment newInstance(String key) {
        FileToTextFragment fragment = new FileToTextFragment();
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
        adapter = new BaseRecylerAdapter<RecordToTextEntity>(mContext, null, R.layout.ae_item_audio) {
            @Override
            public void convert(MyRecylerViewHolder holder, int position) {
                RecordToTextEntity entity = mDatas.get(position);
                holder.setText(R.id.ad_name, entity.getName());
                // createTime is held as a numeric string and is parsed to a long before
                // formatting.
                holder.setText(R.id.ad_artist, VTBStringBaseUtils.formatDateTime(Long.parseLong(entity.getCreateTime())));
                // The third line shows the text's length in characters: a 120-character text reads
                // "120字". The layout's duration slot is reused for it.
                holder.setText(R.id.ad_duration, entity.getText().length() + "字");
                holder.setImageResource(R.id.ad_image, R.mipmap.ic_txt);
            }
        };
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> {
            Bundle bundle = new Bundle();
            // The full text and the name travel in the extras, so the viewer needs no database
            // lookup.
            bundle.putString("text", data.getText());
            bundle.putString("title", data.getName());
            skipAct(ToTextShowActivity.class, bundle);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // addAllAndClear replaces the rows, so records do not pile up across resumes, and the
        // empty warning follows the fresh list.
        List<RecordToTextEntity> list = DatabaseManager.getInstance(mContext).getRecordToTextDao().queryAll();
        adapter.addAllAndClear(list);
        binding.tvWarn.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickCallback(View view) {
    }
}
