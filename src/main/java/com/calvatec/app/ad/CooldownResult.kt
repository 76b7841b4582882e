/*
 * Outcome of AdTaskCooldown.tryAcquire: Allowed, or Blocked with the milliseconds left.
 */
package com.calvatec.app.ad

sealed class CooldownResult {
    object Allowed : CooldownResult()
    data class Blocked(val remainingMs: Long) : CooldownResult()
}
