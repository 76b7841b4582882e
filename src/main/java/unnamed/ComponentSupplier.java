/*
 * Builds the application's component for its holder: Hilt_DaleelApplication passes itself and
 * the id of this supplier.
 */
package unnamed;

import android.app.Application;

public final class ComponentSupplier {

    public final Application application;
    public final byte id;

    public ComponentSupplier(Application application, byte id) {
        this.application = application;
        this.id = id;
    }

    public Object get() {
        return new AppComponentImpl(application);
    }
}
