/*
 * Maps each layout name to a fixed int id, held as public static int fields on a class that can be
 * neither instantiated nor subclassed. Every value equals 0x7f0d0000 plus the field's position in
 * declaration order, so the 529 fields run contiguously from 0x7f0d0000 to 0x7f0d0210 with no gaps
 * and no repeated values. There are no methods and no behaviour: callers read a field by name and
 * pass the int on to whatever resolves layouts by id. Because the fields are not final, each read
 * happens at runtime and returns whatever value the field holds at that moment.
 */
package com.calvatec.app;

/**
 * Declared final and given only a private constructor, so the class serves purely as a holder for
 * static fields and nothing can extend it or create an instance of it.
 */
public final class R$layout {
  /**
   * The value follows Android's 0xPPTTEEEE resource id layout: the top byte 0x7f is the package,
   * the next byte 0x0d is the resource type, and the low 16 bits are the entry index, here 0.
   * Every field below shares the 0x7f0d prefix and differs only in that entry index. Because these
   * fields are static but not final, they are not constant expressions, so they cannot be used as
   * switch case labels and any code in the process could reassign them.
   */
  public static int _ktx_activity_frag_wrapper = 0x7f0d0000;

  public static int _ktx_activity_titlebar = 0x7f0d0001;

  public static int _ktx_activity_web = 0x7f0d0002;

  public static int _ktx_adapter_common_banner = 0x7f0d0003;

  public static int _ktx_adapter_image_uploader = 0x7f0d0004;

  public static int _ktx_button_loading_white = 0x7f0d0005;

  public static int _ktx_common_loading = 0x7f0d0006;

  public static int _ktx_form_field = 0x7f0d0007;

  public static int _ktx_number_edit_layout = 0x7f0d0008;

  public static int _ktx_search_layout = 0x7f0d0009;

  /**
   * Worked example of the numbering: the low half 0x000a is decimal 10, so this is the eleventh
   * field, and 0x7f0d0000 + 10 gives 0x7f0d000a. The same sum holds for every entry in the class,
   * which makes a field's value a direct check on its position.
   */
  public static int _ktx_super_layout = 0x7f0d000a;

  public static int _ktx_titlebar = 0x7f0d000b;

  /**
   * The entry at index 12 (0x0c) ends the run of twelve _ktx_ entries at indexes 0 to 11. It is a
   * separate id from layout_loading (0x102) and lanlatia_loading (0x6f), so code must pick the
   * exact name it needs; the similar wording does not make these interchangeable.
   */
  public static int _loading = 0x7f0d000c;

  /**
   * Starts the run of leading-underscore _xpopup_ entries, indexes 0x0d to 0x1d, which is 17
   * fields. A second group named xpopup_ without the leading underscore sits near the very end of
   * the class, and the two groups share no values.
   */
  public static int _xpopup_adapter_text = 0x7f0d000d;

  public static int _xpopup_adapter_text_match = 0x7f0d000e;

  public static int _xpopup_attach_impl_list = 0x7f0d000f;

  public static int _xpopup_attach_popup_view = 0x7f0d0010;

  public static int _xpopup_bottom_impl_list = 0x7f0d0011;

  public static int _xpopup_bottom_popup_view = 0x7f0d0012;

  public static int _xpopup_bubble_attach_popup_view = 0x7f0d0013;

  /**
   * This underscore-prefixed name and xpopup_center_impl_confirm further down are two distinct
   * fields with distinct ids: 0x7f0d0014 here versus 0x7f0d0203 there, a gap of 0x1ef or 495
   * entries. Dropping or adding the leading underscore when referencing it therefore selects a
   * different layout rather than failing to compile.
   */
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

  /**
   * Begins the abc_ run, which spans indexes 0x1e to 0x39 inclusive; 0x39 − 0x1e + 1 = 57 − 30 + 1
   * = 28 fields. Like every group here, its members are contiguous, so each name's value is one
   * more than the name above it.
   */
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

  public static int abc_tooltip = 0x7f0d0039;

