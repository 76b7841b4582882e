/*
 * Holds a zero-valued shared int constant and an empty marker interface.
 */
package app.flags;

public abstract class Constants {

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public interface Marker {
    }
}
