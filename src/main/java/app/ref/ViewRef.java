/*
 * Weak reference to a View, so holding it does not keep the view from being collected.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef<V extends View> extends WeakReference<V> {
    public ViewRef(V referent) {
        super(referent);
    }
}
