/*
 * Holds int IDs for seven boolean resources, 0x7f050000 to 0x7f050006, in alphabetical order.
 */
package com.calvatec.app;

public final class R$bool {
  public static int abc_action_bar_embed_tabs = 0x7f050000;

  public static int abc_config_actionMenuItemAllCaps = 0x7f050001;

  /**
   * This holds an ID, not a flag. Its value 0x7f050002 is nonzero, so it would read as true if
   * treated as a boolean.
   */
  public static int enable_system_alarm_service_default = 0x7f050002;

  public static int enable_system_foreground_service_default = 0x7f050003;

  public static int enable_system_job_service_default = 0x7f050004;

  public static int mtrl_btn_textappearance_all_caps = 0x7f050005;

  public static int workmanager_test_configuration = 0x7f050006;

  private R$bool() {}
}
