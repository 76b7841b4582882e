/*
 * Maps each drawable resource name to its int ID in Android's resource system, with one public
 * static field per drawable and 770 fields in all. Nothing in the class runs except the field
 * initialisers, and the private constructor means it is never instantiated. Every value has the
 * same upper 16 bits, 0x7f08, and the values rise strictly from the first field to the last, so no
 * two fields share an ID. The fields are not final, so Java does not treat them as constant
 * expressions, and each read loads the field at run time instead of a copy compiled into the
 * caller.
 */
package com.valvazo.playhouse.data;

/**
 * The class is final and has only a private constructor, so it acts purely as a holder for static
 * fields. The dollar sign is legal in a Java identifier, and Java code names this class as
 * R$drawable. Because every member is static, nothing here depends on object state or on the order
 * in which the fields are read.
 */
public final class R$drawable {
  /**
   * The first run holds five fields whose names start with an underscore, which Java allows, and
   * covers 0x7f08005e to 0x7f080062 with no gap. In decimal, 0x7f08005e is 2130706432 (0x7f000000)
   * plus 524288 (0x80000) plus 94 (0x5e), which gives 2131230814. That decimal number is how the
   * same ID appears when an int is printed in base ten.
   */
  public static int _ktx_camera = 0x7f08005e;

  /**
   * Within a run, each field is its neighbour plus one, so 0x7f08005e plus one gives 0x7f08005f
   * here. The values jump between runs, so an ID must always be read from its own field and never
   * worked out by adding an offset to another field.
   */
  public static int _ktx_camera_flip = 0x7f08005f;

  /**
   * No field in this class holds 0, which is the value Android uses for no resource. Every ID here
   * is therefore nonzero, and a 0 kept next to these values cannot be mistaken for one of them.
   */
  public static int _ktx_check = 0x7f080060;

  /**
   * Each field is public and not final, so any class can assign a new number to it. Readers load
   * the field when their code runs, so after such an assignment every later read in the same
   * process sees the new value, not the initial one.
   */
  public static int _ktx_exit = 0x7f080061;

  /**
   * This field ends the underscore run at 0x7f080062. The next field starts at 0x7f080063, so the
   * two runs are contiguous even though their name prefixes differ. Value order does not follow
   * name prefix.
   */
  public static int _ktx_toast_bg = 0x7f080062;

  /**
   * The abc_ run holds 79 fields from 0x7f080063 to 0x7f0800b1, all consecutive. 0xb1 minus 0x63
   * is 78, and adding one for the first entry gives 79, which matches the number of declarations.
   * After an edit, checking that these two counts still agree shows whether the run still has no
   * hole and no repeated value.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080063;

  public static int abc_action_bar_item_background_material = 0x7f080064;

  public static int abc_btn_borderless_material = 0x7f080065;

  public static int abc_btn_check_material = 0x7f080066;

  public static int abc_btn_check_material_anim = 0x7f080067;

  public static int abc_btn_check_to_on_mtrl_000 = 0x7f080068;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080069;

  public static int abc_btn_colored_material = 0x7f08006a;

  public static int abc_btn_default_mtrl_shape = 0x7f08006b;

  public static int abc_btn_radio_material = 0x7f08006c;

  public static int abc_btn_radio_material_anim = 0x7f08006d;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08006e;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08006f;

  /**
   * The digit groups 00001 and 00012 belong to the identifiers only and have no link to the IDs.
   * The two values are simply adjacent, 0x7f080070 and 0x7f080071, just as in every other
   * consecutive pair in this run.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080070;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080071;

  public static int abc_cab_background_internal_bg = 0x7f080072;

  public static int abc_cab_background_top_material = 0x7f080073;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080074;

  public static int abc_control_background_material = 0x7f080075;

  public static int abc_dialog_material_background = 0x7f080076;

  public static int abc_edit_text_material = 0x7f080077;

  public static int abc_ic_ab_back_material = 0x7f080078;

  /**
   * The 24dp in this name does not appear anywhere in the value, 0x7f080079. Nothing in this class
   * records the size of a drawable; each field holds only an identifier.
   */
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

  /**
   * The suffixes _000 and _005 on the next two names are part of those identifiers too. Their
   * values are 0x7f080099 and 0x7f08009a, which are one apart and not five apart.
   */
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

  /**
   * This field closes the abc_ run at 0x7f0800b1. Because the field is not final, it is not a
   * constant expression in Java, so it cannot be used as a case label in a switch statement. Code
   * that picks a branch by drawable ID has to compare with if statements instead.
   */
  public static int abc_vector_test = 0x7f0800b1;

  /**
   * Three consecutive fields, 0x7f0800b2 to 0x7f0800b4, follow straight after the previous run.
   * The names in this small group differ only in their final words.
   */
  public static int admob_close_button_black_circle_white_cross = 0x7f0800b2;

  public static int admob_close_button_white_circle_black_cross = 0x7f0800b3;

  public static int admob_close_button_white_cross = 0x7f0800b4;

  /**
   * The value here is 0x7f0800b6, not 0x7f0800b5. The previous field ended at 0x7f0800b4, so one
   * entry number lies between the two runs and no field in this class carries it. A reverse lookup
   * of 0x7f0800b5 against these fields finds no name.
   */
  public static int lanlatia_button_solid = 0x7f0800b6;

  public static int lanlatia_card_selector = 0x7f0800b7;

  /**
   * This starts the body of a 25-field run covering 0x7f0800b6 to 0x7f0800ce. 0xce is 206 and 0xb6
   * is 182, and 206 minus 182 plus one is 25, which matches the declarations in the run.
   */
  public static int lanlatia_ic_amex = 0x7f0800b8;

  public static int lanlatia_ic_back = 0x7f0800b9;

  public static int lanlatia_ic_card_default = 0x7f0800ba;

  public static int lanlatia_ic_chevron_down = 0x7f0800bb;

  public static int lanlatia_ic_clear = 0x7f0800bc;

  public static int lanlatia_ic_close = 0x7f0800bd;

  public static int lanlatia_ic_cvv = 0x7f0800be;

  public static int lanlatia_ic_dialog = 0x7f0800bf;

  public static int lanlatia_ic_diners = 0x7f0800c0;

  public static int lanlatia_ic_discover = 0x7f0800c1;

  public static int lanlatia_ic_jcb = 0x7f0800c2;

  public static int lanlatia_ic_loading = 0x7f0800c3;

  public static int lanlatia_ic_mastercard = 0x7f0800c4;

  public static int lanlatia_ic_redirect = 0x7f0800c5;

