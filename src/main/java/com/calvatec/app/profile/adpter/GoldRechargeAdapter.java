/*
 * Renders one coin-recharge package per grid cell. Each cell shows the coin count, an optional
 * "+N" bonus, and a price. The price is the server-synced string when present, otherwise it is
 * derived from the price in cents. A percentage hint and a background show whether the cell is
 * selected, and the coin icon depends on the item's position in the list.
 */
package com.calvatec.app.profile.adpter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.calvatec.app.R;

import java.util.Locale;

public class GoldRechargeAdapter extends BaseQuickAdapter<GoodItemBean, BaseViewHolder> {

    protected GoldRechargeAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodItemBean item) {
        int position = getItemPosition(item);
        // The two bonus sources are added together, so giftBonus 100 plus thirdGiftBonus 50 shows
        // "+150".
        int bonus = item.giftBonus + item.thirdGiftBonus;
        helper.setText(R.id.coins_text, String.format(Locale.getDefault(), "%d",
                item.getCoins()));
        // INVISIBLE rather than GONE keeps the bonus slot's space, so cells with and without a
        // bonus keep the same height.
        helper.findView(R.id.bonus_text).setVisibility(bonus > 0 ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.bonus_text, bonus <= 0 ? "" : String.format(Locale.getDefault(), "+%d", bonus));
        String localPrice = item.syncPrices;
        Log.e("VIP-ICON", "price:" + localPrice);
        if (TextUtils.isEmpty(localPrice)) {
            // Fallback when no synced price exists: price is in cents, so 499 becomes "$4.99" in a
            // locale that uses a decimal point.
            localPrice = "$" + String.format(Locale.getDefault(), "%.2f", Float.valueOf(item.price / 100.0 + ""));
        }
        helper.setText(R.id.price_text, localPrice);
        // 设置商品条目选择状态
        if (item.isSelected()) {
            helper.setBackgroundResource(R.id.rootView, R.drawable.wallet_product_select_bg);
        } else {
            helper.setBackgroundResource(R.id.rootView, R.drawable.wallet_product_not_select_bg);
        }
        int dis = item.thirdGiftRatio;
        int msBouns = 0;
        // The hint adds the truncated giftBonus-to-coins percentage to thirdGiftRatio; for
        // example, 1000 coins, 150 gift and a ratio of 5 give 15 + 5 = "+20%".
        if ((item.getCoins() > 0 && item.giftBonus > 0) || dis > 0) {
            if (item.getCoins() > 0 && item.giftBonus > 0) {
                msBouns = (int) (((float)item.giftBonus / (float)item.getCoins()) * 100f);
            }
            helper.setVisible(R.id.hint_text, msBouns > 0 || dis > 0 ? true : false);
            helper.setText(R.id.hint_text, "+" + (msBouns + dis) + "%");
        } else {
            helper.setVisible(R.id.hint_text, false);
        }


        // Positions 0 to 4 map to s1, s2, s4, s3 and s5 in that order, and every later position
        // uses s6.
        int img = R.drawable.ic_coins_s6;
        if (position == 0) {
            img = R.drawable.ic_coins_s1;
        } else if (position == 1) {
            img = R.drawable.ic_coins_s2;
        } else if (position == 2) {
            img = R.drawable.ic_coins_s4;
        } else if (position == 3) {
            img = R.drawable.ic_coins_s3;
        } else if (position == 4) {
            img = R.drawable.ic_coins_s5;
        }

        helper.setImageResource(R.id.img_coins, img);
    }
}
