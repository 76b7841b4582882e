/*
 * Binds VIP purchase plans to cards that show the name, description, price, per-day price, an
 * optional tag and any first-purchase discount. Prices arrive in cents and are formatted as
 * dollars, unless the plan carries a store price string in syncPrices. setList first recomputes
 * bestPosition from the plan durations and then hands the list to the base adapter, so rows read
 * the new value when they bind. getDurationDays feeds both the best-value choice and the per-day
 * price, and getFirstPriceFormat picks the intro-offer sentence for each plan type.
 */
package com.calvatec.app.vip.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.base.util.StringUtil;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.calvatec.app.R;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Deprecated
public class VipRechargePageAdapter extends BaseQuickAdapter<GoodItemBean, BaseViewHolder> {

    /**
     * Index of the plan with the longest duration. It gets the best-value tag unless that row
     * shows the new-user tag instead.
     */
    public int bestPosition;

    protected VipRechargePageAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodItemBean item) {
        int position = getItemPosition(item);
        ConstraintLayout root = helper.getView(R.id.rootView);
        FrameLayout tagLayout = helper.getView(R.id.flTagLayout);
        TextView tagNameTv = helper.getView(R.id.tvTagName);
        TextView tvName = helper.getView(R.id.tv_vip_type);
        TextView tvType = helper.getView(R.id.tv_type_content);
        TextView firtPrice = helper.getView(R.id.tv_first_money);
        TextView tvEveyDay = helper.getView(R.id.tvEveyDay);
        TextView tvVipDes = helper.getView(R.id.tvVipDes);
        TextView tvCrossOriginalPrice = helper.getView(R.id.tvCrossOriginalPrice);
        TextView tvDiscountPercentage = helper.getView(R.id.tvDiscountPercentage);
        // Despite its name, this holds the first-purchase price: 499 cents becomes "$4.99", with
        // the default locale's decimal separator.
        String originalPrice = "$" + String.format(Locale.getDefault(), "%.2f", Float.valueOf(item.firstTimePurchasePrice / 100f + ""));
        // A discount applies only when a positive first-purchase price is below the regular price.
        // A value of 0 means the plan has no intro offer.
        boolean hasNewUserDiscount = item.firstTimePurchasePrice > 0 && item.firstTimePurchasePrice < item.price;
        helper.setVisible(R.id.tvCrossOriginalPrice, hasNewUserDiscount);
        helper.setVisible(R.id.tvDiscountPercentage, hasNewUserDiscount);
        tvName.setText(item.name);
        tvType.setText(item.description);
        // A store-formatted price string takes priority. When it is empty, the price is built from
        // cents, using the first-purchase price if a discount applies.
        String price = item.syncPrices;
        Log.e("VIP", "price = " + price);
        if (TextUtils.isEmpty(price)) {
            price = "$" + String.format(Locale.getDefault(), "%.2f", Float.valueOf((hasNewUserDiscount ? item.firstTimePurchasePrice : item.price) / 100f + ""));
        }
        if (hasNewUserDiscount) {
            // Regular price for the crossed-out label. It is replaced by originItem's formatted
            // price when that is non-empty.
            String strntmp = "$" + String.format(Locale.getDefault(), "%.2f", Float.valueOf(item.price / 100f + ""));
            if (item.originItem != null) {
                String offerPrice = item.originItem.getFormattedPrice();
                if (!TextUtils.isEmpty(offerPrice)) {
                    strntmp = offerPrice;
                }
            }
            tvCrossOriginalPrice.setText(strntmp);
            int discount = (int) ((item.price - item.firstTimePurchasePrice) / item.price * 100);
            tvDiscountPercentage.setText("-" + discount + "%");
            tvVipDes.setVisibility(View.VISIBLE);
            // Intro price for the description sentence. It is replaced by offerItem's formatted
            // price when available.
            String realPrice = originalPrice;
            if (item.offerItem != null) {
                String offerPrice = item.offerItem.getFormattedPrice();
                if (!TextUtils.isEmpty(offerPrice)) {
                    realPrice = offerPrice;
                }
            }

            // The format string depends on the plan type. For an unrecognized type it is "", so
            // the description ends up empty.
            tvVipDes.setText(String.format(getFirstPriceFormat(item, tvVipDes.getContext()), realPrice, strntmp));
        } else {
            tvVipDes.setVisibility(View.GONE);
        }
        firtPrice.setText(price);
        // Per-day price: the store price is parsed if present, otherwise cents are converted to
        // dollars, and the result is divided by the plan's days. For example, 999 cents monthly
        // gives 9.99 / 31, about 0.32.
        tvEveyDay.setText(String.format(tvName.getResources().getString(R.string.one_day_price),
                (float) (!TextUtils.isEmpty(item.syncPrices) ? StringUtil.parseNumber(item.syncPrices) : item.price / 100f) / getDurationDays(item)));
        // The text colors follow list position (row 0 uses the white palette), while the card
        // background at the end follows isSelected.
        boolean select = position == 0;
        // The tag is visible for the best-value row or any discounted row. The branch below picks
        // which label and background it uses, and the new-user label wins.
        boolean tag = position == bestPosition || hasNewUserDiscount;
        tvName.setTextColor(tvName.getResources().getColor(select ? R.color.white : R.color.color_FCD299));
        tvType.setTextColor(tvName.getResources().getColor(select ? R.color.color_99FFFFFF : R.color.color_9A7B4D));
        firtPrice.setTextColor(tvName.getResources().getColor(select ? R.color.color_CCFFFFFF : R.color.color_FCD299));
        tvEveyDay.setTextColor(tvName.getResources().getColor(select ? R.color.color_80FFFFFF : R.color.color_FCD299));
        tagLayout.setVisibility(tag ? View.VISIBLE : View.GONE);
        if (hasNewUserDiscount) {
            int padding = (int) ScreenUtil.dpTopPx(5f);
            tagNameTv.setText(R.string.new_user_only_tag);
            tagNameTv.setPadding(padding, 0, padding, 0);
            tagLayout.setBackgroundResource(R.drawable.ic_vip_new_user_tag);
        } else {
            tagLayout.setBackgroundResource(R.drawable.ic_vip_page_item_tag_bg);
            tagNameTv.setText(R.string.vip_item_tag_best_value);
            tagNameTv.setPadding(0, 0, 0, 0);
        }
        root.setBackgroundResource(item.isSelected() ? R.drawable.ic_vip_page_item_bg : R.drawable.ic_vip_page_item_unselect_bg);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp != null) {
            // Card width is fixed at 120dp × 2.5 = 300dp in pixels.
            lp.width = (int) (ScreenUtil.dpTopPx(120f) * 2.5f);
            root.setLayoutParams(lp);
        }

        // The position is captured at bind time. The click is only reported to the Tracker.
        root.setOnClickListener(v -> onItemClick(position, v));
    }

    // Marks the item with the longest subscription period as the "best value" one
    public final void updateBestPosition(List<GoodItemBean> data) {
        // Null or empty input leaves the previous bestPosition unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }
        int maxDuration = 0;
        for (int i = 0; i < data.size(); i++) {
            int durationDays = getDurationDays(data.get(i));
            // The strict comparison keeps the first of equal durations. For weekly, yearly,
            // monthly (7, 365, 31), bestPosition becomes 1.
            if (durationDays > maxDuration) {
                maxDuration = durationDays;
                bestPosition = i;
            }
        }
    }

    public final int getDurationDays(GoodItemBean item) {
        // Any type other than the three listed counts as 1 day, so its per-day price equals its
        // full price.
        int duration = 1;
        String type = item.goodsType;
        if ("GOODS_TYPE_VIP_CONTINUOUS_WEEKLY".equals(type)) {
            duration = 7;
        } else if ("GOODS_TYPE_VIP_CONTINUOUS_MONTHLY".equals(type)) {
            duration = 31;
        } else if ("GOODS_TYPE_VIP_CONTINUOUS_YEARLY".equals(type)) {
            duration = 365;
        }
        return duration;
    }

    public String getFirstPriceFormat(GoodItemBean item, Context context) {
        String type = item.goodsType;
        if ("GOODS_TYPE_VIP_CONTINUOUS_WEEKLY".equals(type)) {
            return context.getResources().getString(R.string.firt_price_then_price);
        } else if ("GOODS_TYPE_VIP_CONTINUOUS_MONTHLY".equals(type)) {
            return context.getResources().getString((R.string.firt_price_then_price_month));
        } else if ("GOODS_TYPE_VIP_CONTINUOUS_YEARLY".equals(type)) {
            return context.getResources().getString(R.string.firt_price_then_price_year);
        }
        return "";
    }

    public final void onItemClick(int pos, View v) {
        Tracker.onClick(v);
    }

    @Override
    public void setList(Collection<? extends GoodItemBean> list) {
        // bestPosition must be updated before super.setList, because that call triggers the
        // rebinding that reads it.
        updateBestPosition((List<GoodItemBean>) list);
        super.setList(list);
    }
}
