/*
 * Holds a fixed table of named int values, one public static final field per name, with nothing to
 * call and no state that changes after class initialization. Most fields are compile-time
 * constants, so code that reads them gets the number copied in when it is compiled. Three
 * navigation-bar fields are instead set in the static block at the end, so reads of them go
 * through the field and first cause this class to be initialized. In source order the values
 * strictly rise, so no two fields share a number.
 */
package com.brabenor.wpt.lib.uikit;

/**
 * Only static fields are declared. Being final, the class cannot be subclassed, and reading any
 * field needs no instance.
 */
public final class DrawableResources {
  /**
   * The first run of values has no gaps. From 2131230746 here to 2131230831 at abc_vector_test the
   * span is 85, matching the 86 fields in between, so each next field is exactly one more. Because
   * these are constant expressions, other classes embed the literal at compile time, and a changed
   * number here only reaches them after they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;
  public static final int abc_action_bar_item_background_material = 2131230747;
  public static final int abc_btn_borderless_material = 2131230748;
  public static final int abc_btn_check_material = 2131230749;
  public static final int abc_btn_check_material_anim = 2131230750;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;
  public static final int abc_btn_colored_material = 2131230753;
  public static final int abc_btn_default_mtrl_shape = 2131230754;
  public static final int abc_btn_radio_material = 2131230755;
  public static final int abc_btn_radio_material_anim = 2131230756;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230759;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230760;
  public static final int abc_cab_background_internal_bg = 2131230761;
  public static final int abc_cab_background_top_material = 2131230762;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230763;
  public static final int abc_control_background_material = 2131230764;
  public static final int abc_dialog_material_background = 2131230765;
  public static final int abc_edit_text_material = 2131230766;
  public static final int abc_ic_ab_back_material = 2131230767;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230768;
  public static final int abc_ic_clear_material = 2131230769;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230770;
  public static final int abc_ic_go_search_api_material = 2131230771;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230772;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230773;
  public static final int abc_ic_menu_overflow_material = 2131230774;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230775;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230776;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230777;
  public static final int abc_ic_search_api_material = 2131230778;
  public static final int abc_ic_star_black_16dp = 2131230779;
  public static final int abc_ic_star_black_36dp = 2131230780;
  public static final int abc_ic_star_black_48dp = 2131230781;
  public static final int abc_ic_star_half_black_16dp = 2131230782;
  public static final int abc_ic_star_half_black_36dp = 2131230783;
  public static final int abc_ic_star_half_black_48dp = 2131230784;
  public static final int abc_ic_voice_search_api_material = 2131230785;
  public static final int abc_item_background_holo_dark = 2131230786;
  public static final int abc_item_background_holo_light = 2131230787;
  public static final int abc_list_divider_material = 2131230788;
  public static final int abc_list_divider_mtrl_alpha = 2131230789;
  public static final int abc_list_focused_holo = 2131230790;
  public static final int abc_list_longpressed_holo = 2131230791;
  public static final int abc_list_pressed_holo_dark = 2131230792;
  public static final int abc_list_pressed_holo_light = 2131230793;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230794;
  public static final int abc_list_selector_background_transition_holo_light = 2131230795;
  public static final int abc_list_selector_disabled_holo_dark = 2131230796;
  public static final int abc_list_selector_disabled_holo_light = 2131230797;
  public static final int abc_list_selector_holo_dark = 2131230798;
  public static final int abc_list_selector_holo_light = 2131230799;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230800;
  public static final int abc_popup_background_mtrl_mult = 2131230801;
  public static final int abc_ratingbar_indicator_material = 2131230802;
  public static final int abc_ratingbar_material = 2131230803;
  public static final int abc_ratingbar_small_material = 2131230804;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230805;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230806;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230807;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230808;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230809;
  public static final int abc_seekbar_thumb_material = 2131230810;
  public static final int abc_seekbar_tick_mark_material = 2131230811;
  public static final int abc_seekbar_track_material = 2131230812;
  public static final int abc_spinner_mtrl_am_alpha = 2131230813;
  public static final int abc_spinner_textfield_background_material = 2131230814;
  public static final int abc_switch_thumb_material = 2131230815;
  public static final int abc_switch_track_mtrl_alpha = 2131230816;
  public static final int abc_tab_indicator_material = 2131230817;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
  public static final int abc_text_cursor_material = 2131230819;
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230820;
  public static final int abc_text_select_handle_left_mtrl_light = 2131230821;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230822;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230823;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230824;
  public static final int abc_text_select_handle_right_mtrl_light = 2131230825;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230826;
  public static final int abc_textfield_default_mtrl_alpha = 2131230827;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230828;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230829;
  public static final int abc_textfield_search_material = 2131230830;
  public static final int abc_vector_test = 2131230831;
  /**
   * The run breaks here: 2131230872 is 41 above the previous 2131230831, so no field in this class
   * holds any number from 2131230832 through 2131230871. Code that walks the range between the
   * first and last value must expect numbers with no matching name.
   */
  public static final int avd_hide_password = 2131230872;
  public static final int avd_show_password = 2131230873;
  /**
   * Another gap: 2131230917 follows 2131230873, skipping 43 numbers. The eight btn_ fields then
   * run consecutively up to 2131230924.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230917;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230918;
  public static final int btn_checkbox_unchecked_mtrl = 2131230919;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230920;
  public static final int btn_radio_off_mtrl = 2131230921;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230922;
  public static final int btn_radio_on_mtrl = 2131230923;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230924;
  /**
   * The six design_ fields take 2131230935 through 2131230940, each one above the last, after
   * skipping the ten numbers following 2131230924.
   */
  public static final int design_bottom_navigation_item_background = 2131230935;
  public static final int design_fab_background = 2131230936;
  public static final int design_ic_visibility = 2131230937;
  public static final int design_ic_visibility_off = 2131230938;
  public static final int design_password_eye = 2131230939;
  public static final int design_snackbar_background = 2131230940;
  /**
   * The fancy_ fields start at 2131230954 and form one run with no gaps through 2131231011 at the
   * end of the group, 58 values. Three members of that run get their values in the static block
   * rather than here, yet their numbers still fill the slots at 2131230993, 2131230997 and
   * 2131231002.
   */
  public static final int fancy_bg_notify_bar_option_button = 2131230954;
  public static final int fancy_bg_point = 2131230955;
  public static final int fancy_bg_search_bar_edit_text = 2131230956;
  public static final int fancy_bg_secondary_tab_item = 2131230957;
  public static final int fancy_bg_tab_bar_right_shadow = 2131230958;
  public static final int fancy_bg_tab_indicator = 2131230959;
  public static final int fancy_bg_toast = 2131230960;
  public static final int fancy_dialog_progress_loading = 2131230961;
  public static final int fancy_edit_text_cursor = 2131230962;
  public static final int fancy_ic_bottom_dialog_close = 2131230963;
  public static final int fancy_ic_bottom_tab_bar_category_default = 2131230964;
  public static final int fancy_ic_bottom_tab_bar_category_selected = 2131230965;
  public static final int fancy_ic_bottom_tab_bar_contact_shop_default = 2131230966;
  public static final int fancy_ic_bottom_tab_bar_contact_shop_selected = 2131230967;
  public static final int fancy_ic_bottom_tab_bar_heimai = 2131230968;
  public static final int fancy_ic_bottom_tab_bar_heimai_maijiashuo = 2131230969;
  public static final int fancy_ic_bottom_tab_bar_heimai_order = 2131230970;
  public static final int fancy_ic_bottom_tab_bar_index_default = 2131230971;
  public static final int fancy_ic_bottom_tab_bar_index_selected = 2131230972;
  public static final int fancy_ic_bottom_tab_bar_live_default = 2131230973;
  public static final int fancy_ic_bottom_tab_bar_live_selected = 2131230974;
  public static final int fancy_ic_bottom_tab_bar_message_default = 2131230975;
  public static final int fancy_ic_bottom_tab_bar_message_selected = 2131230976;
  public static final int fancy_ic_bottom_tab_bar_mine_default = 2131230977;
  public static final int fancy_ic_bottom_tab_bar_mine_selected = 2131230978;
  public static final int fancy_ic_bottom_tab_bar_mingjialu_default = 2131230979;
  public static final int fancy_ic_bottom_tab_bar_mingjialu_selected = 2131230980;
  public static final int fancy_ic_bottom_tab_bar_shop_default = 2131230981;
  public static final int fancy_ic_bottom_tab_bar_shop_selected = 2131230982;
  public static final int fancy_ic_bottom_tab_bar_top = 2131230983;
  public static final int fancy_ic_bottom_tab_bar_zuopinpaimai_default = 2131230984;
  public static final int fancy_ic_bottom_tab_bar_zuopinpaimai_selected = 2131230985;
  public static final int fancy_ic_common_close = 2131230986;
  public static final int fancy_ic_common_search = 2131230987;
  public static final int fancy_ic_common_verify = 2131230988;
  public static final int fancy_ic_dialog_loading = 2131230989;
  public static final int fancy_ic_filter_bar_direction_default = 2131230990;
  public static final int fancy_ic_filter_bar_direction_down = 2131230991;
  public static final int fancy_ic_filter_bar_direction_up = 2131230992;
  /**
   * Blank final with no initializer here, so the field holds its value only once the static block
   * has run. Since it is not a constant variable, it cannot appear as a case label in a switch or
   * as an annotation element value, and other classes read it at run time rather than copying the
   * number in.
   */
  public static final int fancy_ic_navigation_bar_back;
  public static final int fancy_ic_navigation_bar_broadcast_text = 2131230994;
  public static final int fancy_ic_navigation_bar_favorite = 2131230995;
  public static final int fancy_ic_navigation_bar_message = 2131230996;
  /**
   * Like the back field, this one is assigned 2131230997 in the static block, which keeps the run
   * from 2131230996 to 2131230998 unbroken.
   */
  public static final int fancy_ic_navigation_bar_more;
  public static final int fancy_ic_navigation_bar_refresh = 2131230998;
  public static final int fancy_ic_navigation_bar_scan = 2131230999;
  public static final int fancy_ic_navigation_bar_search = 2131231000;
  public static final int fancy_ic_navigation_bar_setting = 2131231001;
  /**
   * Also a blank final set in the static block, to 2131231002, between the setting field at
   * 2131231001 and the optional filter field at 2131231003.
   */
  public static final int fancy_ic_navigation_bar_share;
  public static final int fancy_ic_optional_filter_bar_option = 2131231003;
  public static final int fancy_ic_optional_filter_bar_option_selected = 2131231004;
  public static final int fancy_ic_search_bar = 2131231005;
  public static final int fancy_ic_search_bar_clear = 2131231006;
  public static final int fancy_ic_toast_fail = 2131231007;
  public static final int fancy_ic_toast_sad = 2131231008;
  public static final int fancy_ic_toast_success = 2131231009;
  public static final int fancy_ic_toast_warn = 2131231010;
  public static final int fancy_tab_bar_right_option_shadow = 2131231011;
  /**
   * Four ic_mtrl_ fields run from 2131231026 to 2131231029, after skipping 14 numbers past
   * 2131231011.
   */
  public static final int ic_mtrl_checked_circle = 2131231026;
  public static final int ic_mtrl_chip_checked_black = 2131231027;
  public static final int ic_mtrl_chip_checked_circle = 2131231028;
  public static final int ic_mtrl_chip_close_circle = 2131231029;
  /**
   * Seven material_ fields fill 2131231072 through 2131231078 with no holes.
   */
  public static final int material_ic_calendar_black_24dp = 2131231072;
  public static final int material_ic_clear_black_24dp = 2131231073;
  public static final int material_ic_edit_black_24dp = 2131231074;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231075;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231076;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231077;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231078;
  /**
   * From 2131231085 to notify_panel_notification_icon_bg at 2131231106 the values run without a
   * break, 22 fields in all across the mtrl_, navigation_ and notification_ names.
   */
  public static final int mtrl_dialog_background = 2131231085;
  public static final int mtrl_dropdown_arrow = 2131231086;
  public static final int mtrl_ic_arrow_drop_down = 2131231087;
  public static final int mtrl_ic_arrow_drop_up = 2131231088;
  public static final int mtrl_ic_cancel = 2131231089;
  public static final int mtrl_ic_error = 2131231090;
  public static final int mtrl_popupmenu_background = 2131231091;
  public static final int mtrl_popupmenu_background_dark = 2131231092;
  public static final int mtrl_tabs_default_indicator = 2131231093;
  public static final int navigation_empty_icon = 2131231094;
  public static final int notification_action_background = 2131231095;
  public static final int notification_bg = 2131231096;
  public static final int notification_bg_low = 2131231097;
  public static final int notification_bg_low_normal = 2131231098;
  public static final int notification_bg_low_pressed = 2131231099;
  public static final int notification_bg_normal = 2131231100;
  public static final int notification_bg_normal_pressed = 2131231101;
  public static final int notification_icon_background = 2131231102;
  public static final int notification_template_icon_bg = 2131231103;
  public static final int notification_template_icon_low_bg = 2131231104;
  public static final int notification_tile_bg = 2131231105;
  public static final int notify_panel_notification_icon_bg = 2131231106;
  /**
   * This value jumps 40 numbers past 2131231106 to 2131231146.
   */
  public static final int test_custom_background = 2131231146;
  public static final int tooltip_frame_dark = 2131231151;
  /**
   * The largest value, 2131231152, is still below the int maximum of 2147483647, so every field
   * here is a positive int.
   */
  public static final int tooltip_frame_light = 2131231152;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each blank static final must be assigned exactly once, here, since leaving one unassigned or
    // assigning it twice is a compile error. Moving any of these values back to an initializer on
    // its declaration would make it a compile-time constant again and let callers inline it.
    fancy_ic_navigation_bar_back = 2131230993;
    fancy_ic_navigation_bar_more = 2131230997;
    // The three numbers set here keep the ascending order of the table. Reusing one that a
    // constant field already holds would give two names the same value.
    fancy_ic_navigation_bar_share = 2131231002;
  }
}
