package com.garmeto.distribution.http;

/**
 * 返回结果
 */
public class BaseResponse2<T> {
}
