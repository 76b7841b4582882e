/*
 * Wraps a Throwable in a Completable. The error is fixed at construction, and each subscription
 * passes it with the observer to EmptyDisposable.g.
 */
package app.rx;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import reactive.Completable;
import reactive.CompletableObserver;

public final class ErrorCompletableSource extends Completable {

    public final Throwable error;

    public ErrorCompletableSource(Throwable error) {
        this.error = error;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.g(error, observer);
    }
}
