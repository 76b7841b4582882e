/*
 * Exposes ScriptSelectItem's id property reference as a reusable function value.
 */
package com.calvatec.app.game

import com.calvatec.app.game.ScriptSelectItem

internal val idProperty = ScriptSelectItem::id
