/*
 * Animates from a view's current drawable to a new one with a TransitionDrawable, starting from a
 * transparent layer when the view shows nothing.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition {
    public final boolean crossFade;
    public final int duration;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    /**
     * Casts current to Drawable, so any other type throws ClassCastException.
     */
    @Override
    public boolean transition(Object current, ViewAdapter adapter) {
        Drawable currentDrawable = (Drawable) current;
        return applyTransition(currentDrawable, adapter);

    }

    /**
     * Always installs the animated drawable on the adapter and returns true.
     */
    public boolean applyTransition(Drawable current, ViewAdapter adapter) {
        Drawable currentDrawable = adapter.getCurrentDrawable();
        Drawable previous;
        if (currentDrawable == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        } else {
            previous = currentDrawable;
        }

        // Layer 0 is the old image and layer 1 the new one; startTransition fades from the first
        // to the second over duration ms.
        TransitionDrawable result = new TransitionDrawable(new Drawable[] {previous, current});
        // With cross-fade off, the old layer stays opaque while the new one fades in on top, so
        // transparent parts of the new image show the old one.
        result.setCrossFadeEnabled(crossFade);
        result.startTransition(duration);
        adapter.setDrawable(result);
        return true;
    }
}
