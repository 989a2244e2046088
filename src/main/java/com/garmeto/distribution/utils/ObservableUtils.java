package com.garmeto.distribution.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在io线程，结果回到主线程
 */
public class ObservableUtils {

    /**
     * Raw on purpose: callers compose it onto Observable&lt;BaseResponse&lt;X&gt;&gt; and raw
     * Observable&lt;BaseResponse&gt; alike, with the type argument given, omitted, or not matching X.
     */
    public static <T> ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
