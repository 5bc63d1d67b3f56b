package com.v.dub.ui.mime.toText;

import android.content.Context;

import com.v.dub.entitys.WordsEntity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

import java.util.List;

/**
 * Contract between the text tools (audio, video and image to text) and their presenter.
 */
public interface ToTextContract {

    interface View extends BaseView {
        void getTokenSuccess(String token);

        /** null when recognition failed. */
        void getTextSuccess(List<String> text);

        void requestBitmapSuccessOnGeneral(List<WordsEntity> list);
    }

    interface Presenter extends BasePresenter {
        void getToken(String ak, String sk);

        void getText(Context context, String token, String path);

        void requestBitmap(Context context, String path, String token);
    }
}
