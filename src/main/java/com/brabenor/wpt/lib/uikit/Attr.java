/*
 * Gives the Fancy widgets one place to name their colour ids. Each field copies an R.color value
 * when the class loads, so a colour removed from the resources fails the build here rather than at
 * lookup. Most names come in pairs that end in _dark and _light for the same element, and a caller
 * chooses one member of the pair. The private constructor keeps the holder from being
 * instantiated.
 */
package com.brabenor.wpt.lib.uikit;

import com.cyrolix.master.client.R;

/**
 * Colour resources of the Fancy widgets' light and dark themes (res/values/colors_uikit.xml).
 * ColorUtils.getColor resolves them with ContextCompat.getColor, so each is a colour resource id.
 */
public final class Attr {
    /**
     * Bottom tab bar: the background, the default text and the selected text, each as a dark and
     * light pair.
     */
    public static final int fancy_bottom_tab_bar_background_dark = R.color.fancy_bottom_tab_bar_background_dark;
    public static final int fancy_bottom_tab_bar_background_light = R.color.fancy_bottom_tab_bar_background_light;
    public static final int fancy_bottom_tab_bar_text_default_dark = R.color.fancy_bottom_tab_bar_text_default_dark;
    public static final int fancy_bottom_tab_bar_text_default_light = R.color.fancy_bottom_tab_bar_text_default_light;
    public static final int fancy_bottom_tab_bar_text_selected_dark = R.color.fancy_bottom_tab_bar_text_selected_dark;
    public static final int fancy_bottom_tab_bar_text_selected_light = R.color.fancy_bottom_tab_bar_text_selected_light;
    /**
     * Dialog title and the two button colours have a single entry each, with no dark or light
     * variant.
     */
    public static final int fancy_dialog_left_button = R.color.fancy_dialog_left_button;
    public static final int fancy_dialog_right_button = R.color.fancy_dialog_right_button;
    public static final int fancy_dialog_title = R.color.fancy_dialog_title;
    /**
     * Divider line colour, as a dark and light pair.
     */
    public static final int fancy_divider_dark = R.color.fancy_divider_dark;
    public static final int fancy_divider_light = R.color.fancy_divider_light;
    /**
     * Filter bar: the background, the default text and the selected text, each as a dark and light
     * pair.
     */
    public static final int fancy_filter_bar_background_dark = R.color.fancy_filter_bar_background_dark;
    public static final int fancy_filter_bar_background_light = R.color.fancy_filter_bar_background_light;
    public static final int fancy_filter_bar_text_default_dark = R.color.fancy_filter_bar_text_default_dark;
    public static final int fancy_filter_bar_text_default_light = R.color.fancy_filter_bar_text_default_light;
    public static final int fancy_filter_bar_text_selected_dark = R.color.fancy_filter_bar_text_selected_dark;
    public static final int fancy_filter_bar_text_selected_light = R.color.fancy_filter_bar_text_selected_light;
    /**
     * Navigation bar: the background and the text are theme pairs. The two icon entries are named
     * for the icon's tone (dark_icon, light_icon), not with the theme suffix.
     */
    public static final int fancy_navigation_bar_background_dark = R.color.fancy_navigation_bar_background_dark;
    public static final int fancy_navigation_bar_background_light = R.color.fancy_navigation_bar_background_light;
    public static final int fancy_navigation_bar_dark_icon = R.color.fancy_navigation_bar_dark_icon;
    public static final int fancy_navigation_bar_light_icon = R.color.fancy_navigation_bar_light_icon;
    public static final int fancy_navigation_bar_text_dark = R.color.fancy_navigation_bar_text_dark;
    public static final int fancy_navigation_bar_text_light = R.color.fancy_navigation_bar_text_light;
    /**
     * Notify bar background has one entry only.
     */
    public static final int fancy_notify_bar_background = R.color.fancy_notify_bar_background;
    /**
     * Optional filter bar option, image tint and text, each as a dark and light pair.
     */
    public static final int fancy_optional_filter_bar_option_image_dark = R.color.fancy_optional_filter_bar_option_image_dark;
    public static final int fancy_optional_filter_bar_option_image_light = R.color.fancy_optional_filter_bar_option_image_light;
    public static final int fancy_optional_filter_bar_option_text_dark = R.color.fancy_optional_filter_bar_option_text_dark;
    public static final int fancy_optional_filter_bar_option_text_light = R.color.fancy_optional_filter_bar_option_text_light;
    /**
     * Search bar background, as a dark and light pair.
     */
    public static final int fancy_search_bar_background_dark = R.color.fancy_search_bar_background_dark;
    public static final int fancy_search_bar_background_light = R.color.fancy_search_bar_background_light;
    /**
     * Secondary tab bar has two sets of background entries: one plain pair for the bar, and
     * separate default and selected pairs. Text also has default and selected pairs, so this bar
     * needs ten entries to cover both themes.
     */
    public static final int fancy_secondary_tab_bar_background_dark = R.color.fancy_secondary_tab_bar_background_dark;
    public static final int fancy_secondary_tab_bar_background_default_dark = R.color.fancy_secondary_tab_bar_background_default_dark;
    public static final int fancy_secondary_tab_bar_background_default_light = R.color.fancy_secondary_tab_bar_background_default_light;
    public static final int fancy_secondary_tab_bar_background_light = R.color.fancy_secondary_tab_bar_background_light;
    public static final int fancy_secondary_tab_bar_background_selected_dark = R.color.fancy_secondary_tab_bar_background_selected_dark;
    public static final int fancy_secondary_tab_bar_background_selected_light = R.color.fancy_secondary_tab_bar_background_selected_light;
    public static final int fancy_secondary_tab_bar_text_default_dark = R.color.fancy_secondary_tab_bar_text_default_dark;
    public static final int fancy_secondary_tab_bar_text_default_light = R.color.fancy_secondary_tab_bar_text_default_light;
    public static final int fancy_secondary_tab_bar_text_selected_dark = R.color.fancy_secondary_tab_bar_text_selected_dark;
    public static final int fancy_secondary_tab_bar_text_selected_light = R.color.fancy_secondary_tab_bar_text_selected_light;
    /**
     * Main tab bar: the background, the indicator, the option image and option text, and the
     * default and selected text, all as dark and light pairs.
     */
    public static final int fancy_tab_bar_background_dark = R.color.fancy_tab_bar_background_dark;
    public static final int fancy_tab_bar_background_light = R.color.fancy_tab_bar_background_light;
    public static final int fancy_tab_bar_indicator_dark = R.color.fancy_tab_bar_indicator_dark;
    public static final int fancy_tab_bar_indicator_light = R.color.fancy_tab_bar_indicator_light;
    public static final int fancy_tab_bar_option_image_dark = R.color.fancy_tab_bar_option_image_dark;
    public static final int fancy_tab_bar_option_image_light = R.color.fancy_tab_bar_option_image_light;
    public static final int fancy_tab_bar_option_text_dark = R.color.fancy_tab_bar_option_text_dark;
    public static final int fancy_tab_bar_option_text_light = R.color.fancy_tab_bar_option_text_light;
    public static final int fancy_tab_bar_text_default_dark = R.color.fancy_tab_bar_text_default_dark;
    public static final int fancy_tab_bar_text_default_light = R.color.fancy_tab_bar_text_default_light;
    public static final int fancy_tab_bar_text_selected_dark = R.color.fancy_tab_bar_text_selected_dark;
    public static final int fancy_tab_bar_text_selected_light = R.color.fancy_tab_bar_text_selected_light;
    /**
     * Generic widget background, as a dark and light pair.
     */
    public static final int fancy_widget_background_dark = R.color.fancy_widget_background_dark;
    public static final int fancy_widget_background_light = R.color.fancy_widget_background_light;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private Attr() {
    }
}
