/*
 * The play time of the last player exit, kept by MarkExitPlayerUseCaseImpl until the app store
 * review popup takes it; compared by identity, so a newer exit is a new snapshot.
 */
package pageindex

import kotlin.time.Duration

class PackedValue(val milliseconds: Duration)
