/*
 * Maps each string name to a fixed int resource id, the form taken by Android string lookups such
 * as Resources.getString or Context.getString. A lookup for an id that has no matching resource in
 * the running app throws Resources.NotFoundException. The class holds only static final int
 * constants behind a private constructor. Each is a compile-time constant, so javac inlines its
 * value into the classes that use it, and those classes must be rebuilt when a value changes.
 */
package com.brabenor.wpt.lib.widgets;

public final class R$string {
   /**
    * The abc_ strings occupy 27 consecutive values, 2131820581 through 2131820607; the next field,
    * app_name, jumps to 2131820640.
    */
   public static final int abc_action_bar_home_description = 2131820581;
   public static final int abc_action_bar_up_description = 2131820582;
   public static final int abc_action_menu_overflow_description = 2131820583;
   public static final int abc_action_mode_done = 2131820584;
   public static final int abc_activity_chooser_view_see_all = 2131820585;
   public static final int abc_activitychooserview_choose_application = 2131820586;
   public static final int abc_capital_off = 2131820587;
   public static final int abc_capital_on = 2131820588;
   public static final int abc_menu_alt_shortcut_label = 2131820589;
   public static final int abc_menu_ctrl_shortcut_label = 2131820590;
   public static final int abc_menu_delete_shortcut_label = 2131820591;
   public static final int abc_menu_enter_shortcut_label = 2131820592;
   public static final int abc_menu_function_shortcut_label = 2131820593;
   public static final int abc_menu_meta_shortcut_label = 2131820594;
   public static final int abc_menu_shift_shortcut_label = 2131820595;
   public static final int abc_menu_space_shortcut_label = 2131820596;
   public static final int abc_menu_sym_shortcut_label = 2131820597;
   public static final int abc_prepend_shortcut_label = 2131820598;
   public static final int abc_search_hint = 2131820599;
   public static final int abc_searchview_description_clear = 2131820600;
   public static final int abc_searchview_description_query = 2131820601;
   public static final int abc_searchview_description_search = 2131820602;
   public static final int abc_searchview_description_submit = 2131820603;
   public static final int abc_searchview_description_voice = 2131820604;
   public static final int abc_shareactionprovider_share_with = 2131820605;
   public static final int abc_shareactionprovider_share_with_application = 2131820606;
   public static final int abc_toolbar_collapse_description = 2131820607;
   /**
    * app_name, base_app_name, brvah_app_name and widget_app_name are four distinct ids:
    * 2131820640, 2131820653, 2131820657 and 2131820916. A caller must pick the one it means, since
    * the compiler accepts any int.
    */
   public static final int app_name = 2131820640;
   public static final int appbar_scrolling_view_behavior = 2131820652;
   public static final int base_app_name = 2131820653;
   public static final int base_file_provider_authority = 2131820654;
   public static final int bottom_sheet_behavior = 2131820656;
   public static final int brvah_app_name = 2131820657;
   public static final int brvah_load_end = 2131820658;
   public static final int brvah_load_failed = 2131820659;
   public static final int brvah_loading = 2131820660;
   /**
    * Values here rise one at a time from 2131820661 to 2131820664, then jump by 17 to chip_text at
    * 2131820681.
    */
   public static final int cancel = 2131820661;
   public static final int character_counter_content_description = 2131820662;
   public static final int character_counter_overflowed_content_description = 2131820663;
   public static final int character_counter_pattern = 2131820664;
   public static final int chip_text = 2131820681;
   public static final int clear_text_end_icon_content_description = 2131820682;
   public static final int emp_common = 2131820686;
   public static final int error_icon_content_description = 2131820687;
   public static final int exposed_dropdown_menu_content_description = 2131820689;
   public static final int fab_transformation_scrim_behavior = 2131820690;
   public static final int fab_transformation_sheet_behavior = 2131820691;
   /**
    * failure and filter_vcode are adjacent at 2131820692 and 2131820693, yet the next field,
    * hide_bottom_view_on_scroll_behavior, skips to 2131820696.
    */
   public static final int failure = 2131820692;
   public static final int filter_vcode = 2131820693;
   public static final int hide_bottom_view_on_scroll_behavior = 2131820696;
   public static final int icon_content_description = 2131820727;
   public static final int item_view_role_description = 2131820729;
   public static final int material_slider_range_end = 2131820742;
   public static final int material_slider_range_start = 2131820743;
   /**
    * Sorting is by character code. So message_permission_always_failed (2131820745) comes before
    * message_permission_rationale (2131820746), and both come before money_sign (2131820764).
    */
   public static final int message_permission_always_failed = 2131820745;
   public static final int message_permission_rationale = 2131820746;
   public static final int money_sign = 2131820764;
   /**
    * From this mtrl_ entry at 2131820765 the values run without a gap to no at 2131820800, 36 ids
    * in a row.
    */
   public static final int mtrl_badge_numberless_content_description = 2131820765;
   public static final int mtrl_chip_close_icon_content_description = 2131820766;
   public static final int mtrl_exceed_max_badge_number_content_description = 2131820767;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131820768;
   public static final int mtrl_picker_a11y_next_month = 2131820769;
   public static final int mtrl_picker_a11y_prev_month = 2131820770;
   public static final int mtrl_picker_announce_current_selection = 2131820771;
   public static final int mtrl_picker_cancel = 2131820772;
   public static final int mtrl_picker_confirm = 2131820773;
   public static final int mtrl_picker_date_header_selected = 2131820774;
   public static final int mtrl_picker_date_header_title = 2131820775;
   public static final int mtrl_picker_date_header_unselected = 2131820776;
   public static final int mtrl_picker_day_of_week_column_header = 2131820777;
   public static final int mtrl_picker_invalid_format = 2131820778;
   public static final int mtrl_picker_invalid_format_example = 2131820779;
   public static final int mtrl_picker_invalid_format_use = 2131820780;
   public static final int mtrl_picker_invalid_range = 2131820781;
   public static final int mtrl_picker_navigate_to_year_description = 2131820782;
   public static final int mtrl_picker_out_of_range = 2131820783;
   public static final int mtrl_picker_range_header_only_end_selected = 2131820784;
   public static final int mtrl_picker_range_header_only_start_selected = 2131820785;
   public static final int mtrl_picker_range_header_selected = 2131820786;
   public static final int mtrl_picker_range_header_title = 2131820787;
   public static final int mtrl_picker_range_header_unselected = 2131820788;
   public static final int mtrl_picker_save = 2131820789;
   public static final int mtrl_picker_text_input_date_hint = 2131820790;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131820791;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131820792;
   public static final int mtrl_picker_text_input_day_abbr = 2131820793;
   public static final int mtrl_picker_text_input_month_abbr = 2131820794;
   public static final int mtrl_picker_text_input_year_abbr = 2131820795;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820796;
   public static final int mtrl_picker_toggle_to_day_selection = 2131820797;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2131820798;
   public static final int mtrl_picker_toggle_to_year_selection = 2131820799;
   public static final int no = 2131820800;
   /**
    * ok at 2131820803 skips two values after no. From here the run is unbroken up to
    * permission_setting at 2131820818.
    */
   public static final int ok = 2131820803;
   public static final int password_toggle_content_description = 2131820804;
   public static final int path_password_eye = 2131820805;
   public static final int path_password_eye_mask_strike_through = 2131820806;
   public static final int path_password_eye_mask_visible = 2131820807;
   public static final int path_password_strike_through = 2131820808;
   /**
    * The nine permission_name_ ids are consecutive, 2131820809 to 2131820817, in alphabetical
    * order of the part after the prefix.
    */
   public static final int permission_name_calendar = 2131820809;
   public static final int permission_name_camera = 2131820810;
   public static final int permission_name_contacts = 2131820811;
   public static final int permission_name_location = 2131820812;
   public static final int permission_name_microphone = 2131820813;
   public static final int permission_name_phone = 2131820814;
   public static final int permission_name_sensors = 2131820815;
   public static final int permission_name_sms = 2131820816;
   public static final int permission_name_storage = 2131820817;
   public static final int permission_setting = 2131820818;
   /**
    * resume at 2131820830 begins a sparser stretch in which neighbouring values differ by up to
    * 27, the widest step being from txt_go_discovery at 2131820888 to viewpager_indicator at
    * 2131820915.
    */
   public static final int resume = 2131820830;
   public static final int search_menu_title = 2131820832;
   public static final int setting = 2131820835;
   public static final int srl_component_falsify = 2131820838;
   public static final int srl_content_empty = 2131820839;
   public static final int status_bar_notification_info_overflow = 2131820840;
   public static final int successfully = 2131820865;
   public static final int title_dialog = 2131820883;
   public static final int txt_go_discovery = 2131820888;
   public static final int viewpager_indicator = 2131820915;
   public static final int widget_app_name = 2131820916;
   /**
    * widget_money_sign, the highest string id here at 2131820917, is a different id from
    * money_sign at 2131820764, so the two are looked up separately.
    */
   public static final int widget_money_sign = 2131820917;

   /**
    * Private, so the class is never instantiated; callers use the static fields directly, for
    * example R$string.ok.
    */
   private R$string() {
   }
}
