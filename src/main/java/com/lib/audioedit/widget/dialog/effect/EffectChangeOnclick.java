package com.lib.audioedit.widget.dialog.effect;

import java.util.List;

/** The effect settings SettingEffectDialog hands on when OK is pressed. */
public interface EffectChangeOnclick {
    /** Five band levels from 0 to 20 (10 = unchanged), or an empty list for no equalizer. */
    void eqChange(List<String> list);

    /** 1 none, 2 echo, 3 tremolo, 4 double speed. */
    void styleChange(int type);

    /** 1 unchanged, 2 stereo, 3 mono, 4 right channel, 5 mixed stereo. */
    void soundFieldChange(int type);

    /** The sample rate in Hz, "0" to keep it. */
    void environmentChange(String hz);
}
