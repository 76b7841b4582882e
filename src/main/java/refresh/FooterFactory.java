/*
 * Builds a refresh footer for a context, bound to its controller.
 */
package refresh;

import android.content.Context;

public interface FooterFactory {
    RefreshFooter createFooter(Context context, RefreshController controller);
}
