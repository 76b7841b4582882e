/*
 * Draws a bot's tags as small gradient chips inside a flow row, one chip per tag.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvazo.playhouse.model.entity.Bot
import com.calvatec.app.R
import theme.ThemeColors

/**
 * Implements the composable FlowRowScope lambda type, so an instance can be passed where row
 * content is expected; invoke receives that scope as its parameter.
 */
private class TagChip(private val bot: Bot) : @Composable FlowRowScope.() -> Unit {
	
	@Composable
	override fun invoke(scope: FlowRowScope) {
		// Null or empty tags draw nothing.
		bot.tags?.forEach {
			// The first padding sits outside the background and spaces the chips apart; the later
			// horizontal padding is inside the gradient, around the text.
			Box(
				modifier = Modifier
					.padding(end = 5.dp)
					.height(24.dp)
					.wrapContentWidth()
					.background(
						brush = Brush.horizontalGradient(
							listOf(
								ThemeColors.tagGradientStart(),
								ThemeColors.tagGradientEnd()

							)
						), shape = RoundedCornerShape(10.dp)
					)
					.padding(horizontal = 5.dp),
				contentAlignment = Alignment.Center
				
			) {
				// A null tag still draws a chip with empty text; one line keeps the text within
				// the fixed 24dp height.
				Text(
					text = it?.name ?: "",
					maxLines = 1,
					style = TextStyle(
						color = colorResource(R.color.white),
						fontSize = 12.sp,
						fontFamily = FontFamily(Font(R.font.syh_regular)),
					)
				)
			}
		}
	}
}
