/*
 * Picks what a screen area shows from a UIStatus value: a centred loading view, the caller's
 * content, or an empty or error placeholder. For the empty and error states, ContentContainer uses
 * the caller's custom slot when one is given. Otherwise it falls back to EmptyErrorContent with
 * its own icon, caption and an optional Retry button. The optional click handler reaches both the
 * whole error area and that button.
 */
package app.titlebar.container

import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.obrovan.library.R
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.lxj.xpopup.util.XPopupUtils

/**
 * The modifier is applied only to the outer Box of the loading, empty and error states, so
 * content() in the SUCCESS and NONE cases is drawn without it.
 */
@Composable
fun ContentContainer(
    status: UIStatus,
    modifier: Modifier = Modifier,
    emptyIcon: Int = R.drawable.ic_no_data,
    emptyText: Int = R.string.inbox_empty_tip,
    emptyContent: (@Composable () -> Unit)? = null,
    errorText: Int = R.string.network_error_tips,
    errorContent: (@Composable () -> Unit)? = null,
    actionButtonClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    when (status) {
        UIStatus.LOADING -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The factory runs when the view is first created, so the loading layout is
                // inflated once rather than on every recomposition; a null root with attachToRoot
                // false leaves attaching to AndroidView.
                AndroidView(factory = { context ->
                    LayoutInflater.from(context)
                        .inflate(R.layout._xpopup_center_impl_loading, null, false).apply {
                            // Replaces the inflated layout's own background with a drawable built
                            // from the parsed colour string and 15f.
                            background = XPopupUtils.createDrawable(android.graphics.Color.parseColor("#212121"), 15f)
                        }
                })
            }
        }

        // NONE is handled like SUCCESS: the real content shows with no placeholder.
        UIStatus.SUCCESS, UIStatus.NONE -> {
            content()
        }

        UIStatus.EMPTY -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                )
                {
                    // A custom emptyContent replaces the default entirely; the default empty block
                    // never shows a button, even when actionButtonClick is set.
                    emptyContent?.let {
                        it()
                    } ?: EmptyErrorContent(
                        textRes = emptyText,
                        iconRes = emptyIcon,
                        showButton = false,
                        onButtonClick = null,
                    )
                }
            }
        }

        UIStatus.ERROR -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    // The whole error area is clickable only when a click handler is given
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable(enabled = actionButtonClick != null) { actionButtonClick?.invoke() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A custom errorContent still sits inside the clickable Column, so taps on it
                    // call actionButtonClick when one is given. The default block reuses
                    // emptyIcon, having no separate error icon. It always shows the button, which
                    // does nothing when actionButtonClick is null.
                    errorContent?.let {
                        it()
                    } ?: EmptyErrorContent(
                        textRes = errorText,
                        iconRes = emptyIcon,
                        showButton = true,
                        onButtonClick = actionButtonClick,
                    )
                }
            }
        }
    }
}

/**
 * Shared placeholder for the empty and error states: image, caption and, only when showButton is
 * true, a Retry button.
 */
@Composable
fun EmptyErrorContent(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    showButton: Boolean,
    onButtonClick: (() -> Unit)? = null,
) {
    // fillMaxSize with a white background covers the parent area, and the fixed 150dp top padding
    // sets the image's position rather than centring it vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(top = 150.dp, bottom = 50.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(130.dp)
                .height(150.dp)
        )

        // 0x80000000 is black at alpha 0x80, about half opacity.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(top = 10.dp, bottom = 35.dp),
            color = Color(0x80000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        if (showButton) {
            // Zero vertical content padding keeps the label inside the fixed 24dp height; the
            // label is a literal string, not a resource.
            OutlinedButton(
                onClick = { onButtonClick?.invoke() },
                modifier = Modifier
                    .padding(0.dp, 5.dp)
                    .height(24.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.DarkGray,
                ),
                border = BorderStroke(1.dp, Color.DarkGray),
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                content = { Text(text = "Retry") }
            )
        }
    }
}
