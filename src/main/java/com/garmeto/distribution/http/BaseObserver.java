/*
 * Turns each RxJava response or stream error into one of two callbacks for subclasses. onNext
 * sends codes 0 and 9 to onSuccess with the data, message and code, and sends any other code to
 * onFailure. onError maps an HTTP failure to its status code and a socket timeout to -1 with a
 * fixed message, then calls onFailure. Subscription and completion are ignored, and because the
 * Observer methods are final, subclasses can only override onSuccess and onFailure.
 */
package com.garmeto.distribution.http;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private final int RESPONSE_CODE_OK = 0;
    private final int RESPONSE_CODE_NO_DATA = 9;
    private final int RESPONSE_CODE_FAILED = -1;

    private int errorCode;
    private String errorMsg;
    private Context mContext;


    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

    }

    @Override
    public final void onNext(BaseResponse<T> response) {
        if (response.getError() == RESPONSE_CODE_OK || response.getError() == RESPONSE_CODE_NO_DATA) {// 请求成功 , 请求正常
            onSuccess(response.getData(), response.getMsg(), response.getError());
        }else{
            // 请求失败 , 进入错误日志
            onFailure(response.getError(), response.getMsg());
        }


    }

    /**
     * For other throwables, errorCode keeps whatever an earlier error set (0 if none). The message
     * is the earlier one if set, otherwise the throwable's own.
     */
    @Override
    public final void onError(Throwable e) {
        if(e instanceof HttpException) {
            HttpException exception = (HttpException)e;
            errorCode = exception.code();
            errorMsg = exception.getMessage();
            Log.i("BaseObserver","--"+exception.message()+"--"+e.getMessage()+"==00"+e.getCause());
        } else if(e instanceof SocketTimeoutException) { //判断请求超时错误
            errorCode = RESPONSE_CODE_FAILED;
            errorMsg = "服务器响应超时";
        }
        onFailure(errorCode, errorMsg != null ? errorMsg : e.getMessage());
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Subclasses that override this must call super. disposeErrorCode is skipped only for code -1
     * while a context is present.
     */
    @CallSuper
    public void onFailure(int code, String msg){
        if (code != RESPONSE_CODE_FAILED || mContext == null){
            disposeErrorCode(msg,code);
        }
    }



    public abstract void onSuccess(T t, String msg, int code);


    private final void disposeErrorCode(String errorMsg, int error) {

    }

}
