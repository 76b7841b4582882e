package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import generic.GenericBase

/**
 * Binds GenericBase's type parameter to GoodItemBean as a concrete class.
 */
class GoodItemCallback : GenericBase<GoodItemBean>()
