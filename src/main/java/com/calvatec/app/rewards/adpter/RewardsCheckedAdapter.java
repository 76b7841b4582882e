/*
 * Binds each check-in day entry to a row of a quick-adapter list. Each row shows the bonus amount
 * with a leading plus sign and the title. It uses a highlighted background and title colour when
 * the day is already checked in, and a coin icon chosen from the consecutive-day count. The layout
 * resource id comes through the constructor, and the stored context is used only to resolve
 * colours.
 */
package com.calvatec.app.rewards.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.playhouse.model.entity.rewards.CheckInTasks;
import com.calvatec.app.R;

public class RewardsCheckedAdapter extends BaseQuickAdapter<CheckInTasks.CheckInDetails, BaseViewHolder> {

    public Context context;
    public RewardsCheckedAdapter(Context context, int data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, CheckInTasks.CheckInDetails item) {
        int position = getItemPosition(item);

        holder.setText(R.id.tv_bonus, "+"+item.getEarnBonusAmount());
        holder.setText(R.id.tv_name,item.getTitle());

        // Both branches set the background and the title colour, so a recycled row never keeps the
        // other state's look.
        if(item.getCheckedIn()){ //签到成功
            holder.setBackgroundResource(R.id.llItemView, R.drawable.bg_corner_4_ff00);
            holder.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.color_CCFFFF00));
        }else {
            holder.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.color_CCFFFFFF));
            holder.setBackgroundResource(R.id.llItemView, R.drawable.bg_corner_4_1c1c);
        }

        // Days pair up on icons: 1 and 2 use coins1, 3 and 4 use coins2, 5 and 6 use coins3, and 7
        // uses coins4. Any other value, such as 0 or 8, sets no image, so the view keeps whatever
        // icon it already had.
        int day = item.getContinuousDays();
        if (day == 1){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins1);
        }else if (day == 2){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins1);
        }else if (day == 3){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins2);
        }else if (day == 4){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins2);
        }else if (day == 5){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins3);
        }else if (day == 6){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins3);
        }else if (day == 7){
            holder.setImageResource(R.id.img_icon,R.drawable.ic_rew_coins4);
        }
    }
}