  public static int lanlatia_ic_search = 0x7f0800c6;

  public static int lanlatia_ic_three_dots_vertical = 0x7f0800c7;

  public static int lanlatia_ic_tick = 0x7f0800c8;

  public static int lanlatia_ic_unionpay = 0x7f0800c9;

  public static int lanlatia_ic_unsupported = 0x7f0800ca;

  public static int lanlatia_ic_visa = 0x7f0800cb;

  public static int lanlatia_ic_warning = 0x7f0800cc;

  public static int lanlatia_line_divider = 0x7f0800cd;

  /**
   * This field ends its run at 0x7f0800ce. The next run begins at 0x7f0800d0, so 0x7f0800cf is the
   * second single-entry hole in this class that no field here holds.
   */
  public static int lanlatia_rate = 0x7f0800ce;

  /**
   * A 52-field run goes from 0x7f0800d0 to 0x7f080103. 0x103 is 259 and 0xd0 is 208, and 259 minus
   * 208 plus one is 52, the number of declarations up to the two avd_ fields.
   */
  public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800d0;

  public static int applovin_ic_baseline_add_circle_outline = 0x7f0800d1;

  public static int applovin_ic_check_mark_bordered = 0x7f0800d2;

  public static int applovin_ic_check_mark_borderless = 0x7f0800d3;

  public static int applovin_ic_disclosure_arrow = 0x7f0800d4;

  public static int applovin_ic_mediation_adjoe = 0x7f0800d5;

  public static int applovin_ic_mediation_admob = 0x7f0800d6;

  public static int applovin_ic_mediation_amazon_marketplace = 0x7f0800d7;

  public static int applovin_ic_mediation_applovin = 0x7f0800d8;

  public static int applovin_ic_mediation_bidmachine = 0x7f0800d9;

  public static int applovin_ic_mediation_bigo = 0x7f0800da;

  public static int applovin_ic_mediation_chartboost = 0x7f0800db;

  public static int applovin_ic_mediation_facebook = 0x7f0800dc;

  public static int applovin_ic_mediation_fyber = 0x7f0800dd;

  public static int applovin_ic_mediation_google_ad_manager = 0x7f0800de;

  public static int applovin_ic_mediation_hyprmx = 0x7f0800df;

  public static int applovin_ic_mediation_inmobi = 0x7f0800e0;

  public static int applovin_ic_mediation_ironsource = 0x7f0800e1;

  public static int applovin_ic_mediation_line = 0x7f0800e2;

  public static int applovin_ic_mediation_linkedin = 0x7f0800e3;

  public static int applovin_ic_mediation_maio = 0x7f0800e4;

  public static int applovin_ic_mediation_mintegral = 0x7f0800e5;

  public static int applovin_ic_mediation_mobilefuse = 0x7f0800e6;

  public static int applovin_ic_mediation_moloco = 0x7f0800e7;

  public static int applovin_ic_mediation_mytarget = 0x7f0800e8;

  public static int applovin_ic_mediation_ogury_presage = 0x7f0800e9;

  public static int applovin_ic_mediation_pangle = 0x7f0800ea;

  /**
   * The word placeholder in this name says nothing about the value. 0x7f0800eb is a normal
   * consecutive ID between 0x7f0800ea and 0x7f0800ec, and no code here treats it differently from
   * the fields around it.
   */
  public static int applovin_ic_mediation_placeholder = 0x7f0800eb;

  public static int applovin_ic_mediation_pubmatic = 0x7f0800ec;

  public static int applovin_ic_mediation_smaato = 0x7f0800ed;

  public static int applovin_ic_mediation_tiktok = 0x7f0800ee;

  public static int applovin_ic_mediation_unity = 0x7f0800ef;

  public static int applovin_ic_mediation_verve = 0x7f0800f0;

  public static int applovin_ic_mediation_vungle = 0x7f0800f1;

  public static int applovin_ic_mediation_yandex = 0x7f0800f2;

  public static int applovin_ic_mediation_yso = 0x7f0800f3;

  /**
   * Names here that contain _to_ are ordinary field names. This class has no link between
   * 0x7f0800f4 and 0x7f0800fa beyond their both sitting in the same run.
   */
  public static int applovin_ic_mute_to_unmute = 0x7f0800f4;

  public static int applovin_ic_pause_icon = 0x7f0800f5;

  public static int applovin_ic_play_icon = 0x7f0800f6;

  public static int applovin_ic_privacy_icon = 0x7f0800f7;

  public static int applovin_ic_privacy_icon_layered_list = 0x7f0800f8;

  public static int applovin_ic_replay_icon = 0x7f0800f9;

  public static int applovin_ic_unmute_to_mute = 0x7f0800fa;

  public static int applovin_ic_warning = 0x7f0800fb;

  public static int applovin_ic_warning_outline = 0x7f0800fc;

  public static int applovin_ic_white_small = 0x7f0800fd;

  public static int applovin_ic_x_mark = 0x7f0800fe;

  public static int applovin_mediation_debugger_switch_thumb = 0x7f0800ff;

  public static int applovin_mediation_debugger_switch_track = 0x7f080100;

  public static int applovin_rounded_black_background = 0x7f080101;

  public static int applovin_rounded_button = 0x7f080102;

  public static int applovin_rounded_text_view_border = 0x7f080103;

  /**
   * These two consecutive IDs, 0x7f080104 and 0x7f080105, end a stretch that began at 0x7f08005e.
   * Across that whole stretch, only the single holes at 0x7f0800b5 and 0x7f0800cf break the
   * sequence.
   */
  public static int avd_hide_password = 0x7f080104;

  public static int avd_show_password = 0x7f080105;

  /**
   * The step from 0x7f080105 to 0x7f0801e0 is the largest so far. 0x1e0 minus 0x105 is 219, so 218
   * entry numbers between them belong to no field in this class. Eight consecutive fields then run
   * up to 0x7f0801e7.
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
   * Nineteen consecutive fields run from 0x7f080200 to 0x7f080212, since 0x212 minus 0x200 is 18,
   * plus one. Names ending in _focused, _normal and _normal_background each have their own ID, and
   * nothing here ties one variant to another apart from their adjacent values.
   */
  public static int common_full_open_on_phone = 0x7f080200;

  public static int common_google_signin_btn_icon_dark = 0x7f080201;

  public static int common_google_signin_btn_icon_dark_focused = 0x7f080202;

  public static int common_google_signin_btn_icon_dark_normal = 0x7f080203;

  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f080204;

