/*
 * Reads the product chosen in VipActivity from the intent extras, shows its price, and shows the
 * loading dialog when the pay button is tapped. The fields are filled in initView and only the
 * price is displayed.
 */
package com.v.dub.ui.mime.vip;

import android.os.Bundle;
import android.view.View;

import com.v.dub.R;
import com.v.dub.databinding.ActivityVipPayBinding;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

public class VipPayActivity extends BaseActivity<ActivityVipPayBinding, BasePresenter>  {
    /**
     * Extra keys shared with VipActivity, which writes them when a product row is tapped.
     */
    public static String VIP_TYPE = "vip_type";
    public static String PRODUCT_ID = "product_id";
    public static String PRODUCT_PRICE = "product_price";

    private int vip_type = 1;
    private int product_id = 0;
    private float price = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_vip_pay);
    }

    @Override
    public void initView() {
        // When an extra is absent the defaults apply: vip type 1, product id 0 and price 0.
        vip_type = getIntent().getIntExtra(VIP_TYPE, 1);
        product_id = getIntent().getIntExtra(PRODUCT_ID, 0);
        price = getIntent().getFloatExtra(PRODUCT_PRICE, 0);
        // Concatenating with an empty string uses Float.toString, so a price of 18 shows as
        // "18.0".
        binding.tvPrice.setText(price + "");
    }

    @Override
    public void bindEvent() {
        // The activity itself is the click listener, and onClickCallback below matches the tap by
        // view id.
        binding.tvPay.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.tvPay:
                showLoadingDialog();
                break;
        }
    }
}
