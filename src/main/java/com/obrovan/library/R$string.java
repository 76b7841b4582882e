/*
 * Maps a fixed set of names to int identifiers through public static fields, so other code can
 * refer to an entry by name instead of by number. Every value is a hexadecimal literal beginning
 * 0x7f13. Both names and values rise down the list: names in ASCII order, values strictly, which
 * makes every value unique. Nothing here computes or links values; each field stands alone and is
 * read directly. The class holds no instance state and cannot be constructed from outside, so its
 * static fields are its whole interface.
 */
package com.obrovan.library;

/**
 * Declared final so no subclass can be made, and paired with the private constructor at the end,
 * so the class serves only to hold static fields. The fields are not final, so none is a constant
 * expression. As a result, javac does not inline them into callers, a caller reads the current
 * field value at run time, and no field can serve as a case label in a switch.
 */
public final class R$string {
  /**
   * First and lowest entry, at 0x7f130001. It sorts ahead of every abc_ name because the
   * underscore is 0x5F in ASCII, below every lowercase letter.
   */
  public static int _ktx_loading = 0x7f130001;

  /**
   * The 27 abc_ fields take 0x7f130002 to 0x7f13001c with no hole (0x1c minus 0x02 is 26, plus
   * one). Together with the entry above, they fill 0x7f130001 to 0x7f13001c, 28 values in all.
   */
  public static int abc_action_bar_home_description = 0x7f130002;

  public static int abc_action_bar_up_description = 0x7f130003;

  public static int abc_action_menu_overflow_description = 0x7f130004;

  public static int abc_action_mode_done = 0x7f130005;

  public static int abc_activity_chooser_view_see_all = 0x7f130006;

  public static int abc_activitychooserview_choose_application = 0x7f130007;

  public static int abc_capital_off = 0x7f130008;

  public static int abc_capital_on = 0x7f130009;

  public static int abc_menu_alt_shortcut_label = 0x7f13000a;

  public static int abc_menu_ctrl_shortcut_label = 0x7f13000b;

  public static int abc_menu_delete_shortcut_label = 0x7f13000c;

  public static int abc_menu_enter_shortcut_label = 0x7f13000d;

  public static int abc_menu_function_shortcut_label = 0x7f13000e;

  public static int abc_menu_meta_shortcut_label = 0x7f13000f;

  public static int abc_menu_shift_shortcut_label = 0x7f130010;

  public static int abc_menu_space_shortcut_label = 0x7f130011;

  public static int abc_menu_sym_shortcut_label = 0x7f130012;

  public static int abc_prepend_shortcut_label = 0x7f130013;

  public static int abc_search_hint = 0x7f130014;

  public static int abc_searchview_description_clear = 0x7f130015;

  public static int abc_searchview_description_query = 0x7f130016;

  public static int abc_searchview_description_search = 0x7f130017;

  public static int abc_searchview_description_submit = 0x7f130018;

  public static int abc_searchview_description_voice = 0x7f130019;

  public static int abc_shareactionprovider_share_with = 0x7f13001a;

  public static int abc_shareactionprovider_share_with_application = 0x7f13001b;

  public static int abc_toolbar_collapse_description = 0x7f13001c;

  /**
   * The values jump from 0x7f13001c to 0x7f130028, so no field here holds the eleven values
   * between. Code must not assume that neighbouring names hold neighbouring numbers, or derive one
   * identifier from another by arithmetic.
   */
  public static int ai_chat_cancel_auto_renewal = 0x7f130028;

  /**
   * 0x7f130029 is skipped between this entry and the one above, so holes occur even inside a
   * single name prefix.
   */
  public static int ai_chat_quick_reply_change = 0x7f13002a;

  public static int ai_chat_quick_reply_placeholder = 0x7f13002b;

  /**
   * A jump of 0x51 (81) from 0x7f13002b leaves 80 values with no field. These two entries are
   * adjacent at 0x7f13007c and 0x7f13007d, and the next entry skips 0x7f13007e.
   */
  public static int androidx_compose_foundation_autofill = 0x7f13007c;

  public static int androidx_compose_ui_autofill = 0x7f13007d;

  public static int app_name = 0x7f13007f;

  public static int appbar_scrolling_view_behavior = 0x7f130084;

  public static int bottom_sheet_behavior = 0x7f1300a1;

