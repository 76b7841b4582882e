/*
 * Maps each layout resource name to the numeric identifier that layout inflation and
 * content-setting calls take in place of the layout itself. Every value shares the upper 16 bits
 * 0x7f0d and differs in the low 16-bit entry index, which rises with the alphabetical order of the
 * names. Indices skip whole ranges, so these fields cover a sparse subset of the 0x7f0d range. The
 * fields are public, static and not final, so each read fetches the field at runtime.
 */
package com.obrovan.library;

/**
 * Final with only a private constructor, so the class acts purely as a namespace for the static
 * fields below and cannot be instantiated or extended.
 */
public final class R$layout {

    /**
     * Underscore-prefixed names sort ahead of lowercase ones, so the _ktx and _xpopup entries take
     * the lowest indices, starting here at 0x0000 and running to 0x001d.
     */
    public static int _ktx_activity_frag_wrapper=0x7f0d0000;

    public static int _ktx_activity_titlebar=0x7f0d0001;

    public static int _ktx_activity_web=0x7f0d0002;

    public static int _ktx_adapter_common_banner=0x7f0d0003;

    public static int _ktx_adapter_image_uploader=0x7f0d0004;

    public static int _ktx_button_loading_white=0x7f0d0005;

    public static int _ktx_common_loading=0x7f0d0006;

    public static int _ktx_form_field=0x7f0d0007;

    public static int _ktx_number_edit_layout=0x7f0d0008;

    public static int _ktx_search_layout=0x7f0d0009;

    public static int _ktx_super_layout=0x7f0d000a;

    public static int _ktx_titlebar=0x7f0d000b;

    /**
     * Sorts after every _ktx name and before every _xpopup name, so it lands at index 0x000c
     * between the two groups.
     */
    public static int _loading=0x7f0d000c;

    public static int _xpopup_adapter_text=0x7f0d000d;

    public static int _xpopup_adapter_text_match=0x7f0d000e;

    public static int _xpopup_attach_impl_list=0x7f0d000f;

    public static int _xpopup_attach_popup_view=0x7f0d0010;

    public static int _xpopup_bottom_impl_list=0x7f0d0011;

    public static int _xpopup_bottom_popup_view=0x7f0d0012;

    public static int _xpopup_bubble_attach_popup_view=0x7f0d0013;

    public static int _xpopup_center_impl_confirm=0x7f0d0014;

    public static int _xpopup_center_impl_list=0x7f0d0015;

    public static int _xpopup_center_impl_loading=0x7f0d0016;

    public static int _xpopup_center_popup_view=0x7f0d0017;

    public static int _xpopup_divider=0x7f0d0018;

    public static int _xpopup_drawer_popup_view=0x7f0d0019;

    public static int _xpopup_fullscreen_popup_view=0x7f0d001a;

    public static int _xpopup_image_viewer_popup_view=0x7f0d001b;

    public static int _xpopup_partshadow_popup_view=0x7f0d001c;

    public static int _xpopup_position_popup_view=0x7f0d001d;

    /**
     * First name without a leading underscore; its index 0x001e follows directly on the last
     * underscore entry at 0x001d.
     */
    public static int abc_action_bar_title_item=0x7f0d001e;

    public static int abc_action_bar_up_container=0x7f0d001f;

    public static int abc_action_menu_item_layout=0x7f0d0020;

    public static int abc_action_menu_layout=0x7f0d0021;

    public static int abc_action_mode_bar=0x7f0d0022;

    public static int abc_action_mode_close_item_material=0x7f0d0023;

    public static int abc_activity_chooser_view=0x7f0d0024;

    public static int abc_activity_chooser_view_list_item=0x7f0d0025;

    public static int abc_alert_dialog_button_bar_material=0x7f0d0026;

    public static int abc_alert_dialog_material=0x7f0d0027;

    public static int abc_alert_dialog_title_material=0x7f0d0028;

    public static int abc_cascading_menu_item_layout=0x7f0d0029;

    public static int abc_dialog_title_material=0x7f0d002a;

