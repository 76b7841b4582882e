package install;

import M2.a_2;

/**
 * Adds no members of its own; everything comes from a_2.
 */
public interface InstallStateListener extends a_2 {
}
