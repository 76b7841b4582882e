/*
 * Abstract PreloadCallback base whose own static member returns the shared immutable empty list.
 */
package app.video.dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractEmptyListHolder implements PreloadCallback {

    public static List emptyList() {
        // Crea una lista vacía.
        return Collections.emptyList();
    }
}
