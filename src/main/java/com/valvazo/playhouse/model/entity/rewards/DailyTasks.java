/*
 * Holds two reward task lists, newcomer tasks and daily tasks, each made of TaskDetails that may
 * contain TaskProgressInfo steps. TaskDetails.getEarnBonusAmount is the only derived value. For
 * the COMMON progress type it copies the reward of the first progress step into the task before
 * returning it, so the reward shown depends on progressType and on the order of progressInfo.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyTasks implements Serializable {

  /**
   * The JSON key newUserBenefits, not the field name, fills this list, and the annotation keeps
   * that binding if the field is renamed.
   */
  @SerializedName("newUserBenefits")
  private List<TaskDetails> taskDetails;
  /**
   * Has no annotation, so it binds to a JSON key matching its own name, dailyBenefits.
   */
  private List<TaskDetails> dailyBenefits;


  public List<TaskDetails> getDailyBenefits() {
    return dailyBenefits;
  }

  public List<TaskDetails> getTaskDetails() {
    return taskDetails;
  }

  public void setDailyBenefits(List<TaskDetails> dailyBenefits) {
    this.dailyBenefits = dailyBenefits;
  }

  public void setTaskDetails(List<TaskDetails> taskDetails) {
    this.taskDetails = taskDetails;
  }

  /**
   * One task card: claim status, type, progress and its description steps, the reward, button
   * text, title, icon and jump scheme. earnBonusAmount starts at 0, so a task that never receives
   * a value reports 0 instead of null.
   */
  public static class TaskDetails implements Serializable {

    //    领取状态
    private String claimStatus;
    //    任务类型
    private String taskType;
    //    完成进度
    private int progress;
    // 进度描述列表
    private List<TaskProgressInfo> progressInfo;
//    奖励币数
    private Integer  earnBonusAmount = 0;
//    最大完成次数
    private Integer maxCompleteCount;
//    按钮描述
    private String buttonTitle;
//    进度类型
    private String progressType;
//    任务标题
    private String title;
//    任务描述
    private String description;
//    领取进度
    private int claimProgress;
//    图标url
    private String imageUrl;
//    scheme链接
    private String jumpScheme;

    public String getButtonTitle() {
      return buttonTitle;
    }

    public int getClaimProgress() {
      return claimProgress;
    }

    public String getClaimStatus() {
      return claimStatus;
    }

    public String getDescription() {
      return description;
    }

    public int getEarnBonusAmount() {
      // For the COMMON progress type, the reward is taken from the first progress entry and
      // written back into the field. Later reads then return that value even if progressType
      // changes. For other types the stored value is returned, and a null stored through the
      // setter or JSON is returned as 0.
      if("TASK_PROGRESS_TYPE_COMMON".equals(progressType)) {
        // A null or empty progressInfo leaves the stored value untouched, so a COMMON task with no
        // steps returns the field as it is.
        if (progressInfo != null && !progressInfo.isEmpty()) {
          // A null first entry is skipped as well, because earnBonusAmountOf reads the field of
          // its argument directly and would throw on null.
          if(progressInfo.get(0)!=null) {
            // Only the first step counts. For steps with rewards 10 and 20, the result is 10 and
            // the second step is ignored.
            earnBonusAmount = TaskProgressInfo.earnBonusAmountOf(progressInfo.get(0));
          }
        }
      }
      // The check is still needed because earnBonusAmount is an Integer and can hold null.
      return earnBonusAmount == null ? 0 : earnBonusAmount;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getJumpScheme() {
      return jumpScheme;
    }

    public Integer getMaxCompleteCount() {
      return maxCompleteCount;
    }

    public int getProgress() {
      return progress;
    }

    public List<TaskProgressInfo> getProgressInfo() {
      return progressInfo;
    }

    public String getProgressType() {
      return progressType;
    }

    public String getTaskType() {
      return taskType;
    }

    public String getTitle() {
      return title;
    }

    public void setButtonTitle(String buttonTitle) {
      this.buttonTitle = buttonTitle;
    }

    public void setClaimProgress(int claimProgress) {
      this.claimProgress = claimProgress;
    }

    public void setClaimStatus(String claimStatus) {
      this.claimStatus = claimStatus;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setEarnBonusAmount(Integer earnBonusAmount) {
      this.earnBonusAmount = earnBonusAmount;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setJumpScheme(String jumpScheme) {
      this.jumpScheme = jumpScheme;
    }

    public void setMaxCompleteCount(Integer maxCompleteCount) {
      this.maxCompleteCount = maxCompleteCount;
    }

    public void setProgress(int progress) {
      this.progress = progress;
    }

    public void setProgressInfo(List<TaskProgressInfo> progressInfo) {
      this.progressInfo = progressInfo;
    }

    public void setProgressType(String progressType) {
      this.progressType = progressType;
    }

    public void setTaskType(String taskType) {
      this.taskType = taskType;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * One step of a task's progress: a progress value, its description, and the reward for reaching
   * that step.
   */
  public static class TaskProgressInfo implements Serializable {
      private int progress;
      private String description;
      private int earnBonusAmount;

    /**
     * Static reader of the reward field. It needs a non-null argument, which getEarnBonusAmount
     * checks before calling it.
     */
    public static int earnBonusAmountOf(TaskProgressInfo progressInfo){
      return  progressInfo.earnBonusAmount;
    }
    public String getDescription() {
      return description;
    }

    public int getEarnBonusAmount() {
      return earnBonusAmount;
    }

    public int getProgress() {
      return progress;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setEarnBonusAmount(int earnBonusAmount) {
      this.earnBonusAmount = earnBonusAmount;
    }

    public void setProgress(int progress) {
      this.progress = progress;
    }
  }
}
