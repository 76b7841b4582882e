// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
package com.lanlatia.android.redirect

import com.lanlatia.android.core.ComponentProvider

class RedirectComponent private constructor() {
    companion object {
        @JvmField
        val PROVIDER: ComponentProvider = object : ComponentProvider {
            override val name = "redirect"
        }
    }
}
