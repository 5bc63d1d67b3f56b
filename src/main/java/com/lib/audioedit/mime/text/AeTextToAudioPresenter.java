/*
 * Talks to the remote speech service for the screen. It obtains an access token, downloads
 * synthesized speech for a text into a .wav file, and posts a recorded clip for recognition. Each
 * request opens the view's loading dialog first and reports its result through a view callback.
 * Replies read as untyped objects are turned into entity classes by converting them to JSON and
 * back with Gson.
 */
package com.lib.audioedit.mime.text;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;
import com.lib.audioedit.entitys.BaiDuAudioEntity;
import com.lib.audioedit.entitys.BaiDuTokenResponeEntity;
import com.lib.audioedit.entitys.BaiduRespone;
import com.lib.audioedit.utils.Base64Util;
import com.lib.audioedit.utils.FileUtils;
import com.lib.audioedit.utils.VTBTimeUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.ResponseBody;

public class AeTextToAudioPresenter extends BaseCommonPresenter<AeTextToAudioContract.View> implements AeTextToAudioContract.Presenter {
    public AeTextToAudioPresenter(AeTextToAudioContract.View view) {
        super(view);
    }

    @Override
    public void getToken(String ak, String sk) {
        view.showLoadingDialog();

        // Client-credentials token request, with ak and sk sent as client_id and client_secret.
        String url = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=" + ak + "&client_secret=" + sk;
        newMyConsumer(mApiWrapper.commonRequest_get_object(url), new SimpleMyCallBack() {
            @Override
            public void onNext(Object object) {
                // The Gson round trip maps the untyped reply onto the token entity. A reply
                // without a token sends nothing to the view, which keeps its earlier token.
                BaiDuTokenResponeEntity respone = mGson.fromJson(mGson.toJson(object), BaiDuTokenResponeEntity.class);
                if (!StringUtils.isEmpty(respone.getAccess_token())) {
                    view.getTokenSuccess(respone.getAccess_token());
                }
            }

            @Override
            public void onError(APIException apiException) {
                super.onError(apiException);
            }
        });
    }

    @Override
    public void getAudio(Context context, String token, String text, int speed, String anchor, boolean isSave) {
        view.showLoadingDialog();

        // the text is URL-encoded twice
        String url = "https://tsn.baidu.com/text2audio?tex=" + Uri.encode(Uri.encode(text))
                + "&tok=" + token + "&aue=6&lan=zh&ctp=1&cuid=" + UUID.randomUUID() + "&spd=" + speed + "&per=" + anchor;
        // The reply is read as a raw body so the audio bytes can be streamed into a file. Each
        // request carries a fresh random cuid, and speed and anchor are sent unchanged as spd and
        // per.
        newMyConsumer(mApiWrapper.commonRequest_get_responseBody(url), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                InputStream inputStream = null;
                OutputStream fileOutputStream = null;
                try {
                    // The service answers an error (such as an expired token) with JSON text
                    // instead of audio; it is handled as a failed download.
                    if (!String.valueOf(body.contentType()).startsWith("audio")) {
                        throw new IOException(body.string());
                    }
                    // The file name is a fixed prefix plus a timestamp and .wav, in the same save
                    // folder the view's save() writes to.
                    String savePath = FileUtils.getSavePath(context) + "/文字转音频" + VTBTimeUtils.currentDateParserLong() + ".wav";
                    File file = new File(savePath);
                    byte[] buffer = new byte[8192];
                    inputStream = body.byteStream();
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 8192-byte chunks until read returns -1. The flush comes before the
                    // callback so the file is complete when the view plays or copies it.
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }

                    fileOutputStream.flush();
                    view.downloadAudioSuccess(file.getPath(), isSave);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an error reply or a write failure the view gets a null path, which it
                    // reports as a failed conversion.
                    view.downloadAudioSuccess(null, isSave);
                } finally {
                    // Both streams are closed whether or not the copy succeeded; a failed close
                    // also reports a null path to the view.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.downloadAudioSuccess(null, isSave);
                    }
                }


            }

            @Override
            public void onError(APIException apiException) {
                super.onError(apiException);
            }
        });
    }

    @Override
    public void getText(Context context, String token, String path) {
        view.showLoadingDialog();

        // The recognition request describes the clip as single-channel pcm at 16000 Hz and carries
        // a fresh random cuid with the given token.
        BaiDuAudioEntity entity = new BaiDuAudioEntity();
        entity.setFormat("pcm");
        entity.setRate(16000);
        entity.setChannel(1);
        entity.setCuid(UUID.randomUUID().toString());
        entity.setToken(token);
        entity.setDev_pid(1537);
        // If reading the file fails, no request is sent and the view receives a null result list.
        try {
            byte[] data = FileUtils.readFileByBytes(new File(path));
            entity.setSpeech(Base64Util.encode(data));
            // len is the raw byte count of the file, not the length of the Base64 text.
            entity.setLen(data.length);
        } catch (IOException e) {
            e.printStackTrace();
            view.hideLoading();
            view.getTextSuccess(null);
            return;
        }

        newMyConsumer(mApiWrapper.commonRequest_post_object("https://vop.baidu.com/server_api", entity), new SimpleMyCallBack() {
            @Override
            public void onNext(Object object) {
                BaiduRespone respone = mGson.fromJson(mGson.toJson(object), BaiduRespone.class);
                view.getTextSuccess(respone.getResult());
            }

            @Override
            public void onError(APIException apiException) {
                // After the base error handling, the view gets a null list, the same signal used
                // when the file cannot be read.
                super.onError(apiException);
                view.getTextSuccess(null);
            }
        });
    }
}
