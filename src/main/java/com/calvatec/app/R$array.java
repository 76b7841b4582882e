/*
 * Holds int IDs for seven array resources, 0x7f030000 through 0x7f030006, one per field in
 * alphabetical name order, with a private constructor.
 */
package com.calvatec.app;

public final class R$array {
  public static int clock_week_array = 0x7f030000;

  public static int list_tltle_array = 0x7f030001;

  public static int month_array = 0x7f030002;

  public static int month_array_hijrah = 0x7f030003;

  public static int remind_time_array = 0x7f030004;

  public static int waillet_tltle_array = 0x7f030005;

  public static int week_array = 0x7f030006;

  private R$array() {}
}
