/*
 * Shows the description hint in the hint colour at 16 sp only while the description text is empty,
 * then draws the wrapped inner field content.
 */
package com.calvatec.app.community.view.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import app.callback.ComposableContent
import com.calvatec.app.R
import theme.AppFonts
import theme.ThemeColors

private class DescHintContent(private val value: TextFieldValue) : ComposableContent<@Composable () -> Unit> {
    @Composable override fun invoke(inner: @Composable () -> Unit) {
        if (value.text.isEmpty()) {
            Text(
                text = stringResource(R.string.community_publish_desc_hint),
                color = ThemeColors.hintColor(),
                fontSize = 16.sp, fontFamily = AppFonts.defaultFamily()
            )
        }
        // Called in every case, so the editable field still renders while the hint shows and stays
        // the only content once text exists.
        inner()
    }
}