  public static int common_google_signin_btn_icon_disabled = 0x7f080205;

  public static int common_google_signin_btn_icon_light = 0x7f080206;

  public static int common_google_signin_btn_icon_light_focused = 0x7f080207;

  public static int common_google_signin_btn_icon_light_normal = 0x7f080208;

  public static int common_google_signin_btn_icon_light_normal_background = 0x7f080209;

  public static int common_google_signin_btn_text_dark = 0x7f08020a;

  public static int common_google_signin_btn_text_dark_focused = 0x7f08020b;

  public static int common_google_signin_btn_text_dark_normal = 0x7f08020c;

  public static int common_google_signin_btn_text_dark_normal_background = 0x7f08020d;

  public static int common_google_signin_btn_text_disabled = 0x7f08020e;

  public static int common_google_signin_btn_text_light = 0x7f08020f;

  public static int common_google_signin_btn_text_light_focused = 0x7f080210;

  public static int common_google_signin_btn_text_light_normal = 0x7f080211;

  public static int common_google_signin_btn_text_light_normal_background = 0x7f080212;

  /**
   * Five fields run from 0x7f080216 to 0x7f08021a. The three entry numbers 0x213 to 0x215 lie
   * between this run and the previous one, and no field in this class holds them.
   */
  public static int design_fab_background = 0x7f080216;

  public static int design_ic_visibility = 0x7f080217;

  public static int design_ic_visibility_off = 0x7f080218;

  public static int design_password_eye = 0x7f080219;

  public static int design_snackbar_background = 0x7f08021a;

  /**
   * Four consecutive IDs, 0x7f080223 to 0x7f080226, span two name prefixes. This shows again that
   * a run of values can cross prefixes and that a prefix does not mark where a run starts.
   */
  public static int googleg_disabled_color_18 = 0x7f080223;

  public static int googleg_standard_color_18 = 0x7f080224;

  public static int gpay_logo_generic_dark = 0x7f080225;

  public static int gpay_logo_generic_light = 0x7f080226;

  /**
   * Scattered IDs start here: 0x7f0802b5, then six consecutive ones from 0x7f0802cd to 0x7f0802d2,
   * then 0x7f0802d8 and 0x7f0802da on their own. Each must be read from its own field.
   */
  public static int ic_arrow_back_black_24 = 0x7f0802b5;

  public static int ic_call_answer = 0x7f0802cd;

  public static int ic_call_answer_low = 0x7f0802ce;

  public static int ic_call_answer_video = 0x7f0802cf;

  public static int ic_call_answer_video_low = 0x7f0802d0;

  public static int ic_call_decline = 0x7f0802d1;

  public static int ic_call_decline_low = 0x7f0802d2;

  public static int ic_clear_black_24 = 0x7f0802d8;

  public static int ic_clock_black_24dp = 0x7f0802da;

  /**
   * The largest run in the class holds 215 fields from 0x7f080312 to 0x7f0803e8, all consecutive.
   * 0x3e8 is 1000 and 0x312 is 786, and 1000 minus 786 plus one is 215. Its first ID, 0x7f080312,
   * is 2131230720 plus 786, or 2131231506, in decimal.
   */
  public static int ic_flag_ad = 0x7f080312;

  /**
   * Within this run, names in alphabetical order take values in rising order, so ic_flag_ad is
   * 0x7f080312 and ic_flag_ae comes directly after it at 0x7f080313. Because of this, a sorted
   * list of the suffixes lines up with consecutive IDs.
   */
  public static int ic_flag_ae = 0x7f080313;

  public static int ic_flag_af = 0x7f080314;

  public static int ic_flag_ag = 0x7f080315;

  public static int ic_flag_ai = 0x7f080316;

  public static int ic_flag_al = 0x7f080317;

  public static int ic_flag_am = 0x7f080318;

  public static int ic_flag_an = 0x7f080319;

  public static int ic_flag_ao = 0x7f08031a;

  public static int ic_flag_aq = 0x7f08031b;

  public static int ic_flag_ar = 0x7f08031c;

  public static int ic_flag_at = 0x7f08031d;

  public static int ic_flag_au = 0x7f08031e;

  public static int ic_flag_aw = 0x7f08031f;

  public static int ic_flag_ax = 0x7f080320;

  public static int ic_flag_az = 0x7f080321;

  public static int ic_flag_ba = 0x7f080322;

  public static int ic_flag_bb = 0x7f080323;

  public static int ic_flag_bd = 0x7f080324;

  public static int ic_flag_be = 0x7f080325;

  public static int ic_flag_bf = 0x7f080326;

  public static int ic_flag_bg = 0x7f080327;

  public static int ic_flag_bh = 0x7f080328;

  public static int ic_flag_bi = 0x7f080329;

  public static int ic_flag_bj = 0x7f08032a;

  public static int ic_flag_bm = 0x7f08032b;

  public static int ic_flag_bn = 0x7f08032c;

  public static int ic_flag_bo = 0x7f08032d;

  public static int ic_flag_br = 0x7f08032e;

  public static int ic_flag_bs = 0x7f08032f;

  public static int ic_flag_bt = 0x7f080330;

  public static int ic_flag_bw = 0x7f080331;

  public static int ic_flag_by = 0x7f080332;

  public static int ic_flag_bz = 0x7f080333;

  public static int ic_flag_ca = 0x7f080334;

  /**
   * Most suffixes in this run have two letters, but this one has three. It still sorts between ca
   * and cas and takes the next value, 0x7f080335, so alphabetical order and value order stay in
   * step.
   */
  public static int ic_flag_caf = 0x7f080335;

  public static int ic_flag_cas = 0x7f080336;

  public static int ic_flag_cd = 0x7f080337;

  /**
   * This is another three-letter suffix, at 0x7f080338. Because some suffixes are longer, a name
   * formed from ic_flag_ plus exactly two letters does not match every field in the run.
   */
  public static int ic_flag_ceu = 0x7f080338;

  public static int ic_flag_cf = 0x7f080339;

  public static int ic_flag_cg = 0x7f08033a;

  public static int ic_flag_ch = 0x7f08033b;

  public static int ic_flag_ci = 0x7f08033c;

  public static int ic_flag_cl = 0x7f08033d;

  public static int ic_flag_cm = 0x7f08033e;

  public static int ic_flag_cn = 0x7f08033f;

  public static int ic_flag_co = 0x7f080340;

  public static int ic_flag_cr = 0x7f080341;

  public static int ic_flag_cu = 0x7f080342;

  public static int ic_flag_cv = 0x7f080343;

