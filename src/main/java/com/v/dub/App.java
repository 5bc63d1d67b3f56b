package com.v.dub;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lib.audioedit.common.AEConstants;

/** The application: hands the app's id and name to the audio-tools library. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AEConstants.AUDIO_APPLICATION_ID = BuildConfig.APPLICATION_ID;
        AEConstants.AUDIO_APP_NAME = BuildConfig.APP_NAME;
    }
}
