/*
 * Holds the rewards page data that Gson fills in: check-in tasks, daily tasks, a selected-task
 * value and wallet info, each with a plain getter and setter.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardsNewBean implements Serializable {

    private CheckInTasks checkInTasks;
    /**
     * The JSON key is "tasks", not "dailyTasks". Renaming the field is harmless, but changing the
     * annotation value breaks parsing.
     */
    @SerializedName("tasks")
    private DailyTasks dailyTasks;
    /**
     * This is boxed, so it stays null when the key is missing. Unboxing it without a null check
     * throws.
     */
    private Integer selectTask;
    private WalletInfo walletInfo;

    public CheckInTasks getCheckInTasks() {
        return checkInTasks;
    }

    public DailyTasks getDailyTasks() {
        return dailyTasks;
    }


    public Integer getSelectTask() {
        return selectTask;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setCheckInTasks(CheckInTasks checkInTasks) {
        this.checkInTasks = checkInTasks;
    }

    public void setDailyTasks(DailyTasks dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    public void setSelectTask(Integer selectTask) {
        this.selectTask = selectTask;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }
}
