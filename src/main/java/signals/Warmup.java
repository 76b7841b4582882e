/*
 * prepare has an empty body, so calling it has no effect.
 */
package signals;

public abstract class Warmup {
    public static void prepare() {
        // No-op.
    }
}
