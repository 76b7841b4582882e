/*
 * A class that owns a Hilt component: Hilt's GeneratedComponentManager under the name the
 * generated Hilt_ bases implement.
 */
package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ComponentOwner extends GeneratedComponentManager<Object> {
}
