/*
 * What Hilt's processor generates beside the app's components: HiltViewModelFactory's entry point
 * made public, so the activity component (unnamed.ActivityComponentImpl) can provide it and
 * hiltViewModel() works in the app's screens.
 */
package dagger.hilt.android.internal.lifecycle;

public interface HiltViewModelFactory_ActivityCreatorEntryPoint extends HiltViewModelFactory.ActivityCreatorEntryPoint {
}