  public static int ic_flag_cy = 0x7f080344;

  public static int ic_flag_cz = 0x7f080345;

  public static int ic_flag_de = 0x7f080346;

  public static int ic_flag_dj = 0x7f080347;

  public static int ic_flag_dk = 0x7f080348;

  public static int ic_flag_dm = 0x7f080349;

  public static int ic_flag_do = 0x7f08034a;

  public static int ic_flag_dz = 0x7f08034b;

  public static int ic_flag_ec = 0x7f08034c;

  public static int ic_flag_ee = 0x7f08034d;

  public static int ic_flag_eg = 0x7f08034e;

  public static int ic_flag_er = 0x7f08034f;

  public static int ic_flag_es = 0x7f080350;

  public static int ic_flag_et = 0x7f080351;

  public static int ic_flag_eu = 0x7f080352;

  public static int ic_flag_fi = 0x7f080353;

  public static int ic_flag_fj = 0x7f080354;

  public static int ic_flag_fk = 0x7f080355;

  public static int ic_flag_fm = 0x7f080356;

  public static int ic_flag_fr = 0x7f080357;

  public static int ic_flag_ga = 0x7f080358;

  public static int ic_flag_gb = 0x7f080359;

  public static int ic_flag_gd = 0x7f08035a;

  public static int ic_flag_ge = 0x7f08035b;

  public static int ic_flag_gg = 0x7f08035c;

  public static int ic_flag_gh = 0x7f08035d;

  public static int ic_flag_gi = 0x7f08035e;

  public static int ic_flag_gm = 0x7f08035f;

  public static int ic_flag_gn = 0x7f080360;

  public static int ic_flag_gq = 0x7f080361;

  public static int ic_flag_gr = 0x7f080362;

  public static int ic_flag_gt = 0x7f080363;

  public static int ic_flag_gw = 0x7f080364;

  public static int ic_flag_gy = 0x7f080365;

  public static int ic_flag_hk = 0x7f080366;

  public static int ic_flag_hn = 0x7f080367;

  public static int ic_flag_hr = 0x7f080368;

  public static int ic_flag_ht = 0x7f080369;

  public static int ic_flag_hu = 0x7f08036a;

  public static int ic_flag_id = 0x7f08036b;

  public static int ic_flag_ie = 0x7f08036c;

  public static int ic_flag_il = 0x7f08036d;

  public static int ic_flag_im = 0x7f08036e;

  public static int ic_flag_in = 0x7f08036f;

  public static int ic_flag_iq = 0x7f080370;

  public static int ic_flag_ir = 0x7f080371;

  public static int ic_flag_is = 0x7f080372;

  public static int ic_flag_it = 0x7f080373;

  public static int ic_flag_je = 0x7f080374;

  public static int ic_flag_jm = 0x7f080375;

  public static int ic_flag_jo = 0x7f080376;

  public static int ic_flag_jp = 0x7f080377;

  public static int ic_flag_ke = 0x7f080378;

  public static int ic_flag_kg = 0x7f080379;

  public static int ic_flag_kh = 0x7f08037a;

  public static int ic_flag_km = 0x7f08037b;

  public static int ic_flag_kn = 0x7f08037c;

  public static int ic_flag_kp = 0x7f08037d;

  public static int ic_flag_kr = 0x7f08037e;

  public static int ic_flag_kw = 0x7f08037f;

  public static int ic_flag_ky = 0x7f080380;

  public static int ic_flag_kz = 0x7f080381;

  public static int ic_flag_la = 0x7f080382;

  public static int ic_flag_lb = 0x7f080383;

  public static int ic_flag_lc = 0x7f080384;

  public static int ic_flag_li = 0x7f080385;

  public static int ic_flag_lk = 0x7f080386;

  public static int ic_flag_lr = 0x7f080387;

  public static int ic_flag_ls = 0x7f080388;

  public static int ic_flag_lt = 0x7f080389;

  public static int ic_flag_lu = 0x7f08038a;

  public static int ic_flag_lv = 0x7f08038b;

  public static int ic_flag_ly = 0x7f08038c;

  public static int ic_flag_ma = 0x7f08038d;

  public static int ic_flag_mc = 0x7f08038e;

  public static int ic_flag_md = 0x7f08038f;

  public static int ic_flag_me = 0x7f080390;

  public static int ic_flag_mg = 0x7f080391;

  public static int ic_flag_mk = 0x7f080392;

  public static int ic_flag_ml = 0x7f080393;

  public static int ic_flag_mm = 0x7f080394;

  public static int ic_flag_mn = 0x7f080395;

  public static int ic_flag_mo = 0x7f080396;

  public static int ic_flag_mr = 0x7f080397;

  public static int ic_flag_ms = 0x7f080398;

  public static int ic_flag_mt = 0x7f080399;

  public static int ic_flag_mu = 0x7f08039a;

  public static int ic_flag_mv = 0x7f08039b;

  public static int ic_flag_mw = 0x7f08039c;

  public static int ic_flag_mx = 0x7f08039d;

  public static int ic_flag_my = 0x7f08039e;

  public static int ic_flag_mz = 0x7f08039f;

  public static int ic_flag_na = 0x7f0803a0;

  public static int ic_flag_ne = 0x7f0803a1;

  public static int ic_flag_ng = 0x7f0803a2;

  public static int ic_flag_ni = 0x7f0803a3;

  public static int ic_flag_nl = 0x7f0803a4;

  public static int ic_flag_no = 0x7f0803a5;

  public static int ic_flag_np = 0x7f0803a6;

  public static int ic_flag_nz = 0x7f0803a7;

  public static int ic_flag_om = 0x7f0803a8;

  public static int ic_flag_pa = 0x7f0803a9;

  public static int ic_flag_pe = 0x7f0803aa;

  public static int ic_flag_pf = 0x7f0803ab;

  public static int ic_flag_pg = 0x7f0803ac;

  public static int ic_flag_ph = 0x7f0803ad;

  public static int ic_flag_pk = 0x7f0803ae;

  public static int ic_flag_pl = 0x7f0803af;

  public static int ic_flag_pr = 0x7f0803b0;

  public static int ic_flag_pt = 0x7f0803b1;

  public static int ic_flag_pw = 0x7f0803b2;

  public static int ic_flag_py = 0x7f0803b3;

  public static int ic_flag_qa = 0x7f0803b4;

  public static int ic_flag_ro = 0x7f0803b5;

  public static int ic_flag_rs = 0x7f0803b6;

  public static int ic_flag_ru = 0x7f0803b7;

