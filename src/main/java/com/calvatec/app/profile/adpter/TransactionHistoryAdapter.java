/*
 * Binds wallet transaction rows in one of two modes. Mode 0 shows the coin amount and the bonus
 * amount as separate signed numbers. Any other mode shows the amount as a combined "coins/ bonus"
 * text. Recharge rows hide the bonus block, and other rows hide the episode block.
 */
package com.calvatec.app.profile.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.common.util.TimeUtils;
import com.valvazo.playhouse.model.entity.pay.TransactionBean;
import com.calvatec.app.R;

public class TransactionHistoryAdapter extends BaseQuickAdapter<TransactionBean, BaseViewHolder> {
    public int mode; // 0=coins, else cost

    public TransactionHistoryAdapter(int layoutResId, int mode) {
        super(layoutResId);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, TransactionBean item) {
        final boolean isCoinsMode = (mode == 0);
        // Any order type other than this exact string is treated as a bonus transaction, so its
        // amount goes to the bonus field.
        final boolean isCoin = "WALLET_CURRENCY_ORDER_TYPE_COIN".equals(item.getCurrencyOrderType());

        View coinLabel = helper.getView(R.id.label_coins);
        helper.setText(R.id.label_coins, coinLabel.getResources().getString(isCoinsMode ? R.string.coins : R.string.cost) + ":");

        // "+" is added only for non-negative, non-recharge rows; negative amounts already carry
        // their own minus sign.
        boolean isIncome = item.getAmount() >= 0 && item.getIsRecharge() == 0;
        if (isCoinsMode) {
            // For a coin order of 50, the coins field shows "+50" and the bonus field "+0"; a
            // bonus order flips them.
            helper.setText(R.id.tv_coins,
                    (isIncome ? "+" : "") + (isCoin ? "" + item.getAmount() : "0"));
        } else {
            helper.setText(R.id.tv_coins, buildCoinsText(coinLabel, isCoin, item.getAmount()));
        }
        helper.setText(R.id.tv_bonus,
                (isIncome ? "+" : "") + (!isCoin ? "" + item.getAmount() : "0"));
        // createdAt is in seconds; multiplying by 1000L does the math in long, which avoids int
        // overflow.
        helper.setText(R.id.tv_time, TimeUtils.getLongToDateStrLongForEn(item.getCreatedAt() * 1000L));
        helper.setText(R.id.tv_episode, item.getEpisode());

        // 充值时隐藏奖励，非充值时隐藏剧集
        helper.setGone(R.id.lay_bonus, item.getIsRecharge() != 0);
        helper.setGone(R.id.lay_episode, item.getIsRecharge() == 0);
    }

    /**
     * Builds text such as "30 coins/ 0 bonus" for a coin order of 30, with the bonus word
     * lowercased from its string resource.
     */
    public final String buildCoinsText(View coinLabel, boolean isCoin, int amount) {
        String coins = coinLabel.getResources().getString(R.string.coins_lower_case);
        String bonus = coinLabel.getResources().getString(R.string.bonus).toLowerCase();
        return isCoin ? amount + " " + coins + "/ 0 " + bonus
                : "0 " + coins + "/ " + amount + " " + bonus;
    }
}
