package com.lib.audioedit.widget.pop;

import android.content.Context;
import android.view.View;

import com.lib.audioedit.entitys.AnchorEntity;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The audio tools' popups, each shown under the view that opens it. */
public class AEPopupWindowManager {
    private final Context mContext;

    public AEPopupWindowManager(Context context) {
        this.mContext = context;
    }

    /** The voices of text to speech (key: the service's per value), the current one marked. */
    public void shoAudioAnchor(View view, String currentKey, PopupWindowBase.OnClickListener<AnchorEntity> listener) {
        String[][] anchors = {{"0", "标准女声"}, {"1", "标准男声"}, {"3", "情感男声"}, {"4", "情感童声"}};
        List<SingleSelectedEntity> list = new ArrayList<>();
        SingleSelectedEntity selected = null;
        for (String[] anchor : anchors) {
            list.add(new SingleSelectedEntity(anchor[0], anchor[1]));
            if (anchor[0].equals(currentKey)) {
                selected = list.get(list.size() - 1);
            }
        }
        new SingleSelectedPop(mContext).showPop(view, list, selected, (v, position, item) ->
                listener.onClick(new AnchorEntity(anchors[position][0], anchors[position][1])));
    }

    /** Where to use a sound: hands on "1" ringtone, "2" notification or "3" alarm. */
    public void showSetAudio(View view, PopupWindowBase.OnClickListener listener) {
        new SingleSelectedPop(mContext).showPop(view, Arrays.asList(new SingleSelectedEntity("1", "设为来电铃声"),
                new SingleSelectedEntity("2", "设为通知铃声"), new SingleSelectedEntity("3", "设为闹钟铃声")), null,
                (v, position, item) -> listener.onClick(((SingleSelectedEntity) item).getKey()));
    }
}