  public static int bottomsheet_action_collapse = 0x7f1300a2;

  public static int bottomsheet_action_expand = 0x7f1300a3;

  public static int bottomsheet_action_expand_halfway = 0x7f1300a4;

  public static int bottomsheet_drag_handle_clicked = 0x7f1300a5;

  public static int bottomsheet_drag_handle_content_description = 0x7f1300a6;

  /**
   * Four consecutive values, 0x7f1300a7 to 0x7f1300aa, one per brvah_ name, following name order.
   */
  public static int brvah_load_complete = 0x7f1300a7;

  public static int brvah_load_end = 0x7f1300a8;

  public static int brvah_load_failed = 0x7f1300a9;

  public static int brvah_loading = 0x7f1300aa;

  /**
   * Seven call_notification_ fields take 0x7f1300ad through 0x7f1300b3 with no gap (0xb3 minus
   * 0xad is 6, plus one).
   */
  public static int call_notification_answer_action = 0x7f1300ad;

  public static int call_notification_answer_video_action = 0x7f1300ae;

  public static int call_notification_decline_action = 0x7f1300af;

  public static int call_notification_hang_up_action = 0x7f1300b0;

  public static int call_notification_incoming_text = 0x7f1300b1;

  public static int call_notification_ongoing_text = 0x7f1300b2;

  public static int call_notification_screening_text = 0x7f1300b3;

  public static int character_counter_content_description = 0x7f1300bc;

  public static int character_counter_overflowed_content_description = 0x7f1300bd;

  public static int character_counter_pattern = 0x7f1300be;

  public static int clear_text_end_icon_content_description = 0x7f1300cc;

  /**
   * close_drawer sorts before close_sheet because d precedes s, and its value is one lower, so
   * name order and value order agree here too.
   */
  public static int close_drawer = 0x7f1300cf;

  public static int close_sheet = 0x7f1300d0;

  public static int common_google_play_services_unknown_issue = 0x7f130101;

  /**
   * default_error_message and default_popup_window_title differ by two (0x7f13013d and
   * 0x7f13013f), and no field holds 0x7f13013e.
   */
  public static int default_error_message = 0x7f13013d;

  public static int default_popup_window_title = 0x7f13013f;

  public static int dropdown_menu = 0x7f13015e;

  public static int error_a11y_label = 0x7f13017b;

  public static int error_icon_content_description = 0x7f13017c;

  public static int exposed_dropdown_menu_content_description = 0x7f13018b;

  public static int fab_transformation_scrim_behavior = 0x7f13018c;

  public static int fab_transformation_sheet_behavior = 0x7f13018d;

  /**
   * Seven fgh_ fields run from 0x7f1301a1 to 0x7f1301a7 without a hole.
   */
  public static int fgh_mask_bottom = 0x7f1301a1;

  public static int fgh_mask_top_pull = 0x7f1301a2;

  public static int fgh_mask_top_release = 0x7f1301a3;

  public static int fgh_text_game_over = 0x7f1301a4;

  public static int fgh_text_loading = 0x7f1301a5;

  public static int fgh_text_loading_failed = 0x7f1301a6;

  public static int fgh_text_loading_finish = 0x7f1301a7;

  public static int help_system_message_content = 0x7f1301c4;

  public static int hide_bottom_view_on_scroll_behavior = 0x7f1301c5;

  public static int icon_content_description = 0x7f1301dd;

  /**
   * in_progress (0x7f1301e0) sorts before inbox_empty_tip (0x7f1301e3) because '_' is below 'b'.
   * No field holds the two values between them.
   */
  public static int in_progress = 0x7f1301e0;

  public static int inbox_empty_tip = 0x7f1301e3;

  public static int indeterminate = 0x7f1301e7;

  public static int item_view_role_description = 0x7f1301ef;

  /**
   * Start of the longest unbroken run. Sixteen m3_ fields run from 0x7f130211 to 0x7f130220, and
   * the m3c_ fields continue directly at 0x7f130221, since m3_ sorts before m3c_ ('_' is below
   * 'c').
   */
  public static int m3_exceed_max_badge_text_suffix = 0x7f130211;

  public static int m3_ref_typeface_brand_medium = 0x7f130212;

  public static int m3_ref_typeface_brand_regular = 0x7f130213;

  public static int m3_ref_typeface_plain_medium = 0x7f130214;

