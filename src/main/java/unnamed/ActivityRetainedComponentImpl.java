/*
 * The component that lives as long as one activity across configuration changes (kept by Hilt's
 * ActivityRetainedComponentManager in the activity's ViewModelStore): it builds the activity
 * component of each activity instance and owns the retained lifecycle that is cleared with it.
 */
package unnamed;

import android.app.Activity;

import app.state.PageSceneState;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    public final AppComponentImpl appComponent;
    public final SavedStateHandleHolder savedStateHandleHolder;
    private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

    public ActivityRetainedComponentImpl(AppComponentImpl appComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.appComponent = appComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    // Retained-scoped: the page scene the activity and its view models share (which page is shown).
    private PageSceneState pageSceneState;

    public synchronized PageSceneState pageSceneState() {
        if (pageSceneState == null) {
            pageSceneState = new PageSceneState();
        }
        return pageSceneState;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity value) {
                activity = value;
                return this;
            }

            @Override
            public ActivityComponentImpl build() {
                return new ActivityComponentImpl(ActivityRetainedComponentImpl.this, activity);
            }
        };
    }
}
