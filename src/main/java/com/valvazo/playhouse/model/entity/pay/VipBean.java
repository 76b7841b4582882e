/*
 * Bundles VIP screen data from JSON: the renew and service URLs, the privilege list, the SKU list
 * and the user's current VIP info. getVipTime and isVip derive display values from userVipInfo,
 * and both return a result when userVipInfo is null instead of throwing.
 */
package com.valvazo.playhouse.model.entity.pay;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VipBean {
  @SerializedName("autoRenewUrl")
  String autoRenewalUrl;
  @SerializedName("vipPrivileges")
  List<PrivilegeBean> privileges;
  List<VipSKUBaan> skus;
  private UserVipInfo userVipInfo;
  @SerializedName("vipServiceUrl")
  String vipServiceUrl;

  public String getAutoRenewalUrl() {
    return autoRenewalUrl;
  }

  public List<PrivilegeBean> getPrivileges() {
    return privileges;
  }

  public List<VipSKUBaan> getSkus() {
    return skus;
  }

  public UserVipInfo getUserVipInfo() {
    return userVipInfo;
  }

  public String getVipServiceUrl() {
    return vipServiceUrl;
  }

  //到期时间，如 Sep 10, 2023
  public String getVipTime(){
    if (userVipInfo != null && userVipInfo.getEndAtUnixTimestamp() != 0) {
      // Timestamps are in seconds, so multiplying by 1000 gives the milliseconds Date expects; for
      // example, 1000 seconds becomes 1000000 ms.
      long endAtUnixTimestamp = userVipInfo.getEndAtUnixTimestamp() * 1000;

      // The English locale keeps month abbreviations the same whatever the device language, and
      // the default time zone applies. A new formatter is built on each call, so no
      // SimpleDateFormat instance is shared between threads.
      SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
      return sdf.format(new Date(endAtUnixTimestamp));
    }
    return null;
  }
  public Boolean isVip() {
    if (userVipInfo != null) {
      String vipType = userVipInfo.getVipType();
      long time = userVipInfo.getEndAtUnixTimestamp();
      // Returns true when the current time in seconds is at or before the end time; for example,
      // now 1000 and end 1000 gives true. It also returns true for the weekly, monthly or yearly
      // type whatever the end time.
      return System.currentTimeMillis() / 1000L <= time || "USER_VIP_TYPE_WEEKLY".equals(vipType)
              || "USER_VIP_TYPE_MONTHLY".equals(vipType)
              || "USER_VIP_TYPE_YEARLY".equals(vipType);
    } else {
      return false;
    }
  }

  public void setAutoRenewalUrl(String autoRenewalUrl) {
    this.autoRenewalUrl = autoRenewalUrl;
  }

  public void setPrivileges(List<PrivilegeBean> privileges) {
    this.privileges = privileges;
  }

  public void setSkus(List<VipSKUBaan> skus) {
    this.skus = skus;
  }

  public void setUserVipInfo(UserVipInfo userVipInfo) {
    this.userVipInfo = userVipInfo;
  }

  public void setVipServiceUrl(String vipServiceUrl) {
    this.vipServiceUrl = vipServiceUrl;
  }
}
