/*
 * Lists int constants, one per layout name, as public static final fields with no methods and no
 * mutable state, so reading a field is the only way to use the class. Names appear in ASCII
 * alphabetical order, and the values rise strictly with them from top to bottom, so no two names
 * share a value. Each field is a constant expression, so the compiler copies its value into any
 * class that reads it. Such classes must be recompiled to see a changed number.
 */
package com.brabenor.wpt.lib.uikit;

/**
 * Being final, the class cannot be subclassed. With no constructor declared, Java still gives it a
 * public no-argument one, though an instance holds nothing beyond what the static fields already
 * give.
 */
public final class LayoutIds
{
    /**
     * The abc_ group runs in steps of one from its first value to its last with no gaps, 28 names
     * on 28 consecutive numbers. The jump to custom_dialog below breaks that run.
     */
    public static final int abc_action_bar_title_item = 2131492873;
    public static final int abc_action_bar_up_container = 2131492874;
    public static final int abc_action_menu_item_layout = 2131492875;
    public static final int abc_action_menu_layout = 2131492876;
    public static final int abc_action_mode_bar = 2131492877;
    public static final int abc_action_mode_close_item_material = 2131492878;
    public static final int abc_activity_chooser_view = 2131492879;
    public static final int abc_activity_chooser_view_list_item = 2131492880;
    public static final int abc_alert_dialog_button_bar_material = 2131492881;
    public static final int abc_alert_dialog_material = 2131492882;
    public static final int abc_alert_dialog_title_material = 2131492883;
    public static final int abc_cascading_menu_item_layout = 2131492884;
    public static final int abc_dialog_title_material = 2131492885;
    public static final int abc_expanded_menu_layout = 2131492886;
    public static final int abc_list_menu_item_checkbox = 2131492887;
    public static final int abc_list_menu_item_icon = 2131492888;
    public static final int abc_list_menu_item_layout = 2131492889;
    public static final int abc_list_menu_item_radio = 2131492890;
    public static final int abc_popup_menu_header_item_layout = 2131492891;
    public static final int abc_popup_menu_item_layout = 2131492892;
    public static final int abc_screen_content_include = 2131492893;
    public static final int abc_screen_simple = 2131492894;
    public static final int abc_screen_simple_overlay_action_mode = 2131492895;
    public static final int abc_screen_toolbar = 2131492896;
    public static final int abc_search_dropdown_item_icons_2line = 2131492897;
    public static final int abc_search_view = 2131492898;
    public static final int abc_select_dialog_material = 2131492899;
    public static final int abc_tooltip = 2131492900;
    /**
     * custom_dialog sits 36 above the last abc_ value and one below the first design_ value, so it
     * is adjacent only to the group that follows.
     */
    public static final int custom_dialog = 2131492936;
    /**
     * The design_ group is a consecutive run of 15 values. Being compile-time constants, any of
     * these can serve as a case label in a switch over an int.
     */
    public static final int design_bottom_navigation_item = 2131492937;
    public static final int design_bottom_sheet_dialog = 2131492938;
    public static final int design_layout_snackbar = 2131492939;
    public static final int design_layout_snackbar_include = 2131492940;
    public static final int design_layout_tab_icon = 2131492941;
    public static final int design_layout_tab_text = 2131492942;
    public static final int design_menu_item_action_area = 2131492943;
    public static final int design_navigation_item = 2131492944;
    public static final int design_navigation_item_header = 2131492945;
    public static final int design_navigation_item_separator = 2131492946;
    public static final int design_navigation_item_subheader = 2131492947;
    public static final int design_navigation_menu = 2131492948;
    public static final int design_navigation_menu_item = 2131492949;
    public static final int design_text_input_end_icon = 2131492950;
    public static final int design_text_input_start_icon = 2131492951;
    /**
     * The fancy_ group is the largest run, 31 names on 31 consecutive values. Because names are
     * ordered alphabetically, a fancy_ name and its fancy_item_ counterpart are not numerically
     * adjacent; for example, fancy_tab_bar is ten above fancy_item_tab_bar.
     */
    public static final int fancy_bottom_tab_bar = 2131492979;
    public static final int fancy_dialog = 2131492980;
    public static final int fancy_dialog_bottom = 2131492981;
    public static final int fancy_dialog_bottom_list = 2131492982;
    public static final int fancy_dialog_center = 2131492983;
    public static final int fancy_dialog_center_text = 2131492984;
    public static final int fancy_dialog_loading = 2131492985;
    public static final int fancy_dialog_side = 2131492986;
    public static final int fancy_filter_bar = 2131492987;
    public static final int fancy_flip_search_bar = 2131492988;
    public static final int fancy_icon_toast = 2131492989;
    public static final int fancy_item_bottom_tab_bar = 2131492990;
    public static final int fancy_item_dialog_bottom_list = 2131492991;
    public static final int fancy_item_filter_bar = 2131492992;
    public static final int fancy_item_flip_search_bar = 2131492993;
    public static final int fancy_item_scrollable_filter_bar = 2131492994;
    public static final int fancy_item_secondary_tab_bar = 2131492995;
    public static final int fancy_item_tab_bar = 2131492996;
    public static final int fancy_item_tab_bar_scrollable = 2131492997;
    public static final int fancy_item_tab_navigation_bar = 2131492998;
    public static final int fancy_navigation_bar = 2131492999;
    public static final int fancy_notify_bar = 2131493000;
    public static final int fancy_point = 2131493001;
    public static final int fancy_scrollable_filter_bar = 2131493002;
    public static final int fancy_scrollable_tab_bar = 2131493003;
    public static final int fancy_search_bar = 2131493004;
    public static final int fancy_secondary_tab_bar = 2131493005;
    public static final int fancy_tab_bar = 2131493006;
    public static final int fancy_tab_navigation_bar = 2131493007;
    public static final int fancy_test_logo = 2131493008;
    public static final int fancy_toast = 2131493009;
    /**
     * The mtrl_ group restarts after a gap and runs consecutively across 28 names.
     * mtrl_layout_snackbar holds a different value from design_layout_snackbar, so the two names
     * are never interchangeable by number.
     */
    public static final int mtrl_alert_dialog = 2131493113;
    public static final int mtrl_alert_dialog_actions = 2131493114;
    public static final int mtrl_alert_dialog_title = 2131493115;
    public static final int mtrl_alert_select_dialog_item = 2131493116;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493117;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493118;
    public static final int mtrl_calendar_day = 2131493119;
    public static final int mtrl_calendar_day_of_week = 2131493120;
    public static final int mtrl_calendar_days_of_week = 2131493121;
    public static final int mtrl_calendar_horizontal = 2131493122;
    public static final int mtrl_calendar_month = 2131493123;
    public static final int mtrl_calendar_month_labeled = 2131493124;
    public static final int mtrl_calendar_month_navigation = 2131493125;
    public static final int mtrl_calendar_months = 2131493126;
    public static final int mtrl_calendar_vertical = 2131493127;
    public static final int mtrl_calendar_year = 2131493128;
    public static final int mtrl_layout_snackbar = 2131493129;
    public static final int mtrl_layout_snackbar_include = 2131493130;
    public static final int mtrl_picker_actions = 2131493131;
    public static final int mtrl_picker_dialog = 2131493132;
    public static final int mtrl_picker_fullscreen = 2131493133;
    public static final int mtrl_picker_header_dialog = 2131493134;
    public static final int mtrl_picker_header_fullscreen = 2131493135;
    public static final int mtrl_picker_header_selection_text = 2131493136;
    public static final int mtrl_picker_header_title_text = 2131493137;
    public static final int mtrl_picker_header_toggle = 2131493138;
    public static final int mtrl_picker_text_input_date = 2131493139;
    public static final int mtrl_picker_text_input_date_range = 2131493140;
    /**
     * From here the runs are short. notification_action and notification_action_tombstone are
     * adjacent, but the next two notification_ values skip ahead by seven and then by four,
     * leaving the numbers between them unassigned in this table.
     */
    public static final int notification_action = 2131493142;
    public static final int notification_action_tombstone = 2131493143;
    public static final int notification_template_custom_big = 2131493150;
    public static final int notification_template_icon_group = 2131493151;
    public static final int notification_template_part_chronometer = 2131493155;
    public static final int notification_template_part_time = 2131493156;
    /**
     * The select_dialog_ entries and support_simple_spinner_dropdown_item form one run of four
     * consecutive values.
     */
    public static final int select_dialog_item_material = 2131493167;
    public static final int select_dialog_multichoice_material = 2131493168;
    public static final int select_dialog_singlechoice_material = 2131493169;
    public static final int support_simple_spinner_dropdown_item = 2131493170;
    /**
     * The test_ and text_view_ names form one unbroken run of 14 values, from 2131493173 through
     * 2131493186, so the last field holds the largest number in the table.
     */
    public static final int test_action_chip = 2131493173;
    public static final int test_chip_zero_corner_radius = 2131493174;
    public static final int test_design_checkbox = 2131493175;
    public static final int test_design_radiobutton = 2131493176;
    public static final int test_reflow_chipgroup = 2131493177;
    public static final int test_toolbar = 2131493178;
    public static final int test_toolbar_custom_background = 2131493179;
    public static final int test_toolbar_elevation = 2131493180;
    public static final int test_toolbar_surface = 2131493181;
    public static final int text_view_with_line_height_from_appearance = 2131493182;
    public static final int text_view_with_line_height_from_layout = 2131493183;
    public static final int text_view_with_line_height_from_style = 2131493184;
    public static final int text_view_with_theme_line_height = 2131493185;
    public static final int text_view_without_line_height = 2131493186;
}
