/*
 * Holds int IDs for nine font resources, numbered 0x7f090000 to 0x7f090008 in alphabetical name
 * order, so helvetica, the fourth name, gets 0x7f090003.
 */
package com.calvatec.app;

public final class R$font {
  public static int circular_xx_bold = 0x7f090000;

  public static int circular_xx_medium = 0x7f090001;

  public static int circular_xx_regular = 0x7f090002;

  public static int helvetica = 0x7f090003;

  public static int syh_bold = 0x7f090004;

  public static int syh_heavy = 0x7f090005;

  public static int syh_medium = 0x7f090006;

  public static int syh_normal = 0x7f090007;

  public static int syh_regular = 0x7f090008;

  private R$font() {}
}
