package navigation

import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * Reports a drama of a page's list as seen and as opened, named by the page and its widget.
 */
object DramaDetailNavigator {

    fun reportVisible(page: IPageInfo, drama: Dramas?) {
        drama ?: return
        ViewExposureEventUtil.sendExposureNoView(
            drama.dramaId, page.getPageName(), page.getWidgetName(), null, page.getWidgetName() ?: page.getPageName()
        )
    }

    /** The drama of [dramaId] seen on [page] (a list that holds only the drama's id). */
    fun recordExposure(page: IPageInfo, dramaId: String?) {
        ViewExposureEventUtil.sendExposureNoView(
            dramaId, page.getPageName(), page.getWidgetName(), null, page.getWidgetName() ?: page.getPageName()
        )
    }

    /** The drama of [dramaId] opened from [page]. */
    fun recordClick(page: IPageInfo, dramaId: String?) {
        ClickEventUtil.sendClickVideoEvent(
            dramaId, page.getPageName(), page.getWidgetName(), null, page.getWidgetName() ?: page.getPageName()
        )
    }

    fun openDetail(page: IPageInfo, drama: Dramas) {
        ClickEventUtil.sendClickVideoEvent(
            drama.dramaId, page.getPageName(), page.getWidgetName(), null, page.getWidgetName() ?: page.getPageName()
        )
    }

    fun openDetail(page: IPageInfo, dramaId: String) {
        ClickEventUtil.sendClickVideoEvent(
            dramaId, page.getPageName(), page.getWidgetName(), null, page.getWidgetName() ?: page.getPageName()
        )
    }
}
