/*
 * Immutable pair of a name and a long time value.
 */
package app.model;

public final class NameTime {

    public final String name;
    public final long time;

    public NameTime(String name, long time) {
        this.name = name;
        this.time = time;
    }
}