    public static int abc_expanded_menu_layout=0x7f0d002b;

    public static int abc_list_menu_item_checkbox=0x7f0d002c;

    public static int abc_list_menu_item_icon=0x7f0d002d;

    public static int abc_list_menu_item_layout=0x7f0d002e;

    public static int abc_list_menu_item_radio=0x7f0d002f;

    public static int abc_popup_menu_header_item_layout=0x7f0d0030;

    public static int abc_popup_menu_item_layout=0x7f0d0031;

    public static int abc_screen_content_include=0x7f0d0032;

    public static int abc_screen_simple=0x7f0d0033;

    public static int abc_screen_simple_overlay_action_mode=0x7f0d0034;

    public static int abc_screen_toolbar=0x7f0d0035;

    public static int abc_search_dropdown_item_icons_2line=0x7f0d0036;

    public static int abc_search_view=0x7f0d0037;

    public static int abc_select_dialog_material=0x7f0d0038;

    public static int abc_tooltip=0x7f0d0039;

    /**
     * Index jumps from 0x0039 to 0x0076 here, so a loop over a numeric range of IDs would reach
     * values that no field in this class names; look layouts up only through these fields.
     */
    public static int brvah_quick_view_load_more=0x7f0d0076;

    public static int custom_dialog=0x7f0d0082;

    public static int design_bottom_navigation_item=0x7f0d0088;

    public static int design_bottom_sheet_dialog=0x7f0d0089;

    public static int design_layout_snackbar=0x7f0d008a;

    public static int design_layout_snackbar_include=0x7f0d008b;

    public static int design_layout_tab_icon=0x7f0d008c;

    public static int design_layout_tab_text=0x7f0d008d;

    public static int design_menu_item_action_area=0x7f0d008e;

    public static int design_navigation_item=0x7f0d008f;

    public static int design_navigation_item_header=0x7f0d0090;

    public static int design_navigation_item_separator=0x7f0d0091;

    public static int design_navigation_item_subheader=0x7f0d0092;

    public static int design_navigation_menu=0x7f0d0093;

    public static int design_navigation_menu_item=0x7f0d0094;

    public static int design_text_input_end_icon=0x7f0d0095;

    public static int design_text_input_start_icon=0x7f0d0096;

    /**
     * Another gap: the previous field ends at 0x0096 and this one starts at 0x00b9, so a field's
     * position in the file is no usable offset for working out an ID.
     */
    public static int ime_base_split_test_activity=0x7f0d00b9;

    public static int ime_secondary_split_test_activity=0x7f0d00ba;

    /**
     * Jumps from 0x00ba to 0x0108; the upper 16 bits stay 0x7f0d throughout, so only the low half
     * carries the gap.
     */
    public static int m3_alert_dialog=0x7f0d0108;

    public static int m3_alert_dialog_actions=0x7f0d0109;

    public static int m3_alert_dialog_title=0x7f0d010a;

    public static int m3_auto_complete_simple_item=0x7f0d010b;

    public static int m3_side_sheet_dialog=0x7f0d010c;

    /**
     * Index 0x010e follows 0x010c on the field above and skips 0x010d, even though the two names
     * sort as direct neighbours.
     */
    public static int material_chip_input_combo=0x7f0d010e;

    public static int material_clock_display=0x7f0d010f;

    public static int material_clock_display_divider=0x7f0d0110;

    public static int material_clock_period_toggle=0x7f0d0111;

    public static int material_clock_period_toggle_land=0x7f0d0112;

    public static int material_clockface_textview=0x7f0d0113;

    public static int material_clockface_view=0x7f0d0114;

    public static int material_radial_view_group=0x7f0d0115;

    public static int material_textinput_timepicker=0x7f0d0116;

    public static int material_time_chip=0x7f0d0117;

    public static int material_time_input=0x7f0d0118;

    public static int material_timepicker=0x7f0d0119;

    public static int material_timepicker_dialog=0x7f0d011a;

    public static int material_timepicker_textinput_display=0x7f0d011b;

