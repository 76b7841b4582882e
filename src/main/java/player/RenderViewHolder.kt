package player

import com.calvatec.playervideo.lib.AliyunRenderView

/** Holds the one player view that the cards of a swipe page share (null until a card makes it). */
class RenderViewHolder {
    var view: AliyunRenderView? = null
}
