/*
 * Keeps a private composable lambda that draws the lanlatia_ic_clear drawable as an icon,
 * announced as "Clear" to accessibility services.
 */
package com.lanlatia.android.view.composables.card

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.lanlatia.android.R

/**
 * Being file-private, it doesn't clash with the same-named lambdas in sibling files; the tint
 * comes from the current theme.
 */
private val trailingIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.lanlatia_ic_clear
        ),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.x()
    )
}
