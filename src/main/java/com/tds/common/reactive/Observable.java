package com.tds.common.reactive;

/**
 * A source that runs its OnSubscribe for each subscriber, on the subscribing thread.
 */
public class Observable<T> {

    public interface OnSubscribe<T> {
        void call(Subscriber<? super T> subscriber);
    }

    private final OnSubscribe<T> onSubscribe;

    private Observable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribe<T> onSubscribe) {
        return new Observable<T>(onSubscribe);
    }

    /**
     * The subscriber sees at most one terminal event: anything after onError or onCompleted is
     * dropped.
     */
    public void subscribe(final Subscriber<? super T> subscriber) {
        onSubscribe.call(new Subscriber<T>() {
            private boolean done;

            @Override
            public void onNext(T t) {
                if (!done) {
                    subscriber.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    subscriber.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                if (!done) {
                    done = true;
                    subscriber.onCompleted();
                }
            }
        });
    }
}
