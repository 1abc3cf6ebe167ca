package com.jalrolin.transport.utils.net;

/**
 * Result of an HttpMethods request.
 */
public interface CallBack<T> {
    void onNext(T t);

    void onError(Throwable e);
}
