/*
 * File picker that lists documents or subtitle files from the MediaStore and returns the chosen
 * one to its caller. The "start" extra picks the mode and so the extensions. queryWord runs on an
 * io thread and its result fills the adapter on the main thread, with a loading dialog shown
 * meanwhile. A tap puts the WordItem into the result Intent and closes the screen, so callers
 * start this screen for a result.
 */
package com.v.dub.ui.mime.toText;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.v.dub.R;
import com.v.dub.databinding.ActivityWordListBinding;
import com.v.dub.entitys.WordItem;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.VTBStringBaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lists the device's documents (doc, docx, txt, pdf, xlsx), or its .srt subtitles when "start" is
 * "srt", newest first; a tap returns the file as "word" (WordItem).
 */
public class WordListActivity extends WrapperBaseActivity<ActivityWordListBinding, BasePresenter> {
    private BaseRecylerAdapter<WordItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_word_list);
    }

    @Override
    public void initView() {
        // Any value other than "srt", including a missing extra, opens document mode.
        boolean srt = "srt".equals(getIntent().getStringExtra("start"));
        initToolBar(srt ? "选择字幕文件" : "选择文档");
        adapter = new BaseRecylerAdapter<WordItem>(mContext, null, R.layout.ae_item_audio) {
            @Override
            public void convert(MyRecylerViewHolder holder, int position) {
                File file = new File(mDatas.get(position).getPath());
                holder.setText(R.id.ad_name, file.getName());
                holder.setText(R.id.ad_artist, VTBStringBaseUtils.formatDateTime(file.lastModified()));
                // Name, date and size are read from the file itself when the row is drawn, not
                // taken from the MediaStore row.
                holder.setText(R.id.ad_duration, VTBStringUtils.generatorFileSizeStrValue(file.length()));
                String type = mDatas.get(position).getType();
                // "doc" and "docx" both start with "doc" and share one icon. "srt" matches none of
                // the tests and gets the generic file icon.
                holder.setImageResource(R.id.ad_image, type.startsWith("doc") ? R.mipmap.ic_doc : type.equals("txt") ? R.mipmap.ic_txt
                        : type.equals("pdf") ? R.mipmap.ic_pdf : type.equals("xlsx") ? R.mipmap.ic_xlsx : R.mipmap.ic_file);
            }
        };
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        String[] types = srt ? new String[] {"srt"} : new String[] {"doc", "docx", "txt", "pdf", "xlsx"};
        showLoadingDialog();
        // The query runs off the main thread. On failure only the dialog is hidden, and the list
        // stays as it was.
        Observable.fromCallable(() -> queryWord(mContext, types))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    adapter.addAllAndClear(result);
                    binding.tvWarn.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> hideLoadingDialog());
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> {
            Intent intent = new Intent();
            // The caller reads the chosen file back from the "word" extra.
            intent.putExtra("word", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onClickCallback(View view) {
    }

    /** The device's files of those extensions (any case), newest first. */
    static List<WordItem> queryWord(Context context, String... types) {
        List<WordItem> result = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        String[] args = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each extension adds one "LIKE ?" term, joined by OR: for {"doc", "txt"} the
            // selection is "_data LIKE ? OR _data LIKE ?" with args "%.doc" and "%.txt". The
            // pattern ends at the extension, so "%.doc" does not match a ".docx" file; the "docx"
            // term covers those.
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + types[i];
        }
        // try-with-resources closes the Cursor, and sorting by DATE_MODIFIED DESC gives the
        // newest-first order.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.Files.FileColumns.DATA}, selection.toString(), args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor skips the loop, and the result is then an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The type is the text after the last dot, in lower case: "/x/Notes.PDF" gives
                // "pdf". Each path has a dot because the selection requires one.
                result.add(new WordItem(path, path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
            }
        }
        return result;
    }
}
