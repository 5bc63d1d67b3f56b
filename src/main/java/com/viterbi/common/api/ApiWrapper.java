/*
 * Runs GET and POST calls through one Retrofit service, with Gson converting bodies and results
 * returned as RxJava Observables. getInstance builds the single instance on first use. Its OkHttp
 * client passes every request through redirect, which reads AppConfig's server URL anew each time,
 * so a change applies from the next request on. The call adapter starts a request when its
 * Observable is subscribed.
 */
package com.viterbi.common.api;

import com.config.AppConfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's web requests, each to a full URL. When AppConfig's server URL is set, every request
 * goes to that scheme, host and port instead, with its own path and query.
 */
public class ApiWrapper {
    private static ApiWrapper instance;
    private final Service service;

    interface Service {
        @GET
        Observable<Object> getObject(@Url String url);

        @Streaming
        @GET
        Observable<ResponseBody> getResponseBody(@Url String url);

        @POST
        Observable<Object> postObject(@Url String url, @Body Object body);
    }

    private ApiWrapper() {
        // The connect limit is 30 s and the read limit 120 s; the interceptor rebuilds each
        // request with the redirected URL before it is sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(redirect(chain.request().url())).build()))
                .build();
        // Retrofit requires a base URL even though the calls pass their own.
        service = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static synchronized ApiWrapper getInstance() {
        if (instance == null) {
            instance = new ApiWrapper();
        }
        return instance;
    }

    static HttpUrl redirect(HttpUrl url) {
        String server = AppConfig.getServerUrl();
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws on a malformed server string, so the request then fails; a server URL
        // without a port gives its scheme's default port, e.g. 443 for https.
        HttpUrl to = HttpUrl.get(server);
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public Observable<Object> commonRequest_get_object(String url) {
        return service.getObject(url);
    }

    public Observable<ResponseBody> commonRequest_get_responseBody(String url) {
        return service.getResponseBody(url);
    }

    public Observable<Object> commonRequest_post_object(String url, Object body) {
        return service.postObject(url, body);
    }
}
