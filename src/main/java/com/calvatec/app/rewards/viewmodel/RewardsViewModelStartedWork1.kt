/*
 * Keeps a started-state job alive until cancelled, with no work of its own.
 */
package com.calvatec.app.rewards.viewmodel

import kotlinx.coroutines.awaitCancellation

/** STARTED 期间的页面工作:仅挂起至取消。 */
internal suspend fun startedWork() {
    awaitCancellation()
}