  /**
   * Index 0x3a is decimal 58, meaning exactly 58 fields precede this one. The activity_ run
   * starting here continues through activity_welcome at 0x69 (105), so it holds 105 − 58 + 1 = 48
   * fields.
   */
  public static int activity_about = 0x7f0d003a;

  public static int activity_ad_bridge = 0x7f0d003b;

  public static int activity_add_card = 0x7f0d003c;

  public static int activity_add_shipping = 0x7f0d003d;

  public static int activity_lanlatia = 0x7f0d003e;

  public static int activity_comment = 0x7f0d003f;

  public static int activity_community_video_play = 0x7f0d0040;

  public static int activity_debug = 0x7f0d0041;

  public static int activity_delete_account = 0x7f0d0042;

  public static int activity_drama_chasing = 0x7f0d0043;

  /**
   * Three closely named entries hold separate ids: this one at 0x44,
   * activity_new_drama_list_and_history at 0x50 and activity_new_list_and_history at 0x51.
   * Referring to the wrong one of the three compiles without complaint and simply resolves to a
   * different layout.
   */
  public static int activity_drama_list_and_history = 0x7f0d0044;

  public static int activity_drama_puchase_history = 0x7f0d0045;

  public static int activity_drama_watch_history = 0x7f0d0046;

  public static int activity_env_debug = 0x7f0d0047;

  public static int activity_faq = 0x7f0d0048;

  public static int activity_feedback = 0x7f0d0049;

  public static int activity_foryou = 0x7f0d004a;

  public static int activity_home = 0x7f0d004b;

  public static int activity_invite = 0x7f0d004c;

  public static int activity_language = 0x7f0d004d;

  public static int activity_login = 0x7f0d004e;

  public static int activity_login_agreement = 0x7f0d004f;

  public static int activity_new_drama_list_and_history = 0x7f0d0050;

  public static int activity_new_list_and_history = 0x7f0d0051;

  public static int activity_new_vip = 0x7f0d0052;

  public static int activity_pay_guide_dialog = 0x7f0d0053;

  public static int activity_payment_checkout = 0x7f0d0054;

  public static int activity_payment_methods = 0x7f0d0055;

  public static int activity_preorder = 0x7f0d0056;

  public static int activity_preorder_detail = 0x7f0d0057;

  public static int activity_preview_video = 0x7f0d0058;

  public static int activity_recommend_content_dialog = 0x7f0d0059;

  public static int activity_rewards = 0x7f0d005a;

  public static int activity_search = 0x7f0d005b;

  public static int activity_select_currency = 0x7f0d005c;

  public static int activity_settings = 0x7f0d005d;

  public static int activity_subscription_agreement = 0x7f0d005e;

  public static int activity_three_d_security = 0x7f0d005f;

  public static int activity_transaction_history = 0x7f0d0060;

  public static int activity_transaction_view_page = 0x7f0d0061;

  public static int activity_user_editor = 0x7f0d0062;

  /**
   * This entry (0x63) and activity_video_play_short (0x64) differ by one, as do all neighbours in
   * this class. Any code that computed an id numerically instead of reading the field would land
   * on the adjacent, unrelated layout after a single off-by-one, so ids are best taken from the
   * named fields.
   */
  public static int activity_video_play2 = 0x7f0d0063;

  public static int activity_video_play_short = 0x7f0d0064;

  public static int activity_video_search = 0x7f0d0065;

  public static int activity_vip_history = 0x7f0d0066;

  public static int activity_wallet = 0x7f0d0067;

  public static int activity_webview = 0x7f0d0068;

  public static int activity_welcome = 0x7f0d0069;

  /**
   * The adapter_ run is short: four entries, indexes 0x6a through 0x6d, after which the admob_
   * entry at 0x6e breaks the prefix.
   */
  public static int adapter_banner_drama = 0x7f0d006a;

  public static int adapter_drama_child = 0x7f0d006b;

  public static int adapter_setting_item = 0x7f0d006c;

  public static int adapter_subtitle_item = 0x7f0d006d;

  public static int admob_empty_layout = 0x7f0d006e;

  public static int lanlatia_loading = 0x7f0d006f;

  public static int applog_activity_simulate = 0x7f0d0070;

  public static int applovin_debugger_list_item_detail = 0x7f0d0071;

