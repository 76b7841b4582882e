package background

import com.calvatec.app.R

/** The card background of a small-member goods item: the plan period's card (from its goods type), selected or not. */
object SmallMemberGoodsBackgroundResolver {
    @JvmStatic
    fun resolve(goodsType: String?, selected: Boolean): Int {
        val type = goodsType.orEmpty()
        // HALF_YEAR is checked before YEARLY, which it would otherwise match.
        return when {
            type.contains("WEEKLY") ->
                if (selected) R.drawable.bg_small_member_card_week_selected else R.drawable.bg_small_member_card_week_unselected
            type.contains("MONTHLY") ->
                if (selected) R.drawable.bg_small_member_card_month_selected else R.drawable.bg_small_member_card_month_unselected
            type.contains("QUARTERLY") ->
                if (selected) R.drawable.bg_small_member_card_quarter_selected else R.drawable.bg_small_member_card_quarter_unselected
            type.contains("HALF_YEAR") ->
                if (selected) R.drawable.bg_small_member_card_halfyear_selected else R.drawable.bg_small_member_card_halfyear_unselected
            type.contains("YEARLY") ->
                if (selected) R.drawable.bg_small_member_card_year_selected else R.drawable.bg_small_member_card_year_unselected
            else -> if (selected) R.drawable.bg_small_member_card_selected else R.drawable.bg_small_member_card_unselected
        }
    }
}
