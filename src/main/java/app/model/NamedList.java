/*
 * Associates a name with a read-only view of a list; a null list throws NullPointerException.
 */
package app.model;

import java.util.Collections;
import java.util.List;

public final class NamedList {

    public final String name;
    public final List values;

    public NamedList(String name, List values) {
        this.name = name;
        this.values = Collections.unmodifiableList(values);
    }
}
