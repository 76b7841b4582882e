/*
 * An activity built on BaseSimpleActivity with the ad bridge view binding, which does no view
 * setup and ignores any error passed to onError.
 */
package com.calvatec.app.ad

import androidx.compose.runtime.internal.StabilityInferred
import com.valvazo.base.base.BaseSimpleActivity
import com.calvatec.app.databinding.ActivityAdBridgeBinding

@StabilityInferred(parameters = 0)
class AdBridgeActivity : BaseSimpleActivity<ActivityAdBridgeBinding>() {

    override fun initView() = Unit

    override fun onError(errorInfo: Throwable) = Unit
}
