/*
 * Injects an activity as soon as it has a context (registered by its Hilt_ base in the
 * constructor): asking the activity for its component builds the activity's component chain. The
 * screens that register it have no injected fields, so building the component is the whole
 * injection. The id names the screen (the Hilt_ base passes its own).
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ContextAvailableCallback implements OnContextAvailableListener {

    public final GeneratedComponentManager<?> owner;
    public final byte id;

    public ContextAvailableCallback(GeneratedComponentManager<?> owner, byte id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onContextAvailable(Context context) {
        owner.generatedComponent();
    }
}
