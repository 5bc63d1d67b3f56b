/*
 * Sets up the shared tool screen for noise reduction, with three afftdn strengths that raise nr
 * from 12 to 24 to 40; the first, the mildest, is preselected.
 */
package com.lib.audioedit.mime.banzou;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;
import com.viterbi.common.entitys.SingleSelectedEntity;

/** Noise reduction (ffmpeg afftdn) at the chosen strength. */
public class AeAudioNoiseActivity extends AeToolActivity {

    public AeAudioNoiseActivity() {
        super("音频降噪", AEConstants.DAOKEY.KEY_NOISE, "降噪强度",
                new SingleSelectedEntity("-af afftdn=nr=12", "轻度"),
                new SingleSelectedEntity("-af afftdn=nr=24", "中度"),
                new SingleSelectedEntity("-af afftdn=nr=40", "强力"));
    }
}
