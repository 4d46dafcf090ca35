/*
 * Declares only public static final int fields, each set from an int literal, so every one is a
 * compile-time constant. Any of them can label a switch case, and the Java compiler copies the
 * value into each class that reads it, so a changed value reaches other code only after that code
 * is recompiled too. The values lie between 2131296260 (BOTTOM_END) and 2131297333
 * (zero_corner_chip). That whole range sits below the smallest value in MediaCenterLayouts, so no
 * value here equals one there. Declaration order is not value order.
 */
package com.brabenor.wpt.lib.mediacenter;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java gives it a public
 * no-argument one, but an instance carries nothing because every member is static. Every field is
 * a plain int, so passing one constant where another is meant compiles without any warning, and a
 * mix-up shows only when the program runs.
 */
public final class MediaCenterIds {
    /**
     * The four BaseQuickAdapter_* values run from 2131296262 to 2131296265, yet they are declared
     * before BOTTOM_END (2131296260). Code that needs these values in ascending order must sort
     * them rather than rely on the order of declaration.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    /**
     * BOTTOM_END and BOTTOM_START are adjacent at 2131296260 and 2131296261, as are TOP_END and
     * TOP_START at 2131296285 and 2131296286. No field in this class holds a value from 2131296266
     * to 2131296284, so mapping a value back to a name must allow for a miss.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int TOP_END = 2131296285;
    public static final int TOP_START = 2131296286;
    public static final int accessibility_action_clickable_span = 2131296290;
    /**
     * The accessibility_custom_action_N values follow the text order of the names, not the number
     * N: _0 is 2131296291, _1 is 2131296292, _10 is 2131296293 and _2 is 2131296303. Adding 2 to
     * _0 gives 2131296293, which is _10, not _2. Select one of these by its name or through a
     * table, not by adding N to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296291;
    public static final int accessibility_custom_action_1 = 2131296292;
    public static final int accessibility_custom_action_10 = 2131296293;
    public static final int accessibility_custom_action_11 = 2131296294;
    public static final int accessibility_custom_action_12 = 2131296295;
    public static final int accessibility_custom_action_13 = 2131296296;
    public static final int accessibility_custom_action_14 = 2131296297;
    public static final int accessibility_custom_action_15 = 2131296298;
    public static final int accessibility_custom_action_16 = 2131296299;
    public static final int accessibility_custom_action_17 = 2131296300;
    public static final int accessibility_custom_action_18 = 2131296301;
    public static final int accessibility_custom_action_19 = 2131296302;
    /**
     * _2 lands at 2131296303 because the ten names _10 to _19 come before it in this order and
     * take 2131296293 to 2131296302.
     */
    public static final int accessibility_custom_action_2 = 2131296303;
    public static final int accessibility_custom_action_20 = 2131296304;
    public static final int accessibility_custom_action_21 = 2131296305;
    public static final int accessibility_custom_action_22 = 2131296306;
    public static final int accessibility_custom_action_23 = 2131296307;
    public static final int accessibility_custom_action_24 = 2131296308;
    public static final int accessibility_custom_action_25 = 2131296309;
    public static final int accessibility_custom_action_26 = 2131296310;
    public static final int accessibility_custom_action_27 = 2131296311;
    public static final int accessibility_custom_action_28 = 2131296312;
    public static final int accessibility_custom_action_29 = 2131296313;
    /**
     * In the same way, _3 (2131296314) follows _20 to _29, which take 2131296304 to 2131296313.
     * Then _30 and _31 take 2131296315 and 2131296316, just before _4 at 2131296317.
     */
    public static final int accessibility_custom_action_3 = 2131296314;
    public static final int accessibility_custom_action_30 = 2131296315;
    public static final int accessibility_custom_action_31 = 2131296316;
    public static final int accessibility_custom_action_4 = 2131296317;
    public static final int accessibility_custom_action_5 = 2131296318;
    public static final int accessibility_custom_action_6 = 2131296319;
    public static final int accessibility_custom_action_7 = 2131296320;
    public static final int accessibility_custom_action_8 = 2131296321;
    /**
     * _9 closes the block at 2131296322, so the 32 custom action fields fill 2131296291 to
     * 2131296322 without a gap. The run is unbroken, but name order and value order still differ
     * inside it.
     */
    public static final int accessibility_custom_action_9 = 2131296322;
    /**
     * action0 jumps to 2131296325, so no field here holds 2131296323 or 2131296324.
     */
    public static final int action0 = 2131296325;
    public static final int action_bar = 2131296326;
    public static final int action_bar_activity_content = 2131296327;
    public static final int action_bar_container = 2131296328;
    public static final int action_bar_root = 2131296329;
    public static final int action_bar_spinner = 2131296330;
    public static final int action_bar_subtitle = 2131296331;
    public static final int action_bar_title = 2131296332;
    public static final int action_container = 2131296333;
    public static final int action_context_bar = 2131296334;
    public static final int action_divider = 2131296335;
    public static final int action_image = 2131296336;
    /**
     * action_image is 2131296336 and the next field, action_menu_divider, is 2131296339. Related
     * names do not always sit on consecutive values.
     */
    public static final int action_menu_divider = 2131296339;
    public static final int action_menu_presenter = 2131296340;
    public static final int action_mode_bar = 2131296341;
    public static final int action_mode_bar_stub = 2131296342;
    public static final int action_mode_close_button = 2131296343;
    public static final int action_text = 2131296344;
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int add = 2131296352;
    public static final int alertTitle = 2131296353;
    public static final int always = 2131296357;
    public static final int async = 2131296367;
    public static final int auto = 2131296369;
    public static final int backId = 2131296374;
    public static final int base_toolbar = 2131296381;
    public static final int beginning = 2131296384;
    public static final int blocking = 2131296385;
    public static final int bottom = 2131296386;
    public static final int btnToolbarBack = 2131296413;
    public static final int btnUpload = 2131296414;
    public static final int buttonPanel = 2131296428;
    public static final int cancel_action = 2131296431;
    public static final int cancel_button = 2131296433;
    public static final int center = 2131296436;
    public static final int checkbox = 2131296443;
    public static final int checked = 2131296444;
    public static final int chip = 2131296445;
    /**
     * chip is 2131296445 and chip1 to chip3 follow at 2131296446 to 2131296448. Here chip + 2 =
     * 2131296447 = chip2, but that holds only for this small run and, as shown above, not for the
     * accessibility_custom_action_N block.
     */
    public static final int chip1 = 2131296446;
    public static final int chip2 = 2131296447;
    public static final int chip3 = 2131296448;
    public static final int chip_group = 2131296449;
    public static final int chronometer = 2131296450;
    public static final int clear_text = 2131296455;
    public static final int collapseActionView = 2131296458;
    public static final int confirm_button = 2131296459;
    public static final int container = 2131296460;
    public static final int content = 2131296461;
    public static final int contentPanel = 2131296462;
    public static final int coordinator = 2131296467;
    public static final int custom = 2131296475;
    public static final int customPanel = 2131296476;
    public static final int cut = 2131296477;
    public static final int date_picker_actions = 2131296479;
    public static final int decor_content_parent = 2131296483;
    public static final int default_activity_button = 2131296484;
    public static final int design_bottom_sheet = 2131296488;
    /**
     * MediaCenterLayouts has a field with this same name, valued 2131492943, while the one here is
     * 2131296489. With static on-demand imports of both classes, the bare name is ambiguous and
     * will not compile, so qualify it with the class name.
     */
    public static final int design_menu_item_action_area = 2131296489;
    public static final int design_menu_item_action_area_stub = 2131296490;
    public static final int design_menu_item_text = 2131296491;
    public static final int design_navigation_view = 2131296492;
    public static final int dialog_button = 2131296494;
    public static final int disableHome = 2131296497;
    public static final int dropdown_menu = 2131296512;
    public static final int edit_query = 2131296519;
    public static final int end = 2131296524;
    public static final int end_padder = 2131296525;
    public static final int expand_activities_button = 2131296538;
    public static final int expanded_menu = 2131296539;
    public static final int fade = 2131296542;
    public static final int fill = 2131296562;
    public static final int filled = 2131296565;
    public static final int fixed = 2131296571;
    public static final int floating = 2131296580;
    public static final int forever = 2131296582;
    public static final int ghost_view = 2131296590;
    public static final int ghost_view_holder = 2131296591;
    public static final int gone = 2131296593;
    public static final int group_divider = 2131296596;
    public static final int home = 2131296604;
    public static final int homeAsUp = 2131296605;
    public static final int icon = 2131296608;
    public static final int icon_group = 2131296610;
    public static final int ifRoom = 2131296614;
    public static final int image = 2131296617;
    public static final int info = 2131296626;
    public static final int invisible = 2131296628;
    public static final int italic = 2131296629;
    public static final int item_list = 2131296630;
    public static final int item_touch_helper_previous_elevation = 2131296631;
    /**
     * ivStatusError (2131296661) and tvStatusError (2131297158) differ only in prefix, yet they
     * are 497 apart, so neither can be derived from the other.
     */
    public static final int ivStatusError = 2131296661;
    public static final int labeled = 2131296712;
    public static final int largeLabel = 2131296713;
    public static final int left = 2131296738;
    /**
     * line1 and line3 hold consecutive values (2131296742 and 2131296743) even though their digits
     * differ by two. The digits in a name say nothing about its value.
     */
    public static final int line1 = 2131296742;
    public static final int line3 = 2131296743;
    public static final int listMode = 2131296745;
    public static final int list_item = 2131296746;
    public static final int load_more_load_end_view = 2131296793;
    public static final int load_more_load_fail_view = 2131296794;
    public static final int load_more_loading_view = 2131296795;
    public static final int loading_progress = 2131296799;
    public static final int loading_text = 2131296800;
    public static final int masked = 2131296804;
    public static final int media_actions = 2131296810;
    public static final int message = 2131296811;
    public static final int middle = 2131296812;
    public static final int mini = 2131296814;
    public static final int month_grid = 2131296817;
    public static final int month_navigation_bar = 2131296818;
    public static final int month_navigation_fragment_toggle = 2131296819;
    public static final int month_navigation_next = 2131296820;
    public static final int month_navigation_previous = 2131296821;
    public static final int month_title = 2131296822;
    public static final int mtrl_calendar_day_selector_frame = 2131296824;
    /**
     * mtrl_calendar_days_of_week (2131296825 here) and mtrl_calendar_months (2131296828 here) also
     * name fields of MediaCenterLayouts, valued 2131493121 and 2131493126. The class qualifier
     * decides which value a reference gets.
     */
    public static final int mtrl_calendar_days_of_week = 2131296825;
    public static final int mtrl_calendar_frame = 2131296826;
    public static final int mtrl_calendar_main_pane = 2131296827;
    public static final int mtrl_calendar_months = 2131296828;
    public static final int mtrl_calendar_selection_frame = 2131296829;
    public static final int mtrl_calendar_text_input_frame = 2131296830;
    public static final int mtrl_calendar_year_selector_frame = 2131296831;
    public static final int mtrl_card_checked_layer_id = 2131296832;
    public static final int mtrl_child_content_container = 2131296833;
    public static final int mtrl_internal_children_alpha_tag = 2131296834;
    public static final int mtrl_motion_snapshot_view = 2131296835;
    /**
     * mtrl_picker_fullscreen, mtrl_picker_header_selection_text, mtrl_picker_header_toggle and
     * mtrl_picker_text_input_date also name fields of MediaCenterLayouts. For example,
     * mtrl_picker_fullscreen is 2131296836 here and 2131493133 there, and since both are int the
     * compiler accepts either one in place of the other.
     */
    public static final int mtrl_picker_fullscreen = 2131296836;
    public static final int mtrl_picker_header = 2131296837;
    public static final int mtrl_picker_header_selection_text = 2131296838;
    public static final int mtrl_picker_header_title_and_selection = 2131296839;
    public static final int mtrl_picker_header_toggle = 2131296840;
    public static final int mtrl_picker_text_input_date = 2131296841;
    public static final int mtrl_picker_text_input_range_end = 2131296842;
    public static final int mtrl_picker_text_input_range_start = 2131296843;
    public static final int mtrl_picker_title_text = 2131296844;
    public static final int multiply = 2131296845;
    public static final int navigation_header_container = 2131296848;
    public static final int never = 2131296849;
    public static final int noId = 2131296850;
    public static final int none = 2131296852;
    public static final int normal = 2131296853;
    public static final int notification_background = 2131296854;
    public static final int notification_main_column = 2131296855;
    public static final int notification_main_column_container = 2131296856;
    public static final int off = 2131296859;
    public static final int on = 2131296860;
    public static final int outline = 2131296865;
    public static final int packed = 2131296867;
    public static final int parallax = 2131296870;
    public static final int parent = 2131296871;
    public static final int parentPanel = 2131296872;
    public static final int parent_matrix = 2131296874;
    public static final int password_toggle = 2131296875;
    public static final int pathId = 2131296877;
    public static final int percent = 2131296880;
    public static final int pin = 2131296885;
    public static final int progressStatus = 2131296895;
    public static final int progress_circular = 2131296896;
    public static final int progress_horizontal = 2131296897;
    public static final int radio = 2131296900;
    public static final int right = 2131296910;
    public static final int right_icon = 2131296913;
    public static final int right_side = 2131296914;
    public static final int rounded = 2131296924;
    public static final int row_index_key = 2131296925;
    public static final int save_non_transition_alpha = 2131296938;
    public static final int save_overlay_view = 2131296939;
    public static final int scale = 2131296941;
    public static final int screen = 2131296942;
    public static final int scrollIndicatorDown = 2131296944;
    public static final int scrollIndicatorUp = 2131296945;
    public static final int scrollView = 2131296946;
    public static final int scrollable = 2131296949;
    public static final int search_badge = 2131296950;
    public static final int search_bar = 2131296951;
    public static final int search_button = 2131296952;
    public static final int search_close_btn = 2131296953;
    public static final int search_edit_frame = 2131296954;
    public static final int search_go_btn = 2131296955;
    public static final int search_mag_icon = 2131296956;
    public static final int search_plate = 2131296957;
    public static final int search_src_text = 2131296958;
    public static final int search_voice_btn = 2131296959;
    public static final int select_dialog_listview = 2131296962;
    public static final int selected = 2131296963;
    public static final int shortcut = 2131296967;
    public static final int showCustom = 2131296968;
    public static final int showHome = 2131296969;
    public static final int showTitle = 2131296970;
    public static final int slide = 2131296974;
    public static final int smallLabel = 2131296975;
    public static final int snackbar_action = 2131296978;
    public static final int snackbar_text = 2131296979;
    public static final int spacer = 2131296983;
    public static final int split_action_bar = 2131296986;
    public static final int spread = 2131296987;
    public static final int spread_inside = 2131296988;
    public static final int src_atop = 2131296990;
    public static final int src_in = 2131296991;
    public static final int src_over = 2131296992;
    public static final int start = 2131296995;
    public static final int status_bar_latest_event_content = 2131297001;
    public static final int stretch = 2131297005;
    public static final int submenuarrow = 2131297007;
    public static final int submit_area = 2131297008;
    public static final int tabMode = 2131297016;
    /**
     * The eight tag_* fields run without a gap from 2131297020 to 2131297027. Being compile-time
     * constants, they can be used together as case labels in one switch.
     */
    public static final int tag_accessibility_actions = 2131297020;
    public static final int tag_accessibility_clickable_spans = 2131297021;
    public static final int tag_accessibility_heading = 2131297022;
    public static final int tag_accessibility_pane_title = 2131297023;
    public static final int tag_screen_reader_focusable = 2131297024;
    public static final int tag_transition_group = 2131297025;
    public static final int tag_unhandled_key_event_manager = 2131297026;
    public static final int tag_unhandled_key_listeners = 2131297027;
    public static final int test_checkbox_android_button_tint = 2131297032;
    public static final int test_checkbox_app_button_tint = 2131297033;
    public static final int test_radiobutton_android_button_tint = 2131297034;
    public static final int test_radiobutton_app_button_tint = 2131297035;
    /**
     * text (2131297036) and text2 (2131297037) are adjacent, but text_input_end_icon is
     * 2131297043, so the names beginning with text do not form one unbroken run of values.
     */
    public static final int text = 2131297036;
    public static final int text2 = 2131297037;
    public static final int textSpacerNoButtons = 2131297039;
    public static final int textSpacerNoTitle = 2131297040;
    public static final int text_input_end_icon = 2131297043;
    public static final int text_input_start_icon = 2131297044;
    public static final int textinput_counter = 2131297046;
    public static final int textinput_error = 2131297047;
    public static final int textinput_helper_text = 2131297048;
    public static final int textinput_placeholder = 2131297049;
    public static final int textinput_prefix_text = 2131297050;
    public static final int textinput_suffix_text = 2131297051;
    public static final int time = 2131297057;
    public static final int title = 2131297059;
    public static final int titleDividerNoCustom = 2131297061;
    public static final int titleId = 2131297062;
    public static final int titleLayoutId = 2131297063;
    public static final int title_template = 2131297067;
    public static final int toolbar = 2131297070;
    public static final int top = 2131297071;
    public static final int topPanel = 2131297073;
    public static final int touch_outside = 2131297076;
    public static final int transition_current_scene = 2131297079;
    public static final int transition_layout_save = 2131297080;
    public static final int transition_position = 2131297081;
    public static final int transition_scene_layoutid_cache = 2131297082;
    public static final int transition_transform = 2131297083;
    public static final int tvStatusError = 2131297158;
    public static final int tvText = 2131297166;
    public static final int tvToolbarTitle = 2131297173;
    /**
     * tv_prompt (2131297246) sits 73 above tvToolbarTitle (2131297173), and unchecked follows at
     * 2131297294. Values between them belong to no field in this class.
     */
    public static final int tv_prompt = 2131297246;
    public static final int unchecked = 2131297294;
    public static final int uniform = 2131297296;
    public static final int unlabeled = 2131297297;
    public static final int up = 2131297298;
    public static final int useLogo = 2131297300;
    public static final int view_offset_helper = 2131297313;
    public static final int visible = 2131297318;
    public static final int withText = 2131297326;
    public static final int withinBounds = 2131297327;
    /**
     * wrap (2131297328) and wrap_content (2131297329) are separate constants one apart. Swapping
     * them still compiles, because both are plain int.
     */
    public static final int wrap = 2131297328;
    public static final int wrap_content = 2131297329;
    public static final int yesId = 2131297332;
    /**
     * zero_corner_chip holds the largest value in this class, 2131297333. That is still 195540
     * below 2131492873, the smallest value in MediaCenterLayouts.
     */
    public static final int zero_corner_chip = 2131297333;
}