  public static int ic_flag_rw = 0x7f0803b8;

  public static int ic_flag_sa = 0x7f0803b9;

  public static int ic_flag_sb = 0x7f0803ba;

  public static int ic_flag_sc = 0x7f0803bb;

  public static int ic_flag_sd = 0x7f0803bc;

  public static int ic_flag_se = 0x7f0803bd;

  public static int ic_flag_sg = 0x7f0803be;

  public static int ic_flag_sh = 0x7f0803bf;

  public static int ic_flag_si = 0x7f0803c0;

  public static int ic_flag_sk = 0x7f0803c1;

  public static int ic_flag_sl = 0x7f0803c2;

  public static int ic_flag_sm = 0x7f0803c3;

  public static int ic_flag_sn = 0x7f0803c4;

  public static int ic_flag_so = 0x7f0803c5;

  public static int ic_flag_sr = 0x7f0803c6;

  public static int ic_flag_st = 0x7f0803c7;

  public static int ic_flag_sv = 0x7f0803c8;

  public static int ic_flag_sy = 0x7f0803c9;

  public static int ic_flag_sz = 0x7f0803ca;

  public static int ic_flag_tc = 0x7f0803cb;

  public static int ic_flag_td = 0x7f0803cc;

  public static int ic_flag_tg = 0x7f0803cd;

  public static int ic_flag_th = 0x7f0803ce;

  public static int ic_flag_tj = 0x7f0803cf;

  public static int ic_flag_tl = 0x7f0803d0;

  public static int ic_flag_tm = 0x7f0803d1;

  public static int ic_flag_tn = 0x7f0803d2;

  public static int ic_flag_to = 0x7f0803d3;

  public static int ic_flag_tr = 0x7f0803d4;

  public static int ic_flag_tt = 0x7f0803d5;

  public static int ic_flag_tw = 0x7f0803d6;

  public static int ic_flag_tz = 0x7f0803d7;

  public static int ic_flag_ua = 0x7f0803d8;

  public static int ic_flag_ug = 0x7f0803d9;

  public static int ic_flag_us = 0x7f0803da;

  public static int ic_flag_uy = 0x7f0803db;

  public static int ic_flag_uz = 0x7f0803dc;

  public static int ic_flag_vc = 0x7f0803dd;

  public static int ic_flag_ve = 0x7f0803de;

  public static int ic_flag_vg = 0x7f0803df;

  public static int ic_flag_vn = 0x7f0803e0;

  public static int ic_flag_vu = 0x7f0803e1;

  /**
   * The suffix here is a whole word, yet it sits between vu and ws in both name order and value
   * order, at 0x7f0803e2.
   */
  public static int ic_flag_world = 0x7f0803e2;

  public static int ic_flag_ws = 0x7f0803e3;

  /**
   * The suffix ww follows ws at 0x7f0803e4. Two more fields come before the run ends, at
   * 0x7f0803e8 with zw.
   */
  public static int ic_flag_ww = 0x7f0803e4;

  public static int ic_flag_ye = 0x7f0803e5;

  public static int ic_flag_za = 0x7f0803e6;

  public static int ic_flag_zm = 0x7f0803e7;

  public static int ic_flag_zw = 0x7f0803e8;

  /**
   * This field is 0x7f080421. It sits 57 entry numbers past the end of the previous run, since
   * 0x421 minus 0x3e8 is 0x39, which is 57.
   */
  public static int ic_keyboard_black_24dp = 0x7f080421;

  /**
   * Three fields run from 0x7f080432 to 0x7f080434.
   */
  public static int ic_m3_chip_check = 0x7f080432;

  public static int ic_m3_chip_checked_circle = 0x7f080433;

  public static int ic_m3_chip_close = 0x7f080434;

  /**
   * Four fields run from 0x7f080437 to 0x7f08043a. 0x7f080435 and 0x7f080436, between the last run
   * and this one, belong to no field here.
   */
  public static int ic_mtrl_checked_circle = 0x7f080437;

  public static int ic_mtrl_chip_checked_black = 0x7f080438;

  public static int ic_mtrl_chip_checked_circle = 0x7f080439;

  public static int ic_mtrl_chip_close_circle = 0x7f08043a;

  /**
   * 0x7f0804ac and, after it, 0x7f08055f each stand alone. 0x55f minus 0x4ac is 0xb3, which is
   * 179, so the gap between them is large.
   */
  public static int ic_search_black_24 = 0x7f0804ac;

  public static int indeterminate_static = 0x7f08055f;

  /**
   * Eleven m3_ fields from 0x7f080574 to 0x7f08057e come first. Then ten material_ fields continue
   * without a break to 0x7f080588, and the next run carries on at 0x7f080589. Together, 0x574 to
   * 0x622 form one unbroken block of 175 IDs: 11 plus 10 plus 154.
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
   * A 154-field run goes from 0x7f080589 to 0x7f080622. 0x622 is 1570 and 0x589 is 1417, and 1570
   * minus 1417 plus one is 154, which matches the declarations in the run.
   */
  public static int mbridge_arrow_down_white = 0x7f080589;

  public static int mbridge_arrow_down_white_blackbg = 0x7f08058a;

  public static int mbridge_arrow_up_black = 0x7f08058b;

  public static int mbridge_arrow_up_white = 0x7f08058c;

  public static int mbridge_banner_close = 0x7f08058d;

  public static int mbridge_bottom_media_control = 0x7f08058e;

  public static int mbridge_cm_alertview_bg = 0x7f08058f;

  public static int mbridge_cm_alertview_cancel_bg = 0x7f080590;

  public static int mbridge_cm_alertview_cancel_bg_nor = 0x7f080591;

  public static int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080592;

  public static int mbridge_cm_alertview_confirm_bg = 0x7f080593;

  public static int mbridge_cm_alertview_confirm_bg_nor = 0x7f080594;

  public static int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080595;

  public static int mbridge_cm_backward = 0x7f080596;

  public static int mbridge_cm_backward_disabled = 0x7f080597;

  public static int mbridge_cm_backward_nor = 0x7f080598;

  public static int mbridge_cm_backward_selected = 0x7f080599;

  public static int mbridge_cm_browser = 0x7f08059a;

  public static int mbridge_cm_btn_shake = 0x7f08059b;

  public static int mbridge_cm_circle_50black = 0x7f08059c;

  public static int mbridge_cm_end_animation = 0x7f08059d;

  public static int mbridge_cm_exits = 0x7f08059e;

  public static int mbridge_cm_exits_nor = 0x7f08059f;

