package com.v.dub.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v.dub.entitys.InformantEntity;
import com.v.dub.entitys.SpeakerEmotionCacheVOListDTO;
import com.v.dub.utils.PinyinUtils;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.util.ArrayList;
import java.util.List;

/**
 * The dubbing screen's popups, each shown under the view that opens it; a choice hands its value
 * to the listener as a String.
 */
public class PopupWindowManager {
    private final Context mContext;

    public PopupWindowManager(Context context) {
        this.mContext = context;
    }

    /** Speed factors, read with Float.valueOf. */
    public void setSpeechSpeed(View anchor, PopupWindowBase.OnClickListener<String> listener) {
        showChoices(anchor, new String[][]{{"0.5", "0.5倍 很慢"}, {"0.75", "0.75倍 较慢"}, {"1.0", "1.0倍 正常"},
                {"1.25", "1.25倍 较快"}, {"1.5", "1.5倍 快"}, {"2.0", "2.0倍 很快"}}, listener);
    }

    /** Pause seconds (at most 5 characters, as the pause marker allows). */
    public void setStop(View anchor, PopupWindowBase.OnClickListener<String> listener) {
        showChoices(anchor, new String[][]{{"0.5", "停顿0.5秒"}, {"1", "停顿1秒"}, {"2", "停顿2秒"},
                {"3", "停顿3秒"}, {"5", "停顿5秒"}}, listener);
    }

    /** The readings of the character, pinyin with tone numbers (e.g. "hang2", "xing2"). */
    public void setTone(View anchor, String hanzi, PopupWindowBase.OnClickListener<String> listener) {
        String spell;
        try {
            spell = PinyinUtils.converterToSpell(hanzi);
        } catch (Exception e) {
            LogUtil.e("PopupWindowManager", e.getMessage());
            return;
        }
        List<String[]> readings = new ArrayList<>();
        for (String reading : spell.split(",")) {
            readings.add(new String[]{reading, hanzi + " " + reading});
        }
        showChoices(anchor, readings.toArray(new String[0][]), listener);
    }

    /** "add" or "remove" the background music. */
    public void setMusic(View anchor, PopupWindowBase.OnClickListener<String> listener) {
        showChoices(anchor, new String[][]{{"add", "添加音乐"}, {"remove", "移除音乐"}}, listener);
    }

    /** Intonation steps, read with Integer.valueOf; 0 is the voice's own. */
    public void setIntonation(View anchor, PopupWindowBase.OnClickListener<String> listener) {
        showChoices(anchor, new String[][]{{"-6", "低沉"}, {"-3", "偏低"}, {"0", "标准"}, {"3", "偏高"}, {"6", "高亢"}}, listener);
    }

    /**
     * The voice's emotions, the one in use marked: a tap on the name hands its speaker id to
     * speaker and closes the popup; "试听" hands its demo recording to preview.
     */
    public void setSpeakerEmotion(View anchor, InformantEntity informant, PopupWindowBase.OnClickListener<String> speaker, PopupWindowBase.OnClickListener<String> preview) {
        PopupWindowBase pop = new PopupWindowBase(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        for (SpeakerEmotionCacheVOListDTO emotion : informant.getSpeakerEmotionCacheVOList()) {
            LinearLayout row = new LinearLayout(mContext);
            TextView name = item(emotion.getName(), emotion.getSpeaker().equals(informant.getSpeaker()) ? 0xFFFC6B2C : 0xFF292929);
            name.setOnClickListener(v -> {
                pop.dismiss();
                speaker.onClick(emotion.getSpeaker());
            });
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView play = item("试听", 0xFF20C997);
            play.setOnClickListener(v -> preview.onClick(emotion.getDemoUrl()));
            row.addView(play, new LinearLayout.LayoutParams((int) (72 * mContext.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
            content.addView(row);
        }
        pop.setContentView(content);
        pop.showAsDropDown(anchor);
    }

    private void showChoices(View anchor, String[][] choices, PopupWindowBase.OnClickListener<String> listener) {
        List<SingleSelectedEntity> list = new ArrayList<>();
        for (String[] choice : choices) {
            list.add(new SingleSelectedEntity(choice[0], choice[1]));
        }
        new SingleSelectedPop(mContext).showPop(anchor, list, null, (view, position, item) -> listener.onClick(((SingleSelectedEntity) item).getKey()));
    }

    private TextView item(String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setHeight((int) (44 * mContext.getResources().getDisplayMetrics().density));
        view.setTextColor(color);
        return view;
    }
}
