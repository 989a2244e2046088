/*
 * Keeps one Retrofit client for the most recently requested base URL and creates service proxies
 * from it. getInstence rebuilds the whole OkHttp and Retrofit stack whenever the URL differs from
 * the current instance's, so alternating between two URLs rebuilds on each switch. The constructor
 * sets timeouts from HttpConfig.HTTP_TIME in seconds, TLS settings from the bundled certificate
 * asset, full body logging and the two cookie interceptors.
 */
package com.garmeto.distribution.http;

import android.util.Log;

import com.garmeto.distribution.App;
import com.garmeto.distribution.utils.Assert;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装Retrofit网络框架链接对象的辅助类
 */

public class HttpClient3 {

    /**
     * Static, so a rebuild for a new URL also changes what create returns on any older instance a
     * caller still holds.
     */
    private static Retrofit mRetrofit,mRetrofit2;

    private static volatile HttpClient3 httpClient;
    Assert as = new Assert();
    private final String baseUrl;

    private HttpClient3(String baseUrl) {
        this.baseUrl = baseUrl;
        //创建网络请求接口的实例
        //手动创建一个OkHttpClient_独立创建可以添加拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // If the certificate asset fails to open, these parameters remain null and the builder
        // below throws while reading them.
        SslContextFactory.SSLParams sSLParams = null;
        try {
            sSLParams = SslContextFactory.getSslSocketFactory(
                    new InputStream[]{
                            App.getInstance().getAssets().open("xdlkj.cer")
                    },
                    null,
                    null);
        } catch (IOException e) {
            Log.i("HttpClient","=exception="+e.getMessage()+"=cause="+e.getCause());
            e.printStackTrace();
        }
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.HTTP_TIME, TimeUnit.SECONDS)
                .sslSocketFactory(sSLParams.sSLSocketFactory, sSLParams.trustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
                    }
                })
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new AddCookiesInterceptor(App.getInstance())) // Cookie过滤
                .addInterceptor(new ReceivedCookiesInterceptor(App.getInstance())) // 接收服务器返回的cookie
                .build();

        Log.i("HttpClient","=not=null");

        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();

    }


    public static HttpClient3 getInstence(String baseUrl) {
        if (httpClient == null || !httpClient.baseUrl.equals(baseUrl)) {
            synchronized (HttpClient3.class) {
                if (httpClient == null || !httpClient.baseUrl.equals(baseUrl)) {
                    httpClient = new HttpClient3(baseUrl);
                }
            }
        }
        return httpClient;
    }

    /**
     * Proxies come from the static Retrofit, i.e. from whichever URL was built last.
     */
    public <T> T create(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }
}
