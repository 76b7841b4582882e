/*
 * Shows a bottom panel for picking or writing a chat reply, and a full-screen sheet that can host
 * it. Tapping a listed option copies its text into the input with the cursor at the end, focuses
 * the field and opens the keyboard. The send action hands the text to `onSubmit` only when it is
 * not empty. One `inputValue` state links the option rows, text field, counter, clear action and
 * send button. `FullscreenModalBottomSheet` opens itself on first composition, and its state
 * rejects every change to `SheetValue.Hidden`.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import com.valvazo.playhouse.model.entity.AiChatReplayOptionItem
import kotlinx.coroutines.launch
import theme.ThemeColors

/**
 * Section headings come from `firstLabel` and `secondLabel`. `maxLength` limits typing in the
 * field, and `onClose` is wired only to the close icon.
 */
@Composable
fun ChatOptionPopup(
    modifier: Modifier = Modifier,
    title: String = "",
    firstLabel: String = "",
    secondLabel: String = "",
    placeholder: String = "",
    clearLabel: String = "",
    sendLabel: String = "",
    options: List<AiChatReplayOptionItem> = emptyList(),
    maxLength: Int = 800,
    onClose: () -> Unit,
    onSubmit: (String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // A `TextFieldValue` holds the selection as well as the text, so an option tap can place the
    // cursor.
    var inputValue by remember {
        mutableStateOf(TextFieldValue(""))
    }
    // The same requester is attached to the `TextField` below, so option taps can move focus
    // there.
    val requester = remember { FocusRequester() }
    // The controller can be null, so the option tap calls `show()` with a safe call.
    val controller = LocalSoftwareKeyboardController.current
    Column (
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ThemeColors.popupBackground, RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The title is centred in the box and the close icon sits at its end, so a long title can
        // run under the icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(49.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.SemiBold))
            )
            Icon(
                painter = painterResource(R.drawable.ic_ai_chat_option_popup_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 15.dp)
                    .size(16.dp)
                    .clickable(onClick = onClose),
                tint = Color.Unspecified
            )
        }
        LazyColumn {
            itemsIndexed(options) { index, item ->
                Column(
                    modifier = Modifier.padding(bottom = 15.dp)
                ) {
                    // Only the first two options get a heading. For example, with four options,
                    // index 0 shows `firstLabel`, index 1 shows `secondLabel`, and indexes 2 and 3
                    // have none.
                    if (index < 2) {
                        Text(
                            text = if (index == 0) firstLabel else secondLabel,
                            modifier = Modifier.padding(top = 15.dp, bottom = 10.dp),
                            color = ThemeColors.secondaryText,
                            fontSize = 14.sp
                        )
                    }
                    // The first option uses the highlight background and the secondary text
                    // colour, and the others use the plain ones.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(57.dp)
                            .background(
                                color = if (index == 0) ThemeColors.optionHighlightBackground else ThemeColors.optionBackground,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable {
                                // Put the cursor at the end of the chosen option's text
                                inputValue = TextFieldValue(
                                    text = item?.text.orEmpty(),
                                    selection = if (item?.text.isNullOrEmpty()) TextRange.Zero
                                    else TextRange(item?.text?.length ?: 0)
                                )
                                // Focus is requested before the keyboard is shown, so the keyboard
                                // opens for the field that now holds the option text.
                                requester.requestFocus()
                                controller?.show()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_ai_chat_item_edit),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .size(22.dp),
                            tint = Color.Unspecified
                        )
                        // Long option text is cut to two lines with an ellipsis. The field still
                        // receives the full text.
                        Text(
                            text = item?.text.orEmpty(),
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 15.dp, end = 15.dp),
                            color = if (index == 0) ThemeColors.secondaryText else ThemeColors.primaryText,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .height(170.dp)
                .background(
                    color = ThemeColors.optionBackground,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(15.dp)
        ) {
            // An edit whose result would exceed `maxLength` is dropped whole, not trimmed. With
            // `maxLength` 800 and 795 characters typed, pasting 10 more gives 805, so nothing
            // changes. Text set by an option tap does not pass through this check.
            TextField(
                value = inputValue,
                onValueChange = {
                    if (it.text.length <= maxLength) {
                        inputValue = it
                    }
                },
                modifier = Modifier
                    .background(ThemeColors.optionBackground)
                    .fillMaxWidth()
                    .height(150.dp)
                    .focusRequester(requester)
                    .padding(bottom = 30.dp),
                textStyle = TextStyle(
                    color = ThemeColors.primaryText,
                    fontSize = 14.sp
                ),
                placeholder = {
                    Text(
                        text = placeholder,
                        modifier = Modifier.background(Color.Transparent),
                        color = ThemeColors.secondaryText,
                        fontSize = 14.sp
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Aligned to the bottom end of the box, this row sits over the 30dp bottom padding of
            // the `TextField`, so typed text stays clear of it.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This counts characters of the current text, showing for example "12/800".
                Text(
                    text = "${inputValue.text.length}/${maxLength}",
                    modifier = Modifier.padding(end = 15.dp),
                    color = ThemeColors.secondaryText,
                    fontSize = 12.sp
                )
                Text(
                    text = clearLabel,
                    modifier = Modifier.clickable {
                        // A fresh `TextFieldValue` also resets the selection to the start.
                        inputValue = TextFieldValue(text = "")
                    },
                    color = ThemeColors.accentText,
                    fontSize = 12.sp
                )
            }
        }
        // The two padding calls add up to 31dp above and below the 60dp button area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .padding(top = 16.dp, bottom = 16.dp)
                .height(60.dp)
                .clickable {
                    // Empty text is ignored, but whitespace-only text is still submitted.
                    if (inputValue.text.isNotEmpty()) {
                        onSubmit(inputValue.text)
                    }
                }
        ) {
            // The background image switches to the selected send image once any text is present.
            Image(
                painter = painterResource(
                    if (inputValue.text.isEmpty()) R.drawable.ic_ai_chat_option_unselect else R.drawable.ic_ai_option_send_select
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            Text(
                text = sendLabel,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.syh_bold))
            )
        }
    }
}

/**
 * Wraps `content` in a transparent, full-size `ModalBottomSheet` with no drag handle. Only the
 * caller's `onDismissRequest` ends the visit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullscreenModalBottomSheet(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // The sheet refuses to be hidden by user gestures
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    // Needed because `hide()` and `show()` are suspend functions and the sheet callbacks are not.
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                // The caller's callback runs in the same coroutine, only after `hide()` returns.
                sheetState.hide()
                onDismissRequest()
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        // The content draws its own background, since the sheet container is transparent.
        content()
    }
    // Keyed on `Unit`, this runs once each time the sheet enters composition. Because
    // `skipPartiallyExpanded` is true, `show()` goes straight to fully expanded.
    LaunchedEffect(Unit) {
        sheetState.show()
    }
}
