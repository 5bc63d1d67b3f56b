/*
 * Shows an image taken from the intent path and, once the user confirms on resume, gets a token
 * and passes it with the image to the presenter's requestBitmap for text recognition.
 * requestBitmapSuccessOnGeneral joins the words of the returned entities into the text box,
 * updates the counter and stores the result with insert under the image path. The text can then be
 * cleared, copied or sent to AudioCreateActivity for dubbing. getTextSuccess is empty because this
 * screen only uses the image route of the shared contract.
 */
package com.v.dub.ui.mime.toText;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.v.dub.R;
import com.v.dub.databinding.ActivityToTextBitmapBinding;
import com.v.dub.entitys.WordsEntity;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import java.util.List;

/**
 * 用于图片转文字
 */
public class BitmapToTextActivity extends WrapperBaseActivity<ActivityToTextBitmapBinding, ToTextContract.Presenter> implements ToTextContract.View {
    /**
     * Image file path from the intent, used for display, recognition and as the key of the stored
     * record.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text_bitmap);
    }

    @Override
    public void initView() {
        initToolBar("图片转文字");
        path=getIntent().getStringExtra("path");
        binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(getString(R.string.max_lenght)))});
        // The bitmap is decoded on the main thread 100 ms after this is posted, not directly
        // inside initView.
        binding.ivBitmap.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.getBitmap(path);
                binding.ivBitmap.setBitmap(bitmap);
            }
        },100);
        // Must exist before the confirm dialog's event callback calls presenter.getToken.
        createPresenter(new ToTextPresenter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume until the text holds a result, which a return to the screen
        // keeps. A token is requested only after confirm and after the event callback finishes.
        if (binding.etText.length() > 0) {
            return;
        }
        DialogUtil.showConfirmRreceiptDialog(this, "图片转文字", "是否开始提取图片上的文字", new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirm() {

                VTBEventMgr.getInstance().statEventCommon(BitmapToTextActivity.this, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        presenter.getToken("YOUR_API_KEY","YOUR_SECRET_KEY");
                    }
                });


            }

            @Override
            public void cancel() {

            }
        });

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
                        // An empty box makes the next onResume show the extraction prompt again.
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // Breaks here, unlike the copy and go cases, which return early on empty text.
                break;
            case R.id.tv_copy:
                if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                    return;
                }
                VTBStringUtils.copyText(mContext, binding.etText.getText().toString().trim());
                break;
            case R.id.tv_go:
                String text = binding.etText.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("没有可以配音的内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                skipAct(AudioCreateActivity.class, bundle);
                // Finishing removes this screen from the back stack, so returning from
                // AudioCreateActivity does not come back here.
                finish();

                break;

        }
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getTokenSuccess(String token) {
        // Unlike the audio screen, the token is not stored; it goes straight to recognition
        // together with the image path.
        presenter.requestBitmap(mContext,path,token);
    }

    @Override
    public void getTextSuccess(List<String> textList) {

    }

    @Override
    public void requestBitmapSuccessOnGeneral(List<WordsEntity> list) {
        StringBuffer erbaoStringBuffer = new StringBuffer();
        // Each entity's words are appended with no separator, so "Hello" and "World" become
        // "HelloWorld".
        for (int i = 0; i < list.size(); i++) {
            String orc = list.get(i).getWords();
            erbaoStringBuffer.append(orc);
        }
        binding.etText.setText(erbaoStringBuffer.toString());
        // Set here as well so the counter matches the box right after it is filled.
        binding.tvSize.setText(binding.etText.length() + "/" + getString(R.string.max_lenght));
        // Stored with type "type_text_bitmap", keyed by the image path.
        VTBStringUtils.insert(mContext, path, erbaoStringBuffer.toString(), "type_text_bitmap");

    }
}
