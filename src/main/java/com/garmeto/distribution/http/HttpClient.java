/*
 * Static entry that forwards to HttpClient2, so both give the same instance.
 */
package com.garmeto.distribution.http;

/**
 * 网络请求客户端，与HttpClient2为同一个实例
 */
public class HttpClient {

    public static HttpClient2 getInstence() {
        return HttpClient2.getInstence();
    }
}
