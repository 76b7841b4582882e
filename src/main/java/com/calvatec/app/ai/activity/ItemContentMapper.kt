/*
 * Turns a list index into a key by passing the index and its item to keyOf.
 */
package com.calvatec.app.ai.activity

import com.valvazo.playhouse.model.entity.AiPostData

class ItemContentMapper(
  private val keyOf: (Int, AiPostData) -> Any,
  private val list: List<AiPostData>
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return keyOf(index, list[index])
  }
}
