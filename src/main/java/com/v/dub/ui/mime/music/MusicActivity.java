/*
 * Shows a tabbed music picker of eight MusicFragment pages, each loading its list from its own
 * JSON asset. The pages sit in a ViewPager2 linked to a TabLayout whose tabs are custom TextViews,
 * recoloured when selected. A page hands the chosen item back through setResult(MusicDbEntity),
 * which returns it to the caller and closes the screen.
 */
package com.v.dub.ui.mime.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.v.dub.R;
import com.v.dub.databinding.ActivityMusicBinding;
import com.lib.audioedit.entitys.MusicDbEntity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 音频列表
 */
public class MusicActivity extends WrapperBaseActivity<ActivityMusicBinding, BasePresenter> {

    /**
     * TabLayout管理类
     */
    private TabLayoutMediator mMediator;
    /**
     * viewpager2适配器
     */
    private ViewPager2Adapter v2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_music);
    }

    @Override
    public void initView() {
        initToolBar("选择音乐");
        getToolBar().setBackground(null);
        initTabs();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    /**
     * 设置TabLayout
     */
    private void initTabs() {
        // The adapter, the offscreen limit and the tab listener are created only on the first
        // call. Calling initTabs again rebuilds the pages without adding a second listener.
        if (v2Adapter == null) {
            v2Adapter = new ViewPager2Adapter(this);
            //设置默认加载多少个界面
            binding.viewPager.setOffscreenPageLimit(4);
            //设置监听
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView()).setTextColor(MusicActivity.this.getResources().getColor(R.color.colorBlack290, null));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView()).setTextColor(MusicActivity.this.getResources().getColor(R.color.colorGrey999, null));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {


                }
            });
            binding.viewPager.setAdapter(v2Adapter);
        }
        //如果fragment存在先全部移除
        v2Adapter.clearAllFragment();
        // Titles and fragments are added in the same order, so mTitle.get(position) labels the
        // matching page. For example, position 0 is titled 好听 and shows music/好听_music.json.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("好听");
        mTitle.add("怀旧");
        mTitle.add("杰伦");
        mTitle.add("流行");
        mTitle.add("热门");
        mTitle.add("网络");
        mTitle.add("运动");
        mTitle.add("连载");
        //添加fragment
        MusicFragment fragment1 = MusicFragment.newInstance("music/好听_music.json");
        MusicFragment fragment2 = MusicFragment.newInstance("music/怀旧_music.json");
        MusicFragment fragment3 = MusicFragment.newInstance("music/杰伦_music.json");
        MusicFragment fragment4 = MusicFragment.newInstance("music/流行_music.json");
        MusicFragment fragment5 = MusicFragment.newInstance("music/热门_music.json");
        MusicFragment fragment6 = MusicFragment.newInstance("music/网络_music.json");
        MusicFragment fragment7 = MusicFragment.newInstance("music/运动_music.json");
        MusicFragment fragment8 = MusicFragment.newInstance("music/连载_music.json");
        v2Adapter.addFragment(fragment1);
        v2Adapter.addFragment(fragment2);
        v2Adapter.addFragment(fragment3);
        v2Adapter.addFragment(fragment4);
        v2Adapter.addFragment(fragment5);
        v2Adapter.addFragment(fragment6);
        v2Adapter.addFragment(fragment7);
        v2Adapter.addFragment(fragment8);
        //重新绑定tablayout和viewpager2
        if (mMediator != null) {
            // The old mediator is detached before a new one attaches, so only one mediator binds
            // the TabLayout to the pager at a time.
            mMediator.detach();
        }
        mMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                String title = mTitle.get(position);
                //自定义控件
                TextView textView = new TextView(mContext);
                textView.setText(title);
                // Every tab starts grey, and the selection listener above recolours it.
                textView.setTextColor(MusicActivity.this.getResources().getColor(R.color.colorGrey999, null));
                textView.setGravity(Gravity.CENTER);
                //设置自定义控件
                tab.setCustomView(textView);
            }
        });
        mMediator.attach();
        //更新界面
        v2Adapter.notifyDataSetChanged();
    }

    /**
     * Overloads Activity.setResult: the picked MusicDbEntity goes back under the "path" extra with
     * RESULT_OK, then the activity finishes. The caller receives an entity under that key, not a
     * path string.
     */
    public void setResult(MusicDbEntity music) {
        Intent intent = new Intent();
        intent.putExtra("path", music);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
