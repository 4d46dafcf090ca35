/*
 * Declares only named int constants: no methods, no state and no behavior. In the shown entries
 * the names run in ascending order and the values rise with them, so no two fields share a number
 * and each value maps back to at most one name. Each field is static final with a constant
 * initializer, so Java inlines the number into every class that reads it. A changed value
 * therefore reaches those classes only when they are recompiled.
 */
package app.res;

/**
 * Marked final so it can't be subclassed, but it still has the implicit public no-argument
 * constructor, so an instance can be created even though it holds nothing.
 */
public final class DrawableRes {
  /**
   * Smallest value here, 2131230746. From here the abc_ fields rise by exactly one each, up to
   * abc_vector_test at 2131230831, giving 86 fields in one unbroken run.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;

  public static final int abc_action_bar_item_background_material = 2131230747;

  public static final int abc_btn_borderless_material = 2131230748;

  public static final int abc_btn_check_material = 2131230749;

  public static final int abc_btn_check_material_anim = 2131230750;

  /**
   * The suffixes _000 and _015 belong only to the names. The values are simply 2131230751 and
   * 2131230752, one apart like their neighbours.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;

  public static final int abc_btn_colored_material = 2131230753;

  public static final int abc_btn_default_mtrl_shape = 2131230754;

  public static final int abc_btn_radio_material = 2131230755;

  public static final int abc_btn_radio_material_anim = 2131230756;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;

  /**
   * The same holds for _00001 and _00012: their values are 2131230759 and 2131230760, so nothing
   * numeric carries over from the name.
   */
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

  /**
   * Last field of the unbroken run. The next field jumps from 2131230831 to 2131230872, leaving 40
   * numbers that no field here uses, so the values can't be treated as one contiguous range.
   */
  public static final int abc_vector_test = 2131230831;

  /**
   * These two values are consecutive, 2131230872 and 2131230873, and the base_ fields that follow
   * continue the same run up to 2131230880.
   */
  public static final int avd_hide_password = 2131230872;

  public static final int avd_show_password = 2131230873;

  public static final int base_bg_dialog_error = 2131230874;

  public static final int base_emp_no_list = 2131230875;

  public static final int base_emp_one_piece_intro_icon = 2131230876;

  public static final int base_ic_loading = 2131230877;

  public static final int base_ic_toolbar_back = 2131230878;

  public static final int base_ic_toolbar_back_white = 2131230879;

  public static final int base_loading_progress = 2131230880;

  /**
   * The step here is not one: 2131230885 is five above base_loading_progress, and bg_wpt_toast
   * then jumps to 2131230908. Sorted order is the only thing all the values share.
   */
  public static final int bg_b2000_r10 = 2131230885;

  public static final int bg_wpt_toast = 2131230908;

  public static final int bg_wpt_toast_80000000 = 2131230909;

  public static final int border_9f433e_radius_4 = 2131230912;

  public static final int brvah_sample_footer_loading = 2131230915;

  public static final int brvah_sample_footer_loading_progress = 2131230916;

  /**
   * Eight fields in a row, 2131230917 through 2131230924, with no gap between them.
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
   * Six consecutive values, 2131230935 through 2131230940.
   */
  public static final int design_bottom_navigation_item_background = 2131230935;

  public static final int design_fab_background = 2131230936;

  public static final int design_ic_visibility = 2131230937;

  public static final int design_ic_visibility_off = 2131230938;

  public static final int design_password_eye = 2131230939;

  public static final int design_snackbar_background = 2131230940;

  /**
   * Ten emp_ fields run without a break from 2131230943 to 2131230952.
   */
  public static final int emp_coupon = 2131230943;

  public static final int emp_forbidden_shop = 2131230944;

  public static final int emp_live = 2131230945;

  public static final int emp_network = 2131230946;

  /**
   * Similar names don't share a value: this is 2131230947, while base_emp_no_list is 2131230875.
   */
  public static final int emp_no_list = 2131230947;

  public static final int emp_no_record = 2131230948;

  public static final int emp_red_packet = 2131230949;

  public static final int emp_sale = 2131230950;

  public static final int emp_search = 2131230951;

  public static final int emp_shop = 2131230952;

  /**
   * This value follows emp_shop with 73 unused numbers between them, 2131230953 through
   * 2131231025, and then rises by one for four fields.
   */
  public static final int ic_mtrl_checked_circle = 2131231026;

  public static final int ic_mtrl_chip_checked_black = 2131231027;

  public static final int ic_mtrl_chip_checked_circle = 2131231028;

  public static final int ic_mtrl_chip_close_circle = 2131231029;

  public static final int icon_im_uploading = 2131231036;

  public static final int icon_loading = 2131231038;

  public static final int image_loading = 2131231041;

  public static final int key_delete = 2131231042;

