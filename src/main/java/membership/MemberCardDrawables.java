/*
 * Maps a membership goods-type string and a selection flag to a card background drawable resource
 * id. Weekly, monthly, quarterly, half-year and yearly plans, in both SMALL_MEMBER and VIP forms,
 * share one selected/unselected pair per period. Every other value falls back to a generic pair.
 */
package membership;

import com.calvatec.app.R;

public final class MemberCardDrawables {
    /**
     * Shared instance; the class holds no state, so any instance returns the same ids.
     */
    public static final MemberCardDrawables INSTANCE = new MemberCardDrawables();

    public MemberCardDrawables() {
    }

    public final int getCardBackground(String goodsType, boolean isSelected) {
        // A null goodsType skips the switch, which would throw on null, and gets the generic
        // background.
        if (goodsType != null) {
            switch (goodsType) {
                case "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY":
                case "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY":
                    return isSelected ? R.drawable.bg_small_member_card_week_selected : R.drawable.bg_small_member_card_week_unselected;
                case "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY":
                case "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY":
                    return isSelected ? R.drawable.bg_small_member_card_month_selected : R.drawable.bg_small_member_card_month_unselected;
                case "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY":
                case "GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY":
                    return isSelected ? R.drawable.bg_small_member_card_quarter_selected : R.drawable.bg_small_member_card_quarter_unselected;
                // The two half-year keys are spelled differently (HALF_YEAR and HALF_YEARLY), and
                // each must match exactly to land here.
                case "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR":
                case "GOODS_TYPE_VIP_CONTINUOUS_HALF_YEARLY":
                    return isSelected ? R.drawable.bg_small_member_card_halfyear_selected : R.drawable.bg_small_member_card_halfyear_unselected;
                case "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY":
                case "GOODS_TYPE_VIP_CONTINUOUS_YEARLY":
                    return isSelected ? R.drawable.bg_small_member_card_year_selected : R.drawable.bg_small_member_card_year_unselected;
                default:
                    break;
            }
        }
        // Reached for null and any unlisted type; e.g. an unknown type with isSelected true gives
        // bg_small_member_card_selected.
        return isSelected ? R.drawable.bg_small_member_card_selected : R.drawable.bg_small_member_card_unselected;
    }
}
