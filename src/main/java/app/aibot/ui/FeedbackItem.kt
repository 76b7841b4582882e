/*
 * Renders a feedback card: a full-width, clickable box with rounded corners that holds up to four
 * single-line text rows and an optional circular count badge. Clicks go through invokeCallback,
 * which tolerates a null handler. Whether desc2 is null or empty decides the layout. When it is,
 * the subtitle gets no bottom gap, and the desc1 and desc2 rows are not composed at all.
 */
package app.aibot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R

/**
 * The handler is invoked only when it is non-null. A null onClick still leaves the card clickable,
 * but a tap has no further effect.
 */
fun invokeCallback(onClick:(()->Unit)?) {
    onClick?.invoke()
}

@Composable
fun FeedbackItemView(
    title: String?,
    subTitle: String?,
    desc1: String?,
    desc2: String?,
    count: Int = 0,
    onClick: (()->Unit)?,
) {
    val colorBorder = Color(0xFF111111)
    // Modifier order matters here. Clickable comes before the outer padding, so the click area
    // includes the 15dp side and bottom margins. The background is drawn only inside that margin,
    // and the second padding then insets the content by 15dp on every side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = {
                invokeCallback(onClick)
            })
            .padding(15.dp, 0.dp, 15.dp, 15.dp)
            .background(
                colorBorder, RoundedCornerShape(
                    topStart = 4.dp,
                    topEnd = 20.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp
                )
            )
            .padding(15.dp, 15.dp, 15.dp, 15.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            title?.let {
                Text(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 5.dp),
                    text = it,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            subTitle?.let {
                Text(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, if (desc2.isNullOrEmpty()) 0.dp else 15.dp),
                    text = it,
                    color = Color(0x80FFFFFF),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Returning from the Column lambda stops composing the remaining rows. As a result,
            // desc1 is hidden whenever desc2 is null or empty, even if desc1 itself has text.
            if (desc2.isNullOrEmpty()) {
                return@Column
            }
            desc1?.let {
                Text(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 5.dp),
                    text = it,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Text(
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 5.dp),
                text = desc2,
                color = Color(0x80FFFFFF),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.syh_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
        // The badge appears only for a positive count; zero or a negative value hides it. It is
        // declared after the Column, so it draws on top of the text. Because it is aligned inside
        // the 15dp inner padding, it ends up 15dp from the right edge and 25dp from the top of the
        // background.
        if (count > 0) {
            // 右上角
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(0.dp, 10.dp, 0.dp, 0.dp)
                    .size(20.dp)
                    .background(Color(0xFFFF0000), CircleShape)
                    ,
                contentAlignment = Alignment.Center
            ) {

                // The number is centred in the fixed 20dp circle, and the 1dp bottom padding
                // nudges the digits slightly upward.
                Text(
                    text = count.toString(),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dp, 0.dp, 0.dp, 1.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
