/*
 * Wraps Compose's BasicTextField in a Material 3 decoration box to make a multi-line text field
 * with padding, a placeholder and a chosen cursor color. The caller owns the TextFieldValue and
 * gets each edit back through onValueChange. The field and its decoration share one interaction
 * source. Each text layout is reduced to its line count before it reaches the caller's
 * onTextLayout.
 */
package app.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
public fun PaddedTextField(
  value: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  enabled: Boolean = true,
  placeholderText: String,
  modifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
  contentPadding: PaddingValues = PaddingValues(12.dp, 2.dp),
  textStyle: TextStyle =
    TextStyle(
      color = Color.Companion.aa,
      fontSize = 14.sp,
      textAlign = TextAlign.Companion.f,
      lineHeight = 20.sp,
      platformStyle = PlatformTextStyle(false),
    ),
  placeholderColor: Color = Color(0xFF999999),
  cursorColor: Color = Color.Companion.u,
  onTextLayout: (Int) -> Unit = { it: Int -> },
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
  // Remembered so the same source survives recomposition. It is passed to both BasicTextField and
  // the decoration box, so the decoration sees the field's focus and press interactions.
  val interactionSource = remember { MutableInteractionSource() }
  // The decoration box receives value.text, which lets it tell when the input is empty and the
  // placeholder should show. maxLines defaults to Int.MAX_VALUE, so the field can grow without a
  // line limit.
  BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    readOnly = false,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = false,
    maxLines = maxLines,
    visualTransformation = VisualTransformation.Companion.None,
    onTextLayout = { notifyLineCount(onTextLayout, it) },
    interactionSource = interactionSource,
    cursorBrush = SolidColor(cursorColor),
    decorationBox = { innerTextField ->
      TextFieldDefaults.DecorationBox(
        value = value.text,
        innerTextField = {
          Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Companion.CenterStart) {
            // Filling the height and aligning to CenterStart keeps the text vertically centered in
            // the padded area, in the same way as the placeholder box.
            innerTextField()
          }
        },
        enabled = true,
        singleLine = false,
        visualTransformation = VisualTransformation.Companion.None,
        interactionSource = interactionSource,
        isError = false,
        placeholder = {
          Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Companion.CenterStart) {
            // Passes fontSize and textAlign explicitly as well as the full textStyle, with
            // placeholderColor overriding the style's color.
            Text(
              text = placeholderText,
              color = placeholderColor,
              fontSize = textStyle.fontSize,
              textAlign = textStyle.textAlign,
              style = textStyle,
            )
          }
        },
        contentPadding = contentPadding,
        container = TextFieldContainer.Companion.container(),
      )
    },
  )
}

/**
 * Reduces a layout result to its line count, so text wrapping onto three visual lines reports 3.
 * Callers can then react to the field growing without handling TextLayoutResult.
 */
private fun notifyLineCount(onTextLayout: (Int) -> Unit, it: TextLayoutResult) {
  onTextLayout(it.lineCount)
}