  public static int applovin_native_ad_media_view = 0x7f0d0072;

  public static int banner_preorder_group = 0x7f0d0073;

  public static int browser_actions_context_menu_page = 0x7f0d0074;

  public static int browser_actions_context_menu_row = 0x7f0d0075;

  public static int brvah_quick_view_load_more = 0x7f0d0076;

  public static int com_facebook_activity_layout = 0x7f0d0077;

  public static int com_facebook_device_auth_dialog_fragment = 0x7f0d0078;

  public static int com_facebook_login_fragment = 0x7f0d0079;

  public static int com_facebook_smart_device_dialog_fragment = 0x7f0d007a;

  public static int com_facebook_tooltip_bubble = 0x7f0d007b;

  public static int common_dialog_no_title_confirm_only = 0x7f0d007c;

  public static int common_layout_liner_bar = 0x7f0d007d;

  public static int common_text_input_layout = 0x7f0d007e;

  public static int country_autocomplete_view = 0x7f0d007f;

  public static int country_textview = 0x7f0d0080;

  public static int creative_debugger_displayed_ad_detail_activity = 0x7f0d0081;

  public static int custom_dialog = 0x7f0d0082;

  public static int custom_toolbar = 0x7f0d0083;

  public static int custom_toolbarusetag = 0x7f0d0084;

  public static int cvc_input_layout = 0x7f0d0085;

  public static int default_dialog_fragment = 0x7f0d0086;

  public static int default_view_holder_layout = 0x7f0d0087;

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
   * Opens the dialog_ run, indexes 0x97 to 0x9f, nine fields in all. dialog_add_card here (0x97)
   * and activity_add_card (0x3c) are separate ids despite the shared add_card suffix.
   */
  public static int dialog_add_card = 0x7f0d0097;

  public static int dialog_customer_service = 0x7f0d0098;

  public static int dialog_full_image = 0x7f0d0099;

  public static int dialog_payment_info = 0x7f0d009a;

  public static int dialog_preorder_insufficient_balance = 0x7f0d009b;

  public static int dialog_recharge = 0x7f0d009c;

  public static int dialog_recommend_back = 0x7f0d009d;

  public static int dialog_small_member_unlock = 0x7f0d009e;

  public static int dialog_update = 0x7f0d009f;

  public static int dynamic_field_textview = 0x7f0d00a0;

  public static int empty_video_list = 0x7f0d00a1;

  public static int feedback_image_upload_item = 0x7f0d00a2;

  public static int float_home_bottom_history_view = 0x7f0d00a3;

  public static int float_home_tab_view = 0x7f0d00a4;

  /**
   * The fragment_ run spans 0xa5 (165) to 0xb7 (183), which is 183 − 165 + 1 = 19 fields, all
   * contiguous.
   */
  public static int fragment_agreement = 0x7f0d00a5;

  public static int fragment_base = 0x7f0d00a6;

  public static int fragment_chasing_drama = 0x7f0d00a7;

  public static int fragment_community_feed = 0x7f0d00a8;

  public static int fragment_drama_list_and_history_page = 0x7f0d00a9;

  public static int fragment_history_mylist_view = 0x7f0d00aa;

  public static int fragment_home_bottom_list_tab = 0x7f0d00ab;

  public static int fragment_home_new_video = 0x7f0d00ac;

  public static int fragment_home_piazza = 0x7f0d00ad;

  public static int fragment_home_video = 0x7f0d00ae;

  public static int fragment_image_viewer_dialog = 0x7f0d00af;

  public static int fragment_new_banner = 0x7f0d00b0;

  public static int fragment_new_home = 0x7f0d00b1;

  public static int fragment_new_tab_home = 0x7f0d00b2;

  public static int fragment_new_top_banner_viewpage = 0x7f0d00b3;

  public static int fragment_profile = 0x7f0d00b4;

  public static int fragment_rewards = 0x7f0d00b5;

  public static int fragment_transaction_page = 0x7f0d00b6;

  public static int fragment_video_select = 0x7f0d00b7;

  public static int history_delete_dialog_view = 0x7f0d00b8;

  public static int ime_base_split_test_activity = 0x7f0d00b9;

