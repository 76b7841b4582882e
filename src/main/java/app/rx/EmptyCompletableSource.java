/*
 * Provides a shared Completable that hands every subscribing observer to EmptyDisposable.d.
 * INSTANCE is the only instance created here.
 */
package app.rx;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import reactive.Completable;
import reactive.CompletableObserver;

public final class EmptyCompletableSource extends Completable {

    public static final Completable INSTANCE = new EmptyCompletableSource();

    @Override
    public void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.d(observer);
    }
}