    /**
     * Similar-looking names keep separate IDs: this one is 0x7f0d0163 while m3_alert_dialog above
     * is 0x7f0d0108, and passing one in place of the other inflates a different layout.
     */
    public static int mtrl_alert_dialog=0x7f0d0163;

    public static int mtrl_alert_dialog_actions=0x7f0d0164;

    public static int mtrl_alert_dialog_title=0x7f0d0165;

    public static int mtrl_alert_select_dialog_item=0x7f0d0166;

    public static int mtrl_alert_select_dialog_multichoice=0x7f0d0167;

    public static int mtrl_alert_select_dialog_singlechoice=0x7f0d0168;

    public static int mtrl_auto_complete_simple_item=0x7f0d0169;

    public static int mtrl_calendar_day=0x7f0d016a;

    public static int mtrl_calendar_day_of_week=0x7f0d016b;

    public static int mtrl_calendar_days_of_week=0x7f0d016c;

    public static int mtrl_calendar_horizontal=0x7f0d016d;

    public static int mtrl_calendar_month=0x7f0d016e;

    public static int mtrl_calendar_month_labeled=0x7f0d016f;

    public static int mtrl_calendar_month_navigation=0x7f0d0170;

    public static int mtrl_calendar_months=0x7f0d0171;

    public static int mtrl_calendar_vertical=0x7f0d0172;

    public static int mtrl_calendar_year=0x7f0d0173;

    public static int mtrl_layout_snackbar=0x7f0d0174;

    public static int mtrl_layout_snackbar_include=0x7f0d0175;

    public static int mtrl_navigation_rail_item=0x7f0d0176;

    public static int mtrl_picker_actions=0x7f0d0177;

    public static int mtrl_picker_dialog=0x7f0d0178;

    public static int mtrl_picker_fullscreen=0x7f0d0179;

    public static int mtrl_picker_header_dialog=0x7f0d017a;

    public static int mtrl_picker_header_fullscreen=0x7f0d017b;

    public static int mtrl_picker_header_selection_text=0x7f0d017c;

    public static int mtrl_picker_header_title_text=0x7f0d017d;

    public static int mtrl_picker_header_toggle=0x7f0d017e;

    public static int mtrl_picker_text_input_date=0x7f0d017f;

    public static int mtrl_picker_text_input_date_range=0x7f0d0180;

    public static int mtrl_search_bar=0x7f0d0181;

    public static int mtrl_search_view=0x7f0d0182;

    public static int notification_action=0x7f0d0183;

    public static int notification_action_tombstone=0x7f0d0184;

    /**
     * Resumes at 0x018b after notification_action_tombstone at 0x0184, and the chronometer and
     * time entries below skip again to 0x0190.
     */
    public static int notification_template_custom_big=0x7f0d018b;

    public static int notification_template_icon_group=0x7f0d018c;

    public static int notification_template_part_chronometer=0x7f0d0190;

    public static int notification_template_part_time=0x7f0d0191;

    /**
     * Jumps from 0x0191 to 0x01bd; the three select_dialog entries then take the consecutive
     * indices 0x01bd to 0x01bf.
     */
    public static int select_dialog_item_material=0x7f0d01bd;

    public static int select_dialog_multichoice_material=0x7f0d01be;

    public static int select_dialog_singlechoice_material=0x7f0d01bf;

    /**
     * Like every field here, this stores only an ID; the view tree is built from the layout file
     * when the ID is passed to inflation.
     */
    public static int sentry_dialog_user_feedback=0x7f0d01c0;

    public static int srl_classics_footer=0x7f0d01c2;

    public static int srl_classics_header=0x7f0d01c3;

    public static int support_simple_spinner_dropdown_item=0x7f0d01c5;

    /**
     * Highest index in the class: 0x7f0d01df splits into the shared upper half 0x7f0d and entry
     * 0x01df, which is 479 in decimal.
     */
    public static int utils_toast_view=0x7f0d01df;

    /**
     * Private and empty, so no instance exists; callers read the static fields directly as
     * R$layout.name.
     */
    private R$layout() {
    }
}
