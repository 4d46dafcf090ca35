/*
 * Holds named int identifiers as public static final fields, so other code can refer to each
 * number by name instead of repeating the literal. There are no methods and no mutable state; the
 * only code that runs is the class's static initializer. Some fields get their value inline from a
 * constant expression, while others are declared blank and assigned in the static block at the
 * end. The two kinds behave differently for callers, because only the inline ones are compile-time
 * constants.
 */
package com.brabenor.wpt.lib.uikit;

/**
 * Being final, the class cannot be subclassed, and since every member is static, callers read
 * values as UikitResourceIds.name without creating an instance.
 */
public final class UikitResourceIds {

    /**
     * This field and the others up to tvNotify have no initializer, so Java requires the static
     * block below to assign each exactly once. Because of that, they are not constant variables:
     * javac does not copy their values into other classes, and they cannot serve as switch case
     * labels or annotation arguments.
     */
    public static final int safeAreaLayout;
    public static final int layoutNavigation;
    public static final int tvNavigation;
    public static final int btnNavigation;
    public static final int layoutOption;
    public static final int tvOption;
    public static final int viewFlipper;
    public static final int ivOptionShadow;
    public static final int ivOption;
    public static final int btnOption;
    public static final int layoutAdditionalOption;
    public static final int tvAdditionalOption;
    public static final int btnAdditionalOption;

    /**
     * Also blank and set in the static block: topDivider to 2131297072 and bottomDivider to
     * 2131296387, so their values are only visible by reading that block.
     */
    public static final int topDivider;
    public static final int bottomDivider;

    /**
     * These blank fields keep the same pattern as those above. For example, ivLeading becomes
     * 2131296647 and tvTitle becomes 2131297169 once the class is initialized.
     */
    public static final int fancyTvItem;
    public static final int ivLeading;
    public static final int tvTitle;
    public static final int etSearch;
    public static final int tvSearch;
    public static final int ivClear;
    public static final int tvNotify;

    // Fancy Dialog
    public static final int fancyDialogDecorView;

    /**
     * This group mixes both kinds. fancyDialogLayoutContent is blank, but the two fields after it
     * are inline constants, so a switch over these ids can use LayoutBottom and LayoutCenter as
     * case labels but not LayoutContent.
     */
    public static final int fancyDialogLayoutContent;
    /**
     * An inline constant expression, so javac copies 2131296548 into each class that reads it.
     * Changing the number here without recompiling those readers leaves them using the old value.
     */
    public static final int fancyDialogLayoutBottom = 2131296548;
    public static final int fancyDialogLayoutCenter = 2131296549;

    /**
     * fancyDialogTitleTextView is blank and is set to 2131296558 in the static block, while the
     * message and recycler ids on the next lines are inline.
     */
    public static final int fancyDialogTitleTextView;
    public static final int fancyDialogMessageTextView = 2131296554;
    public static final int fancyDialogRecyclerView = 2131296555;

    /**
     * Inline as well. At 2131296552, it sits between the blank fancyDialogLeftButton (2131296551)
     * and fancyDialogLoadingTextView (2131296553), following the order of the names.
     */
    public static final int fancyDialogLoadingProgressbar = 2131296552;

    /**
     * Both dividers are blank finals, set later to 2131296557 and 2131296546.
     */
    public static final int fancyDialogTitleDivider;
    public static final int fancyDialogContentDivider;

    /**
     * This is the lowest fancyDialog value. Sorted by name, the sixteen fancyDialog fields run
     * from 2131296543 (BottomButton) through 2131296558 (TitleTextView) with no gaps, whether they
     * are set inline or in the static block.
     */
    public static final int fancyDialogBottomButton = 2131296543;
    public static final int fancyDialogButtonDivider;
    public static final int fancyDialogLeftButton;
    public static final int fancyDialogRightButton;

    /**
     * At 2131296545, it falls between ButtonDivider (2131296544) and ContentDivider (2131296546),
     * matching the alphabetical order of the suffixes rather than the order of declaration in this
     * file.
     */
    public static final int fancyDialogCloseButton = 2131296545;
    public static final int fancyDialogLoadingTextView;

    // Tab
    public static final int fancyTabBar;
    /**
     * All tab fields in this group are blank and assigned in the static block, for example ivTab
     * to 2131296664 and tvTab to 2131297164.
     */
    public static final int ivTab;
    public static final int tvTab;
    public static final int tabPoint;
    public static final int tabLayout;
    public static final int pointText;
    public static final int pointDot;
    public static final int tabNavigationBottomDivider;

    /**
     * Both are inline. ivToast (2131296665) is one above ivTab (2131296664), and tvToast
     * (2131297172) comes after tvTitle (2131297169), since "ivTab" sorts before "ivToast" and
     * "tvTi" before "tvTo".
     */
    public static final int ivToast = 2131296665;
    public static final int tvToast = 2131297172;

    /**
     * Blank, set to 2131296638 in the static block.
     */
    public static final int ivBackground;

