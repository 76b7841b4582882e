/*
 * Pair of callbacks for a view being shown and being hidden.
 */
package ui.callbacks;

public interface ViewCallback {
    public void onShow();
    public void onHide();
}
