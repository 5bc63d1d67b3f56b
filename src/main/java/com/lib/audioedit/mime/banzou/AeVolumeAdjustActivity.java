/*
 * Gives the shared tool screen four volume filter factors, 2.0, 1.5, 0.5 and 0.25, that multiply
 * the amplitude; for example, 0.5 halves it. The first, doubling, is preselected.
 */
package com.lib.audioedit.mime.banzou;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;
import com.viterbi.common.entitys.SingleSelectedEntity;

/** Turns the volume up or down. */
public class AeVolumeAdjustActivity extends AeToolActivity {

    public AeVolumeAdjustActivity() {
        super("音量调节", AEConstants.DAOKEY.KEY_VOLUME, "音量",
                new SingleSelectedEntity("-af volume=2.0", "提高一倍"),
                new SingleSelectedEntity("-af volume=1.5", "提高50%"),
                new SingleSelectedEntity("-af volume=0.5", "降低50%"),
                new SingleSelectedEntity("-af volume=0.25", "降低75%"));
    }
}