  public static int mbridge_cm_exits_selected = 0x7f0805a0;

  public static int mbridge_cm_feedback_btn_bg = 0x7f0805a1;

  public static int mbridge_cm_feedback_choice_btn_bg = 0x7f0805a2;

  public static int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0805a3;

  public static int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0805a4;

  public static int mbridge_cm_feedback_dialog_view_bg = 0x7f0805a5;

  public static int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0805a6;

  public static int mbridge_cm_forward = 0x7f0805a7;

  public static int mbridge_cm_forward_disabled = 0x7f0805a8;

  public static int mbridge_cm_forward_nor = 0x7f0805a9;

  public static int mbridge_cm_forward_selected = 0x7f0805aa;

  public static int mbridge_cm_head = 0x7f0805ab;

  public static int mbridge_cm_highlight = 0x7f0805ac;

  public static int mbridge_cm_progress = 0x7f0805ad;

  public static int mbridge_cm_progress_drawable = 0x7f0805ae;

  public static int mbridge_cm_progress_icon = 0x7f0805af;

  public static int mbridge_cm_refresh = 0x7f0805b0;

  public static int mbridge_cm_refresh_nor = 0x7f0805b1;

  public static int mbridge_cm_refresh_selected = 0x7f0805b2;

  public static int mbridge_cm_tail = 0x7f0805b3;

  public static int mbridge_demo_star_nor = 0x7f0805b4;

  public static int mbridge_demo_star_sel = 0x7f0805b5;

  public static int mbridge_finger_media_control = 0x7f0805b6;

  public static int mbridge_icon_click_circle = 0x7f0805b7;

  public static int mbridge_icon_click_hand = 0x7f0805b8;

  public static int mbridge_icon_play_bg = 0x7f0805b9;

  public static int mbridge_interstitial_close = 0x7f0805ba;

  public static int mbridge_interstitial_over = 0x7f0805bb;

  public static int mbridge_native_advanced_close_icon = 0x7f0805bc;

  public static int mbridge_native_bg_loading_camera = 0x7f0805bd;

  public static int mbridge_nativex_close = 0x7f0805be;

  public static int mbridge_nativex_cta_land_nor = 0x7f0805bf;

  public static int mbridge_nativex_cta_land_pre = 0x7f0805c0;

  public static int mbridge_nativex_cta_por_nor = 0x7f0805c1;

  public static int mbridge_nativex_cta_por_pre = 0x7f0805c2;

  public static int mbridge_nativex_full_land_close = 0x7f0805c3;

  public static int mbridge_nativex_full_protial_close = 0x7f0805c4;

  public static int mbridge_nativex_fullview_background = 0x7f0805c5;

  public static int mbridge_nativex_pause = 0x7f0805c6;

  public static int mbridge_nativex_play = 0x7f0805c7;

  public static int mbridge_nativex_play_bg = 0x7f0805c8;

  public static int mbridge_nativex_play_progress = 0x7f0805c9;

  /**
   * The numbered names rise by one with their values. sound1 is 0x7f0805ca, so sound8 is
   * 0x7f0805ca plus 7, which is 0x7f0805d1. This link holds only as long as the eight fields stay
   * consecutive.
   */
  public static int mbridge_nativex_sound1 = 0x7f0805ca;

  public static int mbridge_nativex_sound2 = 0x7f0805cb;

  public static int mbridge_nativex_sound3 = 0x7f0805cc;

  public static int mbridge_nativex_sound4 = 0x7f0805cd;

  public static int mbridge_nativex_sound5 = 0x7f0805ce;

  public static int mbridge_nativex_sound6 = 0x7f0805cf;

  public static int mbridge_nativex_sound7 = 0x7f0805d0;

  public static int mbridge_nativex_sound8 = 0x7f0805d1;

  public static int mbridge_nativex_sound_animation = 0x7f0805d2;

  public static int mbridge_nativex_sound_bg = 0x7f0805d3;

  public static int mbridge_nativex_sound_close = 0x7f0805d4;

  public static int mbridge_nativex_sound_open = 0x7f0805d5;

  public static int mbridge_order_layout_list_bg = 0x7f0805d6;

  public static int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0805d7;

  public static int mbridge_reward_close = 0x7f0805d8;

  public static int mbridge_reward_close_ec = 0x7f0805d9;

  public static int mbridge_reward_end_card_shape_bg = 0x7f0805da;

  public static int mbridge_reward_end_close_shape_oval = 0x7f0805db;

  public static int mbridge_reward_end_land_shape = 0x7f0805dc;

  public static int mbridge_reward_end_pager_logo = 0x7f0805dd;

  public static int mbridge_reward_end_shape_oval = 0x7f0805de;

  public static int mbridge_reward_flag_cn = 0x7f0805df;

  public static int mbridge_reward_flag_en = 0x7f0805e0;

  public static int mbridge_reward_more_offer_default_bg = 0x7f0805e1;

  public static int mbridge_reward_notice = 0x7f0805e2;

  public static int mbridge_reward_popview_close = 0x7f0805e3;

  public static int mbridge_reward_shape_choice = 0x7f0805e4;

  public static int mbridge_reward_shape_choice_rl = 0x7f0805e5;

  public static int mbridge_reward_shape_end_pager = 0x7f0805e6;

  public static int mbridge_reward_shape_mf_selector = 0x7f0805e7;

  public static int mbridge_reward_shape_mof_like_normal = 0x7f0805e8;

  public static int mbridge_reward_shape_mof_like_pressed = 0x7f0805e9;

  public static int mbridge_reward_shape_order = 0x7f0805ea;

  public static int mbridge_reward_shape_order_history = 0x7f0805eb;

  public static int mbridge_reward_shape_progress = 0x7f0805ec;

  public static int mbridge_reward_shape_videoend_buttonbg = 0x7f0805ed;

  public static int mbridge_reward_sound_close = 0x7f0805ee;

  public static int mbridge_reward_sound_open = 0x7f0805ef;

  /**
   * Names ending in _land and _por come in pairs that take adjacent values, such as 0x7f0805f0 and
   * 0x7f0805f1 here. The series ends with two names that leave this pattern.
   */
  public static int mbridge_reward_two_title_arabia_land = 0x7f0805f0;

  public static int mbridge_reward_two_title_arabia_por = 0x7f0805f1;

  public static int mbridge_reward_two_title_en_land = 0x7f0805f2;

  public static int mbridge_reward_two_title_en_por = 0x7f0805f3;

  public static int mbridge_reward_two_title_france_land = 0x7f0805f4;

