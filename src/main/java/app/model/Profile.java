/*
 * Immutable profile record: a kind code, a title, five read-only list views, and a start and end
 * time.
 */
package app.model;

import java.util.Collections;
import java.util.List;

public final class Profile {

    public final int kind;
    public final String title;
    public final List entries;
    public final List groups;
    public final List links;
    public final List images;
    public final List notes;
    /**
     * Nothing ties startTime to endTime, so endTime may be earlier than startTime.
     */
    public final long startTime;
    public final long endTime;

    /**
     * Each list argument must be non-null, since unmodifiableList throws NullPointerException on
     * null; the views still reflect later changes to the original lists.
     */
    public Profile(int kind, String title, List entries, List groups, List links, List images, List notes, long startTime, long endTime) {
        this.kind = kind;
        this.title = title;
        this.entries = Collections.unmodifiableList(entries);
        this.groups = Collections.unmodifiableList(groups);
        this.links = Collections.unmodifiableList(links);
        this.images = Collections.unmodifiableList(images);
        this.notes = Collections.unmodifiableList(notes);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
