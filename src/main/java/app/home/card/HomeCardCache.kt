/*
 * Creates home-screen cards by view type and keeps one cached instance for most types, so that a
 * card already bound to the same item view is reused. Banner cards are always rebuilt, with the
 * previous one released first. Row cards are built fresh each time and never cached. The cached
 * references live in a process-wide object, so they persist until releaseAll clears them.
 */
package app.home.card

import android.view.View
import com.calvatec.app.home.view.viewcard.CardContract
import com.calvatec.app.home.view.viewcard.HomeCategoryCard
import com.calvatec.app.home.view.viewcard.HomeDramaTrailersCard
import com.calvatec.app.home.view.viewcard.HomeNewBannerViewPageCard
import com.calvatec.app.home.view.viewcard.HomeRowCard
import com.calvatec.app.home.view.viewcard.HomeThreeGridCard
import com.calvatec.app.home.view.viewcard.HomeTopSeriesCard
import com.calvatec.app.home.view.viewcard.HomeWaterfallGridCard

object HomeCardCache {
    /**
     * The only cached card that gets released when it is replaced.
     */
    private var bannerCard: CardContract? = null
    private var topSeriesCard: CardContract? = null
    private var rowCard: CardContract? = null
    private var dramaTrailersCard: CardContract? = null
    private var categoryCard: CardContract? = null
    private var waterfallCard: CardContract? = null
    private var threeGridCard : CardContract? = null

    /**
     * Drops every cached card reference; only the banner card is released first so its
     * auto-scroll timer stops.
     */
    fun releaseAll() {
        bannerCard?.release()
        bannerCard = null
        topSeriesCard = null
        rowCard = null
        dramaTrailersCard = null
        categoryCard = null
        waterfallCard = null
        threeGridCard = null
    }

    // 按 viewType 创建卡片；已绑定同一 itemView 的缓存卡片直接复用
    fun createCard(viewType: Int, itemView: View,position: Int,title: String,id: String,cardSourceIndex :Int): CardContract? {
        // Unknown view types return null and leave every cache slot untouched.
        return when (viewType) {
            // Never reused: the previous banner is released and a new one is bound on every call.
            10 -> {
                bannerCard?.release()
                bannerCard = HomeNewBannerViewPageCard().bindView(itemView,position,title,id, cardSourceIndex)
                bannerCard
            }

            11 -> {
                // Not cached, so every call builds a new row card.
                HomeRowCard().createCard(itemView,position,title,id, cardSourceIndex)
            }

            12 -> {
                // Reused only if the cached card's matchesItem accepts this itemView and position.
                // Otherwise the newly created card replaces the cached one.
                topSeriesCard = retrieveOrCreate(
                    current = topSeriesCard,
                    itemView = itemView,
                    position = position,
                    title = title,
                    id = id,
                    cardSourceIndex = cardSourceIndex
                ) { _, pos, t, iid, csi ->
                    HomeTopSeriesCard().createCard(itemView, pos, t, iid, csi)
                }
                topSeriesCard
            }

            13 -> {
                dramaTrailersCard=  retrieveOrCreate(
                    current = dramaTrailersCard,
                    itemView = itemView,
                    position = position,
                    title = title,
                    id = id,
                    cardSourceIndex = cardSourceIndex
                ) { _, pos, t, iid, csi ->
                    HomeDramaTrailersCard().createCard(itemView, pos, t, iid, csi)
                }
                dramaTrailersCard
            }

            14 -> {
                // Built through initCard rather than createCard, unlike the other cached types.
                categoryCard = retrieveOrCreate(
                    current = categoryCard,
                    itemView = itemView,
                    position = position,
                    title = title,
                    id = id,
                    cardSourceIndex = cardSourceIndex
                ) { _, pos, t, iid, csi ->
                    HomeCategoryCard().initCard(itemView, pos, t, iid, csi)
                }
                categoryCard
            }

            15 -> {
                waterfallCard = retrieveOrCreate(
                    current = waterfallCard,
                    itemView = itemView,
                    position = position,
                    title = title,
                    id = id,
                    cardSourceIndex = cardSourceIndex
                ) { _, pos, t, iid, csi ->
                    HomeWaterfallGridCard().createCard(itemView, pos, t, iid, csi)
                }
                waterfallCard
            }

            16 -> {
                threeGridCard=  retrieveOrCreate(
                    current = threeGridCard,
                    itemView = itemView,
                    position = position,
                    title = title,
                    id = id,
                    cardSourceIndex = cardSourceIndex
                ) { _, pos, t, iid, csi ->
                    HomeThreeGridCard().createCard(itemView, pos, t, iid, csi)
                }
                threeGridCard
            }

            else -> null
        }
    }

    /**
     * On a match, the cached card is returned as it is, and the new title, id and cardSourceIndex
     * are not applied. Otherwise the creator's result is returned; callers store it, so a null
     * result clears that cache slot. The lambdas ignore their View parameter and use the captured
     * itemView, which is the same value.
     */
    private inline fun retrieveOrCreate(
        current: CardContract?,
        itemView: View,
        position: Int,
        title: String,
        id: String,
        cardSourceIndex: Int,
        creator: (View, Int, String,String,Int) -> CardContract?
    ): CardContract? {
        if (current?.matchesItem(itemView, position) == true) {
            return current
        }
        return creator(itemView, position, title, id, cardSourceIndex)
    }
}
