package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.calvatec.app.R

/** The app's Compose font family: the syh fonts of res/font by weight. */
object AppFonts {
    val fontFamily = FontFamily(
        Font(R.font.syh_regular, FontWeight.Normal),
        Font(R.font.syh_medium, FontWeight.Medium),
        Font(R.font.syh_bold, FontWeight.Bold),
        Font(R.font.syh_heavy, FontWeight.Black),
    )
}
