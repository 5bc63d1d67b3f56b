/*
 * Builds the popups for the audio tools, each created fresh on every call and anchored below the
 * given view. Four of them pick one entry from a SingleSelectedPop list and hand back its key, a
 * parsed value or an index worked out from the chosen position. The volume one builds a panel of
 * labelled seek bars in a PopupWindowBase.
 */
package com.lib.audioedit.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.audioedit.entitys.AnchorEntity;
import com.lib.audioedit.entitys.AudioEditVolumeEntity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.File;
import java.util.List;

/** The audio tools' popups, each shown under the view that opens it. */
public class AEPopupWindowManager {
    private final Context mContext;

    public AEPopupWindowManager(Context context) {
        this.mContext = context;
    }

    /** The voices of text to speech (key: the service's per value), the current one marked. */
    public void shoAudioAnchor(View view, String currentKey, PopupWindowBase.OnClickListener<AnchorEntity> listener) {
        // The keys skip "2". The list follows this array's order, so a chosen position indexes
        // straight back into it.
        String[][] anchors = {{"0", "标准女声"}, {"1", "标准男声"}, {"3", "情感男声"}, {"4", "情感童声"}};
        List<SingleSelectedEntity> list = new ArrayList<>();
        SingleSelectedEntity selected = null;
        for (String[] anchor : anchors) {
            list.add(new SingleSelectedEntity(anchor[0], anchor[1]));
            // If no key matches currentKey, selected stays null and the list opens with nothing
            // marked.
            if (anchor[0].equals(currentKey)) {
                selected = list.get(list.size() - 1);
            }
        }
        new SingleSelectedPop(mContext).showPop(view, list, selected, (v, position, item) ->
                listener.onClick(new AnchorEntity(anchors[position][0], anchors[position][1])));
    }

    /** Where to use a sound: hands on "1" ringtone, "2" notification or "3" alarm. */
    public void showSetAudio(View view, PopupWindowBase.OnClickListener listener) {
        // The listener receives the key string, not the entity.
        new SingleSelectedPop(mContext).showPop(view, Arrays.asList(new SingleSelectedEntity("1", "设为来电铃声"),
                new SingleSelectedEntity("2", "设为通知铃声"), new SingleSelectedEntity("3", "设为闹钟铃声")), null,
                (v, position, item) -> listener.onClick(((SingleSelectedEntity) item).getKey()));
    }

    /** A track's volume: hands on the chosen factor (Float, 1 = as it is). */
    public void shoAdjustment(View view, PopupWindowBase.OnClickListener listener) {
        List<SingleSelectedEntity> list = new ArrayList<>();
        for (String volume : new String[]{"0.5", "1.0", "1.5", "2.0"}) {
            // Each label shows the factor as a percent: "0.5" shows 50% and "1.5" shows 150%.
            list.add(new SingleSelectedEntity(volume, "音量 " + Math.round(Float.parseFloat(volume) * 100) + "%"));
        }
        // The key is parsed back into a Float, so the listener gets e.g. 1.5f rather than text.
        new SingleSelectedPop(mContext).showPop(view, list, null,
                (v, position, item) -> listener.onClick(Float.valueOf(((SingleSelectedEntity) item).getKey())));
    }

    /** Volume (0..200 %) and fade in/out (0..10 s) from entity; OK hands on a new entity with them. */
    public void shoAudioEditVolume(View view, AudioEditVolumeEntity entity, BaseAdapterOnClick listener) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels with the screen density.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        SeekBar volume = addSetting(content, "音量 %d%%", 200, entity.getVolumeProgress());
        SeekBar fadeIn = addSetting(content, "淡入 %d秒", 10, entity.getFadeIn());
        SeekBar fadeOut = addSetting(content, "淡出 %d秒", 10, entity.getFadeOut());
        TextView ok = new TextView(mContext);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(padding, padding / 2, padding, padding / 2);
        ok.setBackgroundColor(0xFF20C07A);
        ok.setTextColor(Color.WHITE);
        content.addView(ok);
        PopupWindowBase pop = new PopupWindowBase(mContext);
        pop.setContentView(content);
        pop.showAsDropDown(view);
        ok.setOnClickListener(v -> {
            pop.dismiss();
            // Tone cannot be edited here; it is copied unchanged from the given entity into the
            // new one.
            listener.baseOnClick(v, 0, new AudioEditVolumeEntity(volume.getProgress(), entity.getToneProgress(), fadeIn.getProgress(), fadeOut.getProgress()));
        });
    }

    private SeekBar addSetting(LinearLayout content, String label, int max, int value) {
        TextView text = new TextView(mContext);
        SeekBar bar = new SeekBar(mContext);
        // The label follows the bar as it moves; label is a format pattern whose %d takes the
        // progress.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.setText(String.format(label, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The maximum must be set before the progress, because SeekBar clamps progress to the
        // current maximum: with the default maximum of 100, a volume of 150 would be stored as
        // 100.
        bar.setMax(max);
        bar.setProgress(value);
        // The text is also set here because setProgress does not report a value equal to the
        // current one, e.g. a fade of 0.
        text.setText(String.format(label, value));
        content.addView(text);
        content.addView(bar);
        return bar;
    }

    /** The editor's files, joined ones ("1") then mixed ones ("2"); hands on the index in its list. */
    public void showSelectedAudio(View view, List<String> main, List<String> mix, BaseAdapterOnClick listener) {
        List<SingleSelectedEntity> list = new ArrayList<>();
        for (String path : main) {
            // Every joined file is keyed "1" and every mixed file "2", with the joined ones listed
            // first.
            list.add(new SingleSelectedEntity("1", "拼接 " + new File(path).getName()));
        }
        for (String path : mix) {
            list.add(new SingleSelectedEntity("2", "混音 " + new File(path).getName()));
        }
        // The popup position becomes an index within its own list: with 2 joined and 3 mixed
        // files, position 3 gives mix index 1 with key "2".
        new SingleSelectedPop(mContext).showPop(view, list, null, (v, position, item) ->
                listener.baseOnClick(v, position < main.size() ? position : position - main.size(), ((SingleSelectedEntity) item).getKey()));
    }
}
