/*
 * Immutable listing record: an id, start and end offsets, a total, and read-only views of its
 * items and tags.
 */
package app.model;

import java.util.Collections;
import java.util.List;

public final class Listing {

    public final long id;
    public final long startOffset;
    public final long endOffset;
    public final List items;
    public final long total;
    public final List tags;

    public Listing(long id, long startOffset, long endOffset, List items, long total, List tags) {
        this.id = id;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // A null items or tags list throws NullPointerException from unmodifiableList; total is
        // not checked against items.size().
        this.items = Collections.unmodifiableList(items);
        this.total = total;
        this.tags = Collections.unmodifiableList(tags);
    }
}
