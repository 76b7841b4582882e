/*
 * Callback contract for reporting status, visibility, start and stop, dimension changes and
 * received results; handleItems returns a boolean to its caller.
 */
package ui.callbacks;

import java.util.List;

public interface FragmentScrollListener {

    void onStatusChanged(float ratio, int maxHeight, String message);

    void onVisibilityChanged(boolean visible);

    void onStart();

    void onStop();

    void onDimensionsChanged(int viewMode, int dx, int dy);

    boolean handleItems(List rows);

    void onResultReceived(int requestCode, String key, List extraItems);
}
