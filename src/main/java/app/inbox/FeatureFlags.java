/*
 * Reports one feature switch through isEnabled, which always returns true.
 */
package app.inbox;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
