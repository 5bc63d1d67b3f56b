/*
 * Shows the text read from a document file and lets the user edit it, copy it or send it on for
 * dubbing. initView reads the "path" and "type" extras and calls showText. showText runs wordStart
 * on an IO thread, then on the main thread fills the editor, the length counter, the file name and
 * an icon, and saves the text to history. The editor is capped at the max_lenght value, and a
 * TextWatcher keeps the "length/max" counter in step with edits. The go button passes the trimmed
 * text to AudioCreateActivity only after VTBEventMgr calls eventFinish.
 */
package com.v.dub.ui.mime.toText;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.v.dub.R;
import com.v.dub.databinding.ActivityToTextWordBinding;
import com.v.dub.entitys.SubtitlesModel;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.v.dub.utils.VTBStringUtils;
import com.v.dub.utils.WordUtil;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * 文档转文字
 */
public class WordToTextActivity extends WrapperBaseActivity<ActivityToTextWordBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text_word);

    }

    @Override
    public void initView() {
        initToolBar("文档转文字");
        // Loading starts here, so callers must supply the path and type extras; type later picks
        // both the history category and the icon.
        showText(getIntent().getStringExtra("path"), getIntent().getStringExtra("type"));
        // The max_lenght resource must hold a decimal integer or Integer.valueOf throws. The
        // filter is installed before the file content arrives, and InputFilters also apply to
        // setText, so loaded text longer than the limit is cut to it.
        binding.etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(getString(R.string.max_lenght)))});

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
                // Counts every character, spaces included, and shows it against the max_lenght
                // value.
                binding.tvSize.setText(s.length() + "/" + getString((R.string.max_lenght)));
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // A whitespace-only editor counts as empty, and the copied text is trimmed too.
                if (StringUtils.isEmpty(binding.etText.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else {
                    VTBStringUtils.copyText(mContext, binding.etText.getText().toString().trim());
                }

                break;
            case R.id.tv_clear:
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
            case R.id.tv_go:
                final String text = binding.etText.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("没有可以配音的内容");
                } else {

                    // The final local keeps the text as it was when clicked, even if the editor
                    // changes before eventFinish runs; if the callback never fires, the screen
                    // stays open.
                    VTBEventMgr.getInstance().statEventCommon(WordToTextActivity.this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            Bundle bundle = new Bundle();
                            bundle.putString("text", text);
                            skipAct(AudioCreateActivity.class, bundle);
                            finish();
                        }
                    });

                }

                break;
            default:
                break;
        }
    }

    /**
     * The reader is chosen by a case-sensitive path suffix: ".docx" does not end with ".doc", so
     * the two branches never overlap, while "A.DOCX" or a pdf matches none and gives "".
     */
    private String wordStart(String path) {
        if (path.endsWith(".doc")) {
            return WordUtil.readDoc(path);
        } else if (path.endsWith(".docx")) {
            return WordUtil.readDocx(path);
        } else if (path.endsWith(".txt")) {
            return WordUtil.readTxt(path);
        } else if (path.endsWith(".srt")) {
            ArrayList<SubtitlesModel> subtitles = WordUtil.readSRTFile(path);
            LogUtil.e("-------------------", new Gson().toJson(subtitles));
            // All getContextC lines come first, then all getContextE lines, each ending in a
            // newline: two cues give "c1\nc2\ne1\ne2\n".
            StringBuffer zhName = new StringBuffer();
            StringBuffer englishName = new StringBuffer();
            for (int i = 0; i < subtitles.size(); i++) {
                zhName.append(subtitles.get(i).getContextC());
                zhName.append("\n");
                englishName.append(subtitles.get(i).getContextE());
                englishName.append("\n");
            }
            return zhName.toString() + englishName.toString();
        }
        return "";
    }

    private void showText(final String path, final String type) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Any exception from a reader, or a null path failing at endsWith, goes to the
                // error consumer. That consumer only hides the dialog, so the editor stays empty.
                emitter.onNext(wordStart(path));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String fileContent) throws Exception {
                        hideLoadingDialog();
                        // Null or empty content is shown as an empty editor.
                        binding.etText.setText(StringUtils.isEmpty(fileContent) ? "" : fileContent);
                        // Uses the editor's length after the LengthFilter has cut the content, not
                        // the length of fileContent.
                        binding.tvSize.setText(binding.etText.length() + "/" + getString(R.string.max_lenght));
                        binding.tvName.setText(new File(path).getName());
                        // Only type "srt" is saved as "type_text_srt"; doc, docx, txt and every
                        // other type go under "type_text_word".
                        if ("srt".equals(type)) {
                            VTBStringUtils.insert(mContext, path, fileContent, "type_text_srt");
                        } else {
                            VTBStringUtils.insert(mContext, path, fileContent, "type_text_word");
                        }
                        // The icon follows the type extra, not the path's extension: doc and docx
                        // share one icon, and srt gets the generic file icon.
                        switch (type) {
                            case "doc":
                                binding.ivPlay.setImageResource(R.mipmap.ic_doc);
                                break;
                            case "docx":
                                binding.ivPlay.setImageResource(R.mipmap.ic_doc);
                                break;
                            case "txt":
                                binding.ivPlay.setImageResource(R.mipmap.ic_txt);
                                break;
                            case "pdf":
                                binding.ivPlay.setImageResource(R.mipmap.ic_pdf);
                                break;
                            case "xlsx":
                                binding.ivPlay.setImageResource(R.mipmap.ic_xlsx);
                                break;
                            default:
                                binding.ivPlay.setImageResource(R.mipmap.ic_file);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoadingDialog();
                    }
                });

    }

}
