/*
 * Builds the screen for publishing a community video post. The user picks a video, sees its cover
 * frame, writes a title and a description with hashtags, toggles suggested tags and submits. Every
 * piece of form data lives in CommunityPostViewModel as flows that the composables collect, and
 * edits go back through the view model's methods. The view model's uiState drives the rest:
 * Loading shows a shared loading dialog, Failure shows a toast and is reset, and Success replaces
 * the editor with a confirmation screen. The picker is registered when the activity is constructed
 * and launched from the thumbnail.
 */
package com.calvatec.app.community.view.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.calvatec.app.R
import com.calvatec.app.community.util.TagHighlightTransformation
import com.calvatec.app.community.viewmodel.CommunityPostViewModel
import app.community.CommunityEventTracker
import app.community.HashtagParser
import loading.LoadingDialogHelper
import theme.AppFonts
import theme.ThemeColors
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState
import toast.ToastUtil

/**
 * ARouter registers the activity under this path, so other code opens it by the path string rather
 * than by class.
 */
@Route(path = "/community/post")
class CommunityPostActivity : BaseComposeActivity<CommunityPostViewModel>(CommunityPostViewModel::class) {

    /**
     * Resolved lazily from the application context and used only when the post is submitted, where
     * it is handed to vm.submit.
     */
    private val repository: CommunityLocalRepository by lazy {
        CommunityLocalRepository.getInstance(applicationContext)
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as registerForActivityResult requires. GetContent takes a MIME
     * type and returns a null Uri when the user cancels.
     */
    private val videoPicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // A cancelled pick is ignored, so any earlier selection stays. The view model gets
                // the application context, not this activity.
                viewModel.onVideoPicked(uri, applicationContext)
            }
        }

    /**
     * Hook called by BaseComposeActivity with the view model it created for the generic type; the
     * whole UI hangs off PostScreen.
     */
    @Composable
    override fun createContent(vm: CommunityPostViewModel) {
        PostScreen(vm)
    }

    @Composable
    private fun PostScreen(vm: CommunityPostViewModel) {
        // Collected as Compose State, so each new uiState value recomposes this function and
        // re-keys the effect below.
        val uiState = vm.uiState.collectAsState()
        // The view model's messages (a clip that can't be read or is too long) become toasts.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this collection starts once and is not restarted when uiState
            // changes; it ends when PostScreen leaves composition.
            collectMessages(vm)
        }
        // Re-runs whenever the uiState value changes. Loading shows the shared dialog with this
        // activity. Every other state dismisses it, so the dialog never outlives a Loading state.
        LaunchedEffect(uiState.value) {
            when (uiState.value) {
                is CommunityPostViewModel.UiState.Loading -> LoadingDialogHelper.getInstance().show(this@CommunityPostActivity, null)
                is CommunityPostViewModel.UiState.Failure -> {
                    // The dialog is closed first so the failure toast is not hidden behind it.
                    LoadingDialogHelper.getInstance().dismiss()
                    ToastUtil.showToast(getString(R.string.community_publish_toast_fail))
                    // Asks the view model to reset its state after the failure has been reported,
                    // so the editor can be used again.
                    vm.resetUiState()
                }
                else -> LoadingDialogHelper.getInstance().dismiss()
            }
        }

        // A full-screen black surface sits behind both the editor and the success view.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Only Success swaps the content. Loading and Failure keep the editor on screen,
                // so the form stays visible under the loading dialog.
                if (uiState.value is CommunityPostViewModel.UiState.Success) {
                    PostSuccessContent(onClick = { finish() })
                } else {
                    PostEditingContent(vm)
                }
            }
        }
        // Enabled only on the success screen, where back closes the activity. In every other state
        // the handler is disabled and back goes to the default dispatcher behaviour.
        BackHandler(uiState.value is CommunityPostViewModel.UiState.Success) {
            finish()
        }
    }

    @Composable
    private fun PostEditingContent(vm: CommunityPostViewModel) {
        // Each flow is collected separately, so a change to any one of them recomposes the editor.
        val videoUri = vm.videoUri.collectAsState()
        val coverFrame = vm.coverFrame.collectAsState()
        val titleText = vm.title.collectAsState()
        val contentValue = vm.content.collectAsState()
        val hashtags = vm.hashtags.collectAsState()
        val uiState = vm.uiState.collectAsState()

        // Publishing needs a video URI and a decoded cover frame, a title or description with some
        // non-whitespace text, and no submit in progress. Example: a picked video whose frame is
        // still null keeps the button disabled, and a title of "  " with an empty description does
        // too. The Loading check stops a second tap from submitting twice.
        val okBtnEnabled = videoUri.let { it.value != null } &&
            coverFrame.let { it.value != null } &&
            (titleText.value.isNotBlank() || contentValue.value.text.isNotBlank()) &&
            uiState.value !is CommunityPostViewModel.UiState.Loading
        // Keyboard insets turned into padding; they are applied only to the bottom button box so
        // the button rides above the keyboard.
        val imePaddingValues = WindowInsets.ime.asPaddingValues()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The back arrow finishes the activity straight away; the draft in the view model goes
            // with it.
            CommonTitleBar(
                TitleBarState(
                    title = stringResource(R.string.community_publish_editor_title),
                    backIcon = R.drawable.ic_back_arrow,
                    titleBarColors =
                    TitleBarColors(
                        backgroundColor = Color.Black,
                        titleColor = ThemeColors.textPrimary,
                        rightTextColor = ThemeColors.textPrimary,
                    ),
                    actionWrap =
                    ActionWrap(
                        backAction =
                        TitleBarAction.ClickableAction().apply {
                            onClick = {
                                finish()
                            }
                        },
                    ),
                ),
            )
            // weight(1f) gives this scrolling column all the height between the title bar and the
            // publish button.
            Column(
                modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The thumbnail opens the picker only while no video URI is set (see
                    // VideoThumbBox); the close badge clears the selection so a new one can be
                    // picked.
                    VideoThumbBox(
                        uri = videoUri.value,
                        bitmap = coverFrame.value,
                        onThumbClick = { launchPicker() },
                        onRemoveClick = { vm.clearSelectedMedia() },
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The title field takes whatever row width is left after the 110dp thumbnail
                    // and the spacer.
                    TitleField(
                        text = titleText.value,
                        onValueChange = vm::onTitleChanged,
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The Tag# button inside the field calls insertHashtagSymbol; typed text goes
                // through onContentChanged as a full TextFieldValue, cursor included.
                DescFieldWithTagButton(
                    value = contentValue.value,
                    onValueChange = vm::onContentChanged,
                    onInsertPressed = vm::insertHashtagSymbol,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // A chip shows as selected when its exact string is in the collected hashtags set;
                // a click is passed to onHashtagClicked with that string.
                TagChipFlow(vm.suggestedHashtags, hashtags.value, vm::onHashtagClicked)
                Spacer(modifier = Modifier.height(40.dp))
            }
            // The paddings add up: fixed 15/12dp, then the keyboard inset, then the navigation bar
            // inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 12.dp)
                    .padding(imePaddingValues)
                    .navigationBarsPadding(),
            ) {
                // The click handler reads the current state values at click time. Tags parsed from
                // the description and the selected chip tags (with a leading "#" removed, e.g.
                // {"#fun", "travel"} -> "fun,travel") are comma-joined. Empty joins are sent to
                // the tracker as null. hasTitle and hasContent use isNotEmpty, so whitespace-only
                // text counts here, unlike in the enable check. Tracking runs before vm.submit.
                GradientActionButton(
                    text = stringResource(R.string.community_publish_post_btn),
                    enabled = okBtnEnabled,
                    onClick = {
                        val content = contentValue.value.text
                        val parsedTags = HashtagParser.extractTagNames(content)
                        val hasTitle = titleText.value.isNotEmpty()
                        val hasContent = content.isNotEmpty()
                        val joinedTags = parsedTags.joinToString(",")
                        val selectedTags = hashtags.value.joinToString(",") { it.removePrefix("#") }
                        // Report the publish click, then submit the post
                        CommunityEventTracker.trackPublishSubmit(
                            hasTitle,
                            hasContent,
                            if (joinedTags.isNotEmpty()) joinedTags else null,
                            if (selectedTags.isNotEmpty()) selectedTags else null,
                        )
                        vm.submit(repository)
                    },
                )
            }
        }
    }

    /**
     * A plain String field with a fixed 110dp height matching the thumbnail. The counter only
     * displays the length; the text shown is whatever the view model returns from onTitleChanged.
     */
    @Composable
    private fun TitleField(
        text: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val shape = RoundedCornerShape(4.dp)
        Box(
            modifier =
            modifier
                .height(110.dp)
                .clip(shape)
                .background(ThemeColors.inputBackground)
                .border(1.dp, ThemeColors.inputBorder, shape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The decorationBox draws the hint and the real field in one Box. innerTextField must
            // be invoked or no editable text appears.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.fontFamily
                    ),
                cursorBrush = SolidColor(Color.White),
                decorationBox = { innerTextField ->
                    Box {
                        // The hint depends on the raw text being empty, so a single space already
                        // hides it.
                        if (text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.community_publish_title_hint),
                                color = ThemeColors.textHint,
                                fontSize = 16.sp,
                                fontFamily = AppFonts.fontFamily,
                            )
                        }
                        innerTextField()
                    }
                },
            )
            // The counter at the bottom end shows String.length, which counts UTF-16 units, so an
            // emoji can add 2.
            Text(
                text = "${text.length}/50",
                modifier = Modifier.align(Alignment.BottomEnd),
                color = ThemeColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }

    /**
     * Has three looks: with a cover bitmap it shows the image and a remove badge; with no URI it
     * shows the upload prompt; with a URI but no bitmap yet it shows the prompt under a spinner
     * overlay.
     */
    @Composable
    private fun VideoThumbBox(
        uri: Uri?,
        bitmap: Bitmap?,
        onThumbClick: () -> Unit,
        onRemoveClick: () -> Unit,
    ) {
        val shape = RoundedCornerShape(4.dp)
        // Clickable only while no URI is set, so a tap during frame loading or on a shown cover
        // does not reopen the picker.
        Box(
            modifier =
            Modifier
                .size(110.dp)
                .clip(shape)
                .background(ThemeColors.inputBackground)
                .border(1.dp, ThemeColors.inputBorder, shape)
                .clickable(enabled = uri == null) { onThumbClick() },
            contentAlignment = Alignment.TopStart,
        ) {
            // The bitmap is checked, not the URI, so a cover frame alone is enough to show the
            // image.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // A 20dp round badge in the top corner (RoundedCornerShape(50) is percent, so it
                // is a circle). Its own clickable handles the tap, which calls onRemoveClick.
                Box(
                    modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(20.dp)
                        .clip(RoundedCornerShape(50))
                        .background(ThemeColors.overlay)
                        .clickable { onRemoveClick() },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color.White,
                    )
                }
            } else {
                // Upload prompt: icon, label and hint centred in the box.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_community_post_upload_add),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp, 31.dp),
                        tint = ThemeColors.textPrimary,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.community_publish_upload),
                        color = ThemeColors.textSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(R.string.community_publish_upload_hint),
                        color = ThemeColors.textHint,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = AppFonts.fontFamily,
                    )
                }
                // A picked video whose cover frame is not ready yet shows a progress overlay
                if (uri != null) {
                    // Drawn after the prompt so it covers it.
                    Box(
                        modifier = Modifier.fillMaxSize().background(ThemeColors.overlay),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    }
                }
            }
        }
    }

    /**
     * Multi-line description with hashtag highlighting, a Tag# insert button in the lower left and
     * a length counter in the lower right.
     */
    @Composable
    private fun DescFieldWithTagButton(
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        onInsertPressed: () -> Unit,
    ) {
        val shape = RoundedCornerShape(4.dp)
        // Remembered so the same transformation instance is reused across recompositions instead
        // of being rebuilt each time.
        val tagVisualTransformation = remember {
            TagHighlightTransformation(Color(0xFF64FF8C), Color.White)
        }

        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(130.dp)
                .clip(shape)
                .background(ThemeColors.inputBackground)
                .border(1.dp, ThemeColors.inputBorder, shape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 36dp bottom padding keeps typed lines above the Tag# button and the counter,
            // which are drawn at the bottom of the same box.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 36.dp),
                textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.fontFamily
                    ),
                visualTransformation = tagVisualTransformation,
                cursorBrush = SolidColor(Color.White),
                decorationBox = { innerTextField ->
                    Box {
                        // The hint checks value.text, the raw text before the visual
                        // transformation is applied.
                        if (value.text.isEmpty()) {
                            Text(
                                text = stringResource(R.string.community_publish_desc_hint),
                                color = ThemeColors.textHint,
                                fontSize = 16.sp,
                                fontFamily = AppFonts.fontFamily,
                            )
                        }
                        innerTextField()
                    }
                },
            )
            // A 51x18dp button whose background drawable is stretched to fit. A tap calls
            // onInsertPressed and does not edit the text here.
            Box(
                modifier =
                Modifier
                    .align(Alignment.BottomStart)
                    .size(51.dp, 18.dp)
                    .paint(
                        painterResource(R.drawable.ic_community_post_edit_tag_bg),
                        contentScale = ContentScale.FillBounds,
                    )
                    .clickable { onInsertPressed() },
                contentAlignment = Alignment.Center,
            ) {
                // The label is a literal string, not a string resource, so it is not localised.
                Text(text = "Tag#", color = ThemeColors.textSecondary, fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.fontFamily)
            }
            // Length of the raw text against 500; like the title counter it only displays.
            Text(
                text = "${value.text.length}/500",
                modifier = Modifier.align(Alignment.BottomEnd),
                color = ThemeColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }

    /**
     * FlowRow is marked experimental in this layout API, hence the opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun TagChipFlow(
        tags: List<String>,
        selectedTags: Set<String>,
        onTagClick: (String) -> Unit,
    ) {
        // Chips wrap onto new lines, with 10dp between chips and between rows.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Matching uses the exact string, so "cat" and "#cat" count as different tags.
            tags.forEach { tag ->
                TagChip(
                    text = tag,
                    selected = tag in selectedTags,
                    onClick = { onTagClick(tag) },
                )
            }
        }
    }

    /**
     * A pill-shaped chip: a gradient fill with black medium text when selected, a stretched
     * drawable background with grey text otherwise.
     */
    @Composable
    private fun TagChip(
        text: String,
        selected: Boolean,
        onClick: () -> Unit,
    ) {
        // The gradient brush is built on every recomposition; it uses the same theme colours as
        // the publish button.
        val gradient = Brush.horizontalGradient(listOf(ThemeColors.gradientStart, ThemeColors.gradientEnd))
        Box(
            modifier =
            Modifier
                .clip(RoundedCornerShape(28.dp))
                .then(
                    if (selected) {
                        // The fill is applied after clip, so the gradient follows the 28dp rounded
                        // shape.
                        Modifier.background(gradient)
                    } else {
                        // paint draws the drawable stretched to the chip bounds inside the clip.
                        Modifier.paint(
                            painterResource(R.drawable.bg_post_video_tag),
                            contentScale = ContentScale.FillBounds,
                        )
                    },
                ).clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 4.dp),
        ) {
            Text(
                text = text,
                color = if (selected) Color.Black else ThemeColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }

    /**
     * Full-width 50dp button shared by the editor and the success screen. When disabled it turns
     * grey and stops taking clicks.
     */
    @Composable
    private fun GradientActionButton(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
    ) {
        val gradient = Brush.horizontalGradient(listOf(ThemeColors.gradientStart, ThemeColors.gradientEnd))
        val shape = RoundedCornerShape(4.dp)
        // Remembered so the same source survives recompositions; with indication = null no ripple
        // is drawn on press.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(shape)
                .then(
                    if (enabled) {
                        Modifier.background(gradient)
                    } else {
                        Modifier.background(ThemeColors.buttonDisabled)
                    },
                ).clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                color = if (enabled) Color.Black else ThemeColors.textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
            )
        }
    }

    /**
     * The confirmation view. Its back arrow and its bottom button both call onClick, which
     * PostScreen sets to finish().
     */
    @Composable
    private fun PostSuccessContent(onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CommonTitleBar(
                TitleBarState(
                    title = stringResource(R.string.community_publish_editor_title),
                    backIcon = R.drawable.ic_back_arrow,
                    titleBarColors =
                    TitleBarColors(
                        backgroundColor = Color.Black,
                        titleColor = ThemeColors.textPrimary,
                        rightTextColor = ThemeColors.textPrimary,
                    ),
                    actionWrap =
                    ActionWrap(
                        backAction =
                        TitleBarAction.ClickableAction().apply {
                            // this.onClick is needed here because the function's onClick parameter
                            // would otherwise shadow the action's property. Inside the lambda,
                            // onClick() calls the parameter, because locals take priority over
                            // implicit receiver members.
                            this.onClick = {
                                onClick()
                            }
                        },
                    ),
                ),
            )
            // Weights 0.6 and 1 split the free height, so 0.6/1.6 goes above the content and 1/1.6
            // below it, placing the content above centre.
            Spacer(modifier = Modifier.weight(0.6f))
            Image(
                painter = painterResource(R.drawable.bg_post_video_success),
                contentDescription = null,
                modifier = Modifier.size(160.dp, 168.dp),
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.community_publish_success_title),
                color = ThemeColors.textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.community_publish_success_sub),
                color = ThemeColors.textSecondary,
                fontSize = 16.sp,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Always enabled; it closes the screen just as the back arrow does.
            GradientActionButton(
                text = stringResource(R.string.community_publish_back_home),
                enabled = true,
                onClick = onClick,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    /**
     * Opens the system content picker for any video type. launch can throw, e.g. when no app can
     * handle the request; the error is logged and a toast is shown instead of crashing.
     */
    fun launchPicker() {
        try {
            videoPicker.launch("video/*")
        } catch (e: Exception) {
            LogUtils.appDebugInfo("CommunityPostActivity", "launchPicker failed: ${e.message}")
            ToastUtil.showToast(getString(R.string.community_publish_toast_no_picker))
        }
    }

    /**
     * Only calls the base class; no extra state is restored here.
     */
    override fun initSavedState(savedInstanceState: Bundle?) {
        super.initSavedState(savedInstanceState)
    }

    /**
     * The loading dialog is a shared helper instance shown with this activity, so it is dismissed
     * here in case the screen closes while Loading, before the base class tears down.
     */
    override fun onDestroy() {
        LoadingDialogHelper.getInstance().dismiss()
        super.onDestroy()
    }
}
