package com.v.dub.ui.mime.create;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.v.dub.R;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends the SSML with the voice, speed and intonation to the dubbing synthesis service. The
 * service answers with the address of the audio it made, which is downloaded into the "dearxy"
 * folder.
 */
public class AudioCreatePresenter extends BaseCommonPresenter<AudioCreateContract.View> implements AudioCreateContract.Presenter {
    private static final String TTS_URL = "https://open.dubbing-tts.com/api/v1/tts/ssml";

    public AudioCreatePresenter(AudioCreateContract.View view) {
        super(view);
    }

    @Override
    public void requestTts(Context context, String ssml, String speaker, float speechSpeed, int intonation, boolean isSave) {
        view.showLoadingDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("ssml", ssml);
        body.put("speaker", speaker);
        body.put("speed", speechSpeed);
        body.put("intonation", intonation);
        body.put("audio_type", "wav");
        // The answer's audio is written on the io thread, before the result reaches the screen.
        Observable<String> observable = mApiWrapper.commonRequest_post_object(TTS_URL, body)
                .flatMap(object -> mApiWrapper.commonRequest_get_responseBody(String.valueOf(((Map<?, ?>) object).get("audio_url"))))
                .map(responseBody -> VTBStringUtils.writeResponseBodyToDisk(context, responseBody, "dearxy"));
        newMyConsumer(observable, new SimpleMyCallBack<String>() {
            @Override
            public void onNext(String path) {
                if (StringUtils.isEmpty(path)) {
                    ToastUtils.showShort(String.format(context.getString(R.string.toast_warn_error_04), "合成"));
                } else {
                    view.requestTtsSuccess(path, isSave);
                }
            }
        });
    }
}
