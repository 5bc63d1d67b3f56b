package com.lib.audioedit.widget.pop;

import android.content.Context;
import android.view.View;

import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.widget.pop.PopupWindowBase;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.util.Arrays;

/** The audio tools' popups, each shown under the view that opens it. */
public class AEPopupWindowManager {
    private final Context mContext;

    public AEPopupWindowManager(Context context) {
        this.mContext = context;
    }

    /** Where to use a sound: hands on "1" ringtone, "2" notification or "3" alarm. */
    public void showSetAudio(View view, PopupWindowBase.OnClickListener listener) {
        new SingleSelectedPop(mContext).showPop(view, Arrays.asList(new SingleSelectedEntity("1", "设为来电铃声"),
                new SingleSelectedEntity("2", "设为通知铃声"), new SingleSelectedEntity("3", "设为闹钟铃声")), null,
                (v, position, item) -> listener.onClick(((SingleSelectedEntity) item).getKey()));
    }
}
