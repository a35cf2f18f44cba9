/*
 * Item, error and completion callbacks; Observable.subscribe guards against repeated terminal
 * events.
 */
package com.tds.common.reactive;

public abstract class Subscriber<T> {

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onCompleted();
}