  public static int m3_ref_typeface_plain_regular = 0x7f130215;

  public static int m3_sys_motion_easing_emphasized = 0x7f130216;

  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f130217;

  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f130218;

  public static int m3_sys_motion_easing_emphasized_path_data = 0x7f130219;

  public static int m3_sys_motion_easing_legacy = 0x7f13021a;

  public static int m3_sys_motion_easing_legacy_accelerate = 0x7f13021b;

  public static int m3_sys_motion_easing_legacy_decelerate = 0x7f13021c;

  public static int m3_sys_motion_easing_linear = 0x7f13021d;

  public static int m3_sys_motion_easing_standard = 0x7f13021e;

  public static int m3_sys_motion_easing_standard_accelerate = 0x7f13021f;

  public static int m3_sys_motion_easing_standard_decelerate = 0x7f130220;

  /**
   * The 66 m3c_ fields cover 0x7f130221 to 0x7f130262 exactly (0x262 minus 0x221 is 0x41, 65, plus
   * one). With the m3_ block, the range 0x7f130211 to 0x7f130262 holds 82 values, and every one is
   * used.
   */
  public static int m3c_bottom_sheet_collapse_description = 0x7f130221;

  public static int m3c_bottom_sheet_dismiss_description = 0x7f130222;

  public static int m3c_bottom_sheet_drag_handle_description = 0x7f130223;

  public static int m3c_bottom_sheet_expand_description = 0x7f130224;

  public static int m3c_bottom_sheet_pane_title = 0x7f130225;

  public static int m3c_date_input_headline = 0x7f130226;

  public static int m3c_date_input_headline_description = 0x7f130227;

  public static int m3c_date_input_invalid_for_pattern = 0x7f130228;

  public static int m3c_date_input_invalid_not_allowed = 0x7f130229;

  public static int m3c_date_input_invalid_year_range = 0x7f13022a;

  public static int m3c_date_input_label = 0x7f13022b;

  public static int m3c_date_input_no_input_description = 0x7f13022c;

  public static int m3c_date_input_title = 0x7f13022d;

  public static int m3c_date_picker_headline = 0x7f13022e;

  public static int m3c_date_picker_headline_description = 0x7f13022f;

  public static int m3c_date_picker_navigate_to_year_description = 0x7f130230;

  public static int m3c_date_picker_no_selection_description = 0x7f130231;

  public static int m3c_date_picker_scroll_to_earlier_years = 0x7f130232;

  public static int m3c_date_picker_scroll_to_later_years = 0x7f130233;

  public static int m3c_date_picker_switch_to_calendar_mode = 0x7f130234;

  public static int m3c_date_picker_switch_to_day_selection = 0x7f130235;

  public static int m3c_date_picker_switch_to_input_mode = 0x7f130236;

  public static int m3c_date_picker_switch_to_next_month = 0x7f130237;

  public static int m3c_date_picker_switch_to_previous_month = 0x7f130238;

  public static int m3c_date_picker_switch_to_year_selection = 0x7f130239;

  public static int m3c_date_picker_title = 0x7f13023a;

  public static int m3c_date_picker_today_description = 0x7f13023b;

  public static int m3c_date_picker_year_picker_pane_title = 0x7f13023c;

  public static int m3c_date_range_input_invalid_range_input = 0x7f13023d;

  public static int m3c_date_range_input_title = 0x7f13023e;

  public static int m3c_date_range_picker_day_in_range = 0x7f13023f;

  public static int m3c_date_range_picker_end_headline = 0x7f130240;

  public static int m3c_date_range_picker_scroll_to_next_month = 0x7f130241;

  public static int m3c_date_range_picker_scroll_to_previous_month = 0x7f130242;

  public static int m3c_date_range_picker_start_headline = 0x7f130243;

  public static int m3c_date_range_picker_title = 0x7f130244;

  public static int m3c_dialog = 0x7f130245;

  public static int m3c_dropdown_menu_collapsed = 0x7f130246;

  public static int m3c_dropdown_menu_expanded = 0x7f130247;

  public static int m3c_dropdown_menu_toggle = 0x7f130248;

  public static int m3c_floating_toolbar_collapse = 0x7f130249;

  public static int m3c_floating_toolbar_expand = 0x7f13024a;

  public static int m3c_search_bar_search = 0x7f13024b;