  public static int ime_secondary_split_test_activity = 0x7f0d00ba;

  public static int include_pickerview_topbar = 0x7f0d00bb;

  /**
   * Starts the largest single-prefix run in the class: item_ entries from 0xbc (188) to 0xfe
   * (254), giving 254 − 188 + 1 = 67 fields.
   */
  public static int item_coin_card = 0x7f0d00bc;

  public static int item_coins_color_list = 0x7f0d00bd;

  public static int item_community_feed_card = 0x7f0d00be;

  public static int item_community_feed_footer = 0x7f0d00bf;

  public static int item_customer_service = 0x7f0d00c0;

  public static int item_daily_rewards_task = 0x7f0d00c1;

  public static int item_drama_category = 0x7f0d00c2;

  public static int item_drama_chasing = 0x7f0d00c3;

  public static int item_drama_purchase_history = 0x7f0d00c4;

  public static int item_drama_top = 0x7f0d00c5;

  public static int item_drama_watch_history = 0x7f0d00c6;

  public static int item_gold_recharge = 0x7f0d00c7;

  public static int item_history_list_fragment = 0x7f0d00c8;

  public static int item_home_category_card = 0x7f0d00c9;

  public static int item_home_drama_trailers_item = 0x7f0d00ca;

  public static int item_home_grid_card = 0x7f0d00cb;

  public static int item_home_list = 0x7f0d00cc;

  public static int item_home_row = 0x7f0d00cd;

  public static int item_home_row_item = 0x7f0d00ce;

  public static int item_home_row_top_series = 0x7f0d00cf;

  public static int item_home_three_grid_item = 0x7f0d00d0;

  public static int item_home_top_dual_series_item = 0x7f0d00d1;

  public static int item_home_top_placeholder = 0x7f0d00d2;

  public static int item_home_top_series_item = 0x7f0d00d3;

  public static int item_home_waterfall_grid_item = 0x7f0d00d4;

  public static int item_imageviewer_photo = 0x7f0d00d5;

  public static int item_language = 0x7f0d00d6;

  public static int item_month_calendar = 0x7f0d00d7;

  public static int item_month_calendar_today = 0x7f0d00d8;

  /**
   * Several vip-related item entries have distinct ids: item_new_vip_card 0xd9,
   * item_recharge_vip_config 0xe9, item_sku_ui_new_vip_card 0xf3 and item_vip_config 0xfb. Each
   * name maps to only one of these values, so choosing among them by approximate name is not
   * enough.
   */
  public static int item_new_vip_card = 0x7f0d00d9;

  public static int item_piazza_banner_viewpage = 0x7f0d00da;

  public static int item_piazza_comment_item_layout = 0x7f0d00db;

  public static int item_piazza_vote_card = 0x7f0d00dc;

  public static int item_piazza_vote_card_layout = 0x7f0d00dd;

  public static int item_piazza_vote_comment_layout = 0x7f0d00de;

  public static int item_piazza_vote_complete_card = 0x7f0d00df;

  public static int item_piazza_vote_complete_card_layout = 0x7f0d00e0;

  public static int item_preorder_drama = 0x7f0d00e1;

  public static int item_preorder_episode = 0x7f0d00e2;

  public static int item_preorder_faq = 0x7f0d00e3;

  public static int item_preorder_header = 0x7f0d00e4;

  public static int item_preorder_hiw_col = 0x7f0d00e5;

  public static int item_preorder_why_col = 0x7f0d00e6;

  public static int item_preview_banner = 0x7f0d00e7;

  public static int item_preview_image = 0x7f0d00e8;

  public static int item_recharge_vip_config = 0x7f0d00e9;

  public static int item_recommend_back_card = 0x7f0d00ea;

  public static int item_recommend_content_view = 0x7f0d00eb;

  public static int item_rewards_checked = 0x7f0d00ec;

  public static int item_rewards_task = 0x7f0d00ed;

  public static int item_search_category_hor_list = 0x7f0d00ee;

  public static int item_search_list = 0x7f0d00ef;

  public static int item_search_think_list = 0x7f0d00f0;

  public static int item_sku_ui_new_coin_card = 0x7f0d00f1;

