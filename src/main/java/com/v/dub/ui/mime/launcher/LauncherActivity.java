/*
 * Opens MainActivity as soon as its events are bound and finishes itself, so nothing else happens
 * on this screen.
 */
package com.v.dub.ui.mime.launcher;

import android.os.Bundle;
import android.view.View;

import com.v.dub.R;
import com.v.dub.databinding.ActivityLauncherBinding;
import com.v.dub.ui.mime.main.MainActivity;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

/** The start screen: shows the app's name, then opens the main screen. */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
        skipAct(MainActivity.class);
        // Finishing removes the launcher from the back stack, so back from the main screen does
        // not return here.
        finish();
    }

    @Override
    public void onClickCallback(View view) {
    }
}
