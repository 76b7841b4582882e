package install;

import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Adds no members of its own; everything comes from InstallStateUpdatedListener.
 */
public interface InstallStateListener extends InstallStateUpdatedListener {
}
