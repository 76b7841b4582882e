/*
 * Maps 15 raw resource names to int IDs 0x7f120000 through 0x7f12000e, one per field in
 * alphabetical order, behind a private constructor.
 */
package com.calvatec.app;

public final class R$raw {
  public static int applovin_consent_flow_unified_cmp = 0x7f120000;

  public static int com_android_billingclient_heterodyne_info = 0x7f120001;

  public static int com_android_billingclient_registration_info = 0x7f120002;

  public static int firebase_common_keep = 0x7f120003;

  public static int firebase_crashlytics_keep = 0x7f120004;

  /**
   * Names ending in _lottie_json are plain int IDs like the rest of the table. flowers_lottie_json
   * is simply index 5, 0x7f120005.
   */
  public static int flowers_lottie_json = 0x7f120005;

  public static int heart_dark = 0x7f120006;

  public static int heart_new = 0x7f120007;

  public static int home_ai_lottie_json = 0x7f120008;

  public static int keep_cronet_api = 0x7f120009;

  public static int last_bot_guide_bg_lottie_json = 0x7f12000a;

  public static int last_bot_guide_heart_lottie_json = 0x7f12000b;

  public static int omid_session_client_v1_5_3 = 0x7f12000c;

  public static int omsdk_v1_5_3 = 0x7f12000d;

  public static int ps_click_music = 0x7f12000e;

  private R$raw() {}
}
