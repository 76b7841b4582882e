/*
 * Holds a single plurals resource ID, 0x7f110001, under upper bits 0x7f11.
 */
package com.obrovan.library;

public final class R$plurals {

    public static int mtrl_badge_content_description=0x7f110001;

    private R$plurals() {
    }
}
