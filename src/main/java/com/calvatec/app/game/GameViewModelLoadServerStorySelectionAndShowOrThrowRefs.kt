/*
 * Holds function references that read the id of a script entry and of a select item, for use where
 * a lambda is expected.
 */
package com.calvatec.app.game

import com.calvatec.app.game.ScriptEntry
import com.calvatec.app.game.ScriptSelectItem

private val loadServerStorySelectionAndShowOrThrowEntryId: ScriptEntry.() -> String? = ScriptEntry::id

private val loadServerStorySelectionAndShowOrThrowInitialVisibleId: (ScriptSelectItem) -> String = ScriptSelectItem::id
