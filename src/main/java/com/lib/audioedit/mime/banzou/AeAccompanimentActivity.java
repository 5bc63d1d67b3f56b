package com.lib.audioedit.mime.banzou;

import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.AeToolActivity;

/** Shows and plays the accompaniment made from the picked song ("path"), and saves it. */
public class AeAccompanimentActivity extends AeToolActivity {

    public AeAccompanimentActivity() {
        super("伴奏提取", AEConstants.DAOKEY.KEY_ACCOMPANIMENT, null);
    }
}
