/*
 * Holds integer resource ids for dimension values used by browser action menus, compat buttons and
 * notification layouts, so code can look these dimensions up by named constant instead of by raw
 * number.
 */
package com.ads;

public final class DimenIds {
	/**
	 * Width limits and minimum padding for a browser actions context menu.
	 */
	public static final int browser_actions_context_menu_max_width = 0x7f0702ea;
	public static final int browser_actions_context_menu_min_padding = 0x7f0702eb;
	/**
	 * Insets, padding and corner size for compat-styled buttons and controls, followed by the
	 * largest allowed size of a notification's large icon.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f0702ef;
	public static final int compat_button_inset_vertical_material = 0x7f0702f0;
	public static final int compat_button_padding_horizontal_material = 0x7f0702f1;
	public static final int compat_button_padding_vertical_material = 0x7f0702f2;
	public static final int compat_control_corner_material = 0x7f0702f3;
	public static final int compat_notification_large_icon_max_height = 0x7f0702f4;
	public static final int compat_notification_large_icon_max_width = 0x7f0702f5;
	/**
	 * Icon sizes, text sizes, margins and padding for the parts of a notification layout,
	 * including its small icon and top spacing.
	 */
	public static final int notification_action_icon_size = 0x7f0703f6;
	public static final int notification_action_text_size = 0x7f0703f7;
	public static final int notification_big_circle_margin = 0x7f0703f8;
	public static final int notification_content_margin_start = 0x7f0703f9;
	public static final int notification_large_icon_height = 0x7f0703fa;
	public static final int notification_large_icon_width = 0x7f0703fb;
	public static final int notification_main_column_padding_top = 0x7f0703fc;
	public static final int notification_media_narrow_margin = 0x7f0703fd;
	public static final int notification_right_icon_size = 0x7f0703fe;
	public static final int notification_right_side_padding_top = 0x7f0703ff;
	public static final int notification_small_icon_background_padding = 0x7f070400;
	public static final int notification_small_icon_size_as_large = 0x7f070401;
	public static final int notification_subtext_size = 0x7f070402;
	public static final int notification_top_pad = 0x7f070403;
	public static final int notification_top_pad_large_text = 0x7f070404;
}
