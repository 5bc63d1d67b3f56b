/*
 * Subclasses call setDataBindingLayout from onCreate; until then binding and mContext are null.
 * The presenter comes from createPresenter, and skipAct starts other screens. One loading dialog
 * is built on first use, shown and hidden through the pair of methods, and dismissed in onDestroy.
 */
package com.viterbi.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of every screen: binds the layout given to setDataBindingLayout, then runs initView and
 * bindEvent. Clicks given to this activity as a listener go to onClickCallback.
 */
public abstract class BaseActivity<V extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    protected V binding;
    protected P presenter;
    protected AppCompatActivity mContext;
    private Dialog loadingDialog;

    /**
     * initView runs only once binding is set, so it can reach the views; bindEvent runs after it,
     * when what initView built exists.
     */
    protected void setDataBindingLayout(int layoutRes) {
        mContext = this;
        binding = DataBindingUtil.setContentView(this, layoutRes);
        // Lets LiveData in the layout follow this activity's lifecycle.
        binding.setLifecycleOwner(this);
        initView();
        bindEvent();
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    @Override
    public void onClick(View view) {
        onClickCallback(view);
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void skipAct(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void skipAct(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showLoadingDialog() {
        // Skipped while the activity is finishing, as its window is going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            // Not cancelable, so only hideLoadingDialog takes it away, not the back key.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window.
        hideLoadingDialog();
        super.onDestroy();
    }
}