  public static final int key_done_bg = 2131231043;

  public static final int key_done_pressed = 2131231044;

  public static final int key_done_unpressed = 2131231045;

  public static final int key_hide = 2131231046;

  public static final int key_number_bg = 2131231047;

  public static final int key_spec_del = 2131231048;

  public static final int keyboard_number_pressed = 2131231049;

  public static final int keyboard_number_unpressed = 2131231050;

  /**
   * loading00 (2131231054) and loading_back (2131231069) leave 14 numbers between them unused by
   * any field here.
   */
  public static final int loading00 = 2131231054;

  public static final int loading_back = 2131231069;

  public static final int loading_common = 2131231070;

  public static final int material_ic_calendar_black_24dp = 2131231072;

  public static final int material_ic_clear_black_24dp = 2131231073;

  public static final int material_ic_edit_black_24dp = 2131231074;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231075;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231076;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231077;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231078;

  /**
   * This starts a run of 23 consecutive values, 2131231084 through
   * notify_panel_notification_icon_bg at 2131231106.
   */
  public static final int msg_red_round = 2131231084;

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

  public static final int probar_im_uploading = 2131231110;

  /**
   * Seven consecutive values follow from here, 2131231146 through 2131231152.
   */
  public static final int test_custom_background = 2131231146;

  public static final int toast_icon_alert = 2131231147;

  public static final int toast_icon_fail = 2131231148;

  public static final int toast_icon_sorrow = 2131231149;

  public static final int toast_icon_success = 2131231150;

  public static final int tooltip_frame_dark = 2131231151;

  public static final int tooltip_frame_light = 2131231152;

  /**
   * From this value, 2131231207, every remaining field rises by exactly one, through wx_more_icon
   * at 2131231245: 39 fields in all.
   */
  public static final int widget_bg_live_list_item_types = 2131231207;

  public static final int widget_dialog_bottom_buttom_shape_radius = 2131231208;

  public static final int widget_dialog_bottom_shape_radius = 2131231209;

  public static final int widget_dialog_content_shape_radius = 2131231210;

  public static final int widget_dialog_loading_background = 2131231211;

  public static final int widget_edit_background = 2131231212;

  public static final int widget_loading_common = 2131231213;

  public static final int widget_loading_dialog_icon = 2131231214;

  public static final int widget_loading_yellow = 2131231215;

  /**
   * Each colour group has one animlist field followed by eight numbered fields. For red, these are
   * 2131231216 and then 2131231217 through 2131231224.
   */
  public static final int widget_refresh_red_animlist = 2131231216;

  public static final int widget_refresh_red_list1 = 2131231217;

  public static final int widget_refresh_red_list2 = 2131231218;

  public static final int widget_refresh_red_list3 = 2131231219;

  public static final int widget_refresh_red_list4 = 2131231220;

  public static final int widget_refresh_red_list5 = 2131231221;

  public static final int widget_refresh_red_list6 = 2131231222;

  public static final int widget_refresh_red_list7 = 2131231223;

  public static final int widget_refresh_red_list8 = 2131231224;

  /**
   * The white group starts immediately after red list8: 2131231224 is followed by 2131231225, with
   * no number skipped between the groups.
   */
  public static final int widget_refresh_white_animlist = 2131231225;

  public static final int widget_refresh_white_list1 = 2131231226;

  public static final int widget_refresh_white_list2 = 2131231227;

  public static final int widget_refresh_white_list3 = 2131231228;

  public static final int widget_refresh_white_list4 = 2131231229;

  public static final int widget_refresh_white_list5 = 2131231230;

  public static final int widget_refresh_white_list6 = 2131231231;

  public static final int widget_refresh_white_list7 = 2131231232;

  public static final int widget_refresh_white_list8 = 2131231233;

  /**
   * The yellow group follows the same shape, with animlist at 2131231234 and list1 through list8
   * at 2131231235 through 2131231242.
   */
  public static final int widget_refresh_yellow_animlist = 2131231234;

  public static final int widget_refresh_yellow_list1 = 2131231235;

  public static final int widget_refresh_yellow_list2 = 2131231236;

  public static final int widget_refresh_yellow_list3 = 2131231237;

  public static final int widget_refresh_yellow_list4 = 2131231238;

  public static final int widget_refresh_yellow_list5 = 2131231239;

  public static final int widget_refresh_yellow_list6 = 2131231240;

  public static final int widget_refresh_yellow_list7 = 2131231241;

  public static final int widget_refresh_yellow_list8 = 2131231242;

  public static final int widget_triangle_down = 2131231243;

  public static final int wx_back_icon = 2131231244;

  /**
   * Largest value, 2131231245. It is still below Integer.MAX_VALUE (2147483647), so every value
   * here is a positive int.
   */
  public static final int wx_more_icon = 2131231245;
}
