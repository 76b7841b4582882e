/*
 * Holds int IDs for four menu resources, 0x7f0f0000 to 0x7f0f0003, one per field.
 */
package com.calvatec.app;

public final class R$menu {
  public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;

  public static int mediation_debugger_activity_menu = 0x7f0f0001;

  public static int menu_navigation = 0x7f0f0002;

  public static int ucrop_menu_activity = 0x7f0f0003;

  private R$menu() {}
}
