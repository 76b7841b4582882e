package pageinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/** Shows content with the outer page info passed through override (e.g. wrapped to report another widget name). */
@Composable
fun ProvideOverriddenPageInfo(override: (IPageInfo) -> IPageInfo, content: @Composable () -> Unit) {
    val local = getPageInfoLocal()
    CompositionLocalProvider(local provides override(local.current), content = content)
}
