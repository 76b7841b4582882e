package aichat.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import theme.TipTextColor

/** The dark card the chat's diamond dialogs are drawn on. */
@Composable
private fun DiamondDialogCard(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(Color(0xFF1E1E26), RoundedCornerShape(16.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { content() }
    }
}

@Composable
private fun DialogButton(text: String, modifier: Modifier = Modifier, filled: Boolean = true, onClick: () -> Unit) {
    Text(
        text,
        modifier.background(if (filled) Color(0xFFEC008C) else Color(0x1AFFFFFF), RoundedCornerShape(22.dp))
            .clickable { onClick() }.padding(vertical = 12.dp),
        color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
    )
}

/** How diamonds are got (coins exchanged, bonus) and how they are used; one button closes it. */
@Composable
fun RedeemInfoDialog(
    title: String,
    topTips: String,
    bottomTips: String,
    bottomContent: String,
    title1: String,
    content1: String,
    titleBtn: String,
    onConfirmListener: () -> Unit,
) {
    DiamondDialogCard(onConfirmListener) {
        Text(title, color = Color.White, fontSize = 17.sp)
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(topTips, color = TipTextColor, fontSize = 12.sp)
            Text(bottomTips, color = TipTextColor, fontSize = 12.sp)
        }
        Text(bottomContent, Modifier.padding(top = 6.dp), color = Color.White, fontSize = 13.sp)
        Text(title1, Modifier.padding(top = 14.dp), color = Color.White, fontSize = 17.sp)
        Text(content1, Modifier.padding(top = 6.dp), color = Color.White, fontSize = 13.sp)
        DialogButton(titleBtn, Modifier.padding(top = 18.dp).fillMaxWidth(), onClick = onConfirmListener)
    }
}

/** Asks before leaving the diamond exchange: the bot's avatar and name, quit (close) or exchange (confirm). */
@Composable
fun QuitDiamondRemindDialog(
    title: String,
    icon: String,
    name: String,
    tip: String,
    btnTxt: String,
    closeCLickListener: () -> Unit,
    onConfirmListener: () -> Unit,
) {
    DiamondDialogCard(closeCLickListener) {
        Text(title, color = Color.White, fontSize = 17.sp, textAlign = TextAlign.Center)
        AsyncImage(icon, null, Modifier.padding(top = 12.dp).size(64.dp).clip(CircleShape))
        Text(name, Modifier.padding(top = 8.dp), color = TipTextColor, fontSize = 13.sp, textAlign = TextAlign.Center)
        Row(Modifier.padding(top = 18.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            DialogButton(tip, Modifier.weight(1f), filled = false, onClick = closeCLickListener)
            DialogButton(btnTxt, Modifier.weight(1f), onClick = onConfirmListener)
        }
    }
}

/** Too few diamonds: cancel, or confirm to top up. */
@Composable
fun DiamondBalanceInsufficientDialog(
    content: String,
    cancel: String,
    confirm: String,
    onCancelClick: () -> Unit,
    onConfirmListener: () -> Unit,
) {
    DiamondDialogCard(onCancelClick) {
        Text(content, color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center)
        Row(Modifier.padding(top = 18.dp).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            DialogButton(cancel, Modifier.weight(1f), filled = false, onClick = onCancelClick)
            DialogButton(confirm, Modifier.weight(1f), onClick = onConfirmListener)
        }
    }
}
