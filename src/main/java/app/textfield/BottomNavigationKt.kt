/*
 * Draws a row of bottom navigation tabs, each an icon above a small label, from a list of
 * BottomNavigationItem entries. Selection is controlled by the caller: selectedIndex picks which
 * item shows its selected icon and active label color, and a tap on any other item reports its
 * index through onItemSelected. Each item gets a fixed width taken from the screen width, not from
 * the Row's measured size.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obrovan.library.R

/**
 * Holds no selection state of its own, so the parent must update selectedIndex after
 * onItemSelected or the highlight never moves.
 */
@Composable
fun CustomBottomNavigation(
    items: List<BottomNavigationItem>,
    modifier: Modifier = Modifier,
    activeColor: Color = Color.Black,
    inactiveColor: Color = Color.Black.copy(alpha = 0.4f),
    selectedIndex: Int,
    onItemSelected: (index: Int) -> Unit
) {
    // Integer dp of the whole screen, ignoring any padding the caller's modifier adds; items must
    // not be empty, since zero items makes the division below throw, and it truncates, e.g. 360 dp
    // over 7 items gives 51 dp each.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // every item gets an equal share of the screen width
    val itemWidth = screenWidth / items.size
    Row(
        modifier = modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        items.forEachIndexed { index, bottomNavigationItem ->
            val selected = index == selectedIndex

            // One interaction source per item position, used so the click shows no ripple
            // (indication is null).
            val interactionSource = remember { MutableInteractionSource() }

            Column(
                modifier = Modifier
                    .background(Color.White)
                    .width(itemWidth.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            if (index != selectedIndex) {
                                // Taps on the already selected item are ignored, so the callback
                                // only fires for a real change.
                                onItemSelected(index)
                            }

                        }
                    ),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                // Tint Unspecified keeps the drawable's own colors, so activeColor and
                // inactiveColor affect only the label; selection swaps selectIcon for icon
                // instead.
                Icon(
                    painter = painterResource(
                        id = if (selected) {
                            bottomNavigationItem.selectIcon
                        } else {
                            bottomNavigationItem.icon
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = bottomNavigationItem.title,
                    color = if (selected) activeColor else inactiveColor,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.syh_bold))
                )
            }
        }
    }
}
