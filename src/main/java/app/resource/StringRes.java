/*
 * Table of 51 integer identifiers, one per name, whose values rise in the same order as the
 * alphabetically sorted names, from 2131820581 to 2131820883.
 */
package app.resource;

/**
 * Values are compile-time constants, copied into calling classes when those are compiled; unlike
 * the filter table they are written in decimal and are not contiguous.
 */
public final class StringRes {
  /**
   * The abc_ entries form one unbroken run of 27 values, 2131820581 through 2131820607.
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
   * The sequence jumps here: 2131820640 minus 2131820607 is 33, so the 32 values in between belong
   * to no field of this class.
   */
  public static final int app_name = 2131820640;
  /**
   * cancel and failure are 31 apart, 2131820661 and 2131820692, while failure and filter_vcode are
   * adjacent.
   */
  public static final int cancel = 2131820661;
  public static final int failure = 2131820692;
  public static final int filter_vcode = 2131820693;
  public static final int message_permission_always_failed = 2131820745;
  public static final int message_permission_rationale = 2131820746;
  /**
   * no and ok sit three apart, at 2131820800 and 2131820803.
   */
  public static final int no = 2131820800;
  public static final int ok = 2131820803;
  /**
   * The nine permission_name_ entries and permission_setting form a run of ten consecutive values,
   * 2131820809 through 2131820818.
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
  public static final int resume = 2131820830;
  public static final int search_menu_title = 2131820832;
  public static final int setting = 2131820835;
  public static final int status_bar_notification_info_overflow = 2131820840;
  /**
   * successfully and title_dialog are 18 apart, 2131820865 and 2131820883; title_dialog holds the
   * largest value in the table.
   */
  public static final int successfully = 2131820865;
  public static final int title_dialog = 2131820883;
}
