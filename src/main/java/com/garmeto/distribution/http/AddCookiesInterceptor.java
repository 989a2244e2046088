/*
 * Adds the stored cookie string to each outgoing request as a Cookie header;
 * ReceivedCookiesInterceptor writes that string from earlier responses.
 */
package com.garmeto.distribution.http;

import android.content.Context;
import android.text.TextUtils;

import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求时带上保存的Cookie
 */
public class AddCookiesInterceptor implements Interceptor {

    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Read again on every request, so a cookie saved from the last response applies at once.
        // An empty value sends no header.
        String cookie = (String) ToolSharedPreferences.get(context, "cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
