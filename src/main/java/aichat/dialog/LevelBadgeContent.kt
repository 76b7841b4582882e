/*
 * Renders one cell of a level-reward grid: a rounded card with a vertical gradient, a cover image,
 * a lock icon and a bottom "Lv." label. The instance holds the level list and the user's optional
 * closeness. The grid calls invoke with a scope and an index. The cell is unlocked when the
 * closeness level is at least the item's level. When it is locked, the cover URL is withheld and
 * the lock icon is drawn on top.
 */
package aichat.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callback.LazyItemContent
import theme.ThemeColors
import coil.compose.AsyncImage
import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.Closeness
import com.valvazo.playhouse.model.entity.LevelInfo

class LevelBadgeContent(
    private val levels: List<LevelInfo>,
    private val closeness: Closeness?,
) : LazyItemContent<LazyGridItemScope> {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Indexes the list directly, so an index outside levels' bounds throws
        // IndexOutOfBoundsException; the grid's item count must match levels.size.
        val levelInfo = levels[index]

        val background = Brush.verticalGradient(
            listOf(ThemeColors.levelCardStart(), ThemeColors.levelCardEnd()),
        )

        // The gradient is painted with the same rounded shape that clip then applies, so the image
        // and label inside get rounded corners too. The aspect ratio derives height from width: a
        // 84dp-wide cell is 108dp tall.
        val itemModifier =
            Modifier
                .background(background, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .fillMaxWidth()
                .aspectRatio(28f / 36f)

        // Null levels count as 0 on both sides. Closeness null and item level null gives 0 >= 0,
        // so the cell is unlocked; closeness level 3 against item level 5 gives false, so it is
        // locked.
        val canReceive = (closeness?.level ?: 0) >= (levelInfo.level ?: 0)

        Box(itemModifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Locked cells never pass the real cover URL to the loader. The same default gift
                // drawable is set as both placeholder and error painter.
                AsyncImage(
                    model = if (canReceive) levelInfo.coverImageUrl else "",
                    contentDescription = null,
                    modifier = Modifier.padding(top = 14.dp).width(72.23f.dp).height(73.dp),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(R.drawable.ic_ai_chat_level_dialog_gift_default),
                    error = painterResource(R.drawable.ic_ai_chat_level_dialog_gift_default),
                )
            }

            // The lock overlay is drawn after the image column in the same Box, so it sits above
            // the image at the top-end corner.
            if (!canReceive) {
                Image(
                    painterResource(R.drawable.ic_ai_chat_level_dialog_lock),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 10.dp, end = 10.dp).size(20.dp).align(Alignment.TopEnd),
                )
            }

            // The 26dp label strip is aligned to the bottom and declared last, so it overlaps the
            // lower part of the card and the image.
            Box(
                modifier =
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(26.dp).background(
                        Brush.horizontalGradient(
                            listOf(ThemeColors.levelLabelStart(), ThemeColors.levelLabelEnd()),
                        ),
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // A null level shows as "Lv.0", matching the 0 default used when deciding
                // canReceive.
                Text(
                    text = "Lv.${levelInfo.level ?: 0}",
                    modifier = Modifier.align(Alignment.Center),
                    style =
                        TextStyle(
                            color = ThemeColors.levelLabelText(),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.syh_bold)),
                        ),
                )
            }
        }
    }
}
