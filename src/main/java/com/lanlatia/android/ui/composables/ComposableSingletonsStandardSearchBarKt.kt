/*
 * Holds three reusable composable lambdas for the search bar: one that renders nothing, a close
 * icon, and a sample column with two StandardSearchBar instances. Each lambda is stored as a
 * property of an object, so every caller gets the same instance and no new lambda is built on each
 * composition.
 */
package com.lanlatia.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.v
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lanlatia.android.ui.R

internal object ComposableSingletonsStandardSearchBarKt {
    // Renders nothing
    val emptySearchBarLambda = composableLambdaInstance(1465634211, false) @Composable {
    }

    /**
     * Draws the close drawable with a null content description, so accessibility services read no
     * label for this icon.
     */
    val closeIconLambda = composableLambdaInstance(810587274, false) @Composable {
        // The 9dp padding comes after q(36.dp) in the chain, so it is applied inside whatever
        // bounds that call sets.
        Icon(
            painter = painterResource(R.drawable.lanlatia_ic_close),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.ak(),
            modifier = Modifier
                .q(36.dp)
                .padding(9.dp)
        )
    }

    /**
     * Both search bars read and write one shared state value, so typing in either bar changes the
     * text shown in both.
     */
    val searchBarSampleLambda = composableLambdaInstance(1849827101, false) @Composable {
        Column(
            modifier = Modifier
                .v(400.dp)
                .background(Color.t())
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // remember keeps this state across recompositions, and the text starts as "Hello".
            val text = remember { mutableStateOf("Hello") }
            // orEmpty turns a null value from the bar into an empty string, so the state never
            // holds null.
            StandardSearchBar(
                text = text.value,
                onValueChange = { text.value = it.orEmpty() },
                hint = "Hint"
            )

            Spacer(Modifier.c(24.dp))

            StandardSearchBar(
                text = text.value,
                onValueChange = { text.value = it.orEmpty() },
                hint = "Hint"
            )
        }
    }
}
