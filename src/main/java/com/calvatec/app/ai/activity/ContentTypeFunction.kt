package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiPostData

// Reads the item at the index and reports no content type.
class ContentTypeFunction(private val list: List<AiPostData>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    list[index]
    return null
  }
}
