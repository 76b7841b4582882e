/*
 * Maps 46 mipmap image names to int IDs 0x7f100000 through 0x7f10002d, rising by one per field in
 * name order. The fields are public, static and non-final, and the private constructor keeps the
 * class from being instantiated.
 */
package com.calvatec.app;

public final class R$mipmap {
  /**
   * Java identifiers may start with an underscore, and '_' (0x5F) sorts before lowercase letters.
   * The ten _ktx_ names therefore take indices 0 to 9, ahead of bg_ad_empty_center at 0x7f10000a.
   */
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

  public static int bg_ad_empty_center = 0x7f10000a;

  public static int bg_drama_popup = 0x7f10000b;

  public static int bg_series_bottom = 0x7f10000c;

  public static int bg_share_bg = 0x7f10000d;

  public static int bg_unlcok_ad = 0x7f10000e;

  public static int bg_unlock = 0x7f10000f;

  public static int bg_unlock_bottom = 0x7f100010;

  public static int bg_unlock_button = 0x7f100011;

  public static int bg_unlock_white = 0x7f100012;

  public static int dialog_close_icon = 0x7f100013;

  /**
   * ic_launcher is at index 20, which gives 0x7f100014. The background, foreground and round
   * variants follow at 0x15, 0x16 and 0x17.
   */
  public static int ic_launcher = 0x7f100014;

  public static int ic_launcher_background = 0x7f100015;

  public static int ic_launcher_foreground = 0x7f100016;

  public static int ic_launcher_round = 0x7f100017;

  /**
   * Paired normal and selected images are adjacent only because their names sort together. For
   * example, icon_auto_unlock_normal is at 0x7f100018 and icon_auto_unlock_selected is at
   * 0x7f100019.
   */
  public static int icon_auto_unlock_normal = 0x7f100018;

  public static int icon_auto_unlock_selected = 0x7f100019;

  public static int icon_close_ad_image = 0x7f10001a;

  public static int icon_coin = 0x7f10001b;

  public static int icon_coin_unlock = 0x7f10001c;

  public static int icon_list = 0x7f10001d;

  public static int icon_my_list_normal = 0x7f10001e;

  public static int icon_my_list_selected = 0x7f10001f;

  public static int icon_play = 0x7f100020;

  public static int icon_share = 0x7f100021;

  public static int icon_share_close = 0x7f100022;

  public static int icon_share_copy_link = 0x7f100023;

  public static int icon_share_facebook = 0x7f100024;

  public static int icon_share_telegram = 0x7f100025;

  public static int icon_share_x = 0x7f100026;

  public static int icon_unlock = 0x7f100027;

  public static int icon_video_heart_normal = 0x7f100028;

  public static int icon_video_heart_selected = 0x7f100029;

  public static int icon_watch = 0x7f10002a;

  public static int icon_watch_white = 0x7f10002b;

  public static int toast_error_icon = 0x7f10002c;

  public static int toast_yes_icon = 0x7f10002d;

  private R$mipmap() {}
}
