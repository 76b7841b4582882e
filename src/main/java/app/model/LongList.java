/*
 * Pairs a count with a read-only view of entries; count is not checked against the list size.
 */
package app.model;

import java.util.Collections;
import java.util.List;

public final class LongList {

    public final long count;
    public final List entries;

    public LongList(long count, List entries) {
        this.count = count;
        this.entries = Collections.unmodifiableList(entries);
    }
}
