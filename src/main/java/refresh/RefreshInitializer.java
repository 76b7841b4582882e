/*
 * Hook that receives a context and a controller to configure.
 */
package refresh;

import android.content.Context;

public interface RefreshInitializer {
    void initialize(Context context, RefreshController controller);
}