  public static int item_sku_ui_new_unlock_all_card = 0x7f0d00f2;

  public static int item_sku_ui_new_vip_card = 0x7f0d00f3;

  public static int item_sku_ui_new_vip_privilege = 0x7f0d00f4;

  public static int item_small_member_goods = 0x7f0d00f5;

  public static int item_tab_title_list = 0x7f0d00f6;

  public static int item_transaction_history = 0x7f0d00f7;

  public static int item_unlock_all_card = 0x7f0d00f8;

  public static int item_video_select_list = 0x7f0d00f9;

  public static int item_view_single_select_list = 0x7f0d00fa;

  public static int item_vip_config = 0x7f0d00fb;

  public static int item_vip_history = 0x7f0d00fc;

  public static int item_vip_privileges = 0x7f0d00fd;

  public static int item_vip_sub_view_privilege_flow = 0x7f0d00fe;

  public static int layout_basepickerview = 0x7f0d00ff;

  /**
   * Index 0x100 is decimal 256, the first entry whose index needs a third hex digit. The entry
   * field is 16 bits wide, so indexes up to 0xffff fit before the type byte would be touched; this
   * class reaches only 0x210.
   */
  public static int layout_community_explore_card = 0x7f0d0100;

  public static int layout_community_video_overlay = 0x7f0d0101;

  public static int layout_loading = 0x7f0d0102;

  public static int layout_no_data = 0x7f0d0103;

  public static int layout_preorder_cta = 0x7f0d0104;

  public static int layout_unlock_now = 0x7f0d0105;

  public static int layout_video_custom = 0x7f0d0106;

  public static int loading_alert = 0x7f0d0107;

  /**
   * m3_alert_dialog (0x108) and mtrl_alert_dialog (0x163) share a suffix but are separate fields
   * with separate ids, as are their _actions and _title companions listed next to each.
   */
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

  /**
   * The max_native_ad_ entries occupy 0x11c through 0x126, eleven contiguous fields.
   */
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

  /**
   * Begins the mbridge_ run from 0x127 (295) to 0x155 (341), 47 fields. Digit suffixes on some of
   * these names are part of the field name and distinguish entries; they do not change how the
   * value is derived.
   */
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

  /**
   * This name and mbridge_reward_end_card_layout_landscape differ only by the trailing digits, yet
   * they hold adjacent ids 0x13c and 0x13b. The same pairing recurs for the portrait pair at 0x13d
   * and 0x13e.
   */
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

  /**
   * The mtrl_ run covers 0x163 (355) to 0x182 (386), 32 contiguous fields.
   */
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

  /**
   * The notification_ run covers 0x183 (387) to 0x191 (401), which is 15 fields.
   */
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

  public static int paybutton_generic = 0x7f0d0193;

  public static int permissionx_default_dialog_layout = 0x7f0d0194;

  public static int permissionx_permission_item = 0x7f0d0195;

  public static int pickerview_calender = 0x7f0d0196;

  public static int pickerview_custom_options = 0x7f0d0197;

  public static int pickerview_options = 0x7f0d0198;

  public static int pickerview_time = 0x7f0d0199;

  public static int pickerview_time_options = 0x7f0d019a;

  public static int player_item_base_view = 0x7f0d019b;

  public static int player_item_short_video_play = 0x7f0d019c;

  public static int popup_ai_chat_option = 0x7f0d019d;

  public static int popup_drama_video = 0x7f0d019e;

  public static int popup_preorder_faq = 0x7f0d019f;

  public static int popup_preorder_success = 0x7f0d01a0;

  public static int popup_share_video = 0x7f0d01a1;

  public static int popup_unlock_all_video = 0x7f0d01a2;

  public static int popup_unlock_image = 0x7f0d01a3;

  public static int popup_unlock_video = 0x7f0d01a4;

  public static int popup_video_setting = 0x7f0d01a5;

  public static int popup_video_subtitle = 0x7f0d01a6;

  /**
   * The ps_ run covers 0x1a7 (423) through 0x1bc (444), 22 fields.
   */
  public static int ps_activity_container = 0x7f0d01a7;

