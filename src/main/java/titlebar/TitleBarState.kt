package titlebar

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * 标题栏状态
 */
data class TitleBarState(
    val title: String? = null,
    val middleTitle: String? = null,
    val titleSize: TextUnit = 18.sp,
    /**
     * 左侧图标
     */
    val backIcon: Int? = null,

    /**
     * 右侧图标
     */
    val rightIcon: Int? = null,
    /**
     * 右侧文字
     */
    val rightText: String? = null,

    val titleBarColors: TitleBarColors? = null,
    val fontWeight: FontWeight = FontWeight.Bold,
    val actionWrap: ActionWrap? = null,
)
