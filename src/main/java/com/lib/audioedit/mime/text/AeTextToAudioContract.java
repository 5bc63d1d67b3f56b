/*
 * Pairs the text-to-speech screen with its presenter: the presenter fetches an access token, audio
 * for a text, or text for a recording, and returns each result through the matching View callback.
 */
package com.lib.audioedit.mime.text;

import android.content.Context;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

import java.util.List;

public interface AeTextToAudioContract {

    interface View extends BaseView {
        void getTextSuccess(List<String> text);

        void getTokenSuccess(String token);

        void downloadAudioSuccess(String path, boolean isSave);
    }

    interface Presenter extends BasePresenter {
        void getToken(String ak, String sk);

        void getText(Context context, String token, String path);

        void getAudio(Context context, String token, String text, int speed, String anchor, boolean isSave);
    }

}
