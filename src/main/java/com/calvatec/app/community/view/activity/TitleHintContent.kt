/*
 * Shows the title hint in the hint colour at 16 sp only while the title is empty, then draws the
 * wrapped inner field content.
 */
package com.calvatec.app.community.view.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.callback.ComposableContent
import com.calvatec.app.R
import theme.AppFonts
import theme.ThemeColors

private class TitleHintContent(private val title: String) : ComposableContent<@Composable () -> Unit> {
    @Composable override fun invoke(inner: @Composable () -> Unit) {
        if (title.isEmpty()) {
            Text(
                text = stringResource(R.string.community_publish_title_hint),
                color = ThemeColors.hintColor(),
                fontSize = 16.sp, fontFamily = AppFonts.defaultFamily()
            )
        }
        // Runs whether or not the hint is shown, so the title input is always composed under the
        // hint.
        inner()
    }
}
