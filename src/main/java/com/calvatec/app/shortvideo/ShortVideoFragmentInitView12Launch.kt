/*
 * Starts three sibling coroutines in the receiving scope, so each collector runs on its own and
 * all end when that scope is cancelled.
 */
package com.calvatec.app.shortvideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.ShortVideoFragmentInitView12Launch(fragment: ShortVideoFragment) {
    launch { fragment.ShortVideoFragmentInitView12Launch1()
    }
    launch { fragment.ShortVideoFragmentInitView12Collect2() }
    launch { fragment.ShortVideoFragmentInitView12Collect3() }
}
