/*
 * Process-wide event bus. post pushes any object into one serialized PublishSubject, and
 * toObserverable gives subscribers the events of a given class. A subscriber sees only events
 * posted after it subscribed.
 */
package com.calbedor.library.rx.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static final RxBus mDefault = new RxBus();

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return mDefault;
    }

    /**
     * May be called from any thread.
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType also passes instances of subclasses of eventType.
        return mBus.ofType(eventType);
    }
}
