/*
 * After each response, joins the name=value part of every Set-Cookie header with "; " and stores
 * the result as the cookie for later requests.
 */
package com.garmeto.distribution.http;

import android.content.Context;

import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存服务器返回的Cookie
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        // A response without Set-Cookie leaves the stored cookie alone. Any new set replaces the
        // whole string, so cookies that are not sent again are dropped.
        if (!headers.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (String header : headers) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                // 只保留 name=value，去掉 Path、Expires 等属性
                cookie.append(header.split(";")[0].trim());
            }
            ToolSharedPreferences.put(context, "cookie", cookie.toString());
        }
        return response;
    }
}
