/*
 * The component manager of one activity (Hilt's ActivityComponentManager) as the Hilt_ bases
 * hold it: besides building the activity's component, it hands the activity's default creation
 * extras to the retained SavedStateHandle holder once the activity is created, and clears them
 * when it is destroyed.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentHolder extends ActivityComponentManager {

    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityComponentHolder(Activity activity) {
        super(activity);
    }

    public void onCreated() {
        if (activity.getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(((ComponentActivity) activity).getDefaultViewModelCreationExtras());
            }
        }
    }

    public void onDestroyed() {
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
