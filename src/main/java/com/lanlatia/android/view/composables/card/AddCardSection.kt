package com.lanlatia.android.view.composables.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanlatia.android.R
import com.lanlatia.android.view.composables.common.WarningBanner

// Warning shown inside an AnimatedVisibility block when a UnionPay card is saved
internal val ComposableContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    WarningBanner(
        stringResource(id = R.string.lanlatia_save_union_pay_card)
    )
}
