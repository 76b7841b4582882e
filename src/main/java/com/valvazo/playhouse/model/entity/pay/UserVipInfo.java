/*
 * Carries a user's VIP period as Unix timestamps in seconds, plus a day count and a type string.
 * VipBean reads it to format the end date and to decide VIP status.
 */
package com.valvazo.playhouse.model.entity.pay;

import java.io.Serializable;

public class UserVipInfo implements Serializable {
  //开通vip的时间戳
  private long beginAtUnixTimestamp;
  //开通vip的时间天数
  private long days;
  //结束时间的时间戳
  private long endAtUnixTimestamp;
  //vip的类型
  private String vipType;

  public UserVipInfo() {
  }

  public long getBeginAtUnixTimestamp() {
    return beginAtUnixTimestamp;
  }

  public long getDays() {
    return days;
  }

  /**
   * VipBean treats 0 as no end date for display, and compares this value in seconds with the
   * current time.
   */
  public long getEndAtUnixTimestamp() {
    return endAtUnixTimestamp;
  }

  public String getVipType() {
    return vipType;
  }

  public void setBeginAtUnixTimestamp(long beginAtUnixTimestamp) {
    this.beginAtUnixTimestamp = beginAtUnixTimestamp;
  }

  public void setDays(long days) {
    this.days = days;
  }

  public void setEndAtUnixTimestamp(long endAtUnixTimestamp) {
    this.endAtUnixTimestamp = endAtUnixTimestamp;
  }

  public void setVipType(String vipType) {
    this.vipType = vipType;
  }
}
