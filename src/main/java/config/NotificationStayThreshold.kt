package config

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** How long a stay in the player must last before leaving it counts as a "play" reason for the notification guide. */
fun notificationStayThreshold(): Duration = 3.minutes
