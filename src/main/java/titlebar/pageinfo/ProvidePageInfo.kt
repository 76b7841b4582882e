package titlebar.pageinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import pageinfo.getPageInfoLocal

/** Shows content with pageInfoData as the page info of everything inside it; a null keeps the outer one. */
@Composable
fun ProvidePageInfo(pageInfoData: IPageInfo?, content: @Composable () -> Unit) {
    if (pageInfoData == null) {
        content()
    } else {
        CompositionLocalProvider(getPageInfoLocal() provides pageInfoData, content = content)
    }
}
