// Stand-in for the SoundTouch-for-Android library's listener (no served package): see
// SoundStreamAudioPlayer and SoundStreamFileWriter. Both call it on the main thread.
package com.smp.soundtouchandroid;

public interface OnProgressChangedListener {
    /** currentPercentage from 0 to 1; position in the stand-in's own unit (see the caller). */
    void onProgressChanged(int track, double currentPercentage, long position);

    void onTrackEnd(int track);

    void onExceptionThrown(String message);
}
