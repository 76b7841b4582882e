/*
 * Renders daily reward tasks in one item layout that holds two alternative cards. Items whose
 * progress type is the common type show a compact 100dp card with a bonus span and an optional
 * progress suffix. All other items show a progress card whose TaskProgressWrap is rebuilt from the
 * item's milestone list. The button on either card goes through handleStartClick or
 * handleClaimClick to the registered DailyTaskClickListener and may log a start event. Every bind
 * sends a task exposure event, and reportWatchAdExposure sends a single ad exposure, gated by the
 * watchAdReported flag that resetWatchAdReported clears.
 */
package com.calvatec.app.rewards.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.playhouse.model.entity.rewards.DailyTasks;
import com.calvatec.app.R;
import com.calvatec.app.util.ClickEventUtil;
import com.calvatec.app.util.ViewExposureEventUtil;
import com.calvatec.app.widget.TaskProgressWrap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RewardsDailyTaskAdapter extends BaseQuickAdapter<DailyTasks.TaskDetails, BaseViewHolder> {

    /**
     * Largest root height seen so far across binds of progress cards. It only grows and is shared
     * by all holders, so every progress card is pinned to the tallest one measured. While it is 0,
     * cards use WRAP_CONTENT.
     */
    public int cachedHeight = 0;
    public Context context;
    public DailyTaskClickListener listener;
    /**
     * Set once the watch-ads ad_exposure event has been sent, and stays set until
     * resetWatchAdReported is called.
     */
    public boolean watchAdReported = false;

    public RewardsDailyTaskAdapter(Context context, int data) {
        super(data);
        this.context = context;
        setHasStableIds(true);
    }

    /**
     * Lets the next bind of a watch-ads item send the ad_exposure event again.
     */
    public void resetWatchAdReported() { watchAdReported = false; }

    @Override
    public void convert(BaseViewHolder holder, DailyTasks.TaskDetails item) {
        // The position is captured at bind time and baked into the click lambdas below, so the
        // listener receives the index from the last bind.
        int pos = getItemPosition(item);
        FrameLayout rootView = holder.findView(R.id.flItemRoot);

        String progressType = item.getProgressType();                   //进度数据类型
        // The layout is chosen by progress type, not by task type; taskType only feeds the click
        // and exposure events.
        boolean isCommon = "TASK_PROGRESS_TYPE_COMMON".equals(progressType);

        // Watch Ad 单独另一种布局
        String taskType = item.getTaskType();

        String title = item.getTitle();
        String icon = item.getImageUrl();
        String buttonTitle = item.getButtonTitle();
        int progress = item.getProgress();
        List<DailyTasks.TaskProgressInfo> progressInfo = item.getProgressInfo(); //进度内容
        String claimStatus = item.getClaimStatus();                     //领取状态
        int earnBonusAmount = item.getEarnBonusAmount();
        String description = item.getDescription();

        if (isCommon) {
            // Watch Ad 单独布局
            android.view.ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            // A fixed 100dp height is needed because a recycled holder may still carry the cached
            // height written by the progress-card branch on the same LayoutParams.
            lp.height = (int) ScreenUtil.dpTopPx(100);
            rootView.setLayoutParams(lp);
            ShapeLinearLayout layItemRoot = holder.getView(R.id.ssWatchAd);
            holder.setVisible(R.id.itmm_root, false);
            holder.setVisible(R.id.ssWatchAd, true);
            ImageView imgIcon = holder.getView(R.id.imgWatchAdcon);

            Glide.with(context).load(icon)
                    .override(ConvertUtils.dp2px(32), ConvertUtils.dp2px(32))
                    .error(R.drawable.ic_default_user_avatar)
                    .into(imgIcon);

            TextView tvContent = holder.getView(R.id.tvWatchContent);
            SpanUtils.with(tvContent)
                    .append("+" + earnBonusAmount).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFF00))
                    .append(" "+description).create();
            String taskName;
            // The suffix uses the first milestone as the target. For example, progress 3 with a
            // first milestone of 5 gives "(3/5)". Progress 6 with milestone 5, or a milestone of
            // 0, gives an empty suffix.
            if (progressInfo != null && !progressInfo.isEmpty() && progressInfo.get(0) != null){
                int newprogress = progressInfo.get(0).getProgress();
                if (newprogress >= progress && newprogress > 0){
                    taskName = "("+progress+"/"+newprogress+")";
                }else {
                    taskName = "";
                }
            }else {
                taskName = "";
            }
            holder.setText(R.id.tvWatchTitle, title+taskName);

            holder.setText(R.id.tvWatchBtn, buttonTitle);
            // Any status other than claimed, including null, gets the normal button background and
            // visible text. Claimed switches to the completed background and hides the text.
            if (!"TASK_CLAIM_STATUS_CLAIMED".equals(claimStatus)) { //未完成
                holder.setBackgroundResource(R.id.layWatchBtn, R.drawable.ic_task_normal_bg_btn);
                holder.setGone(R.id.tvWatchBtn, false);
            }else {                                                 //完成
                holder.setBackgroundResource(R.id.layWatchBtn, R.drawable.ic_task_completed_bg);
                holder.setGone(R.id.tvWatchBtn, true);
            }

            holder.getView(R.id.layWatchBtn).setOnClickListener(v -> handleStartClick(claimStatus, pos, item, taskType, v));
            
            // Watch Ads 项曝光数据上报
            ViewExposureEventUtil.INSTANCE.sendTaskExposureView(layItemRoot, taskType,
                    ClickEventUtil.INSTANCE.createTaskParams(taskType, item, -1));
            // 独立上报 ad_exposure(ad_position=task_center) 一次事件
            reportWatchAdExposure(taskType);
        }else {
            // 计算RootView高度
            android.view.ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            // getHeight() is 0 before the view's first layout. Example: cached 0 and measured 0
            // gives WRAP_CONTENT, while cached 240 and measured 200 keeps 240.
            int measuredHeight = rootView.getHeight();
            int targetHeight = Math.max(cachedHeight, measuredHeight);
            cachedHeight = targetHeight;
            lp.height = (targetHeight == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight;
            rootView.setLayoutParams(lp);
            ShapeLinearLayout layItemRoot = holder.getView(R.id.itmm_root);
            holder.setVisible(R.id.itmm_root, true);
            holder.setVisible(R.id.ssWatchAd, false);
            ImageView imgIcon = holder.getView( R.id.img_icon);
            Glide.with(context).load(icon)
                    .override(ConvertUtils.dp2px(32), ConvertUtils.dp2px(32))
                    .error(R.drawable.ic_default_user_avatar)
                    .into(imgIcon);
            holder.setText(R.id.tv_title, title);
            holder.setText(R.id.tv_content, description);
            holder.setText(R.id.tvBtn, buttonTitle);
            TaskProgressWrap tpwView = holder.findView(R.id.tpwTask);
            tpwView.reset(context);
            // Holds the non-null milestone progress values in order. An empty result skips
            // building the tags, labels and bar entirely.
            List<Integer> progressItems = toProgressValues(progressInfo);
            if (!progressItems.isEmpty()){
                List<TextView> tagViews = tpwView.buildTags(progressItems);
                // Label width is measured from the text of the last non-null progress value.
                List<TextView> labelViews = tpwView.buildLabels(progressItems,ScreenUtil.calculateTextWidthWithTextView(context,progressItems.get(progressItems.size()-1)+"",12,0,0));
                for (int i = 0; i < tagViews.size(); i++) {
                    TextView tv = tagViews.get(i); // 每个 start..end 的标签
                    if (progressInfo.size()>i && progressInfo.get(i) != null){
                        tv.setText("+"+progressInfo.get(i).getEarnBonusAmount());
                    }
                }
                for (int i = 0; i < labelViews.size(); i++) {
                    TextView tv = labelViews.get(i); // 每个 start..end 的标签
                    if (progressInfo.size()>i && progressInfo.get(i) != null){
                        tv.setText(progressInfo.get(i).getProgress()+"");
                    }
                }
                // The last milestone is passed as the maximum. For example, milestones 1, 3 and 5
                // with progress 2 call setData([1,3,5], 2, 5).
                tpwView.setData(progressItems, progress, progressItems.get(progressItems.size()-1));

            }
            // Unlike the watch-ad card, both states keep the button text visible; only the
            // background and text colour differ.
            if (!"TASK_CLAIM_STATUS_CLAIMED".equals(claimStatus)) { //未完成
                holder.setBackgroundResource(R.id.flBottomBt, R.drawable.bg_reward_daily_item_task);
                holder.setGone(R.id.tvBtn,false);
                holder.setTextColor(R.id.tvBtn,context.getColor(R.color.color_64FF8C));
            }else {                                                 //完成
                holder.setBackgroundResource(R.id.flBottomBt, R.drawable.bg_reward_daily_item_task_completed);
                holder.setGone(R.id.tvBtn,false);
                holder.setTextColor(R.id.tvBtn,Color.WHITE);
            }

            holder.getView(R.id.flBottomBt).setOnClickListener(v -> handleClaimClick(claimStatus, pos, item, taskType, v));
            // Daily Progress 项曝光数据上报
            ViewExposureEventUtil.INSTANCE.sendTaskExposureView(layItemRoot, taskType,
                    ClickEventUtil.INSTANCE.createTaskParams(taskType, item, -1));

            // 独立上报 ad_exposure(ad_position=task_center) 一次事件
            reportWatchAdExposure(taskType);
        }
    }

    /**
     * Null or empty input yields an empty list, and null entries are skipped. For example, entries
     * with progress 1, null and 5 give [1, 5].
     */
    public final List<Integer> toProgressValues(List<DailyTasks.TaskProgressInfo> infos) {
        List<Integer> list = new ArrayList<>();
        if (infos == null || infos.isEmpty()) return list;
        for (DailyTasks.TaskProgressInfo p : infos) {
            if (p != null) {
                list.add(p.getProgress());
            }
        }
        return list;
    }

    /**
     * Every tap is passed to Tracker.onClick first. The tap is forwarded only when the captured
     * status is not claimed and a listener is set, and the start event is logged only in that
     * case.
     */
    public final void handleStartClick(String claimStatus, int position, DailyTasks.TaskDetails item, String taskType, View v) {
        Tracker.onClick(v);
        // Start 按钮点击
        if (!"TASK_CLAIM_STATUS_CLAIMED".equals(claimStatus)) {
            if (listener != null) {
                listener.onTaskClick(position, item);
                ClickEventUtil.INSTANCE.sendClickTaskEvent("task_click_start",
                        taskType,
                        ClickEventUtil.INSTANCE.createTaskParams(taskType, item, -1));
            }
        }
    }

    /**
     * The status is the value captured at bind time, so a change is not seen until the item is
     * rebound. Unspecific and in-progress statuses log task_click_start after forwarding.
     * Can-claim forwards to the listener without logging.
     */
    public final void handleClaimClick(String claimStatus, int position, DailyTasks.TaskDetails item, String taskType, View v) {
        Tracker.onClick(v);
        if (!"TASK_CLAIM_STATUS_CLAIMED".equals(claimStatus)) {
            if (listener != null) {
                listener.onTaskClick(position, item);
                if ("TASK_CLAIM_STATUS_UNSPECIFIC".equals(claimStatus) || "TASK_CLAIM_STATUS_INPROGRESS".equals(claimStatus)) {
                    ClickEventUtil.INSTANCE.sendClickTaskEvent("task_click_start",
                            taskType,
                            ClickEventUtil.INSTANCE.createTaskParams(taskType, item, -1));
                } else if ("TASK_CLAIM_STATUS_CAN_CLAIM".equals(claimStatus)) {
                }
            }
        }
    }

    /**
     * Sends only for the watch-ads task type. The flag is set before the parameters are built, so
     * even if building or sending throws, the event is not retried until the flag is reset.
     */
    public final void reportWatchAdExposure(String taskType) {
        if ("TASK_TYPE_WATCH_ADS".equals(taskType)) {
            if (!watchAdReported) {
                try {
                    watchAdReported = true;
                    JSONObject params = new JSONObject();
                    params.put("ad_position", "task_center");
                    ViewExposureEventUtil.INSTANCE.sendExposureNoView("ad_exposure", params);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Receives the bind-time position and the item for taps on unclaimed tasks.
     */
    public interface DailyTaskClickListener {
        void onTaskClick(int position, DailyTasks.TaskDetails item);
    }
    public void setListener(DailyTaskClickListener listener) {
        this.listener = listener;
    }

}
