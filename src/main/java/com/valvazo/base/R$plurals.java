/*
 * Holds the single plurals resource id, at entry 0x0001 of type 0x11.
 */
package com.valvazo.base;

public final class R$plurals {

    public static int mtrl_badge_content_description = 0x7f110001;

    private R$plurals() {
    }
}
