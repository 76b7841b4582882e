/*
 * Copies the "source" and "byteSource" intent extras into PreOrderActivity's routeSource and
 * byteSource fields during router injection. A missing extra, or a missing extras bundle, keeps
 * the field's current value.
 */
package com.calvatec.app.preorder

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter

class `PreOrderActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PreOrderActivity
    substitute.routeSource = substitute.intent.extras?.getString("source", substitute.routeSource)
        ?: substitute.routeSource

    substitute.byteSource = substitute.intent.extras?.getString("byteSource", substitute.byteSource)
        ?: substitute.byteSource

  }
}
