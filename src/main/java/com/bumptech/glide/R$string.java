/*
 * Holds integer identifiers for string resources as static fields, so callers read a named field
 * instead of a literal number; the class has no logic and nothing else depends on any order of
 * use.
 */
package com.bumptech.glide;

/**
 * Marked final and paired with a private constructor, so the class can be neither subclassed nor
 * instantiated and serves only as a namespace.
 */
public final class R$string {
    /**
     * These fields are not final, so any code can reassign them at runtime and readers see the
     * current value, not a compile-time constant.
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
     * Values here are not contiguous with the entries above, so no identifier should be computed
     * from another's position in this list.
     */
    public static int search_menu_title = 0x7f1303fe;
    public static int status_bar_notification_info_overflow = 0x7f13045d;
    /**
     * Private constructor blocks instantiation; every field is reached through the class itself.
     */
    private R$string() {
    }
}
