/*
 * Maps interpolator resource names to numeric identifiers that all share the upper 16 bits 0x7f0c.
 * Entry indices run without gaps from 0x0000 to 0x0011, in alphabetical order of name.
 */
package com.obrovan.library;

public final class R$interpolator {

    /**
     * The _0 and _1 suffixes mark separate entries with separate IDs, 0x7f0c0000 and 0x7f0c0001,
     * so each must be picked through its own field.
     */
    public static int btn_checkbox_checked_mtrl_animation_interpolator_0=0x7f0c0000;

    public static int btn_checkbox_checked_mtrl_animation_interpolator_1=0x7f0c0001;

    public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0=0x7f0c0002;

    public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1=0x7f0c0003;

    public static int btn_radio_to_off_mtrl_animation_interpolator_0=0x7f0c0004;

    public static int btn_radio_to_on_mtrl_animation_interpolator_0=0x7f0c0005;

    public static int fast_out_slow_in=0x7f0c0006;

    public static int m3_sys_motion_easing_emphasized=0x7f0c0007;

    public static int m3_sys_motion_easing_emphasized_accelerate=0x7f0c0008;

    public static int m3_sys_motion_easing_emphasized_decelerate=0x7f0c0009;

    public static int m3_sys_motion_easing_linear=0x7f0c000a;

    public static int m3_sys_motion_easing_standard=0x7f0c000b;

    public static int m3_sys_motion_easing_standard_accelerate=0x7f0c000c;

    public static int m3_sys_motion_easing_standard_decelerate=0x7f0c000d;

    public static int mtrl_fast_out_linear_in=0x7f0c000e;

    public static int mtrl_fast_out_slow_in=0x7f0c000f;

    public static int mtrl_linear=0x7f0c0010;

    public static int mtrl_linear_out_slow_in=0x7f0c0011;

    /**
     * Private constructor keeps the class a holder of static IDs only.
     */
    private R$interpolator() {
    }
}
