package titlebar

import androidx.compose.ui.graphics.Color

/**
 * 标题栏颜色
 * @property backgroundColor 背景颜色
 * @property titleColor 标题颜色
 * @property rightTextColor 右侧文字颜色
 */
data class TitleBarColors(
    val backgroundColor: Color,
    val titleColor: Color,
    val rightTextColor: Color,
)
