package pageinfo

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

// Outside any ProvidePageInfo the page has no name.
private val PageInfoLocal = staticCompositionLocalOf<IPageInfo> {
    object : IPageInfo {
        override fun getPageName(): String = ""
    }
}

/** The page info of the screen a composable is shown in (set by ProvidePageInfo). */
fun getPageInfoLocal(): ProvidableCompositionLocal<IPageInfo> = PageInfoLocal
