/*
 * Creates the header component bound to the given controller.
 */
package refresh;

import android.content.Context;

/**
 * 提供Header
 */
public interface HeaderFactory {
    RefreshHeader createHeader(Context context, RefreshController controller);
}
