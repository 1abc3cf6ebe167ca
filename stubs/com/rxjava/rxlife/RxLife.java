// Stand-in for RxLife (not served by any registry): delivers an Observable on the main thread and ends it when the lifecycle owner is destroyed.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;

public final class RxLife {

    private RxLife() {
    }

    /** Use as observable.as(RxLife.asOnMain(owner)).subscribe(...). */
    public static <T> ObservableConverter<T, Observable<T>> asOnMain(final LifecycleOwner owner) {
        return new ObservableConverter<T, Observable<T>>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // On destroy, takeUntil completes the stream, so the subscriber's onComplete runs,
                // unlike the real RxLife, which disposes the subscription without any terminal
                // event.
                return upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed(owner));
            }
        };
    }

    private static Observable<Object> destroyed(final LifecycleOwner owner) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                final Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                lifecycle.addObserver(observer);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        lifecycle.removeObserver(observer);
                    }
                });
            }
        });
    }
}
