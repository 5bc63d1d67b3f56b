/*
 * Mutable holder for one file's volume, tone and fade settings. Every field can be read and
 * replaced, and no setter checks ranges, so callers must keep values within what their controls
 * allow.
 */
package com.lib.audioedit.entitys;

/** A file's settings in the audio editor: volume in percent (100 = as it is), tone, fades in seconds. */
public class AudioEditVolumeEntity {
    private int volumeProgress;
    /**
     * Unlike volume, the class comment gives no unit for tone, so it is stored as whatever
     * progress value the caller passes.
     */
    private int toneProgress;
    private int fadeIn;
    private int fadeOut;

    public AudioEditVolumeEntity(int volumeProgress, int toneProgress, int fadeIn, int fadeOut) {
        this.volumeProgress = volumeProgress;
        this.toneProgress = toneProgress;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    public int getVolumeProgress() {
        return volumeProgress;
    }

    public void setVolumeProgress(int volumeProgress) {
        this.volumeProgress = volumeProgress;
    }

    public int getToneProgress() {
        return toneProgress;
    }

    public void setToneProgress(int toneProgress) {
        this.toneProgress = toneProgress;
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
    }
}
