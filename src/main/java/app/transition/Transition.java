/*
 * Contract for animating a new drawable into a view through an adapter that reads and replaces the
 * view's current drawable.
 */
package app.transition;

import android.graphics.drawable.Drawable;

public interface Transition {
    boolean transition(Object current, ViewAdapter adapter);

    interface ViewAdapter {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
