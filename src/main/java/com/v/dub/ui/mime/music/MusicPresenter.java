/*
 * Presenter that fetches a track by URL and saves it to disk. It reports to the view on both
 * success and failure, so the view can update the item at the given adapter position.
 */
package com.v.dub.ui.mime.music;

import android.content.Context;
import android.net.Uri;

import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;

import io.reactivex.rxjava3.core.Observable;

/**
 * Downloads a music track into the "audio" save folder, named after its title with the format of
 * its address.
 */
public class MusicPresenter extends BaseCommonPresenter<MusicContract.View> implements MusicContract.Presenter {

    public MusicPresenter(MusicContract.View view) {
        super(view);
    }

    @Override
    public void downMusic(Context context, String url, String name, int position) {
        view.showLoadingDialog();
        // Only the URL's path part is passed on, so a query string after the file name never
        // reaches getFormat.
        String fileName = name + VTBStringUtils.getFormat(String.valueOf(Uri.parse(url).getPath()));
        // the body is written on the io thread
        Observable<String> observable = mApiWrapper.commonRequest_get_responseBody(url)
                .map(body -> VTBStringUtils.writeResponseBodyToDisk(context, body, "audio", fileName));
        newMyConsumer(observable, new SimpleMyCallBack<String>() {
            @Override
            public void onNext(String path) {
                // path is what writeResponseBodyToDisk returned for the saved file.
                view.downMusicSuccess(path, position);
            }

            @Override
            public void onError(APIException apiException) {
                super.onError(apiException);
                // The base handler runs first. The empty path then tells the view that the
                // download at this position failed, so it can reset that item.
                view.downMusicSuccess("", position);
            }
        });
    }
}
