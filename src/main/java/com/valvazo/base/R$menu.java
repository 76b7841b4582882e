/*
 * Gives integer ids to two menu resources, both in the 0x7f0f type range.
 */
package com.valvazo.base;

public final class R$menu {

    public static int creative_debugger_displayed_ad_activity_menu = 0x7f0f0000;

    public static int mediation_debugger_activity_menu = 0x7f0f0001;

    private R$menu() {
    }
}
