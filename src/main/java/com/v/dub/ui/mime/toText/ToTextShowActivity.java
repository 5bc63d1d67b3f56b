/*
 * Shows text passed in the intent under "text", with a toolbar title from "title", in an editable
 * box. It offers the same clear, copy and dub actions as the converter screens but has no
 * presenter or conversion step. On init it hides conAnchor, sets the length/max counter, caps
 * edits at max_lenght and records an activity event.
 */
package com.v.dub.ui.mime.toText;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.v.dub.R;
import com.v.dub.databinding.ActivityToTextWordBinding;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

public class ToTextShowActivity extends WrapperBaseActivity<ActivityToTextWordBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text_word);
    }

    @Override
    public void initView() {
        // length() is called on this value below, so the "text" extra must be present.
        final  String editText = getIntent().getStringExtra("text");
        String title = getIntent().getStringExtra("title");
        initToolBar(title);
        binding.etText.setText(editText);
        // Hidden on this screen, which only edits existing text.
        binding.conAnchor.setVisibility(View.GONE);
        // The counter is set before the length filter is added, and setFilters does not trim
        // existing text. So a 600-character incoming text with a max of 500 shows "600/500"; the
        // cap applies only to later edits.
        binding.tvSize.setText(editText.length() + "/" + getString(R.string.max_lenght));
        binding.etText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.valueOf(getString(R.string.max_lenght))) });
        // Reports this screen through the event manager once, on init.
        VTBEventMgr.getInstance().statEventActivity(this);
    }



    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, including the clear action.
                binding.tvSize.setText(s.length() + "/" + getString(R.string.max_lenght));

            }
        });

    }


    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        // Clears only the box; nothing stored elsewhere is changed.
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.tv_copy:
                if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
                VTBStringUtils.copyText(mContext, binding.etText.getText().toString().trim());
                break;
            case R.id.tv_go:
                // Trimmed, so whitespace-only text is rejected by the check below.
                String text = binding.etText.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("没有可以配音的内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                // The trimmed text goes to AudioCreateActivity under the key "text", and finish
                // removes this screen from the back stack.
                skipAct(AudioCreateActivity.class, bundle);
                finish();

                break;

        }
    }




}
