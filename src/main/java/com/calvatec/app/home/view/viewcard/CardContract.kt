/*
 * Defines what a home-screen card offers its host: matching a row view, binding Cards data,
 * visibility and activity switches, and release. It also holds callback interfaces for player,
 * preorder and exposure jumps, and a store that keeps scroll state for each card between binds.
 */
package com.calvatec.app.home.view.viewcard

import android.os.Parcelable
import android.view.View
import com.valvazo.playhouse.model.entity.Cards
import com.valvazo.playhouse.model.entity.Dramas

interface CardContract {
    fun matchesItem(itemView: View, cardPosition: Int): Boolean
    fun setPreorderListener(listener: PreorderJumpListener?) {}
    fun setPlayerListener(listener: PlayerJumpListener?) {}
    /**
     * By default this only forwards to bindData, so position, title, id and row type are ignored
     * unless an implementation overrides it.
     */
    fun bindCard(data: Cards, cardPosition: Int, rowTitle: String, id: String, rowType: Int) {
        bindData(data)
    }
    fun bindData(data: Cards)
    fun checkVisibilityNow() {}
    fun setExposureListener(listener: ExposureListener?) {}
    fun setActive(active: Boolean)
    fun setStateStore(store: CardStateStore?) {}
    fun setVisible(visible: Boolean)
    fun release()

    interface PreorderJumpListener {
        fun jumpToPreorderDetail(dramaId: String?, dramas: Dramas?, desc: String?, ext1: String? = null, ext2: String? = null, ext3: String? = null)
        fun jumpToPreorderPage(dramaId: String?, desc: String?, ext1: String? = null, ext2: String? = null, ext3: String? = null, ext4: String? = null)
    }

    interface PlayerJumpListener {
        fun jumpToPlayer(dramaId: String?, dramas: Dramas?, episodeIndex: Int, pageIndex: Int, source: String?, trial: Boolean, ext1: String? = null, ext2: String? = null, ext3: String? = null)
    }

    interface ExposureListener {
        fun onCoverExposure(dramas: Dramas?, ext1: String? = null, ext2: String? = null, ext3: String? = null)
    }

    interface CardStateStore {
        fun getStateToken(): Int
        fun saveState(key: String, state: Parcelable?)
        fun restoreState(key: String): Parcelable?

        companion object {
            fun buildKey(position: Int, viewType: Int, id: String, rowTitle: String): String {
                return "${position}\u0001${viewType}\u0001${id}\u0001${rowTitle}"
            }
        }
    }
}