  public static int mbridge_reward_two_title_france_por = 0x7f0805f5;

  public static int mbridge_reward_two_title_germany_land = 0x7f0805f6;

  public static int mbridge_reward_two_title_germany_por = 0x7f0805f7;

  public static int mbridge_reward_two_title_japan_land = 0x7f0805f8;

  public static int mbridge_reward_two_title_japan_por = 0x7f0805f9;

  public static int mbridge_reward_two_title_korea_land = 0x7f0805fa;

  public static int mbridge_reward_two_title_korea_por = 0x7f0805fb;

  public static int mbridge_reward_two_title_russian_land = 0x7f0805fc;

  public static int mbridge_reward_two_title_russian_por = 0x7f0805fd;

  /**
   * These last two names in the series use _zh and _zh_trad in place of the _land/_por pair and
   * take 0x7f0805fe and 0x7f0805ff.
   */
  public static int mbridge_reward_two_title_zh = 0x7f0805fe;

  public static int mbridge_reward_two_title_zh_trad = 0x7f0805ff;

  public static int mbridge_reward_user = 0x7f080600;

  public static int mbridge_reward_vast_end_close = 0x7f080601;

  public static int mbridge_reward_vast_end_ok = 0x7f080602;

  public static int mbridge_reward_video_icon = 0x7f080603;

  public static int mbridge_reward_video_progress_bg = 0x7f080604;

  public static int mbridge_reward_video_progressbar_bg = 0x7f080605;

  public static int mbridge_reward_video_time_count_num_bg = 0x7f080606;

  public static int mbridge_shape_btn = 0x7f080607;

  public static int mbridge_shape_corners_bg = 0x7f080608;

  public static int mbridge_shape_line = 0x7f080609;

  public static int mbridge_shape_splash_circle_14 = 0x7f08060a;

  public static int mbridge_shape_splash_corners_14 = 0x7f08060b;

  public static int mbridge_shape_splash_rightbottom_corners_10 = 0x7f08060c;

  public static int mbridge_slide_hand = 0x7f08060d;

  public static int mbridge_slide_rightarrow = 0x7f08060e;

  public static int mbridge_splash_ad_right_bottom_corner_en = 0x7f08060f;

  public static int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080610;

  public static int mbridge_splash_btn_arrow_right = 0x7f080611;

  public static int mbridge_splash_btn_circle = 0x7f080612;

  public static int mbridge_splash_btn_finger = 0x7f080613;

  public static int mbridge_splash_btn_go = 0x7f080614;

  public static int mbridge_splash_btn_light = 0x7f080615;

  public static int mbridge_splash_button_bg_gray = 0x7f080616;

  public static int mbridge_splash_button_bg_gray_55 = 0x7f080617;

  public static int mbridge_splash_button_bg_green = 0x7f080618;

  public static int mbridge_splash_close_bg = 0x7f080619;

  public static int mbridge_splash_m_circle = 0x7f08061a;

  public static int mbridge_splash_notice = 0x7f08061b;

  public static int mbridge_splash_pop_ad = 0x7f08061c;

  public static int mbridge_splash_pop_ad_en = 0x7f08061d;

  public static int mbridge_splash_popview_close = 0x7f08061e;

  public static int mbridge_splash_popview_default = 0x7f08061f;

  public static int mbridge_video_common_full_star = 0x7f080620;

  public static int mbridge_video_common_full_while_star = 0x7f080621;

  public static int mbridge_video_common_half_star = 0x7f080622;

  /**
   * A 37-field run goes from 0x7f08062d to 0x7f080651. 0x651 is 1617 and 0x62d is 1581, and 1617
   * minus 1581 plus one is 37. The ten entry numbers 0x623 to 0x62c before it belong to no field
   * here.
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

  /**
   * Each combination of checked, unchecked and pressed in these names has its own ID, from
   * 0x7f080645 to 0x7f08064e. A state name in one field does not point to any other field.
   */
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

  /**
   * Twenty consecutive IDs, 0x7f080652 to 0x7f080665, start here and span five name prefixes with
   * no gap: 0x665 minus 0x652 is 19, plus one is 20.
   */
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

  public static int notify_panel_notification_icon_bg = 0x7f08065f;

  /**
   * These two fields, 0x7f080660 and 0x7f080661, sit inside the twenty-ID block. They are preceded
   * by the last notification-named field and followed by four fields that end the block at
   * 0x7f080665.
   */
  public static int offline_dialog_background = 0x7f080660;

  public static int offline_dialog_default_icon_42dp = 0x7f080661;

  public static int pay_button_generic_background_dark = 0x7f080662;

  public static int pay_button_generic_background_light = 0x7f080663;

  public static int pay_button_generic_background_mask_dark = 0x7f080664;

  public static int pay_button_generic_background_mask_light = 0x7f080665;

  /**
   * Four fields run from 0x7f0806bf to 0x7f0806c2. They come 90 entry numbers after the previous
   * block, since 0x6bf minus 0x665 is 0x5a, which is 90.
   */
  public static int sentry_edit_text_border = 0x7f0806bf;

  public static int sentry_logo_dark = 0x7f0806c0;

  public static int sentry_oval_button_ripple_background = 0x7f0806c1;

  public static int sentry_user_feedback_button_logo_24 = 0x7f0806c2;

  /**
   * Three consecutive IDs, 0x7f0806d0 to 0x7f0806d2, start here, and the next run follows straight
   * on at 0x7f0806d3.
   */
  public static int test_level_drawable = 0x7f0806d0;

  public static int tooltip_frame_dark = 0x7f0806d1;

  public static int tooltip_frame_light = 0x7f0806d2;

  /**
   * A 93-field run goes from 0x7f0806d3 to 0x7f08072f. 0x72f is 1839 and 0x6d3 is 1747, and 1839
   * minus 1747 plus one is 93, which matches the declarations up to the last field before the
   * final two.
   */
  public static int tt_ad_arrow_backward = 0x7f0806d3;

  public static int tt_ad_arrow_forward = 0x7f0806d4;

  public static int tt_ad_bg_header_gradient = 0x7f0806d5;

  /**
   * The digits _300_250 and _320_50 are part of these identifiers only. The IDs are 0x7f0806d6 and
   * 0x7f0806d7, and neither value contains those numbers.
   */
  public static int tt_ad_closed_background_300_250 = 0x7f0806d6;

  public static int tt_ad_closed_background_320_50 = 0x7f0806d7;

  public static int tt_ad_closed_logo_red = 0x7f0806d8;