    /**
     * These are inline. The values 2131296944, 2131296945 and 2131296946 follow name order Down,
     * Up, View, and scrollable (2131296949) comes after scrollView because uppercase V precedes
     * lowercase a in ASCII.
     */
    public static final int scrollView = 2131296946;
    public static final int scrollIndicatorUp = 2131296945;
    public static final int scrollIndicatorDown = 2131296944;

    /**
     * From here to zero_corner_chip, each field is an inline compile-time constant. Uppercase
     * names such as BOTTOM_END (2131296260) and TOP_START (2131296286) carry lower values than the
     * lowercase accessibility names that follow.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int TOP_END = 2131296285;
    public static final int TOP_START = 2131296286;
    public static final int accessibility_action_clickable_span = 2131296290;
    /**
     * The numbered suffixes follow string order, not numeric order: _0 is 2131296291, _1 is
     * 2131296292, _10 is 2131296293, and _2 is 2131296303. So action n cannot be computed by
     * adding n to the value of _0; the named field must be used.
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
    public static final int accessibility_custom_action_3 = 2131296314;
    public static final int accessibility_custom_action_30 = 2131296315;
    public static final int accessibility_custom_action_31 = 2131296316;
    public static final int accessibility_custom_action_4 = 2131296317;
    public static final int accessibility_custom_action_5 = 2131296318;
    public static final int accessibility_custom_action_6 = 2131296319;
    public static final int accessibility_custom_action_7 = 2131296320;
    public static final int accessibility_custom_action_8 = 2131296321;
    public static final int accessibility_custom_action_9 = 2131296322;
    /**
     * The action_* values rise with the names but are not all consecutive. action_image is
     * 2131296336 while action_menu_divider is 2131296339, so stepping by one from a known id does
     * not reliably reach its neighbour here.
     */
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
    public static final int async = 2131296367;
    public static final int auto = 2131296369;
    public static final int blocking = 2131296385;
    public static final int bottom = 2131296386;
    public static final int buttonPanel = 2131296428;
    public static final int cancel_button = 2131296433;
    public static final int center = 2131296436;
    public static final int checkbox = 2131296443;
    public static final int checked = 2131296444;
    public static final int chip = 2131296445;
    /**
     * chip1, chip2 and chip3 are consecutive (2131296446 to 2131296448), directly after chip at
     * 2131296445, because "chip" sorts before "chip1".
     */
    public static final int chip1 = 2131296446;
    public static final int chip2 = 2131296447;
    public static final int chip3 = 2131296448;
    public static final int chip_group = 2131296449;
    public static final int chronometer = 2131296450;
    public static final int clear_text = 2131296455;
    public static final int confirm_button = 2131296459;
    public static final int container = 2131296460;
    public static final int content = 2131296461;
    public static final int contentPanel = 2131296462;
    public static final int coordinator = 2131296467;
    public static final int custom = 2131296475;
    public static final int customPanel = 2131296476;
    public static final int cut = 2131296477;
    public static final int dark = 2131296478;
    public static final int date_picker_actions = 2131296479;
    public static final int decor_content_parent = 2131296483;
    public static final int default_activity_button = 2131296484;
    public static final int design_bottom_sheet = 2131296488;
    public static final int design_menu_item_action_area = 2131296489;
    public static final int design_menu_item_action_area_stub = 2131296490;
    public static final int design_menu_item_text = 2131296491;
    public static final int design_navigation_view = 2131296492;
    public static final int dialog_button = 2131296494;
    public static final int dropdown_menu = 2131296512;
    public static final int edit_query = 2131296519;
    public static final int end = 2131296524;
    public static final int expand_activities_button = 2131296538;
    public static final int expanded_menu = 2131296539;
    public static final int fade = 2131296542;
    /**
     * fancySafeAreaLayout (2131296559) is inline and separate from the blank safeAreaLayout set to
     * 2131296937. It is one above fancyDialogTitleTextView and one below the static-block value of
     * fancyTabBar (2131296560).
     */
    public static final int fancySafeAreaLayout = 2131296559;
    public static final int fill = 2131296562;
    public static final int filled = 2131296565;
    public static final int fixed = 2131296571;
    public static final int floating = 2131296580;
    public static final int forever = 2131296582;
    public static final int fragment_container_view_tag = 2131296584;
    public static final int ghost_view = 2131296590;
    public static final int ghost_view_holder = 2131296591;
    public static final int gone = 2131296593;
    public static final int group_divider = 2131296596;
    public static final int home = 2131296604;
    public static final int icon = 2131296608;
    public static final int icon_group = 2131296610;
    public static final int image = 2131296617;
    public static final int info = 2131296626;
    public static final int invisible = 2131296628;
    public static final int italic = 2131296629;
    public static final int item_touch_helper_previous_elevation = 2131296631;
    public static final int labeled = 2131296712;
    public static final int largeLabel = 2131296713;
    public static final int left = 2131296738;
    public static final int light = 2131296740;
    public static final int line1 = 2131296742;
    public static final int line3 = 2131296743;
    public static final int listMode = 2131296745;
    public static final int list_item = 2131296746;
    public static final int masked = 2131296804;
    public static final int message = 2131296811;
    public static final int mini = 2131296814;
    public static final int month_grid = 2131296817;
    public static final int month_navigation_bar = 2131296818;
    public static final int month_navigation_fragment_toggle = 2131296819;
    public static final int month_navigation_next = 2131296820;
    public static final int month_navigation_previous = 2131296821;
    public static final int month_title = 2131296822;
    public static final int mtrl_calendar_day_selector_frame = 2131296824;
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

