/*
 * Maps a grid index to an item key: invoke reads the level at that index, throwing if out of
 * range, and returns null.
 */
package aichat.dialog

import com.valvazo.playhouse.model.entity.LevelInfo

class LevelItemKeyMapper(private val levels: List<LevelInfo>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val level = levels[index]
        return null
    }
}
