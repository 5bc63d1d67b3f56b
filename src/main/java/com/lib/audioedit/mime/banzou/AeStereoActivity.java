/*
 * Gives the shared tool screen three channel choices: -ac 2 for two channels, -ac 1 for one, and
 * extrastereo at m=2.5 kept at two channels. The first is preselected.
 */
package com.lib.audioedit.mime.banzou;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;
import com.viterbi.common.entitys.SingleSelectedEntity;

/** Stereo processing: to stereo, to mono, or a wider stereo. */
public class AeStereoActivity extends AeToolActivity {

    public AeStereoActivity() {
        super("立体声处理", AEConstants.DAOKEY.KEY_STEREO, "声道",
                new SingleSelectedEntity("-ac 2", "立体声"),
                new SingleSelectedEntity("-ac 1", "单声道"),
                new SingleSelectedEntity("-af extrastereo=m=2.5 -ac 2", "立体声增强"));
    }
}
