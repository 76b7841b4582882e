package unnamed

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import com.valvazo.playhouse.model.entity.interfaces.PageJumpInfos

/** A page that holds its own page info and the jump infos it was opened with. */
interface PageInfoProvider : IPageInfo {
    fun getPageInfo(): PageInfoData?
    fun getJumpInfos(): PageJumpInfos?
    fun setPageInfo(data: PageInfoData?)
    fun setPageJumpInfos(infos: PageJumpInfos?)
}
