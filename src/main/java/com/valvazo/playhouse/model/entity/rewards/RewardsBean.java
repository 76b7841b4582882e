/*
 * Holds the rewards page state. It has the check-in count and whether a check-in is due, the
 * check-in list of CheckedBean, the daily task list of TaskBean, the ids for two ad groups and the
 * coin balance. Every number and flag uses a wrapper type, so any of them can be null when unset
 * and must be checked before unboxing.
 */
package com.valvazo.playhouse.model.entity.rewards;

import java.io.Serializable;
import java.util.List;

public class RewardsBean implements Serializable {
    // 签到天数
    private Integer  checkedInCount;
    // 是否可以签到
    private Boolean needCheckedIn;
    // 签到信息
    private List<CheckedBean> checkedInList;
    // 每日任务
    private List<TaskBean> dailyTaskList;
    // 激励视频广告位
    private String rewardsAdGroupId;
    // 解锁广告位
    private String unlockAdGroupId;
    // 剩余币数
    private Integer  balance;
    /**
     * Null until set; in this class it is read and written only through its getter and setter.
     */
    private Integer selectTask;


    /**
     * Returns the stored Integer as it is. Unboxing it into an int throws when balance was never
     * set.
     */
    public Integer getBalance() {
        return balance;
    }

    public Integer getCheckedInCount() {
        return checkedInCount;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<CheckedBean> getCheckedInList() {
        return checkedInList;
    }

    public List<TaskBean> getDailyTaskList() {
        return dailyTaskList;
    }

    /**
     * Null when unset, so unboxing it straight into a condition throws.
     */
    public Boolean getNeedCheckedIn() {
        return needCheckedIn;
    }

    public String getRewardsAdGroupId() {
        return rewardsAdGroupId;
    }

    public Integer getSelectTask() {
        return selectTask;
    }

    public String getUnlockAdGroupId() {
        return unlockAdGroupId;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setCheckedInCount(Integer checkedInCount) {
        this.checkedInCount = checkedInCount;
    }

    public void setCheckedInList(List<CheckedBean> checkedInList) {
        this.checkedInList = checkedInList;
    }

    public void setDailyTaskList(List<TaskBean> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }

    public void setNeedCheckedIn(Boolean needCheckedIn) {
        this.needCheckedIn = needCheckedIn;
    }

    public void setRewardsAdGroupId(String rewardsAdGroupId) {
        this.rewardsAdGroupId = rewardsAdGroupId;
    }

    public void setSelectTask(Integer selectTask) {
        this.selectTask = selectTask;
    }

    public void setUnlockAdGroupId(String unlockAdGroupId) {
        this.unlockAdGroupId = unlockAdGroupId;
    }
}
