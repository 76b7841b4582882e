package domain;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The base of the data layer's use cases: a subclass builds the call as an Observable (and, where
 * it has one, as a blocking call); execute runs it on the IO scheduler and delivers on the main
 * thread, executeForThread delivers on the IO thread, clear disposes every running call.
 */
public abstract class PreloadCallback<T> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** When a preloaded result is served: FIRST serves it ahead of the call. */
    public enum Mode { FIRST }

    private final Mode mode;
    /** The preloaded result; null means there is none and the call alone answers. */
    private final T preloaded;

    public PreloadCallback() {
        this(null, null);
    }

    public PreloadCallback(Mode mode, T preloaded) {
        this.mode = mode;
        this.preloaded = preloaded;
    }

    public abstract Observable<? extends T> buildUseCaseObservable();

    /** The blocking form of the call; null where the use case has none. */
    public T buildUseCaseObservableSync() {
        return null;
    }

    public void execute(DisposableObserver<T> observer) {
        disposables.add(withPreloaded(buildUseCaseObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void executeForThread(DisposableObserver<T> observer) {
        disposables.add(buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer));
    }

    public T executeSync() {
        return buildUseCaseObservableSync();
    }

    public void clear() {
        disposables.clear();
    }

    private Observable<? extends T> withPreloaded(Observable<? extends T> call) {
        if (mode == Mode.FIRST && preloaded != null) {
            return Observable.concat(Observable.just(preloaded), call);
        }
        return call;
    }
}
