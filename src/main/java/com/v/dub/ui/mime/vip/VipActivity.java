/*
 * Shows membership products in a vertical list and opens VipPayActivity for the tapped one,
 * passing that product's vip type, id and price as intent extras. initView builds the adapter with
 * no data and attaches it to the list. bindEvent then fills the adapter with one hard-coded
 * monthly product (id 1001, price 18), so it relies on initView having created the adapter first.
 */
package com.v.dub.ui.mime.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.v.dub.R;
import com.v.dub.databinding.ActivityVipBinding;
import com.v.dub.entitys.AppProductInfo;
import com.v.dub.ui.adapter.VipInfoAdapter;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity<ActivityVipBinding, BasePresenter> {
    private VipInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_vip);
    }

    @Override
    public void initView() {
        // The adapter starts with a null list and each row uses cell_vip_info; rows arrive later
        // through addAllAndClear in bindEvent.
        adapter = new VipInfoAdapter(mContext, null, R.layout.cell_vip_info);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<AppProductInfo>() {
            @Override
            public void onItemClick(View view, int position, AppProductInfo data) {
                Intent intent = new Intent(VipActivity.this, VipPayActivity.class);
                // These keys must be the constants VipPayActivity reads back. The price is read
                // there with getFloatExtra, so it is only found if it is stored as a float.
                intent.putExtra(VipPayActivity.VIP_TYPE, data.getVip_type());
                intent.putExtra(VipPayActivity.PRODUCT_ID, data.getId());
                intent.putExtra(VipPayActivity.PRODUCT_PRICE, data.getPrice());
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvContent.setLayoutManager(manager);
        binding.rvContent.addItemDecoration(new ItemDecorationPading(5));
        binding.rvContent.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // The list is built locally on each call, so every call hands the adapter the same single
        // product.
        List<AppProductInfo> list = new ArrayList<>();
        AppProductInfo productInfo = new AppProductInfo();
        productInfo.setId(1001);
        productInfo.setAppid(1291);
        productInfo.setProduct_name("月会员");
        productInfo.setVip_type(1);
        productInfo.setOriginal_price(18);
        productInfo.setPrice(18);
        list.add(productInfo);
        adapter.addAllAndClear(list);
    }

    @Override
    public void onClickCallback(View view) {
    }
}
