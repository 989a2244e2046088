/*
 * Generic reply envelope with an error code, a message and a typed data payload, filled by the
 * JSON parser.
 */
package com.garmeto.distribution.http;

/**
 * 返回结果
 */
public class BaseResponse<T> {

    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
