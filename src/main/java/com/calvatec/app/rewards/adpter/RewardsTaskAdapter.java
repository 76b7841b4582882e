/*
 * Binds generic reward tasks to a single card layout. Each card has an icon loaded at 32dp with a
 * fallback drawable, a title, and a span with the bonus in yellow followed by the description. The
 * button's background and text visibility depend on whether the task is claimed. Button taps go
 * through handleTaskClick to the registered TaskClickListener, and each bind sends an exposure
 * event for the card keyed by the item's task type.
 */
package com.calvatec.app.rewards.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.shape.ShapeLinearLayout;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.playhouse.model.entity.rewards.DailyTasks;
import com.calvatec.app.R;
import com.calvatec.app.util.ClickEventUtil;
import com.calvatec.app.util.ViewExposureEventUtil;

public class RewardsTaskAdapter extends BaseQuickAdapter<DailyTasks.TaskDetails, BaseViewHolder> {

    public Context context;
    public TaskClickListener listener;

    public RewardsTaskAdapter(Context context, int data) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, DailyTasks.TaskDetails item) {
        int position = getItemPosition(item);
        // Despite its name, this holds the task type; it is used as the event key for both
        // exposure and click reporting.
        String taskStatus = item.getTaskType();
        ImageView imgIcon = holder.getView(R.id.img_icon);
        ShapeLinearLayout layItemRoot = holder.getView(R.id.itmm_root);

        Glide.with(context).load(item.getImageUrl())
                .override(ConvertUtils.dp2px(32), ConvertUtils.dp2px(32))
                .error(R.drawable.ic_default_user_avatar)
                .into(imgIcon);

        holder.setText(R.id.tv_title,item.getTitle());
        TextView tvContent = holder.getView(R.id.tv_content);
        SpanUtils.with(tvContent)
                .append("+" + item.getEarnBonusAmount()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFF00))
                .append(" "+item.getDescription()).create();
        holder.setText(R.id.tv_btn, item.getButtonTitle());
        // Every status except claimed, including null, shows the normal background and button
        // text. Claimed shows the completed background and hides the text.
        if (!"TASK_CLAIM_STATUS_CLAIMED".equals(item.getClaimStatus())) { //未完成
            holder.setBackgroundResource(R.id.lay_btn, R.drawable.ic_task_normal_bg_btn);
            holder.setGone(R.id.tv_btn, false);
        }else {                                                 //完成
            holder.setBackgroundResource(R.id.lay_btn, R.drawable.ic_task_completed_bg);
            holder.setGone(R.id.tv_btn, true);
        }

        // The lambda captures the bind-time position, while the claim status is read from the item
        // again when tapped.
        holder.getView(R.id.lay_btn).setOnClickListener(v -> handleTaskClick(item, position, taskStatus, v));

        // 曝光数据上报
        ViewExposureEventUtil.INSTANCE.sendTaskExposureView(layItemRoot,taskStatus,
                ClickEventUtil.INSTANCE.createTaskParams(taskStatus, item, -1));
    }

    /**
     * Every tap is passed to Tracker.onClick. Claimed items and a missing listener stop the tap
     * there. Unspecific and in-progress statuses forward to the listener and log task_click_start,
     * while can-claim only forwards.
     */
    public final void handleTaskClick(DailyTasks.TaskDetails item, int position, String taskStatus, View v) {
        Tracker.onClick(v);
        if (!"TASK_CLAIM_STATUS_CLAIMED".equals(item.getClaimStatus())) {
            if (listener != null) {
                listener.onTaskClick(position, item);
                if("TASK_CLAIM_STATUS_UNSPECIFIC".equals(item.getClaimStatus()) || "TASK_CLAIM_STATUS_INPROGRESS".equals(item.getClaimStatus())){
                    ClickEventUtil.INSTANCE.sendClickTaskEvent("task_click_start",
                            taskStatus,
                            ClickEventUtil.INSTANCE.createTaskParams(taskStatus, item, -1));

                } else if ("TASK_CLAIM_STATUS_CAN_CLAIM".equals(item.getClaimStatus())){
                    // nothing
                }
            }
        }
    }

    /**
     * Receives the bind-time position and the item for taps on unclaimed tasks.
     */
    public interface TaskClickListener {
        void onTaskClick(int position, DailyTasks.TaskDetails item);
    }
    public void setListener(TaskClickListener listener) {
        this.listener = listener;
    }

}
