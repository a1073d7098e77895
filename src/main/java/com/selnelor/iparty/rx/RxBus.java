/*
 * App-wide event bus. post pushes any object into one PublishSubject, and toObservable filters
 * that stream with ofType, so subscribers get instances of the requested class and its subclasses.
 */
package com.selnelor.iparty.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static class SingletonHolder {
        private static final RxBus instance = new RxBus();
    }

    public static synchronized RxBus getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * PublishSubject keeps no history, so a subscriber sees only events posted after it
     * subscribes.
     */
    private final Subject<Object> subject = PublishSubject.create();

    private RxBus() {

    }

    public void post(Object obj) {
        subject.onNext(obj);
    }

    public <T> Observable<T> toObservable(final Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
