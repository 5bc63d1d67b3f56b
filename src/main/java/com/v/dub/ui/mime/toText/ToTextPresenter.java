/*
 * Presenter for the to-text screens. Speech token and recognition calls are passed to an
 * AeTextToAudioPresenter, whose view is an adapter that forwards loading, token and text callbacks
 * straight to this presenter's view. Image recognition posts the picture to a general OCR endpoint
 * itself. The token delivered by getTokenSuccess is what the view passes back into getText and
 * requestBitmap, so getToken has to come first.
 */
package com.v.dub.ui.mime.toText;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lib.audioedit.mime.text.AeTextToAudioContract;
import com.lib.audioedit.mime.text.AeTextToAudioPresenter;
import com.lib.audioedit.utils.Base64Util;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.entitys.WordsEntity;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Token and speech recognition go through the audio tools' AeTextToAudioPresenter; image text
 * recognition (general OCR) is asked here.
 */
public class ToTextPresenter extends BaseCommonPresenter<ToTextContract.View> implements ToTextContract.Presenter {
    /**
     * Created once in the constructor; all speech work goes through it.
     */
    private final AeTextToAudioPresenter speech;

    public ToTextPresenter(ToTextContract.View view) {
        super(view);
        speech = new AeTextToAudioPresenter(new AeTextToAudioContract.View() {
            @Override
            public void showLoadingDialog() {
                view.showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public void getTextSuccess(List<String> text) {
                view.getTextSuccess(text);
            }

            @Override
            public void getTokenSuccess(String token) {
                view.getTokenSuccess(token);
            }

            // ToTextContract.View has no download callback, so this call has nowhere to go and is
            // left empty.
            @Override
            public void downloadAudioSuccess(String path, boolean isSave) {
            }
        });
    }

    @Override
    public void getToken(String ak, String sk) {
        speech.getToken(ak, sk);
    }

    @Override
    public void getText(Context context, String token, String path) {
        speech.getText(context, token, path);
    }

    @Override
    public void requestBitmap(Context context, String path, String token) {
        view.showLoadingDialog();
        Map<String, String> body = new HashMap<>();
        try {
            // The image goes in the request body as a Base64 string under "image", and the token
            // goes in the URL's query.
            body.put("image", Base64Util.encode(FileUtils.readFileByBytes(new File(path))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        newMyConsumer(mApiWrapper.commonRequest_post_object("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?access_token=" + token, body),
                new SimpleMyCallBack<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The reply is turned back into a JSON tree so that words_result can be
                        // read whatever type Gson first mapped it to.
                        JsonElement words = mGson.toJsonTree(object).getAsJsonObject().get("words_result");
                        // A reply without words_result gets a toast and no callback to the view.
                        if (words == null) {
                            ToastUtils.showShort("图片文字识别失败");
                            return;
                        }
                        // Gson needs the TypeToken to keep the List's element type, which erasure
                        // would otherwise lose.
                        view.requestBitmapSuccessOnGeneral(mGson.fromJson(words, new TypeToken<List<WordsEntity>>() {
                        }.getType()));
                    }
                });
    }
}
