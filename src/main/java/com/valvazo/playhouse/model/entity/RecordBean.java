/*
 * Holds one reward-activity record: an action record, an activity code, a consecutive-times count,
 * points earned and start and end times. It is a plain serializable bean with no checks or derived
 * values.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private String actionRecord;
    private String awardActivityCode;
    /**
     * Stored as given; nothing here relates it to the start and end times.
     */
    private int continuityTimes;
    /**
     * Kept as a string and never parsed here, like startTime.
     */
    private String endTime;
    /**
     * A string, unlike the int ids in the other beans here.
     */
    private String id;
    private int obtainPoints;
    private String startTime;

    public String getActionRecord() {
        return actionRecord;
    }

    public String getAwardActivityCode() {
        return awardActivityCode;
    }

    public int getContinuityTimes() {
        return continuityTimes;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getObtainPoints() {
        return obtainPoints;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActionRecord(String actionRecord) {
        this.actionRecord = actionRecord;
    }

    public void setAwardActivityCode(String awardActivityCode) {
        this.awardActivityCode = awardActivityCode;
    }

    public void setContinuityTimes(int continuityTimes) {
        this.continuityTimes = continuityTimes;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObtainPoints(int obtainPoints) {
        this.obtainPoints = obtainPoints;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
