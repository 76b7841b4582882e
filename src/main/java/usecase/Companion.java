package usecase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The base of the use cases whose call has no result (sign out, delete, report): execute runs the
 * Completable on the IO scheduler and reports on the main thread; clear disposes running calls.
 */
public abstract class Companion {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Completable buildUseCaseObservable();

    public void execute(DisposableCompletableObserver observer) {
        disposables.add(buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void clear() {
        disposables.clear();
    }
}
