/*
 * Adapts a Source to a Completable. Each subscription passes the observer straight to the wrapped
 * source's subscribe, with no adapter in between.
 */
package app.rx;

import reactive.Completable;
import reactive.CompletableObserver;
import reactive.Source;

public final class CompletableSourceWrapper extends Completable {

    public final Source source;

    public CompletableSourceWrapper(Source source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(observer);
    }
}