    /**
     * The blank line above has no effect on values. The sequence continues from
     * mtrl_internal_children_alpha_tag at 2131296834 to 2131296835 here.
     */
    public static final int mtrl_motion_snapshot_view = 2131296835;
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
    public static final int percent = 2131296880;
    public static final int pin = 2131296885;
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
    /**
     * start (2131296995) and stretch (2131297005) differ by ten, which shows again that
     * neighbouring names need not have neighbouring values.
     */
    public static final int start = 2131296995;
    public static final int stretch = 2131297005;
    public static final int submenuarrow = 2131297007;
    public static final int submit_area = 2131297008;
    public static final int tabMode = 2131297016;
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
    public static final int title_template = 2131297067;
    public static final int top = 2131297071;
    public static final int topPanel = 2131297073;
    public static final int touch_outside = 2131297076;
    public static final int transition_current_scene = 2131297079;
    public static final int transition_layout_save = 2131297080;
    public static final int transition_position = 2131297081;
    public static final int transition_scene_layoutid_cache = 2131297082;
    public static final int transition_transform = 2131297083;
    /**
     * The value jumps from 2131297083 for transition_transform to 2131297294 here. Code that
     * assumes these ids form a dense range would misread the values in between.
     */
    public static final int unchecked = 2131297294;
    public static final int uniform = 2131297296;
    public static final int unlabeled = 2131297297;
    public static final int up = 2131297298;
    public static final int view_offset_helper = 2131297313;
    public static final int visible = 2131297318;
    public static final int visible_removing_fragment_view_tag = 2131297319;
    public static final int withinBounds = 2131297327;
    public static final int wrap = 2131297328;
    public static final int wrap_content = 2131297329;
    /**
     * This is the highest inline value in the class (2131297333) and the last field declared.
     */
    public static final int zero_corner_chip = 2131297333;

    static {
        // Runs once, when the class is first initialized and before any of the blank finals can be
        // read. Each assignment is independent, since none reads another field, so their order
        // here does not matter. However, removing or duplicating a line fails compilation because
        // each blank final must be assigned exactly once. The assignments are listed by name, so a
        // new blank field should be added both above and here.
        bottomDivider = 2131296387;
        btnAdditionalOption = 2131296395;
        btnNavigation = 2131296406;
        btnOption = 2131296408;
        etSearch = 2131296530;
        // 2131296544 places this between the inline fancyDialogBottomButton (2131296543) and
        // fancyDialogCloseButton (2131296545), completing the contiguous dialog range.
        fancyDialogButtonDivider = 2131296544;
        fancyDialogContentDivider = 2131296546;
        fancyDialogDecorView = 2131296547;
        // fancyDialogLayoutContent becomes 2131296550, just above the inline LayoutCenter
        // (2131296549), which is why the mixed group above has no gap.
        fancyDialogLayoutContent = 2131296550;
        fancyDialogLeftButton = 2131296551;
        fancyDialogLoadingTextView = 2131296553;
        fancyDialogRightButton = 2131296556;
        fancyDialogTitleDivider = 2131296557;
        fancyDialogTitleTextView = 2131296558;
        // fancyTabBar (2131296560) follows the inline fancySafeAreaLayout (2131296559), and
        // fancyTvItem on the next line is 2131296561.
        fancyTabBar = 2131296560;
        fancyTvItem = 2131296561;
        ivBackground = 2131296638;
        ivClear = 2131296640;
        ivLeading = 2131296647;
        ivOption = 2131296654;
        ivOptionShadow = 2131296655;
        ivTab = 2131296664;
        layoutAdditionalOption = 2131296715;
        layoutNavigation = 2131296723;
        layoutOption = 2131296727;
        pointDot = 2131296887;
        pointText = 2131296888;
        // safeAreaLayout is 2131296937, one below the inline save_non_transition_alpha
        // (2131296938), because "saf" sorts before "sav".
        safeAreaLayout = 2131296937;
        tabLayout = 2131297015;
        tabNavigationBottomDivider = 2131297017;
        tabPoint = 2131297018;
        topDivider = 2131297072;
        // The tv* assignments rise with their names, from tvAdditionalOption (2131297093) to
        // tvTitle (2131297169). The inline tvToast (2131297172) comes after them.
        tvAdditionalOption = 2131297093;
        tvNavigation = 2131297135;
        tvNotify = 2131297137;
        tvOption = 2131297140;
        tvSearch = 2131297152;
        tvTab = 2131297164;
        tvTitle = 2131297169;
        // viewFlipper (2131297308) is the last assignment and lies below the inline
        // view_offset_helper (2131297313), since uppercase F sorts before the underscore in ASCII.
        viewFlipper = 2131297308;
    }

}
