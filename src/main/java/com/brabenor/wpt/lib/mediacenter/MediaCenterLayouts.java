/*
 * Declares only public static final int fields set from int literals, so each is a compile-time
 * constant that the Java compiler copies into the classes that read it. Those classes must be
 * recompiled before a changed value reaches them. Unlike MediaCenterIds, the values here rise
 * strictly in declaration order, from 2131492873 to 2131493186. A value can therefore be matched
 * back to its field by a binary search over this order. Several names also exist in MediaCenterIds
 * with different values, so references should name the class.
 */
package com.brabenor.wpt.lib.mediacenter;

/**
 * Final and holding only static members. Use it as MediaCenterLayouts.name; an instance would hold
 * nothing.
 */
public final class MediaCenterLayouts {
    /**
     * The 28 abc_* fields fill 2131492873 to 2131492900 without a gap, so
     * abc_action_bar_title_item + 27 equals abc_tooltip. That offset works only inside this run,
     * because the next field, activity_log, jumps to 2131492909.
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
     * activity_log (2131492909), dialog_log (2131492962) and item_log (2131493072) share a suffix
     * but sit far apart, so none of them can be computed from another.
     */
    public static final int activity_log = 2131492909;
    /**
     * The seven base_* fields and brvah_quick_view_load_more run consecutively from 2131492924 to
     * 2131492931.
     */
    public static final int base_item_load_status = 2131492924;
    public static final int base_layout = 2131492925;
    public static final int base_status_layout = 2131492926;
    public static final int base_status_view = 2131492927;
    public static final int base_toolbar_content = 2131492928;
    public static final int base_toolbar_include = 2131492929;
    public static final int base_toolbar_include_transparent = 2131492930;
    public static final int brvah_quick_view_load_more = 2131492931;
    public static final int custom_dialog = 2131492936;
    /**
     * The 15 design_* fields fill 2131492937 to 2131492951 without a gap.
     */
    public static final int design_bottom_navigation_item = 2131492937;
    public static final int design_bottom_sheet_dialog = 2131492938;
    public static final int design_layout_snackbar = 2131492939;
    public static final int design_layout_snackbar_include = 2131492940;
    public static final int design_layout_tab_icon = 2131492941;
    public static final int design_layout_tab_text = 2131492942;
    /**
     * MediaCenterIds also has design_menu_item_action_area, valued 2131296489 there against
     * 2131492943 here. Only the class qualifier tells the two apart, since both are plain int.
     */
    public static final int design_menu_item_action_area = 2131492943;
    public static final int design_navigation_item = 2131492944;
    public static final int design_navigation_item_header = 2131492945;
    public static final int design_navigation_item_separator = 2131492946;
    public static final int design_navigation_item_subheader = 2131492947;
    public static final int design_navigation_menu = 2131492948;
    public static final int design_navigation_menu_item = 2131492949;
    public static final int design_text_input_end_icon = 2131492950;
    public static final int design_text_input_start_icon = 2131492951;
    public static final int dialog_log = 2131492962;
    public static final int item_log = 2131493072;
    /**
     * media_center_activity_test (2131493112) comes directly before the mtrl_* run, whose 28
     * fields fill 2131493113 to 2131493140.
     */
    public static final int media_center_activity_test = 2131493112;
    public static final int mtrl_alert_dialog = 2131493113;
    public static final int mtrl_alert_dialog_actions = 2131493114;
    public static final int mtrl_alert_dialog_title = 2131493115;
    public static final int mtrl_alert_select_dialog_item = 2131493116;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493117;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493118;
    public static final int mtrl_calendar_day = 2131493119;
    public static final int mtrl_calendar_day_of_week = 2131493120;
    /**
     * mtrl_calendar_days_of_week, and mtrl_calendar_months five lines down, also name fields of
     * MediaCenterIds, where they hold 2131296825 and 2131296828.
     */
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
    /**
     * mtrl_picker_fullscreen, mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
     * mtrl_picker_text_input_date repeat names from MediaCenterIds. For example,
     * mtrl_picker_fullscreen is 2131493133 here and 2131296836 there.
     */
    public static final int mtrl_picker_fullscreen = 2131493133;
    public static final int mtrl_picker_header_dialog = 2131493134;
    public static final int mtrl_picker_header_fullscreen = 2131493135;
    public static final int mtrl_picker_header_selection_text = 2131493136;
    public static final int mtrl_picker_header_title_text = 2131493137;
    public static final int mtrl_picker_header_toggle = 2131493138;
    public static final int mtrl_picker_text_input_date = 2131493139;
    public static final int mtrl_picker_text_input_date_range = 2131493140;
    /**
     * The 15 notification_* fields cover 2131493142 to 2131493156 in order. No field holds
     * 2131493141, the value between mtrl_picker_text_input_date_range and notification_action.
     */
    public static final int notification_action = 2131493142;
    public static final int notification_action_tombstone = 2131493143;
    public static final int notification_media_action = 2131493144;
    public static final int notification_media_cancel_action = 2131493145;
    public static final int notification_template_big_media = 2131493146;
    public static final int notification_template_big_media_custom = 2131493147;
    public static final int notification_template_big_media_narrow = 2131493148;
    public static final int notification_template_big_media_narrow_custom = 2131493149;
    public static final int notification_template_custom_big = 2131493150;
    public static final int notification_template_icon_group = 2131493151;
    public static final int notification_template_lines_media = 2131493152;
    public static final int notification_template_media = 2131493153;
    public static final int notification_template_media_custom = 2131493154;
    public static final int notification_template_part_chronometer = 2131493155;
    public static final int notification_template_part_time = 2131493156;
    /**
     * The three select_dialog_* fields and support_simple_spinner_dropdown_item take 2131493167 to
     * 2131493170. The test_* fields then resume at 2131493173.
     */
    public static final int select_dialog_item_material = 2131493167;
    public static final int select_dialog_multichoice_material = 2131493168;
    public static final int select_dialog_singlechoice_material = 2131493169;
    public static final int support_simple_spinner_dropdown_item = 2131493170;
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
    /**
     * text_view_without_line_height ends the class at 2131493186, the largest value here and the
     * top of the ascending order this class keeps.
     */
    public static final int text_view_without_line_height = 2131493186;
}
