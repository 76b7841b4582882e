package tabhost

import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

/**
 * A page that keeps the tracking info it was opened with (page info and jump infos), so that the
 * pages it opens can report where they came from.
 */
interface PageInfoHost {
    fun setPageInfo(pageInfo: PageInfoData?)

    fun getPageInfo(): PageInfoData?

    fun setJumpInfos(infos: PageJumpInfos?)

    val jumpInfos: PageJumpInfos?
}
