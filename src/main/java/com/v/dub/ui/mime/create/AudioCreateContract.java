package com.v.dub.ui.mime.create;

import android.content.Context;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

/**
 * Contract between the dubbing screen and its presenter.
 */
public interface AudioCreateContract {

    interface View extends BaseView {
        /**
         * filePath is the synthesized audio on the device; isSave echoes the flag given to
         * requestTts.
         */
        void requestTtsSuccess(String filePath, boolean isSave);
    }

    interface Presenter extends BasePresenter {
        void requestTts(Context context, String ssml, String speaker, float speechSpeed, int intonation, boolean isSave);
    }
}