  public static int tt_ad_feedback = 0x7f0806d9;

  public static int tt_ad_feedback_new = 0x7f0806da;

  public static int tt_ad_link = 0x7f0806db;

  public static int tt_ad_logo = 0x7f0806dc;

  public static int tt_ad_logo_big = 0x7f0806dd;

  public static int tt_ad_logo_big_light = 0x7f0806de;

  public static int tt_ad_logo_new = 0x7f0806df;

  public static int tt_ad_logo_reward_full = 0x7f0806e0;

  public static int tt_ad_refresh = 0x7f0806e1;

  public static int tt_ad_threedots = 0x7f0806e2;

  public static int tt_ad_xmark = 0x7f0806e3;

  public static int tt_ad_zoom_down = 0x7f0806e4;

  public static int tt_ad_zoom_up = 0x7f0806e5;

  public static int tt_app_open_top_bg = 0x7f0806e6;

  public static int tt_blue_hand = 0x7f0806e7;

  public static int tt_button_back = 0x7f0806e8;

  public static int tt_button_blue_back = 0x7f0806e9;

  public static int tt_close_btn = 0x7f0806ea;

  public static int tt_close_move_details_normal = 0x7f0806eb;

  public static int tt_close_move_details_pressed = 0x7f0806ec;

  public static int tt_dislike_icon = 0x7f0806ed;

  public static int tt_dislike_icon2 = 0x7f0806ee;

  public static int tt_dislike_toast = 0x7f0806ef;

  public static int tt_enlarge_video = 0x7f0806f0;

  public static int tt_item_background_material = 0x7f0806f1;

  public static int tt_lefterbackicon_titlebar = 0x7f0806f2;

  public static int tt_lefterbackicon_titlebar_for_dark = 0x7f0806f3;

  public static int tt_lefterbackicon_titlebar_press = 0x7f0806f4;

  public static int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0806f5;

  public static int tt_mute = 0x7f0806f6;

  public static int tt_new_pause_video = 0x7f0806f7;

  public static int tt_new_pause_video_press = 0x7f0806f8;

  public static int tt_new_play_video = 0x7f0806f9;

  public static int tt_normalscreen_loading = 0x7f0806fa;

  public static int tt_pangle_ad_close_drawable = 0x7f0806fb;

  public static int tt_pangle_logo_white = 0x7f0806fc;

  public static int tt_refreshing_video_textpage_normal = 0x7f0806fd;

  public static int tt_refreshing_video_textpage_pressed = 0x7f0806fe;

  public static int tt_report_ad_arrow = 0x7f0806ff;

  public static int tt_reward_full_feedback = 0x7f080700;

  public static int tt_reward_full_mute = 0x7f080701;

  public static int tt_reward_full_unmute = 0x7f080702;

  public static int tt_shadow_fullscreen_top = 0x7f080703;

  public static int tt_shadow_lefterback_titlebar = 0x7f080704;

  public static int tt_shadow_lefterback_titlebar_press = 0x7f080705;

  public static int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080706;

  public static int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080707;

  public static int tt_shrink_fullscreen = 0x7f080708;

  public static int tt_shrink_video = 0x7f080709;

  public static int tt_skip_btn = 0x7f08070a;

  public static int tt_splash_hand = 0x7f08070b;

  public static int tt_splash_hand2 = 0x7f08070c;

  public static int tt_splash_rock = 0x7f08070d;

  public static int tt_splash_shake_hand = 0x7f08070e;

  public static int tt_splash_slide_right_bg = 0x7f08070f;

  public static int tt_splash_slide_right_circle = 0x7f080710;

  public static int tt_splash_slide_up_10 = 0x7f080711;

  public static int tt_splash_slide_up_arrow = 0x7f080712;

  public static int tt_splash_slide_up_bg = 0x7f080713;

  public static int tt_splash_slide_up_circle = 0x7f080714;

  public static int tt_splash_slide_up_finger = 0x7f080715;

  public static int tt_splash_twist = 0x7f080716;

  public static int tt_splash_unlock_btn_bg = 0x7f080717;

  public static int tt_splash_unlock_icon_empty = 0x7f080718;

  public static int tt_splash_unlock_image_arrow = 0x7f080719;

  public static int tt_splash_unlock_image_go = 0x7f08071a;

  public static int tt_star = 0x7f08071b;

  public static int tt_star_thick = 0x7f08071c;

  public static int tt_star_thick_dark = 0x7f08071d;

  public static int tt_suggestion_logo = 0x7f08071e;

  public static int tt_titlebar_close_drawable = 0x7f08071f;

  public static int tt_titlebar_close_for_dark = 0x7f080720;

  public static int tt_titlebar_close_press = 0x7f080721;

  public static int tt_titlebar_close_press_for_dark = 0x7f080722;

  public static int tt_ugen_rating_star = 0x7f080723;

  public static int tt_unmute = 0x7f080724;

  public static int tt_up_slide = 0x7f080725;

  public static int tt_user = 0x7f080726;

  public static int tt_user_info = 0x7f080727;

  public static int tt_video_close_drawable = 0x7f080728;

  public static int tt_white_hand = 0x7f080729;

  public static int tt_white_lefterbackicon_titlebar = 0x7f08072a;

  public static int tt_white_lefterbackicon_titlebar_press = 0x7f08072b;

  public static int tt_white_righterbackicon_titlebar = 0x7f08072c;

  public static int tt_white_slide_up = 0x7f08072d;

  /**
   * This field and the next end the 93-field run at 0x7f08072e and 0x7f08072f.
   */
  public static int tt_wriggle_union = 0x7f08072e;

  public static int tt_wriggle_union_white = 0x7f08072f;

  /**
   * The last two fields stand apart from each other at 0x7f0807ae and 0x7f0807bc, which are
   * fourteen entry numbers apart since 0x7bc minus 0x7ae is 0xe. Every value starts with 0x7f,
   * which leaves the sign bit clear, so each ID is a positive Java int and signed and unsigned
   * comparisons put them in the same order.
   */
  public static int utils_toast_bg = 0x7f0807ae;

  /**
   * This field holds the highest value in the class, 0x7f0807bc, which is 2131230720 plus 1980, or
   * 2131232700, in decimal. Counting every declaration from the first field to this one gives 770
   * fields.
   */
  public static int warning_background = 0x7f0807bc;

  /**
   * This private constructor is the only one, and the class is final, so no code outside the class
   * can create an instance or a subclass. The fields are reached only through the class name.
   */
  private R$drawable() {
  }
}
