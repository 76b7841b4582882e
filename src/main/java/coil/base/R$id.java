/*
 * Holds one generated integer resource identifier for a view id.
 */
package coil.base;

public final class R$id {
    private R$id() {
    }

    public static int coil_request_manager = 2131362098;
}
