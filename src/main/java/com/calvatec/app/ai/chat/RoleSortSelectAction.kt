/*
 * One-argument callback that passes the chosen RoleSort straight to the selector's onSelect
 * handler.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.RoleSort
import unnamed.RoleSortSelector

private class RoleSortSelectAction(val `$viewModel`: RoleSortSelector) : Function1<RoleSort,Unit> {
      override fun invoke(sort: RoleSort) {
    this.`$viewModel`.onSelect.invoke(sort);
  }
      }
