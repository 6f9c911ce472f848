/*
 * Holds integer ids for dimension entries as public static final constants that other code reads
 * by name. The class has no methods and no mutable state, so nothing here depends on call order.
 * Every value begins with 0x7f06, and the values climb in declaration order, which also runs
 * alphabetically by name. Each constant is a compile-time constant, so Java copies the number into
 * every class that reads it, and a change here reaches those readers only after they are
 * recompiled. Because every value is distinct, the constants can also serve as case labels in one
 * switch without clashing.
 */
package app.res.ids;

/**
 * Dimension resource ids.
 */
public final class ResourceDimen {
    /**
     * The abc_ ids run without a gap from 0x7f060006 through 0x7f060053, one step per constant:
     * 0x53 - 0x06 = 77, plus one gives the 78 constants in this run. Each value is written out
     * rather than computed, so inserting a new line here shifts none of the others.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060006;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060007;
    public static final int abc_action_bar_default_height_material = 0x7f060008;
    public static final int abc_action_bar_default_padding_end_material = 0x7f060009;
    public static final int abc_action_bar_default_padding_start_material = 0x7f06000a;
    public static final int abc_action_bar_elevation_material = 0x7f06000b;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06000c;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000d;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000e;
    public static final int abc_action_bar_stacked_max_height = 0x7f06000f;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f060010;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060011;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060012;
    public static final int abc_action_button_min_height_material = 0x7f060013;
    public static final int abc_action_button_min_width_material = 0x7f060014;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060015;
    public static final int abc_alert_dialog_button_bar_height = 0x7f060016;
    public static final int abc_alert_dialog_button_dimen = 0x7f060017;
    public static final int abc_button_inset_horizontal_material = 0x7f060018;
    public static final int abc_button_inset_vertical_material = 0x7f060019;
    public static final int abc_button_padding_horizontal_material = 0x7f06001a;
    public static final int abc_button_padding_vertical_material = 0x7f06001b;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f06001c;
    public static final int abc_config_prefDialogWidth = 0x7f06001d;
    public static final int abc_control_corner_material = 0x7f06001e;
    public static final int abc_control_inset_material = 0x7f06001f;
    public static final int abc_control_padding_material = 0x7f060020;
    public static final int abc_dialog_corner_radius_material = 0x7f060021;
    public static final int abc_dialog_fixed_height_major = 0x7f060022;
    public static final int abc_dialog_fixed_height_minor = 0x7f060023;
    public static final int abc_dialog_fixed_width_major = 0x7f060024;
    public static final int abc_dialog_fixed_width_minor = 0x7f060025;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060026;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f060027;
    public static final int abc_dialog_min_width_major = 0x7f060028;
    public static final int abc_dialog_min_width_minor = 0x7f060029;
    public static final int abc_dialog_padding_material = 0x7f06002a;
    public static final int abc_dialog_padding_top_material = 0x7f06002b;
    public static final int abc_dialog_title_divider_material = 0x7f06002c;
    public static final int abc_disabled_alpha_material_dark = 0x7f06002d;
    public static final int abc_disabled_alpha_material_light = 0x7f06002e;
    public static final int abc_dropdownitem_icon_width = 0x7f06002f;
    public static final int abc_dropdownitem_text_padding_left = 0x7f060030;
    public static final int abc_dropdownitem_text_padding_right = 0x7f060031;
    public static final int abc_edit_text_inset_bottom_material = 0x7f060032;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060033;
    public static final int abc_edit_text_inset_top_material = 0x7f060034;
    public static final int abc_floating_window_z = 0x7f060035;
    public static final int abc_list_item_height_large_material = 0x7f060036;
    public static final int abc_list_item_height_material = 0x7f060037;
    public static final int abc_list_item_height_small_material = 0x7f060038;
    public static final int abc_list_item_padding_horizontal_material = 0x7f060039;
    public static final int abc_panel_menu_list_width = 0x7f06003a;
    public static final int abc_progress_bar_height_material = 0x7f06003b;
    public static final int abc_search_view_preferred_height = 0x7f06003c;
    public static final int abc_search_view_preferred_width = 0x7f06003d;
    public static final int abc_seekbar_track_background_height_material = 0x7f06003e;
    public static final int abc_seekbar_track_progress_height_material = 0x7f06003f;
    public static final int abc_select_dialog_padding_start_material = 0x7f060040;
    public static final int abc_switch_padding = 0x7f060041;
    /**
     * These text size entries are int identifiers like the rest of the class, not sizes, and they
     * keep the same one-step spacing up to 0x7f060053.
     */
    public static final int abc_text_size_body_1_material = 0x7f060042;
    public static final int abc_text_size_body_2_material = 0x7f060043;
    public static final int abc_text_size_button_material = 0x7f060044;
    public static final int abc_text_size_caption_material = 0x7f060045;
    public static final int abc_text_size_display_1_material = 0x7f060046;
    public static final int abc_text_size_display_2_material = 0x7f060047;
    public static final int abc_text_size_display_3_material = 0x7f060048;
    public static final int abc_text_size_display_4_material = 0x7f060049;
    public static final int abc_text_size_headline_material = 0x7f06004a;
    public static final int abc_text_size_large_material = 0x7f06004b;
    public static final int abc_text_size_medium_material = 0x7f06004c;
    public static final int abc_text_size_menu_header_material = 0x7f06004d;
    public static final int abc_text_size_menu_material = 0x7f06004e;
    public static final int abc_text_size_small_material = 0x7f06004f;
    public static final int abc_text_size_subhead_material = 0x7f060050;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f060051;
    public static final int abc_text_size_title_material = 0x7f060052;
    public static final int abc_text_size_title_material_toolbar = 0x7f060053;
    /**
     * The ids jump here from 0x7f060053 to 0x7f06006d. Code must therefore never derive one id by
     * adding a fixed offset to another, and must read each id from its own constant.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f06006d;
    public static final int compat_button_inset_vertical_material = 0x7f06006e;
    public static final int compat_button_padding_horizontal_material = 0x7f06006f;
    public static final int compat_button_padding_vertical_material = 0x7f060070;
    public static final int compat_control_corner_material = 0x7f060071;
    public static final int compat_notification_large_icon_max_height = 0x7f060072;
    public static final int compat_notification_large_icon_max_width = 0x7f060073;
    /**
     * These two ids continue the compat_ run without a break, 0x7f060073 to 0x7f060074, even
     * though the name prefix changes.
     */
    public static final int disabled_alpha_material_dark = 0x7f060074;
    public static final int disabled_alpha_material_light = 0x7f060075;
    /**
     * After another jump, from 0x7f060075 to 0x7f06007b, the highlight_ and hint_ ids sit in one
     * contiguous run ending at 0x7f060081.
     */
    public static final int highlight_alpha_material_colored = 0x7f06007b;
    public static final int highlight_alpha_material_dark = 0x7f06007c;
    public static final int highlight_alpha_material_light = 0x7f06007d;
    public static final int hint_alpha_material_dark = 0x7f06007e;
    public static final int hint_alpha_material_light = 0x7f06007f;
    public static final int hint_pressed_alpha_material_dark = 0x7f060080;
    public static final int hint_pressed_alpha_material_light = 0x7f060081;
    /**
     * The notification_ ids follow a jump from 0x7f060081 and run 0x7f0600af to 0x7f0600bd,
     * fifteen values in a row, matching the fifteen constants in this group.
     */
    public static final int notification_action_icon_size = 0x7f0600af;
    public static final int notification_action_text_size = 0x7f0600b0;
    public static final int notification_big_circle_margin = 0x7f0600b1;
    public static final int notification_content_margin_start = 0x7f0600b2;
    public static final int notification_large_icon_height = 0x7f0600b3;
    public static final int notification_large_icon_width = 0x7f0600b4;
    public static final int notification_main_column_padding_top = 0x7f0600b5;
    public static final int notification_media_narrow_margin = 0x7f0600b6;
    public static final int notification_right_icon_size = 0x7f0600b7;
    public static final int notification_right_side_padding_top = 0x7f0600b8;
    public static final int notification_small_icon_background_padding = 0x7f0600b9;
    public static final int notification_small_icon_size_as_large = 0x7f0600ba;
    public static final int notification_subtext_size = 0x7f0600bb;
    public static final int notification_top_pad = 0x7f0600bc;
    public static final int notification_top_pad_large_text = 0x7f0600bd;
    /**
     * The last eight ids, 0x7f0600c7 through 0x7f0600ce, close the class. A new constant added
     * after them keeps the ascending order only if its value is above 0x7f0600ce and differs from
     * every value already present.
     */
    public static final int tooltip_corner_radius = 0x7f0600c7;
    public static final int tooltip_horizontal_padding = 0x7f0600c8;
    public static final int tooltip_margin = 0x7f0600c9;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0600ca;
    public static final int tooltip_precise_anchor_threshold = 0x7f0600cb;
    public static final int tooltip_vertical_padding = 0x7f0600cc;
    public static final int tooltip_y_offset_non_touch = 0x7f0600cd;
    public static final int tooltip_y_offset_touch = 0x7f0600ce;
}
