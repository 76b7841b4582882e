/*
 * Holds int IDs for five plural resources, 0x7f110000 to 0x7f110004, in alphabetical name order.
 */
package com.calvatec.app;

public final class R$plurals {
  public static int iaa_watch_more_ads_to_unlock = 0x7f110000;

  public static int mtrl_badge_content_description = 0x7f110001;

  public static int tw__time_hours = 0x7f110002;

  public static int tw__time_mins = 0x7f110003;

  public static int tw__time_secs = 0x7f110004;

  private R$plurals() {}
}
