/*
 * Reads the text from the intent, trims it, and builds a copy with yellow spans over each problem,
 * plus a summary of them. The length check runs first. A single pass then finds each marker,
 * counts those that fail and jumps past its closing pair. tvResult gets the summary and tvText the
 * marked text; tvText is left unset when the text is empty.
 */
package com.v.dub.ui.mime.create;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.v.dub.R;
import com.v.dub.databinding.ActivityCheckBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Text check of the dubbing screen: shows the text given as "text" with what the synthesis would
 * stop at or drop marked, by the rules of AudioCreateActivity.request(): the part over max_lenght,
 * and markers it cannot parse (a pause whose seconds are no number of at most 5 characters or lack
 * '@}', a pronunciation without '@]' or without a character before it).
 */
public class CheckActivity extends WrapperBaseActivity<ActivityCheckBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_check);
    }

    @Override
    public void initView() {
        initToolBar("文本审核");
        String text = getIntent().getStringExtra("text");
        // A missing extra counts as empty, and after trimming, outer spaces neither count toward
        // the limit nor serve as the character before a marker.
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) {
            binding.tvResult.setText("请先输入需要转换的文字");
            return;
        }
        SpannableString marked = new SpannableString(text);
        List<String> problems = new ArrayList<>();
        int max = Integer.valueOf(getString(R.string.max_lenght));
        if (text.length() > max) {
            // With a limit of 1000, a 1050-character text gets its last 50 characters marked and
            // reports 50 over.
            mark(marked, max, text.length());
            problems.add("超出" + (text.length() - max) + "个字符，最多转换" + max + "个字符");
        }
        int bad = 0;
        for (int i = 0; i < text.length() - 1; i++) {
            String rest = text.substring(i);
            int end;
            boolean ok;
            if (rest.startsWith("#{停顿")) {
                end = rest.indexOf("@}");
                // The seconds lie between the four characters of "#{停顿" and "@}", so end < 10
                // allows at most five of them: "#{停顿1.5@}" has end 7 and passes, while "#{停顿@}"
                // gives an empty string and fails.
                ok = end != -1 && end < 10 && isNumber(rest.substring(4, end));
            } else if (rest.startsWith("#[发音")) {
                end = rest.indexOf("@]");
                // A pronunciation needs a closing "@]" and a non-blank character just before the
                // marker, so one at the start of the text fails.
                ok = end != -1 && i > 0 && !String.valueOf(text.charAt(i - 1)).trim().isEmpty();
            } else if (rest.startsWith("#{") || rest.startsWith("#[")) {
                end = -1;
                ok = false;
            } else {
                continue;
            }
            if (!ok) {
                bad++;
                // With a closing pair the span runs through it; without one, only the two opening
                // characters are marked.
                mark(marked, i, end == -1 ? i + 2 : i + end + 2);
            }
            if (end != -1) {
                // With the loop's own ++, i lands just past the closing pair: a marker at 3 with
                // end 7 resumes at 12. Without a closing pair the scan moves on one character, so
                // markers inside it are still checked.
                i += end + 1;
            }
        }
        if (bad > 0) {
            problems.add(bad + "处标记无法解析");
        }
        binding.tvResult.setText(problems.isEmpty() ? "检查通过，可以合成" : String.join("\n", problems));
        binding.tvText.setText(marked);
    }

    private static boolean isNumber(String value) {
        try {
            // Float.valueOf also parses forms such as "1e2" or "Infinity"; isFinite rejects
            // infinity and NaN.
            return Float.isFinite(Float.valueOf(value));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void mark(SpannableString text, int start, int end) {
        text.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
