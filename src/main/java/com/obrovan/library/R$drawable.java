/*
 * Gives each drawable name a fixed int value through one public static field per name, with no
 * logic, so callers just read the field they need. Every value lies between 0x7f080000 and
 * 0x7f08ffff and rises strictly as the names run in code-point order, from 0x7f08005e for
 * _ktx_camera up to 0x7f0807ae for utils_toast_bg. The runs of values are not all unbroken, so the
 * only dependable use of a value is to compare it for equality or pass it on as it is. The class
 * is final and its constructor is private, so it serves only as a namespace for these statics.
 */
package com.obrovan.library;

/**
 * The fields are public static int without final, so each read fetches the field's current value
 * at run time and any code in the program may reassign it. A reference such as
 * R$drawable.abc_vector_test therefore cannot be a case label in a switch, because Java allows
 * only constant expressions there.
 */
public final class R$drawable {
    /**
     * The five _ktx_ fields come first and hold the lowest values, 0x7f08005e through 0x7f080062,
     * because '_' (code point 95) sorts before every lowercase letter ('a' is 97). To keep the
     * ascending pattern that holds for every field below, a new entry's value must fall between
     * those of its neighbours by name.
     */
    public static int _ktx_camera = 0x7f08005e;
    public static int _ktx_camera_flip = 0x7f08005f;
    public static int _ktx_check = 0x7f080060;
    public static int _ktx_exit = 0x7f080061;
    public static int _ktx_toast_bg = 0x7f080062;
    /**
     * The abc_ block runs without a break from 0x7f080063 to 0x7f0800b1: 79 fields on consecutive
     * values. Within it, a value minus 0x7f080063 equals the field's position in the block; for
     * example, abc_btn_borderless_material at 0x7f080065 is third, at offset 2.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080063;
    public static int abc_action_bar_item_background_material = 0x7f080064;
    public static int abc_btn_borderless_material = 0x7f080065;
    public static int abc_btn_check_material = 0x7f080066;
    /**
     * abc_btn_check_material_anim (0x7f080067) sits right after abc_btn_check_material
     * (0x7f080066) because a name that is a prefix of another sorts first. It sits before
     * abc_btn_check_to_on_mtrl_000 because 'm' precedes 't'.
     */
    public static int abc_btn_check_material_anim = 0x7f080067;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f080068;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080069;
    public static int abc_btn_colored_material = 0x7f08006a;
    public static int abc_btn_default_mtrl_shape = 0x7f08006b;
    public static int abc_btn_radio_material = 0x7f08006c;
    public static int abc_btn_radio_material_anim = 0x7f08006d;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08006e;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08006f;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080070;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080071;
    public static int abc_cab_background_internal_bg = 0x7f080072;
    public static int abc_cab_background_top_material = 0x7f080073;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f080074;
    public static int abc_control_background_material = 0x7f080075;
    public static int abc_dialog_material_background = 0x7f080076;
    public static int abc_edit_text_material = 0x7f080077;
    public static int abc_ic_ab_back_material = 0x7f080078;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080079;
    public static int abc_ic_clear_material = 0x7f08007a;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08007b;
    public static int abc_ic_go_search_api_material = 0x7f08007c;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007d;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08007e;
    public static int abc_ic_menu_overflow_material = 0x7f08007f;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080080;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080081;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080082;
    public static int abc_ic_search_api_material = 0x7f080083;
    public static int abc_ic_voice_search_api_material = 0x7f080084;
    public static int abc_item_background_holo_dark = 0x7f080085;
    public static int abc_item_background_holo_light = 0x7f080086;
    public static int abc_list_divider_material = 0x7f080087;
    public static int abc_list_divider_mtrl_alpha = 0x7f080088;
    public static int abc_list_focused_holo = 0x7f080089;
    public static int abc_list_longpressed_holo = 0x7f08008a;
    public static int abc_list_pressed_holo_dark = 0x7f08008b;
    public static int abc_list_pressed_holo_light = 0x7f08008c;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f08008d;
    public static int abc_list_selector_background_transition_holo_light = 0x7f08008e;
    public static int abc_list_selector_disabled_holo_dark = 0x7f08008f;
    public static int abc_list_selector_disabled_holo_light = 0x7f080090;
    public static int abc_list_selector_holo_dark = 0x7f080091;
    public static int abc_list_selector_holo_light = 0x7f080092;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080093;
    public static int abc_popup_background_mtrl_mult = 0x7f080094;
    public static int abc_ratingbar_indicator_material = 0x7f080095;
    public static int abc_ratingbar_material = 0x7f080096;
    public static int abc_ratingbar_small_material = 0x7f080097;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080098;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080099;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009a;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f08009b;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f08009c;
    public static int abc_seekbar_thumb_material = 0x7f08009d;
    public static int abc_seekbar_tick_mark_material = 0x7f08009e;
    public static int abc_seekbar_track_material = 0x7f08009f;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0800a0;
    public static int abc_spinner_textfield_background_material = 0x7f0800a1;
    public static int abc_star_black_48dp = 0x7f0800a2;
    public static int abc_star_half_black_48dp = 0x7f0800a3;
    public static int abc_switch_thumb_material = 0x7f0800a4;
    public static int abc_switch_track_mtrl_alpha = 0x7f0800a5;
    public static int abc_tab_indicator_material = 0x7f0800a6;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0800a7;
    public static int abc_text_cursor_material = 0x7f0800a8;
    public static int abc_text_select_handle_left_mtrl = 0x7f0800a9;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0800aa;
    public static int abc_text_select_handle_right_mtrl = 0x7f0800ab;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0800ac;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0800ad;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ae;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800af;
    public static int abc_textfield_search_material = 0x7f0800b0;
    public static int abc_vector_test = 0x7f0800b1;
    /**
     * The value jumps here from 0x7f0800b1 to 0x7f080104, a step of 0x53, and nothing in this
     * class takes the values between. Neighbouring fields therefore do not always hold
     * neighbouring values, so one ID must never be computed from another by adding an offset.
     */
    public static int avd_hide_password = 0x7f080104;
    public static int avd_show_password = 0x7f080105;
    /**
     * The eight btn_ fields fill 0x7f0801e0 to 0x7f0801e7 with no gap. Name order places each
     * _mtrl entry directly before its matching _animation entry.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f0801e0;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801e1;
    public static int btn_checkbox_unchecked_mtrl = 0x7f0801e2;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801e3;
    public static int btn_radio_off_mtrl = 0x7f0801e4;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f0801e5;
    public static int btn_radio_on_mtrl = 0x7f0801e6;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f0801e7;
    /**
     * The design_ fields take 0x7f080216 to 0x7f08021a. design_ic_visibility (0x7f080217) sorts
     * just ahead of design_ic_visibility_off (0x7f080218) because the shorter name is a prefix of
     * the longer.
     */
    public static int design_fab_background = 0x7f080216;
    public static int design_ic_visibility = 0x7f080217;
    public static int design_ic_visibility_off = 0x7f080218;
    public static int design_password_eye = 0x7f080219;
    public static int design_snackbar_background = 0x7f08021a;
    /**
     * The ic_ group spans 0x7f080231 to 0x7f0804f2 with several holes. For example,
     * ic_ai_bot_feed_item_bt_disenable at 0x7f080236 is followed by
     * ic_ai_bot_tab_message_level_icon at 0x7f08023c, skipping five values.
     */
    public static int ic_ai_bot_feed_collect_selected = 0x7f080231;
    public static int ic_ai_bot_feed_collect_unselect = 0x7f080232;
    public static int ic_ai_bot_feed_heart_selected = 0x7f080233;
    public static int ic_ai_bot_feed_heart_unselect = 0x7f080234;
    public static int ic_ai_bot_feed_item_bt = 0x7f080235;
    public static int ic_ai_bot_feed_item_bt_disenable = 0x7f080236;
    public static int ic_ai_bot_tab_message_level_icon = 0x7f08023c;
    /**
     * From here to ic_ai_chat_setting_item_collection, the 77 ic_ai_chat_ fields sit on
     * consecutive values 0x7f08023e through 0x7f08028a. A quick check: ic_ai_chat_mesage_level is
     * 49 fields in and holds 0x7f08023e + 0x31 = 0x7f08026f.
     */
    public static int ic_ai_chat_bot_title_middle_tag = 0x7f08023e;
    public static int ic_ai_chat_bottom_setting = 0x7f08023f;
    public static int ic_ai_chat_bottom_setting_history = 0x7f080240;
    public static int ic_ai_chat_bottom_setting_history_quit = 0x7f080241;
    public static int ic_ai_chat_brace = 0x7f080242;
    public static int ic_ai_chat_clear = 0x7f080243;
    public static int ic_ai_chat_dialog_insufficient_bg = 0x7f080244;
    public static int ic_ai_chat_dialog_left_button_bg = 0x7f080245;
    public static int ic_ai_chat_dialog_right_button_bg = 0x7f080246;
    public static int ic_ai_chat_diamond_ad_bt = 0x7f080247;
    public static int ic_ai_chat_diamond_close = 0x7f080248;
    public static int ic_ai_chat_diamond_exchange_bt_bg = 0x7f080249;
    public static int ic_ai_chat_diamond_guide_horn_tag = 0x7f08024a;
    public static int ic_ai_chat_diamond_guide_icon_tag = 0x7f08024b;
    public static int ic_ai_chat_diamond_one_tag = 0x7f08024c;
    public static int ic_ai_chat_diamond_photo_bg = 0x7f08024d;
    public static int ic_ai_chat_diamond_quit_remind_bg = 0x7f08024e;
    public static int ic_ai_chat_diamond_three_tag = 0x7f08024f;
    public static int ic_ai_chat_diamond_two_tag = 0x7f080250;
    public static int ic_ai_chat_edit_guide_finger = 0x7f080251;
    public static int ic_ai_chat_edit_guide_target = 0x7f080252;
    public static int ic_ai_chat_finger_tag = 0x7f080253;
    public static int ic_ai_chat_guide_last_msg_photo_border = 0x7f080254;
    public static int ic_ai_chat_input_name_done_bg = 0x7f080255;
    public static int ic_ai_chat_inspiration_bulb_tag = 0x7f080256;
    public static int ic_ai_chat_inspiration_damiond = 0x7f080257;
    public static int ic_ai_chat_item_arrow = 0x7f080258;
    public static int ic_ai_chat_item_edit = 0x7f080259;
    public static int ic_ai_chat_last_msg_down_arrow = 0x7f08025a;
    public static int ic_ai_chat_last_next_msg_finger = 0x7f08025b;
    public static int ic_ai_chat_level_arrow_tag = 0x7f08025c;
    public static int ic_ai_chat_level_bt_bg = 0x7f08025d;
    public static int ic_ai_chat_level_dialog_bg = 0x7f08025e;
    public static int ic_ai_chat_level_dialog_bottom_end_star = 0x7f08025f;
    public static int ic_ai_chat_level_dialog_close = 0x7f080260;
    public static int ic_ai_chat_level_dialog_dialogue = 0x7f080261;
    public static int ic_ai_chat_level_dialog_gift_default = 0x7f080262;
    public static int ic_ai_chat_level_dialog_lock = 0x7f080263;
    public static int ic_ai_chat_level_dialog_speed_up_bt = 0x7f080264;
    public static int ic_ai_chat_level_guide_middle_bg = 0x7f080265;
    public static int ic_ai_chat_level_guide_top_bg = 0x7f080266;
    public static int ic_ai_chat_level_heart_bg = 0x7f080267;
    public static int ic_ai_chat_level_horn_tag = 0x7f080268;
    public static int ic_ai_chat_level_item_bg = 0x7f080269;
    public static int ic_ai_chat_level_remind_dialog_bg = 0x7f08026a;
    public static int ic_ai_chat_level_remind_dialog_bt = 0x7f08026b;
    public static int ic_ai_chat_level_remind_dialog_middle_bg = 0x7f08026c;
    public static int ic_ai_chat_level_remind_dialog_stat = 0x7f08026d;
    public static int ic_ai_chat_level_remind_dialog_top_heat_bg = 0x7f08026e;
    public static int ic_ai_chat_mesage_level = 0x7f08026f;
    public static int ic_ai_chat_message_option_up_arrow = 0x7f080270;
    public static int ic_ai_chat_msg_smile_one = 0x7f080271;
    public static int ic_ai_chat_msg_smile_three = 0x7f080272;
    public static int ic_ai_chat_msg_smile_two = 0x7f080273;
    public static int ic_ai_chat_new_brace = 0x7f080274;
    public static int ic_ai_chat_new_disenable_brace = 0x7f080275;
    public static int ic_ai_chat_new_disenable_remind = 0x7f080276;
    public static int ic_ai_chat_new_remind = 0x7f080277;
    public static int ic_ai_chat_option_close = 0x7f080278;
    public static int ic_ai_chat_option_edit = 0x7f080279;
    public static int ic_ai_chat_option_popup_close = 0x7f08027a;
    public static int ic_ai_chat_option_unselect = 0x7f08027b;
    public static int ic_ai_chat_popup_undo = 0x7f08027c;
    public static int ic_ai_chat_red_heart_bg = 0x7f08027d;
    public static int ic_ai_chat_redeem_arrow_tag = 0x7f08027e;
    public static int ic_ai_chat_redeem_bg = 0x7f08027f;
    public static int ic_ai_chat_redeem_bouns_tag = 0x7f080280;
    public static int ic_ai_chat_redeem_diamon_tag = 0x7f080281;
    public static int ic_ai_chat_redeem_gotit_button_bg = 0x7f080282;
    public static int ic_ai_chat_redeem_guide_bg = 0x7f080283;
    public static int ic_ai_chat_redeem_icon_tag = 0x7f080284;
    public static int ic_ai_chat_refresh_inspiration = 0x7f080285;
    public static int ic_ai_chat_refresh_message = 0x7f080286;
    public static int ic_ai_chat_remind = 0x7f080287;
    public static int ic_ai_chat_send = 0x7f080288;
    public static int ic_ai_chat_setting_item_clear = 0x7f080289;
    public static int ic_ai_chat_setting_item_collection = 0x7f08028a;
    /**
     * After 0x7f08028a the next value is 0x7f080296, so this field is not one above
     * ic_ai_chat_setting_item_collection even though it directly follows it. It sorts ahead of the
     * ic_ai_chat_title_ fields because 'l' comes before 't'.
     */
    public static int ic_ai_chat_tile_diamond_add_tag = 0x7f080296;
    public static int ic_ai_chat_title_diamond_right_bg = 0x7f080297;
    public static int ic_ai_chat_title_diamond_tag = 0x7f080298;
    public static int ic_ai_chat_top_title_arrow_right = 0x7f080299;
    public static int ic_ai_chat_voice = 0x7f08029a;
    public static int ic_ai_option_send_select = 0x7f08029d;
    /**
     * ic_arrow_back_black_24 at 0x7f0802b5 follows every ic_ai_ name because, after the shared
     * "ic_a", 'i' sorts before 'r'. It lies 0x18 above ic_ai_option_send_select.
     */
    public static int ic_arrow_back_black_24 = 0x7f0802b5;
    /**
     * The six ic_call_ fields run unbroken from 0x7f0802cd to 0x7f0802d2. Each plain name is
     * directly followed by its _low variant, since the shorter name is a prefix of the longer.
     */
    public static int ic_call_answer = 0x7f0802cd;
    public static int ic_call_answer_low = 0x7f0802ce;
    public static int ic_call_answer_video = 0x7f0802cf;
    public static int ic_call_answer_video_low = 0x7f0802d0;
    public static int ic_call_decline = 0x7f0802d1;
    public static int ic_call_decline_low = 0x7f0802d2;
    public static int ic_clear_black_24 = 0x7f0802d8;
    public static int ic_clock_black_24dp = 0x7f0802da;
    public static int ic_dev_message_default = 0x7f0802ff;
    public static int ic_feedback_chat_image_select = 0x7f080308;
    public static int ic_feedback_message_send = 0x7f08030b;
    /**
     * The step from ic_feedback_message_send (0x7f08030b) to this field is 0x10d. That is the
     * largest step between neighbouring fields anywhere in this class.
     */
    public static int ic_item_video_paly_tag = 0x7f080418;
    public static int ic_keyboard_black_24dp = 0x7f080421;
    /**
     * The ic_m3_chip_ fields (0x7f080432 to 0x7f080434) precede the ic_mtrl_ fields, which start
     * at 0x7f080437, because the digit '3' sorts before the letter 't'.
     */
    public static int ic_m3_chip_check = 0x7f080432;
    public static int ic_m3_chip_checked_circle = 0x7f080433;
    public static int ic_m3_chip_close = 0x7f080434;
    public static int ic_mtrl_checked_circle = 0x7f080437;
    public static int ic_mtrl_chip_checked_black = 0x7f080438;
    public static int ic_mtrl_chip_checked_circle = 0x7f080439;
    public static int ic_mtrl_chip_close_circle = 0x7f08043a;
    public static int ic_no_data = 0x7f080442;
    public static int ic_picture_default = 0x7f080461;
    public static int ic_prompt_close = 0x7f080489;
    public static int ic_quick_reply_panel_refresh = 0x7f08048c;
    public static int ic_search_black_24 = 0x7f0804ac;
    public static int ic_third_pay_ai_chat_redeem_guide_bg = 0x7f0804d9;
    public static int ic_user_message_default = 0x7f0804f2;
    /**
     * indeterminate_static at 0x7f08055f lies 0x6d above ic_user_message_default (0x7f0804f2), the
     * last ic_ field.
     */
    public static int indeterminate_static = 0x7f08055f;
    /**
     * The m3_ names sort before material_ because '3' precedes 'a'. The eleven m3_ fields and the
     * ten material_ fields together fill 0x7f080574 to 0x7f080588, 21 values with no gap.
     */
    public static int m3_avd_hide_password = 0x7f080574;
    public static int m3_avd_show_password = 0x7f080575;
    public static int m3_bottom_sheet_drag_handle = 0x7f080576;
    public static int m3_password_eye = 0x7f080577;
    public static int m3_popupmenu_background_overlay = 0x7f080578;
    public static int m3_radiobutton_ripple = 0x7f080579;
    public static int m3_selection_control_ripple = 0x7f08057a;
    public static int m3_tabs_background = 0x7f08057b;
    public static int m3_tabs_line_indicator = 0x7f08057c;
    public static int m3_tabs_rounded_line_indicator = 0x7f08057d;
    public static int m3_tabs_transparent_background = 0x7f08057e;
    public static int material_cursor_drawable = 0x7f08057f;
    public static int material_ic_calendar_black_24dp = 0x7f080580;
    public static int material_ic_clear_black_24dp = 0x7f080581;
    public static int material_ic_edit_black_24dp = 0x7f080582;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080583;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080584;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080585;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080586;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f080587;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f080588;
    /**
     * The mtrl_ block starts at 0x7f08062d, 0xa5 above material_ic_menu_arrow_up_black_24dp. From
     * there the values run unbroken through the mtrl_, navigation_, notification_ and notify_
     * fields up to 0x7f08065f, 51 fields on 51 consecutive values.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f08062d;
    public static int mtrl_checkbox_button = 0x7f08062e;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f08062f;
    public static int mtrl_checkbox_button_icon = 0x7f080630;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080631;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080632;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080633;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080634;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080635;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080636;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f080637;
    public static int mtrl_dialog_background = 0x7f080638;
    public static int mtrl_dropdown_arrow = 0x7f080639;
    public static int mtrl_ic_arrow_drop_down = 0x7f08063a;
    public static int mtrl_ic_arrow_drop_up = 0x7f08063b;
    public static int mtrl_ic_cancel = 0x7f08063c;
    public static int mtrl_ic_check_mark = 0x7f08063d;
    public static int mtrl_ic_checkbox_checked = 0x7f08063e;
    public static int mtrl_ic_checkbox_unchecked = 0x7f08063f;
    public static int mtrl_ic_error = 0x7f080640;
    public static int mtrl_ic_indeterminate = 0x7f080641;
    public static int mtrl_navigation_bar_item_background = 0x7f080642;
    public static int mtrl_popupmenu_background = 0x7f080643;
    public static int mtrl_popupmenu_background_overlay = 0x7f080644;
    public static int mtrl_switch_thumb = 0x7f080645;
    public static int mtrl_switch_thumb_checked = 0x7f080646;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f080647;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f080648;
    public static int mtrl_switch_thumb_pressed = 0x7f080649;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f08064a;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f08064b;
    public static int mtrl_switch_thumb_unchecked = 0x7f08064c;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f08064d;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f08064e;
    public static int mtrl_switch_track = 0x7f08064f;
    public static int mtrl_switch_track_decoration = 0x7f080650;
    public static int mtrl_tabs_default_indicator = 0x7f080651;
    public static int navigation_empty_icon = 0x7f080652;
    public static int notification_action_background = 0x7f080653;
    public static int notification_bg = 0x7f080654;
    public static int notification_bg_low = 0x7f080655;
    public static int notification_bg_low_normal = 0x7f080656;
    public static int notification_bg_low_pressed = 0x7f080657;
    public static int notification_bg_normal = 0x7f080658;
    public static int notification_bg_normal_pressed = 0x7f080659;
    public static int notification_icon_background = 0x7f08065a;
    public static int notification_oversize_large_icon_bg = 0x7f08065b;
    public static int notification_template_icon_bg = 0x7f08065c;
    public static int notification_template_icon_low_bg = 0x7f08065d;
    public static int notification_tile_bg = 0x7f08065e;
    /**
     * notify_panel_notification_icon_bg sorts after every notification_ name because at the sixth
     * letter 'y' follows 'i'.
     */
    public static int notify_panel_notification_icon_bg = 0x7f08065f;
    /**
     * The four sentry_ fields take 0x7f0806bf to 0x7f0806c2, starting 0x60 above
     * notify_panel_notification_icon_bg.
     */
    public static int sentry_edit_text_border = 0x7f0806bf;
    public static int sentry_logo_dark = 0x7f0806c0;
    public static int sentry_oval_button_ripple_background = 0x7f0806c1;
    public static int sentry_user_feedback_button_logo_24 = 0x7f0806c2;
    /**
     * test_level_drawable, tooltip_frame_dark and tooltip_frame_light are consecutive at
     * 0x7f0806d0 to 0x7f0806d2. test_ precedes tooltip_ because 'e' sorts before 'o'.
     */
    public static int test_level_drawable = 0x7f0806d0;
    public static int tooltip_frame_dark = 0x7f0806d1;
    public static int tooltip_frame_light = 0x7f0806d2;
    /**
     * This field holds the highest value, 0x7f0807ae, which is 0xdc above tooltip_frame_light. It
     * is also the last name in code-point order, so any new entry that sorts after it would need a
     * still larger value to keep the ascending pattern.
     */
    public static int utils_toast_bg = 0x7f0807ae;

    /**
     * Because the constructor is private, no code outside this class can create an instance. Since
     * every member is static, an instance would carry no state anyway.
     */
    private R$drawable() {
    }
}
