/*
 * Holds the drama id, the resumed result and a label for a suspended requestEpisodeDetail call. On
 * resume it sets label's sign bit and calls requestEpisodeDetail again with itself.
 */
package com.calvatec.app.shortvideo

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ShortVideoListVMRequestEpisodeDetailContinuation(
    private val viewModel: ShortVideoListVM,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var dramaId: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return viewModel.requestEpisodeDetail(null, null, this)
    }
}