  public static int ps_album_folder_item = 0x7f0d01a8;

  public static int ps_alert_dialog = 0x7f0d01a9;

  public static int ps_bottom_nav_bar = 0x7f0d01aa;

  public static int ps_common_dialog = 0x7f0d01ab;

  public static int ps_complete_selected_layout = 0x7f0d01ac;

  public static int ps_custom_preview_image = 0x7f0d01ad;

  public static int ps_dialog_camera_selected = 0x7f0d01ae;

  public static int ps_empty = 0x7f0d01af;

  public static int ps_fragment_preview = 0x7f0d01b0;

  public static int ps_fragment_selector = 0x7f0d01b1;

  public static int ps_item_grid_audio = 0x7f0d01b2;

  public static int ps_item_grid_camera = 0x7f0d01b3;

  public static int ps_item_grid_image = 0x7f0d01b4;

  public static int ps_item_grid_video = 0x7f0d01b5;

  public static int ps_preview_audio = 0x7f0d01b6;

  public static int ps_preview_gallery_item = 0x7f0d01b7;

  public static int ps_preview_image = 0x7f0d01b8;

  public static int ps_preview_video = 0x7f0d01b9;

  public static int ps_remind_dialog = 0x7f0d01ba;

  public static int ps_title_bar = 0x7f0d01bb;

  public static int ps_window_folder = 0x7f0d01bc;

  public static int select_dialog_item_material = 0x7f0d01bd;

  public static int select_dialog_multichoice_material = 0x7f0d01be;

  public static int select_dialog_singlechoice_material = 0x7f0d01bf;

  public static int sentry_dialog_user_feedback = 0x7f0d01c0;

  public static int splash_screen_view = 0x7f0d01c1;

  public static int srl_classics_footer = 0x7f0d01c2;

  public static int srl_classics_header = 0x7f0d01c3;

  public static int super_short_video_view = 0x7f0d01c4;

  public static int support_simple_spinner_dropdown_item = 0x7f0d01c5;

  public static int tab_layout_custom_text = 0x7f0d01c6;

  public static int table_navigation_view = 0x7f0d01c7;

  public static int temple904 = 0x7f0d01c8;

  public static int title_black_transparent = 0x7f0d01c9;

  public static int tv_tag_title = 0x7f0d01ca;

  /**
   * The tw__ names carry a double underscore as part of the identifier; the run spans 0x1cb to
   * 0x1d5, eleven fields. Writing a single underscore refers to no field here and would not
   * compile.
   */
  public static int tw__action_bar = 0x7f0d01cb;

  public static int tw__activity_composer = 0x7f0d01cc;

  public static int tw__activity_oauth = 0x7f0d01cd;

  public static int tw__composer_view = 0x7f0d01ce;

  public static int tw__gallery_activity = 0x7f0d01cf;

  public static int tw__media_badge = 0x7f0d01d0;

  public static int tw__player_activity = 0x7f0d01d1;

  public static int tw__tweet = 0x7f0d01d2;

  public static int tw__tweet_compact = 0x7f0d01d3;

  public static int tw__tweet_quote = 0x7f0d01d4;

  public static int tw__video_control = 0x7f0d01d5;

  /**
   * The ucrop_ run spans 0x1d6 to 0x1de, nine fields, ending just before utils_toast_view at
   * 0x1df.
   */
  public static int ucrop_activity_multiple = 0x7f0d01d6;

  public static int ucrop_activity_photobox = 0x7f0d01d7;

  public static int ucrop_aspect_ratio = 0x7f0d01d8;

  public static int ucrop_controls = 0x7f0d01d9;

  public static int ucrop_fragment_photobox = 0x7f0d01da;

  public static int ucrop_gallery_adapter_item = 0x7f0d01db;

  public static int ucrop_layout_rotate_wheel = 0x7f0d01dc;

  public static int ucrop_layout_scale_wheel = 0x7f0d01dd;

  public static int ucrop_view = 0x7f0d01de;

  public static int utils_toast_view = 0x7f0d01df;

  /**
   * The view_ run covers 0x1e0 (480) to 0x1fb (507), 28 fields; wallet_test_layout and the two
   * widget_ entries follow at 0x1fc to 0x1fe.
   */
  public static int view_advertisement_unlock = 0x7f0d01e0;

