/*
 * Gives integer ids to four raw resources of type 0x12; their entry numbers are not contiguous.
 */
package com.valvazo.base;

public final class R$raw {
  public static int applovin_consent_flow_unified_cmp = 0x7f120000;

  public static int keep_cronet_api = 0x7f120009;

  public static int omid_session_client_v1_5_3 = 0x7f12000c;

  public static int omsdk_v1_5_3 = 0x7f12000d;

  private R$raw() {
  }
}
