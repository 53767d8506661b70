/*
 * Holds IDs of boolean resources; each ID stays fixed while the platform resolves the true or
 * false value for the current device configuration.
 */
package com.mivaro.mobile.ebuy.cloud;

public final class R$bool {
	public static final int abs__action_bar_embed_tabs = 0x7f0d0000;
	public static final int abs__action_bar_expanded_action_views_exclusive = 0x7f0d0002;
	public static final int abs__config_actionMenuItemAllCaps = 0x7f0d0004;
	public static final int abs__config_allowActionMenuItemTextWithIcon = 0x7f0d0005;
	public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 0x7f0d0003;
	public static final int abs__split_action_bar_is_narrow = 0x7f0d0001;
}
