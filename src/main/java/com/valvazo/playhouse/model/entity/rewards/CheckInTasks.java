/*
 * Holds check-in state: whether a check-in is allowed now, how many days are counted, and a
 * per-day list of CheckInDetails. Most values use wrapper types such as Boolean and Integer, so
 * they stay null when never set. Only checkInDaysCount is a primitive and defaults to 0.
 */
package com.valvazo.playhouse.model.entity.rewards;

import java.io.Serializable;
import java.util.List;

public class CheckInTasks implements Serializable {
  /**
   * Wrapper Boolean: when it was never set, using getCanCheckIn() directly in a condition throws
   * on unboxing.
   */
  private Boolean canCheckIn;
  private int checkInDaysCount;

  /**
   * One day in the check-in row. continuousDays and earnBonusAmount are Integer, so either can be
   * null and must be checked before arithmetic.
   */
  public static class CheckInDetails implements Serializable {
    private Boolean checkedIn;
    private Integer continuousDays;
    private Integer earnBonusAmount;
    private String title;

    public Boolean getCheckedIn() {
      return checkedIn;
    }

    public Integer getContinuousDays() {
      return continuousDays;
    }

    public Integer getEarnBonusAmount() {
      return earnBonusAmount;
    }

    public String getTitle() {
      return title;
    }

    public void setCheckedIn(Boolean checkedIn) {
      this.checkedIn = checkedIn;
    }

    public void setContinuousDays(Integer continuousDays) {
      this.continuousDays = continuousDays;
    }

    public void setEarnBonusAmount(Integer earnBonusAmount) {
      this.earnBonusAmount = earnBonusAmount;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * Null when never set, so callers must check it before iterating.
   */
  private List<CheckInDetails> checkInDetails;

  public Boolean getCanCheckIn() {
    return canCheckIn;
  }

  public int getCheckInDaysCount() {
    return checkInDaysCount;
  }

  public List<CheckInDetails> getCheckInDetails() {
    return checkInDetails;
  }

  public void setCanCheckIn(Boolean canCheckIn) {
    this.canCheckIn = canCheckIn;
  }

  public void setCheckInDaysCount(int checkInDaysCount) {
    this.checkInDaysCount = checkInDaysCount;
  }

  public void setCheckInDetails(List<CheckInDetails> checkInDetails) {
    this.checkInDetails = checkInDetails;
  }
}
