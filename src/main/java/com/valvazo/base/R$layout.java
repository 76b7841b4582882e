/*
 * Maps layout resource names to integer ids for the Android resource system: each public static
 * field stands for one layout, and callers pass the int to inflation or content-setting APIs
 * instead of the name. Every value shares the upper half 0x7f0d, and the lower 16 bits rise from
 * 0x0000 to 0x0207 in declaration order, with gaps. The class holds no other state and needs no
 * call order. Since the fields are not final, each read is a field load at run time, not a
 * constant folded into the caller.
 */
package com.valvazo.base;

/**
 * Final with a private constructor, so it works only as a namespace of static ids and can be
 * neither subclassed nor instantiated.
 */
public final class R$layout {
    /**
     * In the Android id layout the top byte is the package and the next byte the resource type, so
     * 0x7f0d0000 reads as package 0x7f, type 0x0d, entry 0x0000. In decimal it is 127 * 16777216 +
     * 13 * 65536 = 2131558400, which is how it appears if a log prints the int. The top byte stays
     * below 0x80, so every id in this class is a positive int.
     */
    public static int _ktx_activity_frag_wrapper = 0x7f0d0000;
    public static int _ktx_activity_titlebar = 0x7f0d0001;
    public static int _ktx_activity_web = 0x7f0d0002;
    public static int _ktx_adapter_common_banner = 0x7f0d0003;
    public static int _ktx_adapter_image_uploader = 0x7f0d0004;
    public static int _ktx_button_loading_white = 0x7f0d0005;
    /**
     * These fields are not final, so an expression such as R$layout._ktx_common_loading is not a
     * compile-time constant and cannot appear as a case label in a switch; compare such ids with
     * if/else instead.
     */
    public static int _ktx_common_loading = 0x7f0d0006;
    public static int _ktx_form_field = 0x7f0d0007;
    public static int _ktx_number_edit_layout = 0x7f0d0008;
    public static int _ktx_search_layout = 0x7f0d0009;
    public static int _ktx_super_layout = 0x7f0d000a;
    public static int _ktx_titlebar = 0x7f0d000b;
    /**
     * _loading takes entry 0x000c, right after _ktx_titlebar at 0x000b (decimal 2131558411). All
     * the leading-underscore names come before the letter names and hold the lowest entries.
     */
    public static int _loading = 0x7f0d000c;
    public static int _xpopup_adapter_text = 0x7f0d000d;
    public static int _xpopup_adapter_text_match = 0x7f0d000e;
    public static int _xpopup_attach_impl_list = 0x7f0d000f;
    public static int _xpopup_attach_popup_view = 0x7f0d0010;
    public static int _xpopup_bottom_impl_list = 0x7f0d0011;
    public static int _xpopup_bottom_popup_view = 0x7f0d0012;
    public static int _xpopup_bubble_attach_popup_view = 0x7f0d0013;
    public static int _xpopup_center_impl_confirm = 0x7f0d0014;
    public static int _xpopup_center_impl_list = 0x7f0d0015;
    public static int _xpopup_center_impl_loading = 0x7f0d0016;
    public static int _xpopup_center_popup_view = 0x7f0d0017;
    public static int _xpopup_divider = 0x7f0d0018;
    public static int _xpopup_drawer_popup_view = 0x7f0d0019;
    public static int _xpopup_fullscreen_popup_view = 0x7f0d001a;
    public static int _xpopup_image_viewer_popup_view = 0x7f0d001b;
    public static int _xpopup_partshadow_popup_view = 0x7f0d001c;
    public static int _xpopup_position_popup_view = 0x7f0d001d;
    public static int abc_action_bar_title_item = 0x7f0d001e;
    public static int abc_action_bar_up_container = 0x7f0d001f;
    public static int abc_action_menu_item_layout = 0x7f0d0020;
    public static int abc_action_menu_layout = 0x7f0d0021;
    public static int abc_action_mode_bar = 0x7f0d0022;
    public static int abc_action_mode_close_item_material = 0x7f0d0023;
    public static int abc_activity_chooser_view = 0x7f0d0024;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0025;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0026;
    public static int abc_alert_dialog_material = 0x7f0d0027;
    public static int abc_alert_dialog_title_material = 0x7f0d0028;
    public static int abc_cascading_menu_item_layout = 0x7f0d0029;
    public static int abc_dialog_title_material = 0x7f0d002a;
    public static int abc_expanded_menu_layout = 0x7f0d002b;
    public static int abc_list_menu_item_checkbox = 0x7f0d002c;
    public static int abc_list_menu_item_icon = 0x7f0d002d;
    public static int abc_list_menu_item_layout = 0x7f0d002e;
    public static int abc_list_menu_item_radio = 0x7f0d002f;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0030;
    public static int abc_popup_menu_item_layout = 0x7f0d0031;
    public static int abc_screen_content_include = 0x7f0d0032;
    public static int abc_screen_simple = 0x7f0d0033;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0034;
    public static int abc_screen_toolbar = 0x7f0d0035;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0036;
    public static int abc_search_view = 0x7f0d0037;
    public static int abc_select_dialog_material = 0x7f0d0038;
    /**
     * abc_tooltip at 0x0039 closes a run with no gaps: the 58 fields from 0x0000 to here use each
     * entry once, so within this run an id minus 0x7f0d0000 equals its position in declaration
     * order.
     */
    public static int abc_tooltip = 0x7f0d0039;
    /**
     * Entries 0x003a and 0x003b are skipped, so activity_add_card lands on 0x003c. Never compute a
     * layout id by adding an offset to a neighbour's id; read the named field.
     */
    public static int activity_add_card = 0x7f0d003c;
    public static int activity_add_shipping = 0x7f0d003d;
    public static int activity_lanlatia = 0x7f0d003e;
    /**
     * The jump from 0x003e to 0x004e leaves fifteen entries unused. Ids keep ascending, but from
     * here on the entry number no longer matches the field's position.
     */
    public static int activity_login = 0x7f0d004e;
    public static int activity_login_agreement = 0x7f0d004f;
    /**
     * Entries 0x0050 to 0x0053 have no field. The next two fields repeat the pattern, skipping
     * 0x0056 to 0x005b and then 0x005d and 0x005e.
     */
    public static int activity_payment_checkout = 0x7f0d0054;
    public static int activity_payment_methods = 0x7f0d0055;
    public static int activity_select_currency = 0x7f0d005c;
    public static int activity_three_d_security = 0x7f0d005f;
    /**
     * Entries 0x0060 through 0x006d are unused, so this field starts at 0x006e.
     */
    public static int admob_empty_layout = 0x7f0d006e;
    /**
     * lanlatia_loading takes 0x006f, between the field above and 0x0070, even though its name does
     * not sort between theirs. Ids ascend by position in the class, not by name, so ordering by id
     * and ordering by name can differ.
     */
    public static int lanlatia_loading = 0x7f0d006f;
    public static int applog_activity_simulate = 0x7f0d0070;
    public static int applovin_debugger_list_item_detail = 0x7f0d0071;
    public static int applovin_native_ad_media_view = 0x7f0d0072;
    /**
     * Entry 0x0073 is skipped, so browser_actions_context_menu_page takes 0x0074.
     */
    public static int browser_actions_context_menu_page = 0x7f0d0074;
    public static int browser_actions_context_menu_row = 0x7f0d0075;
    public static int brvah_quick_view_load_more = 0x7f0d0076;
    public static int com_facebook_activity_layout = 0x7f0d0077;
    public static int com_facebook_device_auth_dialog_fragment = 0x7f0d0078;
    public static int com_facebook_login_fragment = 0x7f0d0079;
    public static int com_facebook_smart_device_dialog_fragment = 0x7f0d007a;
    public static int com_facebook_tooltip_bubble = 0x7f0d007b;
    /**
     * Entries 0x007c and 0x007d are unused before common_text_input_layout at 0x007e.
     */
    public static int common_text_input_layout = 0x7f0d007e;
    public static int country_autocomplete_view = 0x7f0d007f;
    public static int country_textview = 0x7f0d0080;
    public static int creative_debugger_displayed_ad_detail_activity = 0x7f0d0081;
    public static int custom_dialog = 0x7f0d0082;
    public static int custom_toolbar = 0x7f0d0083;
    public static int custom_toolbarusetag = 0x7f0d0084;
    public static int cvc_input_layout = 0x7f0d0085;
    /**
     * Entries 0x0086 and 0x0087 are skipped. The design_ block that starts here is consecutive
     * again, 15 fields from 0x0088 to 0x0096.
     */
    public static int design_bottom_navigation_item = 0x7f0d0088;
    public static int design_bottom_sheet_dialog = 0x7f0d0089;
    public static int design_layout_snackbar = 0x7f0d008a;
    public static int design_layout_snackbar_include = 0x7f0d008b;
    public static int design_layout_tab_icon = 0x7f0d008c;
    public static int design_layout_tab_text = 0x7f0d008d;
    public static int design_menu_item_action_area = 0x7f0d008e;
    public static int design_navigation_item = 0x7f0d008f;
    public static int design_navigation_item_header = 0x7f0d0090;
    public static int design_navigation_item_separator = 0x7f0d0091;
    public static int design_navigation_item_subheader = 0x7f0d0092;
    public static int design_navigation_menu = 0x7f0d0093;
    public static int design_navigation_menu_item = 0x7f0d0094;
    public static int design_text_input_end_icon = 0x7f0d0095;
    public static int design_text_input_start_icon = 0x7f0d0096;
    /**
     * dialog_add_card at 0x0097 follows design_text_input_start_icon directly, while the next
     * field jumps to 0x009a.
     */
    public static int dialog_add_card = 0x7f0d0097;
    public static int dialog_payment_info = 0x7f0d009a;
    public static int dynamic_field_textview = 0x7f0d00a0;
    public static int empty_video_list = 0x7f0d00a1;
    /**
     * Entries 0x00a2 to 0x00a4 are unused before fragment_agreement, and after fragment_base at
     * 0x00a6 the next used entry is 0x00b9.
     */
    public static int fragment_agreement = 0x7f0d00a5;
    public static int fragment_base = 0x7f0d00a6;
    public static int ime_base_split_test_activity = 0x7f0d00b9;
    public static int ime_secondary_split_test_activity = 0x7f0d00ba;
    /**
     * This is the widest gap in the class: 0x00bb through 0x0106, 76 entries, have no field, so
     * loading_alert is 0x7f0d0107, decimal 2131558400 + 263 = 2131558663.
     */
    public static int loading_alert = 0x7f0d0107;
    public static int m3_alert_dialog = 0x7f0d0108;
    public static int m3_alert_dialog_actions = 0x7f0d0109;
    public static int m3_alert_dialog_title = 0x7f0d010a;
    public static int m3_auto_complete_simple_item = 0x7f0d010b;
    public static int m3_side_sheet_dialog = 0x7f0d010c;
    public static int mainlayout = 0x7f0d010d;
    public static int material_chip_input_combo = 0x7f0d010e;
    public static int material_clock_display = 0x7f0d010f;
    public static int material_clock_display_divider = 0x7f0d0110;
    public static int material_clock_period_toggle = 0x7f0d0111;
    public static int material_clock_period_toggle_land = 0x7f0d0112;
    public static int material_clockface_textview = 0x7f0d0113;
    public static int material_clockface_view = 0x7f0d0114;
    public static int material_radial_view_group = 0x7f0d0115;
    public static int material_textinput_timepicker = 0x7f0d0116;
    public static int material_time_chip = 0x7f0d0117;
    public static int material_time_input = 0x7f0d0118;
    public static int material_timepicker = 0x7f0d0119;
    public static int material_timepicker_dialog = 0x7f0d011a;
    public static int material_timepicker_textinput_display = 0x7f0d011b;
    public static int max_native_ad_banner_icon_and_text_layout = 0x7f0d011c;
    public static int max_native_ad_banner_view = 0x7f0d011d;
    public static int max_native_ad_leader_view = 0x7f0d011e;
    public static int max_native_ad_media_banner_view = 0x7f0d011f;
    public static int max_native_ad_medium_template_1 = 0x7f0d0120;
    public static int max_native_ad_mrec_view = 0x7f0d0121;
    public static int max_native_ad_recycler_view_item = 0x7f0d0122;
    public static int max_native_ad_small_template_1 = 0x7f0d0123;
    public static int max_native_ad_vertical_banner_view = 0x7f0d0124;
    public static int max_native_ad_vertical_leader_view = 0x7f0d0125;
    public static int max_native_ad_vertical_media_banner_view = 0x7f0d0126;
    public static int mbridge_activity = 0x7f0d0127;
    public static int mbridge_alertview_layout = 0x7f0d0128;
    public static int mbridge_bt_container = 0x7f0d0129;
    public static int mbridge_cm_alertview = 0x7f0d012a;
    public static int mbridge_cm_feedback_notice_layout = 0x7f0d012b;
    public static int mbridge_cm_feedbackview = 0x7f0d012c;
    public static int mbridge_cm_loading_layout = 0x7f0d012d;
    public static int mbridge_interstitial_activity = 0x7f0d012e;
    public static int mbridge_more_offer_activity = 0x7f0d012f;
    public static int mbridge_nativex_fullbasescreen = 0x7f0d0130;
    public static int mbridge_nativex_fullscreen_top = 0x7f0d0131;
    public static int mbridge_nativex_mbmediaview = 0x7f0d0132;
    public static int mbridge_nativex_playerview = 0x7f0d0133;
    public static int mbridge_order_layout_item = 0x7f0d0134;
    public static int mbridge_order_layout_list_landscape = 0x7f0d0135;
    public static int mbridge_order_layout_list_portrait = 0x7f0d0136;
    public static int mbridge_playercommon_player_view = 0x7f0d0137;
    public static int mbridge_reward_activity_video_templete = 0x7f0d0138;
    public static int mbridge_reward_activity_video_templete_transparent = 0x7f0d0139;
    public static int mbridge_reward_clickable_cta = 0x7f0d013a;
    public static int mbridge_reward_end_card_layout_landscape = 0x7f0d013b;
    public static int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d013c;
    public static int mbridge_reward_end_card_layout_portrait = 0x7f0d013d;
    public static int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d013e;
    public static int mbridge_reward_end_card_more_offer_item = 0x7f0d013f;
    public static int mbridge_reward_endcard_h5 = 0x7f0d0140;
    public static int mbridge_reward_endcard_native_half_landscape = 0x7f0d0141;
    public static int mbridge_reward_endcard_native_half_portrait = 0x7f0d0142;
    public static int mbridge_reward_endcard_native_hor = 0x7f0d0143;
    public static int mbridge_reward_endcard_native_land = 0x7f0d0144;
    public static int mbridge_reward_endcard_vast = 0x7f0d0145;
    public static int mbridge_reward_layer_floor = 0x7f0d0146;
    public static int mbridge_reward_layer_floor_302 = 0x7f0d0147;
    public static int mbridge_reward_layer_floor_5002010 = 0x7f0d0148;
    public static int mbridge_reward_layer_floor_802 = 0x7f0d0149;
    public static int mbridge_reward_layer_floor_902 = 0x7f0d014a;
    public static int mbridge_reward_layer_floor_904 = 0x7f0d014b;
    public static int mbridge_reward_layer_floor_bottom = 0x7f0d014c;
    public static int mbridge_reward_layer_floor_half_portrait = 0x7f0d014d;
    public static int mbridge_reward_more_offer_view = 0x7f0d014e;
    public static int mbridge_reward_videoend_cover = 0x7f0d014f;
    public static int mbridge_reward_videoview_item = 0x7f0d0150;
    public static int mbridge_reward_view_tag_item = 0x7f0d0151;
    public static int mbridge_same_choice_one_layout_landscape = 0x7f0d0152;
    public static int mbridge_same_choice_one_layout_portrait = 0x7f0d0153;
    public static int mbridge_splash_landscape = 0x7f0d0154;
    public static int mbridge_splash_portrait = 0x7f0d0155;
    public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d0156;
    public static int mediation_debugger_list_item_right_detail = 0x7f0d0157;
    public static int mediation_debugger_list_section = 0x7f0d0158;
    public static int mediation_debugger_list_section_centered = 0x7f0d0159;
    public static int mediation_debugger_list_view = 0x7f0d015a;
    public static int mediation_debugger_multi_ad_activity = 0x7f0d015b;
    public static int mediation_debugger_text_view_activity = 0x7f0d015c;
    public static int messenger_button_send_blue_large = 0x7f0d015d;
    public static int messenger_button_send_blue_round = 0x7f0d015e;
    public static int messenger_button_send_blue_small = 0x7f0d015f;
    public static int messenger_button_send_white_large = 0x7f0d0160;
    public static int messenger_button_send_white_round = 0x7f0d0161;
    public static int messenger_button_send_white_small = 0x7f0d0162;
    public static int mtrl_alert_dialog = 0x7f0d0163;
    public static int mtrl_alert_dialog_actions = 0x7f0d0164;
    public static int mtrl_alert_dialog_title = 0x7f0d0165;
    public static int mtrl_alert_select_dialog_item = 0x7f0d0166;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0d0167;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d0168;
    public static int mtrl_auto_complete_simple_item = 0x7f0d0169;
    public static int mtrl_calendar_day = 0x7f0d016a;
    public static int mtrl_calendar_day_of_week = 0x7f0d016b;
    public static int mtrl_calendar_days_of_week = 0x7f0d016c;
    public static int mtrl_calendar_horizontal = 0x7f0d016d;
    public static int mtrl_calendar_month = 0x7f0d016e;
    public static int mtrl_calendar_month_labeled = 0x7f0d016f;
    public static int mtrl_calendar_month_navigation = 0x7f0d0170;
    public static int mtrl_calendar_months = 0x7f0d0171;
    public static int mtrl_calendar_vertical = 0x7f0d0172;
    public static int mtrl_calendar_year = 0x7f0d0173;
    public static int mtrl_layout_snackbar = 0x7f0d0174;
    public static int mtrl_layout_snackbar_include = 0x7f0d0175;
    public static int mtrl_navigation_rail_item = 0x7f0d0176;
    public static int mtrl_picker_actions = 0x7f0d0177;
    public static int mtrl_picker_dialog = 0x7f0d0178;
    public static int mtrl_picker_fullscreen = 0x7f0d0179;
    public static int mtrl_picker_header_dialog = 0x7f0d017a;
    public static int mtrl_picker_header_fullscreen = 0x7f0d017b;
    public static int mtrl_picker_header_selection_text = 0x7f0d017c;
    public static int mtrl_picker_header_title_text = 0x7f0d017d;
    public static int mtrl_picker_header_toggle = 0x7f0d017e;
    public static int mtrl_picker_text_input_date = 0x7f0d017f;
    public static int mtrl_picker_text_input_date_range = 0x7f0d0180;
    public static int mtrl_search_bar = 0x7f0d0181;
    public static int mtrl_search_view = 0x7f0d0182;
    public static int notification_action = 0x7f0d0183;
    public static int notification_action_tombstone = 0x7f0d0184;
    public static int notification_media_action = 0x7f0d0185;
    public static int notification_media_cancel_action = 0x7f0d0186;
    public static int notification_template_big_media = 0x7f0d0187;
    public static int notification_template_big_media_custom = 0x7f0d0188;
    public static int notification_template_big_media_narrow = 0x7f0d0189;
    public static int notification_template_big_media_narrow_custom = 0x7f0d018a;
    public static int notification_template_custom_big = 0x7f0d018b;
    public static int notification_template_icon_group = 0x7f0d018c;
    public static int notification_template_lines_media = 0x7f0d018d;
    public static int notification_template_media = 0x7f0d018e;
    public static int notification_template_media_custom = 0x7f0d018f;
    public static int notification_template_part_chronometer = 0x7f0d0190;
    public static int notification_template_part_time = 0x7f0d0191;
    public static int offline_ads_dialog = 0x7f0d0192;
    /**
     * From loading_alert at 0x0107 down to paybutton_generic at 0x0193, 141 fields fill 141
     * consecutive entries, so inside this block neighbouring ids differ by exactly one.
     */
    public static int paybutton_generic = 0x7f0d0193;
    /**
     * Entries 0x0194 to 0x01bc, 41 of them, are unused before select_dialog_item_material at
     * 0x01bd.
     */
    public static int select_dialog_item_material = 0x7f0d01bd;
    public static int select_dialog_multichoice_material = 0x7f0d01be;
    public static int select_dialog_singlechoice_material = 0x7f0d01bf;
    public static int sentry_dialog_user_feedback = 0x7f0d01c0;
    /**
     * From here to the end the entries are sparse: 0x01c1 is skipped here, then 0x01c4, then
     * 0x01c6 and 0x01c7, then 0x01c9.
     */
    public static int srl_classics_footer = 0x7f0d01c2;
    public static int srl_classics_header = 0x7f0d01c3;
    public static int support_simple_spinner_dropdown_item = 0x7f0d01c5;
    public static int temple904 = 0x7f0d01c8;
    public static int tv_tag_title = 0x7f0d01ca;
    /**
     * Past 0x01ca the entries 0x01cb to 0x01de, 20 of them, carry no field, so utils_toast_view is
     * 0x7f0d01df.
     */
    public static int utils_toast_view = 0x7f0d01df;
    public static int view_bottom_merge_account = 0x7f0d01e4;
    public static int view_dropdown_button = 0x7f0d01e8;
    public static int view_login_pop = 0x7f0d01eb;
    public static int view_merge_completed_pop = 0x7f0d01ec;
    public static int view_title_bar_2 = 0x7f0d01f5;
    public static int view_title_bar_right_text = 0x7f0d01f8;
    public static int wallet_test_layout = 0x7f0d01fc;
    public static int widget_currency = 0x7f0d01fd;
    public static int widget_shipping = 0x7f0d01fe;
    public static int xpopup_awards_acquire = 0x7f0d0201;
    public static int xpopup_center_impl_confirm = 0x7f0d0203;
    public static int xpopup_custom_bubble_attach = 0x7f0d0205;
    /**
     * xpopup_inshort_center_loading at 0x7f0d0207, decimal 2131558919, is the highest layout id
     * here. The last four fields step by two, leaving 0x0202, 0x0204 and 0x0206 unused.
     */
    public static int xpopup_inshort_center_loading = 0x7f0d0207;

    /**
     * Private and empty: the class only holds static ids, and nothing in it creates an instance.
     */
    private R$layout() {
    }
}
