/*
 * Holds named integer IDs as public static final int fields, with no methods or logic, and other
 * code reads them by name. From action_bar onward each value is larger than the one above it and
 * the names run in sort order, while the entries above that point are grouped differently. Every
 * field except textView is a constant expression, which the compiler copies into the code that
 * reads it. A changed value here therefore reaches other classes only when they are recompiled.
 */
package com.brabenor.wpt.recyclerviewx;

/**
 * The class is final, so it cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one.
 */
public final class ResourceIds {
  /**
   * action_container and action_divider are listed first, though their values lie between
   * action_bar_title and action_image further down; action_context_bar holds the value between
   * these two.
   */
  public static final int action_container = 0x7f09004d;
  public static final int action_divider = 0x7f09004f;
  /**
   * This group rises in steps of one, from accessibility_action_clickable_span at 0x7f090022 to
   * accessibility_custom_action_9 at 0x7f090042, and every value in it is below action_bar.
   */
  public static final int accessibility_action_clickable_span = 0x7f090022;
  public static final int accessibility_custom_action_0 = 0x7f090023;
  public static final int accessibility_custom_action_1 = 0x7f090024;
  public static final int accessibility_custom_action_10 = 0x7f090025;
  public static final int accessibility_custom_action_11 = 0x7f090026;
  public static final int accessibility_custom_action_12 = 0x7f090027;
  public static final int accessibility_custom_action_13 = 0x7f090028;
  public static final int accessibility_custom_action_14 = 0x7f090029;
  public static final int accessibility_custom_action_15 = 0x7f09002a;
  public static final int accessibility_custom_action_16 = 0x7f09002b;
  public static final int accessibility_custom_action_17 = 0x7f09002c;
  public static final int accessibility_custom_action_18 = 0x7f09002d;
  public static final int accessibility_custom_action_19 = 0x7f09002e;
  /**
   * Values here follow the text order of the names, not the number in them. _19 is 0x7f09002e and
   * _2 takes the next value, 0x7f09002f, ahead of _20 at 0x7f090030, so an ID cannot be worked out
   * from its suffix by arithmetic.
   */
  public static final int accessibility_custom_action_2 = 0x7f09002f;
  public static final int accessibility_custom_action_20 = 0x7f090030;
  public static final int accessibility_custom_action_21 = 0x7f090031;
  public static final int accessibility_custom_action_22 = 0x7f090032;
  public static final int accessibility_custom_action_23 = 0x7f090033;
  public static final int accessibility_custom_action_24 = 0x7f090034;
  public static final int accessibility_custom_action_25 = 0x7f090035;
  public static final int accessibility_custom_action_26 = 0x7f090036;
  public static final int accessibility_custom_action_27 = 0x7f090037;
  public static final int accessibility_custom_action_28 = 0x7f090038;
  public static final int accessibility_custom_action_29 = 0x7f090039;
  public static final int accessibility_custom_action_3 = 0x7f09003a;
  public static final int accessibility_custom_action_30 = 0x7f09003b;
  public static final int accessibility_custom_action_31 = 0x7f09003c;
  public static final int accessibility_custom_action_4 = 0x7f09003d;
  public static final int accessibility_custom_action_5 = 0x7f09003e;
  public static final int accessibility_custom_action_6 = 0x7f09003f;
  public static final int accessibility_custom_action_7 = 0x7f090040;
  public static final int accessibility_custom_action_8 = 0x7f090041;
  public static final int accessibility_custom_action_9 = 0x7f090042;
  public static final int action_bar = 0x7f090046;
  public static final int action_bar_activity_content = 0x7f090047;
  public static final int action_bar_container = 0x7f090048;
  public static final int action_bar_root = 0x7f090049;
  public static final int action_bar_spinner = 0x7f09004a;
  public static final int action_bar_subtitle = 0x7f09004b;
  public static final int action_bar_title = 0x7f09004c;
  public static final int action_context_bar = 0x7f09004e;
  public static final int action_image = 0x7f090050;
  public static final int action_menu_divider = 0x7f090053;
  public static final int action_menu_presenter = 0x7f090054;
  public static final int action_mode_bar = 0x7f090055;
  public static final int action_mode_bar_stub = 0x7f090056;
  public static final int action_mode_close_button = 0x7f090057;
  public static final int action_text = 0x7f090058;
  public static final int actions = 0x7f090059;
  public static final int activity_chooser_view_content = 0x7f09005a;
  public static final int add = 0x7f090060;
  public static final int alertTitle = 0x7f090061;
  public static final int async = 0x7f09006f;
  public static final int blocking = 0x7f090081;
  public static final int buttonPanel = 0x7f0900ac;
  public static final int checkbox = 0x7f0900bb;
  public static final int checked = 0x7f0900bc;
  public static final int chronometer = 0x7f0900c2;
  public static final int content = 0x7f0900cd;
  public static final int contentPanel = 0x7f0900ce;
  public static final int custom = 0x7f0900db;
  public static final int customPanel = 0x7f0900dc;
  public static final int decor_content_parent = 0x7f0900e3;
  public static final int default_activity_button = 0x7f0900e4;
  public static final int dialog_button = 0x7f0900ee;
  public static final int edit_query = 0x7f090107;
  public static final int expand_activities_button = 0x7f09011a;
  public static final int expanded_menu = 0x7f09011b;
  public static final int forever = 0x7f090146;
  public static final int group_divider = 0x7f090154;
  public static final int home = 0x7f09015c;
  public static final int icon = 0x7f090160;
  public static final int icon_group = 0x7f090162;
  public static final int image = 0x7f090169;
  public static final int info = 0x7f090172;
  public static final int italic = 0x7f090175;
  public static final int item_touch_helper_previous_elevation = 0x7f090177;
  /**
   * Adjacent values do not imply a numbered series: line1 and line3 hold consecutive values,
   * 0x7f0901e6 and 0x7f0901e7, and no line2 field is declared.
   */
  public static final int line1 = 0x7f0901e6;
  public static final int line3 = 0x7f0901e7;
  public static final int listMode = 0x7f0901e9;
  public static final int list_item = 0x7f0901ea;
  public static final int message = 0x7f09022b;
  public static final int multiply = 0x7f09024d;
  public static final int none = 0x7f090254;
  public static final int normal = 0x7f090255;
  public static final int notification_background = 0x7f090256;
  public static final int notification_main_column = 0x7f090257;
  public static final int notification_main_column_container = 0x7f090258;
  public static final int off = 0x7f09025b;
  public static final int on = 0x7f09025c;
  public static final int parentPanel = 0x7f090268;
  public static final int progressBar = 0x7f09027d;
  public static final int progressBar2 = 0x7f09027e;
  public static final int progress_circular = 0x7f090280;
  public static final int progress_horizontal = 0x7f090281;
  public static final int radio = 0x7f090284;
  public static final int right_icon = 0x7f090291;
  public static final int right_side = 0x7f090292;
  public static final int screen = 0x7f0902ae;
  public static final int scrollIndicatorDown = 0x7f0902b0;
  public static final int scrollIndicatorUp = 0x7f0902b1;
  public static final int scrollView = 0x7f0902b2;
  public static final int search_badge = 0x7f0902b6;
  public static final int search_bar = 0x7f0902b7;
  public static final int search_button = 0x7f0902b8;
  public static final int search_close_btn = 0x7f0902b9;
  public static final int search_edit_frame = 0x7f0902ba;
  public static final int search_go_btn = 0x7f0902bb;
  public static final int search_mag_icon = 0x7f0902bc;
  public static final int search_plate = 0x7f0902bd;
  public static final int search_src_text = 0x7f0902be;
  public static final int search_voice_btn = 0x7f0902bf;
  public static final int select_dialog_listview = 0x7f0902c2;
  public static final int shortcut = 0x7f0902c7;
  public static final int spacer = 0x7f0902d7;
  public static final int split_action_bar = 0x7f0902da;
  public static final int src_atop = 0x7f0902de;
  public static final int src_in = 0x7f0902df;
  public static final int src_over = 0x7f0902e0;
  public static final int submenuarrow = 0x7f0902ef;
  public static final int submit_area = 0x7f0902f0;
  public static final int tabMode = 0x7f0902f8;
  /**
   * The tag_ entries rise in steps of one, from 0x7f0902fc to 0x7f090303.
   */
  public static final int tag_accessibility_actions = 0x7f0902fc;
  public static final int tag_accessibility_clickable_spans = 0x7f0902fd;
  public static final int tag_accessibility_heading = 0x7f0902fe;
  public static final int tag_accessibility_pane_title = 0x7f0902ff;
  public static final int tag_screen_reader_focusable = 0x7f090300;
  public static final int tag_transition_group = 0x7f090301;
  public static final int tag_unhandled_key_event_manager = 0x7f090302;
  public static final int tag_unhandled_key_listeners = 0x7f090303;
  public static final int text = 0x7f09030c;
  public static final int text2 = 0x7f09030d;
  public static final int textSpacerNoButtons = 0x7f09030f;
  public static final int textSpacerNoTitle = 0x7f090310;
  public static final int time = 0x7f090321;
  public static final int title = 0x7f090323;
  public static final int titleDividerNoCustom = 0x7f090325;
  public static final int title_template = 0x7f09032b;
  public static final int topPanel = 0x7f090331;
  /**
   * Values jump from topPanel at 0x7f090331 to unchecked at 0x7f09040e, so the range is not packed
   * and the next free number cannot be found by counting.
   */
  public static final int unchecked = 0x7f09040e;
  public static final int uniform = 0x7f090410;
  public static final int up = 0x7f090412;
  public static final int wrap_content = 0x7f090431;
  /**
   * This blank final is assigned in the static block rather than at its declaration, so unlike the
   * other fields it is not a compile-time constant. Other classes read it at run time instead of
   * copying it in, and it cannot be used as a switch case label. Its value, 0x7f090312, would fall
   * between textSpacerNoTitle and time in the ascending run.
   */
  public static final int textView;

  static {
    // Runs once, when the class is initialized; reading textView from another class triggers that
    // initialization, but reading any of the inlined constants does not.
    textView = 0x7f090312;
  }
}
