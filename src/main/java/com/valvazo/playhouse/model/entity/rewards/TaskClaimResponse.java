/*
 * Result of claiming a task: the bonus amount granted and a DailyTasks.TaskDetails for the target
 * task, both only stored and returned.
 */
package com.valvazo.playhouse.model.entity.rewards;

import java.io.Serializable;

public class TaskClaimResponse implements Serializable {
    private int claimBonusAmount;
    private DailyTasks.TaskDetails targetTask;

    public int getClaimBonusAmount() {
        return claimBonusAmount;
    }

    public DailyTasks.TaskDetails getTargetTask() {
        return targetTask;
    }

    public void setClaimBonusAmount(int claimBonusAmount) {
        this.claimBonusAmount = claimBonusAmount;
    }

    public void setTargetTask(DailyTasks.TaskDetails targetTask) {
        this.targetTask = targetTask;
    }
}
