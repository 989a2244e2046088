/*
 * Sends each line from OkHttp's logging interceptor to the Android debug log.
 */
package com.garmeto.distribution.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String s) {
        Log.d("HttpLogInfo", s);
    }

}
