/*
 * Turns a web address typed by the user into plain text and opens it in ToTextShowActivity. The
 * click handler checks the input, then getUrl fetches and parses the page on an IO thread and
 * handles the result on the main thread. getPageContent opens a GET connection with 8-second
 * timeouts and has Jsoup parse the stream as UTF-8, trying up to three times when an exception is
 * thrown. Only the text of title and anchor elements is kept, one per line. A page that cannot be
 * fetched becomes an IOException, which the error consumer turns into a toast.
 */
package com.v.dub.ui.mime.toText;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.v.dub.R;
import com.v.dub.databinding.ActivityToTextWebsiteBinding;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 网址转文字
 */
public class WebsiteToTextActivity extends WrapperBaseActivity<ActivityToTextWebsiteBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text_website);

    }

    @Override
    public void initView() {
        initToolBar("输入链接");
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // Trimming makes an input of only spaces count as empty, so no request is made for
                // it.
                String path = binding.etText.getText().toString().trim();
                if (StringUtils.isEmpty(path)) {
                    ToastUtils.showShort("请输入链接");
                } else {
                    getUrl(path);
                }
                break;
            case R.id.tv_clear:
                // The field is cleared only after the user confirms; cancel leaves the text
                // unchanged.
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定清空输入框", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        binding.etText.setText("");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog shown here is hidden in both the success and the error consumer, so
     * either outcome closes it.
     */
    private void getUrl(final String path) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                StringBuffer buffer = new StringBuffer();
                String url = path.toLowerCase().startsWith("http") ? path : "http://" + path;
                // Null here means all three fetch attempts failed, which ends in the error consumer.
                Document document = getPageContent(url);
                if (document != null) {
                    // getAllElements walks the whole tree in document order, so the title and the
                    // links come out in the order they appear on the page.
                    Elements elements = document.getAllElements();
                    if (elements != null && elements.size() > 0) {
                        for (Element element : elements) {
                            // 只取标题和链接的文字
                            if (element.is("title") || element.is("a")) {
                                // Each kept element adds one CRLF-terminated line, so an anchor
                                // with no text still adds an empty line.
                                buffer.append(element.text().trim() + "\r\n");
                            }
                        }
                    }
                } else {
                    // RxJava routes this exception to the error consumer below instead of emitting
                    // text.
                    throw new IOException("unreachable: " + url);
                }
                emitter.onNext(buffer.toString());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        hideLoadingDialog();
                        // Saves the address and the extracted text under "type_text_http", then
                        // passes them on and finishes so that Back does not return here.
                        VTBStringUtils.insert(mContext, path, text, "type_text_http");
                        LogUtil.e("-------------------", text);
                        Bundle bundle = new Bundle();
                        bundle.putString("text", text);
                        bundle.putString("title", "链接转文字");
                        skipAct(ToTextShowActivity.class, bundle);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoadingDialog();
                        ToastUtils.showShort(String.format(getString(R.string.toast_warn_error_04), "链接转文字"));
                    }
                });

    }


    /**
     * Each failed attempt throws, prints its stack trace and moves straight on to the next try
     * without waiting; null comes back only after the third failure.
     */
    private static Document getPageContent(String strURL) {
        for (int i = 1; i <= 3; i++) {
            try {
                URL url = new URL(strURL);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("GET");
                httpConn.setUseCaches(false);// 不要缓存
                httpConn.addRequestProperty("Connection", "close");
                // These limits apply to each attempt, so three connections that all time out can
                // take about 24 seconds before the caller sees null.
                httpConn.setConnectTimeout(8000);
                httpConn.setReadTimeout(8000);
                // 根据原本的URL，获取带http://的完整URL
                String baseUri = strURL.substring(0, strURL.indexOf("://") + 3) + url.getHost();
                // getInputStream sends the request, and the body is decoded as UTF-8 whatever
                // charset the server declares.
                Document doc = Jsoup.parse(httpConn.getInputStream(), "utf-8", baseUri);
                if (doc != null) {
                    return doc;
                }
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return null;
    }


}
