/*
 * Holds a fixed table of named int constants and nothing else: no methods, no instance fields, and
 * no logic beyond one static initializer. Callers read a field by name to get its number. All but
 * one field are compile-time constants, so the Java compiler copies their values into the calling
 * classes rather than reading this class at run time. The exception, imagepicker_item_padding, is
 * set in the static block at the end, so reading it loads and initializes this class first. A
 * value edited here reaches other classes only once they are recompiled, except for that field.
 */
package com.ads;

/**
 * Declared final so it cannot be subclassed; since no constructor is written, Java supplies a
 * public no-argument one, but an instance carries no state because every field is static.
 */
public final class DimenIds3 {
    /**
     * Values rise by one from field to field through this first run, from 2131165844 here to
     * 2131165891 at abc_floating_window_z, 48 fields in all; in declaration order, counting the
     * value the static block gives imagepicker_item_padding, each value in the class is larger
     * than the one before it, so a new field keeps that order only if its value falls between its
     * neighbours'.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    /**
     * The numbers skip here: the field above holds 2131165891 and this one 2131165895, so no field
     * of this class holds 2131165892, 2131165893 or 2131165894; gaps like this recur below and
     * nothing in the class fills them, so code cannot assume that adjacent fields differ by one.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * Another gap: from 2131165921 on the line above to 2131165932 here skips ten values,
     * 2131165922 through 2131165931.
     */
    public static final int cardview_compat_inset_shadow = 2131165932;
    public static final int cardview_default_elevation = 2131165933;
    public static final int cardview_default_radius = 2131165934;
    public static final int compat_button_inset_horizontal_material = 2131165935;
    public static final int compat_button_inset_vertical_material = 2131165936;
    public static final int compat_button_padding_horizontal_material = 2131165937;
    public static final int compat_button_padding_vertical_material = 2131165938;
    public static final int compat_control_corner_material = 2131165939;
    public static final int compat_notification_large_icon_max_height = 2131165940;
    public static final int compat_notification_large_icon_max_width = 2131165941;
    /**
     * Jumps from 2131165941 to 2131165953, leaving eleven values without a field; the following
     * twelve fields then climb by one up to 2131165964.
     */
    public static final int design_appbar_elevation = 2131165953;
    public static final int design_bottom_navigation_active_item_max_width = 2131165954;
    public static final int design_bottom_navigation_active_item_min_width = 2131165955;
    public static final int design_bottom_navigation_active_text_size = 2131165956;
    public static final int design_bottom_navigation_elevation = 2131165957;
    public static final int design_bottom_navigation_height = 2131165958;
    public static final int design_bottom_navigation_icon_size = 2131165959;
    public static final int design_bottom_navigation_item_max_width = 2131165960;
    public static final int design_bottom_navigation_item_min_width = 2131165961;
    public static final int design_bottom_navigation_margin = 2131165962;
    public static final int design_bottom_navigation_shadow_height = 2131165963;
    public static final int design_bottom_navigation_text_size = 2131165964;
    /**
     * Skips 2131165965, the only value between the field above and this one.
     */
    public static final int design_bottom_sheet_modal_elevation = 2131165966;
    public static final int design_bottom_sheet_peek_height_min = 2131165967;
    public static final int design_fab_border_width = 2131165968;
    public static final int design_fab_elevation = 2131165969;
    public static final int design_fab_image_size = 2131165970;
    public static final int design_fab_size_mini = 2131165971;
    public static final int design_fab_size_normal = 2131165972;
    public static final int design_fab_translation_z_hovered_focused = 2131165973;
    public static final int design_fab_translation_z_pressed = 2131165974;
    public static final int design_navigation_elevation = 2131165975;
    public static final int design_navigation_icon_padding = 2131165976;
    public static final int design_navigation_icon_size = 2131165977;
    public static final int design_navigation_item_horizontal_padding = 2131165978;
    public static final int design_navigation_item_icon_padding = 2131165979;
    public static final int design_navigation_max_width = 2131165980;
    public static final int design_navigation_padding_bottom = 2131165981;
    public static final int design_navigation_separator_vertical_padding = 2131165982;
    public static final int design_snackbar_action_inline_max_width = 2131165983;
    /**
     * 2131165984 has no field, the same single-value skip as before this group's start.
     */
    public static final int design_snackbar_background_corner_radius = 2131165985;
    public static final int design_snackbar_elevation = 2131165986;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165987;
    public static final int design_snackbar_max_width = 2131165988;
    public static final int design_snackbar_min_width = 2131165989;
    public static final int design_snackbar_padding_horizontal = 2131165990;
    public static final int design_snackbar_padding_vertical = 2131165991;
    public static final int design_snackbar_padding_vertical_2lines = 2131165992;
    public static final int design_snackbar_text_size = 2131165993;
    public static final int design_tab_max_width = 2131165994;
    public static final int design_tab_scrollable_min_width = 2131165995;
    public static final int design_tab_text_size = 2131165996;
    public static final int design_tab_text_size_2line = 2131165997;
    public static final int design_textinput_caption_translate_y = 2131165998;
    /**
     * Jumps from 2131165998 to 2131166014, so the fifteen values 2131165999 through 2131166013 are
     * unassigned, the widest gap up to this point.
     */
    public static final int disabled_alpha_material_dark = 2131166014;
    public static final int disabled_alpha_material_light = 2131166015;
    /**
     * 2131166016 and 2131166017 are skipped before this field, and 2131166021 is skipped after the
     * next two.
     */
    public static final int fastscroll_default_thickness = 2131166018;
    public static final int fastscroll_margin = 2131166019;
    public static final int fastscroll_minimum_range = 2131166020;
    public static final int highlight_alpha_material_colored = 2131166022;
    public static final int highlight_alpha_material_dark = 2131166023;
    public static final int highlight_alpha_material_light = 2131166024;
    public static final int hint_alpha_material_dark = 2131166025;
    public static final int hint_alpha_material_light = 2131166026;
    public static final int hint_pressed_alpha_material_dark = 2131166027;
    public static final int hint_pressed_alpha_material_light = 2131166028;
    /**
     * Blank final with no initializer here; Java requires it to be assigned exactly once before
     * class initialization ends, which the static block does with 2131166029, between the value
     * above (2131166028) and the one below (2131166030). Because it is not a constant expression
     * it cannot serve as a switch case label or an annotation element value, unlike its
     * neighbours.
     */
    public static final int imagepicker_item_padding;
    /**
     * Resumes the one-step run at 2131166030, directly after the value the static block gives the
     * field above, and continues through 2131166036.
     */
    public static final int imagepicker_margin_large = 2131166030;
    public static final int imagepicker_margin_medium = 2131166031;
    public static final int imagepicker_margin_small = 2131166032;
    public static final int imagepicker_padding_large = 2131166033;
    public static final int imagepicker_padding_medium = 2131166034;
    public static final int imagepicker_padding_small = 2131166035;
    public static final int imagepicker_size_toolbar_icon = 2131166036;
    /**
     * Jumps from 2131166036 to 2131166041, leaving four values unassigned; these three fields then
     * take consecutive values.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166041;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166042;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166043;
    /**
     * Here 2131166062 is followed by 2131166064, so 2131166063 has no field; the run that follows
     * climbs by one through 2131166089 at mtrl_btn_z, 26 fields.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166062;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166064;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166065;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166066;
    public static final int mtrl_bottomappbar_height = 2131166067;
    public static final int mtrl_btn_corner_radius = 2131166068;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166069;
    public static final int mtrl_btn_disabled_elevation = 2131166070;
    public static final int mtrl_btn_disabled_z = 2131166071;
    public static final int mtrl_btn_elevation = 2131166072;
    public static final int mtrl_btn_focused_z = 2131166073;
    public static final int mtrl_btn_hovered_z = 2131166074;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166075;
    public static final int mtrl_btn_icon_padding = 2131166076;
    public static final int mtrl_btn_inset = 2131166077;
    public static final int mtrl_btn_letter_spacing = 2131166078;
    public static final int mtrl_btn_padding_bottom = 2131166079;
    public static final int mtrl_btn_padding_left = 2131166080;
    public static final int mtrl_btn_padding_right = 2131166081;
    public static final int mtrl_btn_padding_top = 2131166082;
    public static final int mtrl_btn_pressed_z = 2131166083;
    public static final int mtrl_btn_stroke_size = 2131166084;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166085;
    public static final int mtrl_btn_text_btn_padding_left = 2131166086;
    public static final int mtrl_btn_text_btn_padding_right = 2131166087;
    public static final int mtrl_btn_text_size = 2131166088;
    public static final int mtrl_btn_z = 2131166089;
    /**
     * The widest gap in the class: from 2131166089 above to 2131166135 here, leaving 45 values,
     * 2131166090 through 2131166134, with no field.
     */
    public static final int mtrl_card_elevation = 2131166135;
    public static final int mtrl_card_spacing = 2131166136;
    public static final int mtrl_chip_pressed_translation_z = 2131166137;
    public static final int mtrl_chip_text_size = 2131166138;
    /**
     * From 2131166138 the values jump to 2131166159, and the next field skips 2131166160.
     */
    public static final int mtrl_fab_elevation = 2131166159;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166161;
    public static final int mtrl_fab_translation_z_pressed = 2131166162;
    /**
     * The ten values 2131166163 through 2131166172 are unassigned before this field.
     */
    public static final int mtrl_navigation_elevation = 2131166173;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166174;
    public static final int mtrl_navigation_item_icon_padding = 2131166175;
    /**
     * From here down to mtrl_toolbar_default_height the values skip singly several times, so
     * 2131166184, 2131166186, 2131166192 and 2131166194 have no field, after a gap of seven
     * values, 2131166176 through 2131166182, just before this one.
     */
    public static final int mtrl_snackbar_background_corner_radius = 2131166183;
    public static final int mtrl_snackbar_margin = 2131166185;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166187;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166188;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166189;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166190;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166191;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166193;
    public static final int mtrl_toolbar_default_height = 2131166195;
    /**
     * After 2131166195 the next value is 2131166198; from here the next nineteen fields run by one
     * through 2131166216 with no gaps.
     */
    public static final int notification_action_icon_size = 2131166198;
    public static final int notification_action_text_size = 2131166199;
    public static final int notification_big_circle_margin = 2131166200;
    public static final int notification_content_margin_start = 2131166201;
    public static final int notification_large_icon_height = 2131166202;
    public static final int notification_large_icon_width = 2131166203;
    public static final int notification_main_column_padding_top = 2131166204;
    public static final int notification_media_narrow_margin = 2131166205;
    public static final int notification_right_icon_size = 2131166206;
    public static final int notification_right_side_padding_top = 2131166207;
    public static final int notification_small_icon_background_padding = 2131166208;
    public static final int notification_small_icon_size_as_large = 2131166209;
    public static final int notification_subtext_size = 2131166210;
    public static final int notification_top_pad = 2131166211;
    public static final int notification_top_pad_large_text = 2131166212;
    public static final int subtitle_corner_radius = 2131166213;
    public static final int subtitle_outline_width = 2131166214;
    public static final int subtitle_shadow_offset = 2131166215;
    public static final int subtitle_shadow_radius = 2131166216;
    /**
     * 2131166217 and 2131166218 are skipped; the last eight fields run from 2131166219 to
     * 2131166226, the highest value in the class.
     */
    public static final int tooltip_corner_radius = 2131166219;
    public static final int tooltip_horizontal_padding = 2131166220;
    public static final int tooltip_margin = 2131166221;
    public static final int tooltip_precise_anchor_extra_offset = 2131166222;
    public static final int tooltip_precise_anchor_threshold = 2131166223;
    public static final int tooltip_vertical_padding = 2131166224;
    public static final int tooltip_y_offset_non_touch = 2131166225;
    /**
     * Even this highest value, 2131166226, stays below Integer.MAX_VALUE, 2147483647, so every
     * literal here fits a signed 32-bit int without overflow.
     */
    public static final int tooltip_y_offset_touch = 2131166226;

    // Assigned at class initialization, so it is not a compile-time constant.
    static {
        // Runs once, when the class is first initialized; reading a constant field is resolved at
        // compile time and does not trigger initialization, so this block runs only when code
        // reads imagepicker_item_padding or otherwise initializes the class, for example by
        // creating an instance. Assigning this field a second time anywhere would fail to compile.
        imagepicker_item_padding = 2131166029;
    }
}
