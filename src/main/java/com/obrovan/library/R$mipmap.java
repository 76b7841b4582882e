/*
 * Maps mipmap-type image resource names to numeric IDs sharing the upper 16 bits 0x7f10. Indices
 * run without gaps from 0x0000 to 0x0009 in name order.
 */
package com.obrovan.library;

public final class R$mipmap {

    public static int _ktx_close=0x7f100000;

    public static int _ktx_flash_close=0x7f100001;

    public static int _ktx_flash_open=0x7f100002;

    public static int _ktx_ic_add_image=0x7f100003;

    public static int _ktx_ic_back=0x7f100004;

    public static int _ktx_ic_back_white=0x7f100005;

    public static int _ktx_ic_clear=0x7f100006;

    public static int _ktx_ic_image_del=0x7f100007;

    public static int _ktx_ic_search=0x7f100008;

    public static int _ktx_ic_switch=0x7f100009;

    private R$mipmap() {
    }
}
