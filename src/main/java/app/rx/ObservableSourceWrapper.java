/*
 * Adapts a Source to an Observable. Each subscription wraps the observer in
 * Adapters.ObserverAdapter and subscribes that wrapper to the source, which the constructor sets
 * once.
 */
package app.rx;

import reactive.Observable;
import reactive.Observer;
import reactive.Source;

import observers.Adapters;

public final class ObservableSourceWrapper extends Observable {

    public final Source source;

    public ObservableSourceWrapper(Source source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer observer) {
        this.source.subscribe(new Adapters.ObserverAdapter(observer));
    }
}
