/*
 * Maps each layout name to a fixed int resource id, the form taken by Android calls that accept a
 * layout id, such as LayoutInflater.inflate or Activity.setContentView. Nothing here runs: the
 * class only holds static final int constants and a private constructor. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it. A changed value
 * therefore reaches only the callers that are recompiled too.
 */
package com.brabenor.wpt.lib.widgets;

/**
 * Declared final, and its only constructor is private, so it serves purely as a namespace of
 * constants and can be neither subclassed nor instantiated.
 */
public final class R$layout {
   /**
    * The abc_ entries from here through abc_tooltip form one contiguous run: 28 names with values
    * 2131492873 to 2131492900, each exactly one above the one before.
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
    * A gap opens here: abc_tooltip is 2131492900 and this entry is 2131492924, so the 23 values in
    * between belong to no field of this class. An id therefore cannot be computed from a
    * neighbour's position; it must be read by name.
    */
   public static final int base_item_load_status = 2131492924;
   public static final int base_layout = 2131492925;
   public static final int base_status_layout = 2131492926;
   public static final int base_status_view = 2131492927;
   public static final int base_toolbar_content = 2131492928;
   public static final int base_toolbar_include = 2131492929;
   public static final int base_toolbar_include_transparent = 2131492930;
   public static final int brvah_quick_view_load_more = 2131492931;
   /**
    * Another jump, from 2131492931 to 2131492936. Values still rise in the same order as the names
    * sorted by character code, which keeps every value in the class distinct.
    */
   public static final int custom_dialog = 2131492936;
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
    * The name order holds across prefixes: design_text_input_start_icon is 2131492951, then
    * dialog_center_comm_view is 2131492954 and dialog_load_common is 2131492961.
    */
   public static final int dialog_center_comm_view = 2131492954;
   public static final int dialog_load_common = 2131492961;
   public static final int emp_common = 2131492973;
   public static final int emp_common_spec = 2131492974;
   public static final int emp_loding = 2131492975;
   public static final int footer_no_more_data = 2131493011;
   public static final int header_traces_space = 2131493021;
   /**
    * Each field is a constant variable, so callers can use these ids as switch case labels. Java
    * rejects duplicate case labels, and that cannot arise from this class because no two fields
    * share a value.
    */
   public static final int layout_key_board = 2131493098;
   public static final int layout_list_no_network = 2131493099;
   /**
    * The four layout_wpt_toast entries are consecutive, 2131493108 through 2131493111, but each is
    * a separate layout id. Passing one where another is meant still compiles, because all of them
    * are plain int.
    */
   public static final int layout_wpt_toast_icon = 2131493108;
   public static final int layout_wpt_toast_message = 2131493109;
   public static final int layout_wpt_toast_message_all = 2131493110;
   public static final int layout_wpt_toast_message_bottom = 2131493111;
   /**
    * The mtrl_ block runs unbroken from 2131493113 to 2131493140, 28 ids in a row.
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
    * One value, 2131493141, is skipped after mtrl_picker_text_input_date_range at 2131493140. The
    * notification_ entries then continue one apart up to 2131493156.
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
    * Ten values are skipped here: notification_template_part_time is 2131493156 and
    * select_dialog_item_material is 2131493167.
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
   public static final int text_view_without_line_height = 2131493186;
   /**
    * view_load_more at 2131493199 follows a gap of 13 after text_view_without_line_height at
    * 2131493186. Values keep rising from here to widget_wpt_refresh_header at 2131493212, the
    * highest layout id in the class.
    */
   public static final int view_load_more = 2131493199;
   public static final int widget_dialog_bottom = 2131493204;
   public static final int widget_dialog_center = 2131493205;
   public static final int widget_dialog_center_crowd = 2131493206;
   public static final int widget_dialog_loading = 2131493207;
   public static final int widget_layout_test_activity = 2131493208;
   public static final int widget_view_pager_adapter_item = 2131493209;
   public static final int widget_wpt_center_refresh_header = 2131493210;
   public static final int widget_wpt_price_view = 2131493211;
   public static final int widget_wpt_refresh_header = 2131493212;

   /**
    * Private, so no instance can be created; all access goes through the static fields, for
    * example R$layout.base_layout.
    */
   private R$layout() {
   }
}