  public static int m3c_snackbar_dismiss = 0x7f13024c;

  public static int m3c_snackbar_pane_title = 0x7f13024d;

  public static int m3c_suggestions_available = 0x7f13024e;

  public static int m3c_time_input_dialog_title = 0x7f13024f;

  public static int m3c_time_picker_am = 0x7f130250;

  public static int m3c_time_picker_dialog_title = 0x7f130251;

  public static int m3c_time_picker_hour = 0x7f130252;

  /**
   * hour_24h_suffix sits between hour and hour_selection because the digit '2' is 0x32, below
   * every lowercase letter. The same ordering puts material_hour_24h_suffix ahead of
   * material_hour_selection further down.
   */
  public static int m3c_time_picker_hour_24h_suffix = 0x7f130253;

  public static int m3c_time_picker_hour_selection = 0x7f130254;

  public static int m3c_time_picker_hour_suffix = 0x7f130255;

  public static int m3c_time_picker_hour_text_field = 0x7f130256;

  public static int m3c_time_picker_minute = 0x7f130257;

  public static int m3c_time_picker_minute_selection = 0x7f130258;

  public static int m3c_time_picker_minute_suffix = 0x7f130259;

  public static int m3c_time_picker_minute_text_field = 0x7f13025a;

  public static int m3c_time_picker_period_toggle_description = 0x7f13025b;

  public static int m3c_time_picker_pm = 0x7f13025c;

  public static int m3c_time_picker_toggle_keyboard = 0x7f13025d;

  public static int m3c_time_picker_toggle_touch = 0x7f13025e;

  public static int m3c_tooltip_long_press_label = 0x7f13025f;

  public static int m3c_tooltip_pane_description = 0x7f130260;

  public static int m3c_wide_navigation_rail_close_rail = 0x7f130261;

  public static int m3c_wide_navigation_rail_pane_title = 0x7f130262;

  /**
   * The 22 material_ fields fill 0x7f130269 to 0x7f13027e. The jump from 0x7f130262 leaves
   * 0x7f130263 to 0x7f130268 without a field.
   */
  public static int material_clock_display_divider = 0x7f130269;

  public static int material_clock_toggle_content_description = 0x7f13026a;

  public static int material_hour_24h_suffix = 0x7f13026b;

  public static int material_hour_selection = 0x7f13026c;

  public static int material_hour_suffix = 0x7f13026d;

  public static int material_minute_selection = 0x7f13026e;

  public static int material_minute_suffix = 0x7f13026f;

  public static int material_motion_easing_accelerated = 0x7f130270;

  public static int material_motion_easing_decelerated = 0x7f130271;

  public static int material_motion_easing_emphasized = 0x7f130272;

  public static int material_motion_easing_linear = 0x7f130273;

  public static int material_motion_easing_standard = 0x7f130274;

  /**
   * range_end precedes range_start both by name and by value (0x7f130275, then 0x7f130276), as the
   * plain range_end and range_start do further down at 0x7f1303d2 and 0x7f1303d3.
   */
  public static int material_slider_range_end = 0x7f130275;

  public static int material_slider_range_start = 0x7f130276;

  public static int material_slider_value = 0x7f130277;

  public static int material_timepicker_am = 0x7f130278;

  public static int material_timepicker_clock_mode_description = 0x7f130279;

  public static int material_timepicker_hour = 0x7f13027a;

  public static int material_timepicker_minute = 0x7f13027b;

  public static int material_timepicker_pm = 0x7f13027c;

  public static int material_timepicker_select_time = 0x7f13027d;

  public static int material_timepicker_text_input_mode_description = 0x7f13027e;

  /**
   * mc2_ sorts after material_ and before mtrl_ by its second letter ('a' < 'c' < 't'). Its value,
   * 0x7f1302aa, stands alone between the material_ and mtrl_ runs.
   */
  public static int mc2_snackbar_pane_title = 0x7f1302aa;

  /**
   * The 62 mtrl_ fields run without a hole from 0x7f1302b8 to 0x7f1302f5 (0x2f5 minus 0x2b8 is
   * 0x3d, 61, plus one).
   */
  public static int mtrl_badge_numberless_content_description = 0x7f1302b8;

  public static int mtrl_checkbox_button_icon_path_checked = 0x7f1302b9;

