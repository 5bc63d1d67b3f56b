/*
 * Finds the toolbar views by id in the activity's layout, so its methods work only after
 * setDataBindingLayout.
 */
package com.viterbi.common.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.viterbi.common.R;

/**
 * A screen whose layout includes view_toolbar: a back image that closes the screen, a title and a
 * right-hand text.
 */
public abstract class WrapperBaseActivity<V extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<V, P> {

    protected void initToolBar(String title) {
        getTopicTitle().setText(title);
        getImageViewLeft().setOnClickListener(v -> finish());
    }

    public View getToolBar() {
        // The toolbar is taken to be tv_title's direct parent view.
        return (View) getTopicTitle().getParent();
    }

    protected void setToolBarBg(Drawable background) {
        getToolBar().setBackground(background);
    }

    public TextView getTopicTitle() {
        // findViewById returns null when the layout has no such id.
        return findViewById(R.id.tv_title);
    }

    public ImageView getImageViewLeft() {
        return findViewById(R.id.iv_title_back);
    }

    protected void setRightTitleOnClickListener() {
        // Clicks then reach onClickCallback through BaseActivity.onClick.
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }
}
