/*
 * Maps ten XML resource names to int IDs 0x7f160000 through 0x7f160009 in alphabetical order.
 */
package com.calvatec.app;

public final class R$xml {
  public static int appsflyer_backup_rules = 0x7f160000;

  public static int appsflyer_data_extraction_rules = 0x7f160001;

  public static int com_android_billingclient_phenotype = 0x7f160002;

  public static int data_extraction_rules = 0x7f160003;

  public static int file_provider_paths = 0x7f160004;

  public static int image_share_filepaths = 0x7f160005;

  public static int network_security_config = 0x7f160006;

  /**
   * provider_paths (0x7f160007), file_provider_paths (0x7f160004) and ps_file_paths (0x7f160008)
   * are distinct IDs. The word their names share does not group them.
   */
  public static int provider_paths = 0x7f160007;

  public static int ps_file_paths = 0x7f160008;

  public static int util_code_provider_paths = 0x7f160009;

  private R$xml() {}
}
