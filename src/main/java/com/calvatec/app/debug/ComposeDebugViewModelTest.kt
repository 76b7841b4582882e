/*
 * After suspending for 3000 ms, which is three seconds, sets the compose debug view model's status
 * to SUCCESS.
 */
package com.calvatec.app.debug

import com.obrovan.library.titlebar.compose.container.UIStatus
import kotlinx.coroutines.delay
import unnamed.ComposeDebugViewModel

class ComposeDebugViewModelTest(private val viewModel: ComposeDebugViewModel) {
    suspend fun test() {
        delay(3000)
        viewModel.status.value = UIStatus.SUCCESS
    }
}
