/*
 * Builds three pages in a ViewPager2 with tabs whose titles come from a fixed array. A successful
 * UCrop result becomes a file path, passed to BitmapToTextActivity under "path".
 */
package com.v.dub.ui.mime.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayoutMediator;
import com.v.dub.R;
import com.v.dub.databinding.ActivityMainBinding;
import com.v.dub.ui.mime.main.fra.MyMainFragment;
import com.v.dub.ui.mime.main.fra.OneMainFragment;
import com.v.dub.ui.mime.main.fra.TwoMainFragment;
import com.v.dub.ui.mime.toText.BitmapToTextActivity;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;
import com.yalantis.ucrop.UCrop;

/**
 * The main screen: text tools, audio tools and the "my" page. It also receives the picture that
 * image-to-text had cropped and hands it to BitmapToTextActivity.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        ViewPager2Adapter adapter = new ViewPager2Adapter(this);
        adapter.addFragment(OneMainFragment.newInstance());
        adapter.addFragment(TwoMainFragment.newInstance());
        adapter.addFragment(MyMainFragment.newInstance());
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);
        // A limit of 3 is more than the two neighbours any page has, so all three fragments stay
        // alive when switching tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        String[] titles = {"文字工具", "音频工具", "我的"};
        // titles is indexed by page position, so its order must match the order in which the
        // fragments were added.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop with data goes on; a cancelled crop or any other request is ignored
        // here after the base class sees it.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("path", UCrop.getOutput(data).getPath());
            skipAct(BitmapToTextActivity.class, bundle);
        }
    }
}
