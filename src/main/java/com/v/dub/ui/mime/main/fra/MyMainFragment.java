/*
 * Profile page that shows the build's app name and version from BuildConfig, with one action that
 * opens VipActivity.
 */
package com.v.dub.ui.mime.main.fra;

import android.view.View;

import com.v.dub.BuildConfig;
import com.v.dub.R;
import com.v.dub.databinding.FraMainMyBinding;
import com.v.dub.ui.mime.vip.VipActivity;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;

/** The "my" page: the app's name and version, and the way to the VIP offer. */
public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void initView() {
        binding.tvName.setText(BuildConfig.APP_NAME);
        // A VERSION_NAME of "1.2" shows as "版本 1.2".
        binding.tvVersion.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    public void bindEvent() {
        // The layout's data binding receives this callback for its clickable views. Only tv_vip is
        // handled, and every other id does nothing.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tv_vip) {
            skipAct(VipActivity.class);
        }
    }
}