  public static int mtrl_checkbox_button_icon_path_group_name = 0x7f1302ba;

  public static int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1302bb;

  public static int mtrl_checkbox_button_icon_path_name = 0x7f1302bc;

  public static int mtrl_checkbox_button_path_checked = 0x7f1302bd;

  public static int mtrl_checkbox_button_path_group_name = 0x7f1302be;

  public static int mtrl_checkbox_button_path_name = 0x7f1302bf;

  public static int mtrl_checkbox_button_path_unchecked = 0x7f1302c0;

  public static int mtrl_checkbox_state_description_checked = 0x7f1302c1;

  public static int mtrl_checkbox_state_description_indeterminate = 0x7f1302c2;

  public static int mtrl_checkbox_state_description_unchecked = 0x7f1302c3;

  public static int mtrl_chip_close_icon_content_description = 0x7f1302c4;

  public static int mtrl_exceed_max_badge_number_content_description = 0x7f1302c5;

  public static int mtrl_exceed_max_badge_number_suffix = 0x7f1302c6;

  public static int mtrl_picker_a11y_next_month = 0x7f1302c7;

  public static int mtrl_picker_a11y_prev_month = 0x7f1302c8;

  public static int mtrl_picker_announce_current_range_selection = 0x7f1302c9;

  public static int mtrl_picker_announce_current_selection = 0x7f1302ca;

  public static int mtrl_picker_announce_current_selection_none = 0x7f1302cb;

  public static int mtrl_picker_cancel = 0x7f1302cc;

  public static int mtrl_picker_confirm = 0x7f1302cd;

  public static int mtrl_picker_date_header_selected = 0x7f1302ce;

  public static int mtrl_picker_date_header_title = 0x7f1302cf;

  public static int mtrl_picker_date_header_unselected = 0x7f1302d0;

  public static int mtrl_picker_day_of_week_column_header = 0x7f1302d1;

  public static int mtrl_picker_end_date_description = 0x7f1302d2;

  public static int mtrl_picker_invalid_format = 0x7f1302d3;

  public static int mtrl_picker_invalid_format_example = 0x7f1302d4;

  public static int mtrl_picker_invalid_format_use = 0x7f1302d5;

  public static int mtrl_picker_invalid_range = 0x7f1302d6;

  public static int mtrl_picker_navigate_to_current_year_description = 0x7f1302d7;

  public static int mtrl_picker_navigate_to_year_description = 0x7f1302d8;

  public static int mtrl_picker_out_of_range = 0x7f1302d9;

  public static int mtrl_picker_range_header_only_end_selected = 0x7f1302da;

  public static int mtrl_picker_range_header_only_start_selected = 0x7f1302db;

  public static int mtrl_picker_range_header_selected = 0x7f1302dc;

  public static int mtrl_picker_range_header_title = 0x7f1302dd;

  public static int mtrl_picker_range_header_unselected = 0x7f1302de;

  public static int mtrl_picker_save = 0x7f1302df;

  public static int mtrl_picker_start_date_description = 0x7f1302e0;

  public static int mtrl_picker_text_input_date_hint = 0x7f1302e1;

  public static int mtrl_picker_text_input_date_range_end_hint = 0x7f1302e2;

  public static int mtrl_picker_text_input_date_range_start_hint = 0x7f1302e3;

  public static int mtrl_picker_text_input_day_abbr = 0x7f1302e4;

  public static int mtrl_picker_text_input_month_abbr = 0x7f1302e5;

  public static int mtrl_picker_text_input_year_abbr = 0x7f1302e6;

  public static int mtrl_picker_today_description = 0x7f1302e7;

  public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1302e8;

  public static int mtrl_picker_toggle_to_day_selection = 0x7f1302e9;

  public static int mtrl_picker_toggle_to_text_input_mode = 0x7f1302ea;

  public static int mtrl_picker_toggle_to_year_selection = 0x7f1302eb;

  public static int mtrl_switch_thumb_group_name = 0x7f1302ec;

  public static int mtrl_switch_thumb_path_checked = 0x7f1302ed;

  public static int mtrl_switch_thumb_path_morphing = 0x7f1302ee;

  public static int mtrl_switch_thumb_path_name = 0x7f1302ef;

  public static int mtrl_switch_thumb_path_pressed = 0x7f1302f0;

  public static int mtrl_switch_thumb_path_unchecked = 0x7f1302f1;

