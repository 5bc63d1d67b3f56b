package com.v.dub.ui.mime.music;

import android.content.Context;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

/**
 * Contract between a music tab and its presenter.
 */
public interface MusicContract {

    interface View extends BaseView {
        /** savePath is "" when the download failed; adapterPosition echoes downMusic's position. */
        void downMusicSuccess(String savePath, int adapterPosition);
    }

    interface Presenter extends BasePresenter {
        void downMusic(Context context, String url, String name, int position);
    }
}
