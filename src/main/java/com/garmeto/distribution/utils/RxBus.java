/*
 * Provides one process-wide event bus. post pushes any object to the current subscribers, and
 * register returns either the whole stream or only the events of one class. As a publish
 * processor, it delivers to a subscriber only the events posted after that subscriber joined.
 * unregisterAll completes the stream for everyone, and events posted after that are not delivered.
 */
package com.garmeto.distribution.utils;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // toSerialized method made bus thread safe
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class is loaded on the first call to getInstance, which creates the single
     * instance lazily and in a thread-safe way.
     */
    private static class Holder {
        private static RxBus instance = new RxBus();
    }

    public void post(@NonNull Object obj) {
        mBus.onNext(obj);
    }

    /**
     * ofType lets through only events that are instances of clz, including subclasses, already
     * cast to T.
     */
    public <T> Flowable<T> register(Class<T> clz) {
        return mBus.ofType(clz);
    }

    public Flowable<Object> register() {
        return mBus;
    }

    public void unregisterAll() {
        mBus.onComplete();
    }

    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }
}