  public static int mtrl_switch_track_decoration_path = 0x7f1302f2;

  public static int mtrl_switch_track_path = 0x7f1302f3;

  public static int mtrl_timepicker_cancel = 0x7f1302f4;

  public static int mtrl_timepicker_confirm = 0x7f1302f5;

  public static int navigation_menu = 0x7f1302fe;

  public static int network_error_refresh_button = 0x7f1302ff;

  public static int network_error_tips = 0x7f130300;

  public static int not_selected = 0x7f13030b;

  /**
   * password_toggle_content_description and the four path_ fields after it take the consecutive
   * values 0x7f130322 to 0x7f130326.
   */
  public static int password_toggle_content_description = 0x7f130322;

  public static int path_password_eye = 0x7f130323;

  public static int path_password_eye_mask_strike_through = 0x7f130324;

  public static int path_password_eye_mask_visible = 0x7f130325;

  public static int path_password_strike_through = 0x7f130326;

  public static int permisison_deny = 0x7f130331;

  public static int range_end = 0x7f1303d2;

  public static int range_start = 0x7f1303d3;

  public static int search_menu_title = 0x7f1303fe;

  /**
   * searchbar_ follows search_menu_title because '_' is below 'b'. Its value, 0x7f130402, skips
   * three values after 0x7f1303fe.
   */
  public static int searchbar_scrolling_view_behavior = 0x7f130402;

  public static int searchview_clear_text_content_description = 0x7f130403;

  public static int searchview_navigation_content_description = 0x7f130404;

  public static int selected = 0x7f130414;

  public static int side_sheet_accessibility_pane_title = 0x7f13041e;

  public static int side_sheet_behavior = 0x7f13041f;

  public static int snackbar_pane_title = 0x7f130442;

  /**
   * The 17 srl_ fields run from 0x7f130449 to 0x7f130459. The three state_ fields and
   * status_bar_notification_info_overflow continue straight on to 0x7f13045d, making 21 values
   * with none missing.
   */
  public static int srl_component_falsify = 0x7f130449;

  public static int srl_content_empty = 0x7f13044a;

  public static int srl_footer_failed = 0x7f13044b;

  public static int srl_footer_finish = 0x7f13044c;

  public static int srl_footer_loading = 0x7f13044d;

  public static int srl_footer_nothing = 0x7f13044e;

  public static int srl_footer_pulling = 0x7f13044f;

  public static int srl_footer_refreshing = 0x7f130450;

  public static int srl_footer_release = 0x7f130451;

  public static int srl_header_failed = 0x7f130452;

  public static int srl_header_finish = 0x7f130453;

  public static int srl_header_loading = 0x7f130454;

  public static int srl_header_pulling = 0x7f130455;

  public static int srl_header_refreshing = 0x7f130456;

  public static int srl_header_release = 0x7f130457;

  public static int srl_header_secondary = 0x7f130458;

  public static int srl_header_update = 0x7f130459;

  public static int state_empty = 0x7f13045a;

  public static int state_off = 0x7f13045b;

  public static int state_on = 0x7f13045c;

  public static int status_bar_notification_info_overflow = 0x7f13045d;

  public static int switch_role = 0x7f130486;

  public static int tab = 0x7f130487;

  public static int template_percent = 0x7f13048b;

  public static int tooltip_description = 0x7f130491;

  public static int tooltip_label = 0x7f130492;

  /**
   * The jump from 0x7f130492 to 0x7f130576 is 0xe4 (228), leaving 227 values without a field, the
   * widest gap in the list. 0x7f130577 and 0x7f13057a are also skipped, so the six xpopup_ fields
   * are not consecutive.
   */
  public static int xpopup_cancel = 0x7f130576;

  public static int xpopup_image_not_exist = 0x7f130578;

  public static int xpopup_ok = 0x7f130579;

  public static int xpopup_save = 0x7f13057b;

  public static int xpopup_saved_fail = 0x7f13057c;

  /**
   * Highest identifier in the list. Like every value here, it is below 0x80000000, so it fits as a
   * positive Java int with no cast or long.
   */
  public static int xpopup_saved_to_gallery = 0x7f13057d;

  /**
   * Private, so no instance can be created outside the class; every member is static, so an
   * instance would carry nothing.
   */
  private R$string() {
  }
}
