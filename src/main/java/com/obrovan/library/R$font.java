/*
 * Holds six font identifiers as public static int fields, 0x7f090003 to 0x7f090008, rising by one
 * per name.
 */
package com.obrovan.library;

public final class R$font {
    public static int helvetica = 0x7f090003;
    public static int syh_bold = 0x7f090004;
    public static int syh_heavy = 0x7f090005;
    public static int syh_medium = 0x7f090006;
    public static int syh_normal = 0x7f090007;
    public static int syh_regular = 0x7f090008;

    private R$font() {
    }
}
