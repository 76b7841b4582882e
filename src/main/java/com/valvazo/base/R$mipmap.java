/*
 * Lists integer ids for mipmap image resources. All use type 0x10, so _ktx_close is 0x7f100000,
 * decimal 2131755008.
 */
package com.valvazo.base;

public final class R$mipmap {
    public static int _ktx_close = 0x7f100000;
    public static int _ktx_flash_close = 0x7f100001;
    public static int _ktx_flash_open = 0x7f100002;
    public static int _ktx_ic_add_image = 0x7f100003;
    public static int _ktx_ic_back = 0x7f100004;
    public static int _ktx_ic_back_white = 0x7f100005;
    public static int _ktx_ic_clear = 0x7f100006;
    public static int _ktx_ic_image_del = 0x7f100007;
    public static int _ktx_ic_search = 0x7f100008;
    public static int _ktx_ic_switch = 0x7f100009;
    /**
     * Entries 0x000a through 0x0012 are unused, so dialog_close_icon is 0x7f100013.
     */
    public static int dialog_close_icon = 0x7f100013;
    public static int toast_error_icon = 0x7f100034;
    public static int toast_yes_icon = 0x7f100035;

    private R$mipmap() {
    }
}