  public static int view_banner = 0x7f0d01e1;

  public static int view_bottom_alert = 0x7f0d01e2;

  public static int view_bottom_alert_with_action = 0x7f0d01e3;

  public static int view_bottom_merge_account = 0x7f0d01e4;

  public static int view_community_tab_guide = 0x7f0d01e5;

  public static int view_count_seek = 0x7f0d01e6;

  public static int view_drama_trailer_dialog = 0x7f0d01e7;

  public static int view_dropdown_button = 0x7f0d01e8;

  public static int view_follow_button = 0x7f0d01e9;

  public static int view_indicator_item = 0x7f0d01ea;

  public static int view_login_pop = 0x7f0d01eb;

  public static int view_merge_completed_pop = 0x7f0d01ec;

  public static int view_new_banner = 0x7f0d01ed;

  public static int view_piazza_viewpage_item = 0x7f0d01ee;

  public static int view_player_advertisement_unlock = 0x7f0d01ef;

  public static int view_single_select_list = 0x7f0d01f0;

  public static int view_third_pay_way_list_item = 0x7f0d01f1;

  public static int view_third_pay_way_list_layout = 0x7f0d01f2;

  public static int view_third_pay_way_ver_list_item = 0x7f0d01f3;

  public static int view_third_pay_way_ver_list_layout = 0x7f0d01f4;

  public static int view_title_bar_2 = 0x7f0d01f5;

  public static int view_title_bar_black_center = 0x7f0d01f6;

  public static int view_title_bar_black_center_3 = 0x7f0d01f7;

  public static int view_title_bar_right_text = 0x7f0d01f8;

  /**
   * view_toast (0x1f9), view_toast_default (0x1fa) and utils_toast_view (0x1df) are three distinct
   * ids; the shared word toast does not link their values.
   */
  public static int view_toast = 0x7f0d01f9;

  public static int view_toast_default = 0x7f0d01fa;

  public static int view_vip_recyclerview_card = 0x7f0d01fb;

  public static int wallet_test_layout = 0x7f0d01fc;

  public static int widget_currency = 0x7f0d01fd;

  public static int widget_shipping = 0x7f0d01fe;

  /**
   * Starts the xpopup_ group without a leading underscore, 0x1ff (511) to 0x210 (528), 18 fields,
   * separate from the 17 underscore-prefixed _xpopup_ fields near the top.
   */
  public static int xpopup_app_upgrade_popup = 0x7f0d01ff;

  public static int xpopup_appstore_comment = 0x7f0d0200;

  public static int xpopup_awards_acquire = 0x7f0d0201;

  public static int xpopup_bind_email = 0x7f0d0202;

  public static int xpopup_center_impl_confirm = 0x7f0d0203;

  public static int xpopup_common_prompt_prompt = 0x7f0d0204;

  public static int xpopup_custom_bubble_attach = 0x7f0d0205;

  public static int xpopup_feedback_success = 0x7f0d0206;

  public static int xpopup_inshort_center_loading = 0x7f0d0207;

  public static int xpopup_login_view = 0x7f0d0208;

  public static int xpopup_notification_popup = 0x7f0d0209;

  public static int xpopup_popup_view = 0x7f0d020a;

  public static int xpopup_rewards_rules = 0x7f0d020b;

  public static int xpopup_rewards_success = 0x7f0d020c;

  public static int xpopup_select_video = 0x7f0d020d;

  public static int xpopup_task_comment = 0x7f0d020e;

  public static int xpopup_video_quit = 0x7f0d020f;

  /**
   * Last entry: index 0x210 is 528, so the class declares 529 fields. Its full value 0x7f0d0210 is
   * 2131558400 + 528 = 2131558928 in decimal, still below Integer.MAX_VALUE (2147483647), so every
   * id in this class is a positive int.
   */
  public static int xpopup_vip_quit = 0x7f0d0210;

  /**
   * Private, so no code outside the class can call it; combined with the final class declaration,
   * no instance of the class can ever exist and every field is reached statically.
   */
  private R$layout() {}
}
