/*
 * Shows text through Material3 Text with a style set up for paragraph-level line breaking and
 * automatic hyphenation, so callers only choose font and layout options. Both overloads, one for
 * String and one for AnnotatedString, build the same TextStyle from their parameters and pass it
 * to Text with softWrap fixed to true, so maxLines and overflow are the only limits on wrapping.
 */
package app.textfield

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * When lineHeight is not given it is derived from fontSize, so the default 16.sp gives a line
 * height of 19.2.sp.
 */
@Composable
fun AutoBreakText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    color: Color = Color.Black,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,

    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Visible,
    lineHeight: TextUnit = fontSize * 1.2f
) {
    // Color, size and weight go into the style while alignment goes to Text directly;
    // LineBreak.Paragraph weighs the whole paragraph when choosing breaks instead of filling each
    // line greedily.
    val textStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = lineHeight,
        lineBreak = LineBreak.Paragraph,
        hyphens = Hyphens.Auto
    )

    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        softWrap = true,
        style = textStyle
    )
}
/**
 * Behaves like the String version; span styles inside the AnnotatedString still apply on top of
 * this base style.
 */
@Composable
fun AutoBreakText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    color: Color = Color.Black,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,

    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Visible,
    lineHeight: TextUnit = fontSize * 1.2f
) {
    val textStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = lineHeight,
        lineBreak = LineBreak.Paragraph,
        hyphens = Hyphens.Auto
    )

    Text(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        softWrap = true,
        style = textStyle
    )
}
