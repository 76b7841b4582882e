/*
 * Maps each animation resource name to a fixed int ID held in a public static field, which code
 * reads by name, as in R$anim.slide_in_left. The class keeps no other state and has no methods.
 * Every value shares the high part 0x7f01, and the low 16 bits count up from 0x0000 by one per
 * field in declaration order, which is also the alphabetical order of the names.
 */
package com.calvatec.app;

public final class R$anim {
  /**
   * The fields are not final, so any code may reassign them at run time. They are also not
   * compile-time constants, so a switch cannot use them as case labels, and callers read the
   * field's current value rather than an inlined literal.
   */
  public static int abc_fade_in = 0x7f010000;

  public static int abc_fade_out = 0x7f010001;

  public static int abc_grow_fade_in_from_bottom = 0x7f010002;

  /**
   * The value can be worked out from the field's position. abc_popup_enter is the fourth field,
   * index 3, so its value is 0x7f010000 plus 3, giving 0x7f010003.
   */
  public static int abc_popup_enter = 0x7f010003;

  public static int abc_popup_exit = 0x7f010004;

  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static int abc_slide_in_bottom = 0x7f010006;

  public static int abc_slide_in_top = 0x7f010007;

  public static int abc_slide_out_bottom = 0x7f010008;

  public static int abc_slide_out_top = 0x7f010009;

  public static int abc_tooltip_enter = 0x7f01000a;

  public static int abc_tooltip_exit = 0x7f01000b;

  public static int anim_keep = 0x7f01000c;

  public static int applovin_slide_down_animation = 0x7f01000d;

  public static int applovin_slide_up_animation = 0x7f01000e;

  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  /**
   * The value is only an identifier, not an animation object. As a decimal int,
   * design_bottom_sheet_slide_in is 2130771995, which is 0x7f010000 (2130771968) plus 0x1b (27).
   */
  public static int design_bottom_sheet_slide_in = 0x7f01001b;

  public static int design_bottom_sheet_slide_out = 0x7f01001c;

  public static int design_snackbar_in = 0x7f01001d;

  public static int design_snackbar_out = 0x7f01001e;

  public static int dialog_slide_in_bottom = 0x7f01001f;

  public static int dialog_slide_out_bottom = 0x7f010020;

  public static int fragment_fast_out_extra_slow_in = 0x7f010021;

  public static int linear_indeterminate_line1_head_interpolator = 0x7f010022;

  public static int linear_indeterminate_line1_tail_interpolator = 0x7f010023;

  public static int linear_indeterminate_line2_head_interpolator = 0x7f010024;

  public static int linear_indeterminate_line2_tail_interpolator = 0x7f010025;

  public static int m3_bottom_sheet_slide_in = 0x7f010026;

  public static int m3_bottom_sheet_slide_out = 0x7f010027;

  public static int m3_motion_fade_enter = 0x7f010028;

  public static int m3_motion_fade_exit = 0x7f010029;

  public static int m3_side_sheet_enter_from_left = 0x7f01002a;

  public static int m3_side_sheet_enter_from_right = 0x7f01002b;

  public static int m3_side_sheet_exit_to_left = 0x7f01002c;

  public static int m3_side_sheet_exit_to_right = 0x7f01002d;

  public static int mbridge_reward_activity_open = 0x7f01002e;

  public static int mbridge_reward_activity_stay = 0x7f01002f;

  public static int mtrl_bottom_sheet_slide_in = 0x7f010030;

  public static int mtrl_bottom_sheet_slide_out = 0x7f010031;

  public static int mtrl_card_lowers_interpolator = 0x7f010032;

  /**
   * nav_default_enter_anim and the three nav_default names after it also appear in R$animator,
   * with values from 0x7f020022 onward. The same name therefore yields a different number
   * depending on the class, so callers must pick the class and not just the name.
   */
  public static int nav_default_enter_anim = 0x7f010033;

  public static int nav_default_exit_anim = 0x7f010034;

  public static int nav_default_pop_enter_anim = 0x7f010035;

  public static int nav_default_pop_exit_anim = 0x7f010036;

  public static int photo_push_down_out = 0x7f010037;

  public static int photo_push_up_in = 0x7f010038;

  public static int pickerview_dialog_scale_in = 0x7f010039;

  public static int pickerview_dialog_scale_out = 0x7f01003a;

  public static int pickerview_slide_in_bottom = 0x7f01003b;

  public static int pickerview_slide_out_bottom = 0x7f01003c;

  public static int pop_enter_anim = 0x7f01003d;

  public static int pop_enter_top_anim = 0x7f01003e;

  public static int pop_exit_anim = 0x7f01003f;

  public static int pop_exit_top_anim = 0x7f010040;

  public static int ps_anim_album_dismiss = 0x7f010041;

  public static int ps_anim_album_show = 0x7f010042;

  public static int ps_anim_alpha_enter = 0x7f010043;

  public static int ps_anim_alpha_exit = 0x7f010044;

  public static int ps_anim_anticipate_interpolator = 0x7f010045;

  public static int ps_anim_down_out = 0x7f010046;

  public static int ps_anim_enter = 0x7f010047;

  public static int ps_anim_exit = 0x7f010048;

  public static int ps_anim_fade_in = 0x7f010049;

  public static int ps_anim_fade_out = 0x7f01004a;

  public static int ps_anim_fall_enter = 0x7f01004b;

  public static int ps_anim_layout_fall_enter = 0x7f01004c;

  public static int ps_anim_modal_in = 0x7f01004d;

  public static int ps_anim_modal_out = 0x7f01004e;

  public static int ps_anim_overshoot_interpolator = 0x7f01004f;

  public static int ps_anim_up_in = 0x7f010050;

  /**
   * slide_in_left and its three siblings fall between the ps_ and tt_ names in alphabetical order,
   * at 0x7f010051 to 0x7f010054. That puts them far from abc_slide_in_bottom at 0x7f010006,
   * because closeness of IDs follows spelling, not purpose.
   */
  public static int slide_in_left = 0x7f010051;

  public static int slide_in_right = 0x7f010052;

  public static int slide_out_left = 0x7f010053;

  public static int slide_out_right = 0x7f010054;

  public static int tt_dislike_animation_dismiss = 0x7f010055;

  public static int tt_dislike_animation_show = 0x7f010056;

  public static int tt_fade_out = 0x7f010057;

  public static int tt_loading_two_icon_scale = 0x7f010058;

  public static int tt_text_animation_x_in = 0x7f010059;

  public static int tt_text_animation_y_in = 0x7f01005a;

  public static int tt_text_animation_y_out = 0x7f01005b;

  public static int tw__accelerate_cubic = 0x7f01005c;

  public static int tw__slide_out = 0x7f01005d;

  public static int ucrop_item_animation_fall_down = 0x7f01005e;

  public static int ucrop_layout_animation_fall_down = 0x7f01005f;

  public static int ucrop_loader_circle_path = 0x7f010060;

  /**
   * This is the last entry, at index 97 (0x61), so the class has 98 ID fields from 0x7f010000
   * through 0x7f010061 with no gaps or repeats.
   */
  public static int ucrop_loader_circle_scale = 0x7f010061;

  /**
   * The constructor is private, so no instance can be created from outside and the fields are
   * reached through the class name.
   */
  private R$anim() {}
}
