/*
 * Marks a span from start to end within a Source; the bounds are not validated and may be in
 * either order.
 */
package app.model;

public final class Range {

    public final Source source;
    public final long start;
    public final long end;

    public Range(Source source, long start, long end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }
}
