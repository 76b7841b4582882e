/*
 * Creates a new VolumeObserver from the given handler, context, calculator and listener; it does
 * not register the observer.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserver create(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener){
        return new VolumeObserver(handler, context, calculator, listener);
    }
}
