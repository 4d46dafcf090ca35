/*
 * Maps a fixed set of names to int constants and does nothing else: nothing runs, no state
 * changes, and no instance can be made. Callers read a field by name and get the int written
 * beside it. The values rise down the list from 2131099661 to 2131100395 with gaps, so no two
 * fields share a value and no field's value can be found by adding one to its neighbour's. Each
 * field is a compile-time constant, so Java copies its value into the classes that read it, and a
 * changed value reaches those classes only once they are compiled again.
 */
package com.brabenor.wpt.lib.widgets;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated. Every member is static and read through the class name; for example, R$color.white
 * yields 2131100383. Because the fields are constant variables, they can also serve as case labels
 * in a switch on an int.
 */
public final class R$color {
    /**
     * 2131099661 is the smallest value in the class. The fields appear in the same order as their
     * values, so listing them from top to bottom gives an ascending sequence that can be
     * binary-searched when mapping a value back to a name.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
    public static final int abc_background_cache_hint_selector_material_light = 2131099662;
    public static final int abc_btn_colored_borderless_text_material = 2131099663;
    public static final int abc_btn_colored_text_material = 2131099664;
    public static final int abc_color_highlight_material = 2131099665;
    /**
     * This line skips values: abc_color_highlight_material above is 2131099665, and this field is
     * 2131099668. No field here holds 2131099666 or 2131099667, so a reverse lookup for either
     * finds nothing in this class.
     */
    public static final int abc_hint_foreground_material_dark = 2131099668;
    public static final int abc_hint_foreground_material_light = 2131099669;
    public static final int abc_primary_text_disable_only_material_dark = 2131099670;
    public static final int abc_primary_text_disable_only_material_light = 2131099671;
    public static final int abc_primary_text_material_dark = 2131099672;
    public static final int abc_primary_text_material_light = 2131099673;
    public static final int abc_search_url_text = 2131099674;
    public static final int abc_search_url_text_normal = 2131099675;
    public static final int abc_search_url_text_pressed = 2131099676;
    public static final int abc_search_url_text_selected = 2131099677;
    public static final int abc_secondary_text_material_dark = 2131099678;
    public static final int abc_secondary_text_material_light = 2131099679;
    public static final int abc_tint_btn_checkable = 2131099680;
    public static final int abc_tint_default = 2131099681;
    public static final int abc_tint_edittext = 2131099682;
    public static final int abc_tint_seek_thumb = 2131099683;
    public static final int abc_tint_spinner = 2131099684;
    public static final int abc_tint_switch_track = 2131099685;
    /**
     * Fields that differ only by a _dark or _light suffix are separate constants with neighbouring
     * values, here 2131099686 and 2131099687. Nothing in this class picks one of a pair, so the
     * caller has to name the one it wants.
     */
    public static final int accent_material_dark = 2131099686;
    public static final int accent_material_light = 2131099687;
    /**
     * The addr_ fields form an unbroken run of eight values, 2131099688 through 2131099695.
     */
    public static final int addr_black = 2131099688;
    public static final int addr_black_top = 2131099689;
    public static final int addr_black_txt = 2131099690;
    public static final int addr_click_grey = 2131099691;
    public static final int addr_green = 2131099692;
    public static final int addr_grey_line = 2131099693;
    public static final int addr_light_green = 2131099694;
    public static final int addr_white = 2131099695;
    /**
     * The two androidx_ fields take 2131099696 and 2131099697, and the run carries on without a
     * gap through app_grey_back and avatar_border.
     */
    public static final int androidx_core_ripple_material_light = 2131099696;
    public static final int androidx_core_secondary_text_default_material_light = 2131099697;
    public static final int app_grey_back = 2131099698;
    public static final int avatar_border = 2131099699;
    public static final int background_floating_material_dark = 2131099700;
    public static final int background_floating_material_light = 2131099701;
    /**
     * This value is 2131099703, not 2131099702. Nothing holds the value after
     * background_floating_material_light (2131099701), another place where adjacent fields are not
     * one apart.
     */
    public static final int background_material_dark = 2131099703;
    public static final int background_material_light = 2131099704;
    /**
     * The twelve base_ fields form an unbroken run from 2131099705 to 2131099716.
     */
    public static final int base_accent_color = 2131099705;
    public static final int base_bg_default_color = 2131099706;
    public static final int base_black = 2131099707;
    public static final int base_dialog_button_text_color_negative = 2131099708;
    public static final int base_dialog_button_text_color_neutral = 2131099709;
    public static final int base_dialog_button_text_color_positive = 2131099710;
    public static final int base_status_bar_color = 2131099711;
    public static final int base_toolbar_background = 2131099712;
    public static final int base_toolbar_icon_color = 2131099713;
    public static final int base_toolbar_title_text_color = 2131099714;
    public static final int base_transparent = 2131099715;
    public static final int base_white = 2131099716;
    /**
     * black (2131099717), base_black (2131099707) and color_000000 (2131099743) are three
     * different values. A check against one of them never matches the other two, whatever their
     * names suggest.
     */
    public static final int black = 2131099717;
    /**
     * bottom_share_back is 2131099721, so 2131099718 through 2131099720 belong to no field here.
     */
    public static final int bottom_share_back = 2131099721;
    public static final int bottom_share_sel_back = 2131099722;
    public static final int bright_foreground_disabled_material_dark = 2131099723;
    public static final int bright_foreground_disabled_material_light = 2131099724;
    public static final int bright_foreground_inverse_material_dark = 2131099725;
    public static final int bright_foreground_inverse_material_light = 2131099726;
    public static final int bright_foreground_material_dark = 2131099727;
    public static final int bright_foreground_material_light = 2131099728;
    public static final int button_material_dark = 2131099730;
    public static final int button_material_light = 2131099731;
    public static final int cardview_dark_background = 2131099733;
    public static final int cardview_light_background = 2131099734;
    public static final int cardview_shadow_end_color = 2131099735;
    public static final int cardview_shadow_start_color = 2131099736;
    public static final int checkbox_themeable_attribute_color = 2131099737;
    /**
     * The characters after color_ are only part of the identifier. This field's value, 2131099743,
     * is written independently of them, so neither the name nor the value can be worked out from
     * the other.
     */
    public static final int color_000000 = 2131099743;
    public static final int color_00000000 = 2131099744;
    public static final int color_00555555 = 2131099745;
    /**
     * Java names are case-sensitive, so color_007AFF (2131099746) and color_007aff (2131099747)
     * are two separate fields. Changing the case of a reference still compiles but silently
     * selects the other value.
     */
    public static final int color_007AFF = 2131099746;
    public static final int color_007aff = 2131099747;
    public static final int color_00ACC1 = 2131099748;
    public static final int color_00ffffff = 2131099749;
    public static final int color_01293E = 2131099750;
    public static final int color_02bb00 = 2131099751;
    public static final int color_030303 = 2131099752;
    public static final int color_047cff = 2131099753;
    /**
     * The same case split as above: color_04A86B is 2131099754 and color_04a86b is 2131099755.
     */
    public static final int color_04A86B = 2131099754;
    public static final int color_04a86b = 2131099755;
    /**
     * Another case pair: color_06BC07 is 2131099757 and color_06bc07 is 2131099758. The value
     * 2131099756, after color_04a86b, is unused.
     */
    public static final int color_06BC07 = 2131099757;
    public static final int color_06bc07 = 2131099758;
    public static final int color_09bb07 = 2131099759;
    public static final int color_121111 = 2131099760;
    public static final int color_129ad9 = 2131099761;
    public static final int color_1490d5 = 2131099762;
    public static final int color_151311 = 2131099763;
    public static final int color_1590d5 = 2131099764;
    public static final int color_169ada = 2131099765;
    public static final int color_169bd9 = 2131099766;
    public static final int color_18b029 = 2131099767;
    public static final int color_19000000 = 2131099768;
    public static final int color_1a000000 = 2131099769;
    public static final int color_1aab3b3a = 2131099770;
    public static final int color_1abc9f77 = 2131099771;
    public static final int color_1af3673c = 2131099772;
    public static final int color_1c1c1c = 2131099773;
    public static final int color_1d1d1d = 2131099774;
    public static final int color_1d1d27 = 2131099775;
    public static final int color_211b1a = 2131099776;
    public static final int color_21a0dd = 2131099777;
    public static final int color_222222 = 2131099778;
    public static final int color_232323 = 2131099779;
    public static final int color_232327 = 2131099780;
    /**
     * The mixed-case name color_2Da2f8 must be written exactly as shown. No field here has an
     * all-lowercase or all-uppercase spelling of it, so any other casing fails to compile.
     */
    public static final int color_2Da2f8 = 2131099781;
    public static final int color_2b000000 = 2131099782;
    public static final int color_2d2c33 = 2131099783;
    public static final int color_2d6830 = 2131099784;
    public static final int color_33000000 = 2131099785;
    public static final int color_33222222 = 2131099786;
    public static final int color_333333 = 2131099787;
    public static final int color_3358c9ff = 2131099788;
    public static final int color_3388FF = 2131099789;
    public static final int color_33EEEE = 2131099790;
    public static final int color_33d32f2f = 2131099791;
    public static final int color_33ff7b52 = 2131099792;
    public static final int color_33ffffff = 2131099793;
    public static final int color_343434 = 2131099794;
    public static final int color_353535 = 2131099795;
    public static final int color_393a3f = 2131099796;
    public static final int color_3a3836 = 2131099797;
    public static final int color_3bb715 = 2131099798;
    public static final int color_3f3f3f = 2131099799;
    public static final int color_402f26 = 2131099800;
    public static final int color_424242 = 2131099801;
    public static final int color_444444 = 2131099802;
    public static final int color_454b60 = 2131099803;
    public static final int color_464545 = 2131099804;
    public static final int color_474747 = 2131099805;
    public static final int color_4c9efd = 2131099806;
    public static final int color_4d000000 = 2131099807;
    /**
     * color_4f000000 is 2131099809, one past a gap: no field holds 2131099808.
     */
    public static final int color_4f000000 = 2131099809;
    public static final int color_505050 = 2131099810;
    public static final int color_54c7fd = 2131099811;
    public static final int color_555555 = 2131099812;
    /**
     * A case pair: color_576B95 is 2131099813 and color_576b95 is 2131099814.
     */
    public static final int color_576B95 = 2131099813;
    public static final int color_576b95 = 2131099814;
    public static final int color_58c9ff = 2131099815;
    public static final int color_59333333 = 2131099816;
    public static final int color_59ffffff = 2131099817;
    public static final int color_5D6680 = 2131099818;
    public static final int color_5e5e5e = 2131099819;
    public static final int color_5f646e = 2131099820;
    public static final int color_626269 = 2131099821;
    public static final int color_634526 = 2131099822;
    public static final int color_66000000 = 2131099823;
    public static final int color_666666 = 2131099824;
    public static final int color_66666666 = 2131099825;
    public static final int color_66d32f2f = 2131099826;
    public static final int color_66ffffff = 2131099827;
    public static final int color_737373 = 2131099829;
    public static final int color_777777 = 2131099830;
    public static final int color_797979 = 2131099831;
    public static final int color_7a818b = 2131099832;
    public static final int color_7f899999 = 2131099833;
    public static final int color_7fdbd9 = 2131099834;
    public static final int color_80000000 = 2131099835;
    public static final int color_8006bc07 = 2131099836;
    public static final int color_801109 = 2131099837;
    public static final int color_801f1f1f = 2131099838;
    public static final int color_80333333 = 2131099839;
    public static final int color_80999999 = 2131099840;
    public static final int color_80ffffff = 2131099841;
    public static final int color_828282 = 2131099842;
    public static final int color_861215 = 2131099843;
    public static final int color_888888 = 2131099844;
    public static final int color_8accec = 2131099845;
    public static final int color_8c2f3a = 2131099846;
    public static final int color_8c8c8c = 2131099847;
    public static final int color_90000000 = 2131099848;
    public static final int color_90ef5350 = 2131099849;
    public static final int color_911115 = 2131099850;
    public static final int color_913744 = 2131099851;
    public static final int color_927853 = 2131099852;
    public static final int color_939398 = 2131099853;
    public static final int color_93ecea = 2131099854;
    public static final int color_949494 = 2131099855;
    public static final int color_969696 = 2131099856;
    public static final int color_989db0 = 2131099857;
    public static final int color_99000000 = 2131099858;
    public static final int color_99232327 = 2131099859;
    /**
     * color_996701 is 2131099861, so 2131099860 is unused. The field's value has no link to the
     * digits in its name.
     */
    public static final int color_996701 = 2131099861;
    public static final int color_999999 = 2131099862;
    public static final int color_99d32f2f = 2131099863;
    public static final int color_99d67200 = 2131099864;
    public static final int color_99ffffff = 2131099865;
    /**
     * color_9F433E comes before color_9e9e9e because uppercase letters sort before lowercase ones
     * in character order. The values follow that order: 2131099866, then 2131099868 after a
     * skipped 2131099867.
     */
    public static final int color_9F433E = 2131099866;
    public static final int color_9e9e9e = 2131099868;
    public static final int color_9f2525 = 2131099869;
    public static final int color_9f353a = 2131099870;
    /**
     * This begins the uppercase run, from color_A23737 down to color_FFCE6B. Several of its names
     * have a lowercase counterpart further down with a larger value; color_AB2212 is 2131099873
     * while color_ab2212 is 2131099896.
     */
    public static final int color_A23737 = 2131099871;
    public static final int color_A73F3F = 2131099872;
    public static final int color_AB2212 = 2131099873;
    /**
     * Five distinct fields carry the ab3b3a characters: color_AB3B3A 2131099874, color_ab3b3a
     * 2131099898, color_1aab3b3a 2131099770, color_ffab3b3a 2131100051 and widget_color_ab3b3a
     * 2131100389. Each reference has to pick one of them by its full, exact name.
     */
    public static final int color_AB3B3A = 2131099874;
    /**
     * color_B39C7A is 2131099875; its lowercase counterpart color_b39c7a is 2131099905.
     */
    public static final int color_B39C7A = 2131099875;
    public static final int color_BB843B = 2131099876;
    /**
     * color_BC9F77 is 2131099877. The fields color_bc9f77 (2131099911), color_ccbc9f77
     * (2131099932) and color_1abc9f77 (2131099771) are all distinct from it.
     */
    public static final int color_BC9F77 = 2131099877;
    /**
     * color_D32F2F is 2131099878, while color_d32f2f is 2131099943. Nothing here links the two, so
     * each must be updated on its own.
     */
    public static final int color_D32F2F = 2131099878;
    public static final int color_DCE0EA = 2131099879;
    public static final int color_DE4F41 = 2131099880;
    public static final int color_DF5F49 = 2131099881;
    public static final int color_E8F6E8 = 2131099882;
    /**
     * color_F5DCB8 is 2131099885 and color_f5dcb8 is 2131100011. The values 2131099883 and
     * 2131099884, just before this field, are unused.
     */
    public static final int color_F5DCB8 = 2131099885;
    public static final int color_F6E8A9 = 2131099886;
    /**
     * color_FBE8E6 (2131099887) pairs with color_fbe8e6 (2131100030), and color_FEFAF3
     * (2131099888) pairs with color_fefaf3 (2131100037).
     */
    public static final int color_FBE8E6 = 2131099887;
    public static final int color_FEFAF3 = 2131099888;
    public static final int color_FFCE6B = 2131099889;
    public static final int color_a02731 = 2131099890;
    public static final int color_a13333 = 2131099891;
    public static final int color_a14444 = 2131099892;
    public static final int color_a6a5a6 = 2131099893;
    public static final int color_a72123 = 2131099894;
    public static final int color_aaaaaa = 2131099895;
    public static final int color_ab2212 = 2131099896;
    /**
     * color_ab3b3a is 2131099898. The values 2131099897 before it and 2131099899 after it belong
     * to no field.
     */
    public static final int color_ab3b3a = 2131099898;
    public static final int color_ac4953 = 2131099900;
    public static final int color_add5a2 = 2131099901;
    public static final int color_b04a46 = 2131099902;
    public static final int color_b2b4b3 = 2131099903;
    public static final int color_b3000000 = 2131099904;
    public static final int color_b39c7a = 2131099905;
    public static final int color_b3d32f2f = 2131099906;
    public static final int color_b4b4b4 = 2131099907;
    public static final int color_b53939 = 2131099908;
    public static final int color_b9b9b9 = 2131099909;
    public static final int color_bbbbbb = 2131099910;
    public static final int color_bc9f77 = 2131099911;
    public static final int color_bcbcbc = 2131099912;
    public static final int color_bd4232 = 2131099913;
    public static final int color_bd4241 = 2131099914;
    public static final int color_bdc0ba = 2131099915;
    public static final int color_bf6d74 = 2131099916;
    /**
     * color_c1282d is 2131099918 because 2131099917 is skipped after color_bf6d74.
     */
    public static final int color_c1282d = 2131099918;
    public static final int color_c1c1c1 = 2131099919;
    public static final int color_c2c2c2 = 2131099920;
    public static final int color_c43d38 = 2131099921;
    public static final int color_c56463 = 2131099922;
    public static final int color_c5c5c5 = 2131099923;
    public static final int color_c7c7cc = 2131099924;
    public static final int color_c8c8c8 = 2131099925;
    /**
     * color_c8c8c8c (2131099926) differs from color_c8c8c8 (2131099925) only by one trailing
     * character. A slip in either direction still compiles and quietly yields the neighbouring
     * value.
     */
    public static final int color_c8c8c8c = 2131099926;
    public static final int color_c91c00 = 2131099927;
    public static final int color_cc000000 = 2131099928;
    public static final int color_cc169bd9 = 2131099929;
    public static final int color_cc333333 = 2131099930;
    public static final int color_cc3a3a3a = 2131099931;
    public static final int color_ccbc9f77 = 2131099932;
    public static final int color_cccccc = 2131099933;
    public static final int color_ccffffff = 2131099934;
    public static final int color_ce4316 = 2131099935;
    public static final int color_ceac7e = 2131099936;
    public static final int color_cfcfcf = 2131099937;
    public static final int color_d05d02 = 2131099938;
    public static final int color_d0d0d0 = 2131099939;
    public static final int color_d1d2d5 = 2131099940;
    public static final int color_d28d03 = 2131099941;
    public static final int color_d2ecba = 2131099942;
    public static final int color_d32f2f = 2131099943;
    public static final int color_d4a466 = 2131099944;
    public static final int color_d4c2a3 = 2131099945;
    public static final int color_d56d6c = 2131099946;
    public static final int color_d59d9c = 2131099947;
    public static final int color_d6d6d6 = 2131099948;
    public static final int color_d87679 = 2131099949;
    public static final int color_d8d8d8 = 2131099950;
    public static final int color_d93a2c = 2131099951;
    public static final int color_d9d9d9 = 2131099952;
    /**
     * color_dcdcdc is 2131099954 and skips 2131099953. It is a different field from
     * widget_color_dcdcdc at 2131100391.
     */
    public static final int color_dcdcdc = 2131099954;
    public static final int color_dd6c53 = 2131099955;
    public static final int color_dddddd = 2131099956;
    public static final int color_dec08d = 2131099957;
    public static final int color_df1f0a = 2131099958;
    public static final int color_dfcdaf = 2131099959;
    public static final int color_dfdfdf = 2131099960;
    public static final int color_e01f0b = 2131099961;
    public static final int color_e0b176 = 2131099962;
    public static final int color_e0b8bb = 2131099963;
    public static final int color_e2e2e2 = 2131099964;
    public static final int color_e3e3e3 = 2131099965;
    public static final int color_e5e5e5 = 2131099966;
    public static final int color_e5f2fd = 2131099967;
    public static final int color_e6000000 = 2131099968;
    public static final int color_e6331c = 2131099969;
    public static final int color_e63a3a3a = 2131099970;
    public static final int color_e65b4b = 2131099971;
    public static final int color_e6e6e6 = 2131099972;
    public static final int color_e6ef5350 = 2131099973;
    public static final int color_e7891d = 2131099974;
    public static final int color_e8572b = 2131099975;
    public static final int color_e8572c = 2131099976;
    /**
     * The values 2131099977 before this field and 2131099979 after it are unused, so color_e8e8ea
     * and color_e8f4fd are not adjacent in value.
     */
    public static final int color_e8e8ea = 2131099978;
    public static final int color_e8f4fd = 2131099980;
    public static final int color_ea4a1e = 2131099981;
    public static final int color_eaeae8 = 2131099982;
    public static final int color_eaeaea = 2131099983;
    public static final int color_ebebeb = 2131099984;
    public static final int color_ecd3d5 = 2131099985;
    public static final int color_ececec = 2131099986;
    public static final int color_ededed = 2131099987;
    public static final int color_edefeb = 2131099988;
    public static final int color_ee4046 = 2131099989;
    public static final int color_eea9a9 = 2131099990;
    /**
     * color_eeeeee (2131099991), imageloader_color_eeeeee (2131100213) and widget_color_eeeeee
     * (2131100392) are three separate values. Only an exact value match tells them apart.
     */
    public static final int color_eeeeee = 2131099991;
    public static final int color_ef5350 = 2131099992;
    public static final int color_efeff4 = 2131099993;
    public static final int color_f0c318 = 2131099994;
    public static final int color_f0f0f0 = 2131099995;
    public static final int color_f1f1f6 = 2131099996;
    public static final int color_f2b869 = 2131099997;
    public static final int color_f2d499 = 2131099998;
    public static final int color_f2e2e3 = 2131099999;
    public static final int color_f2f2f2 = 2131100000;
    public static final int color_f2f4f4 = 2131100001;
    public static final int color_f33832 = 2131100002;
    public static final int color_f35528 = 2131100003;
    public static final int color_f3673c = 2131100004;
    public static final int color_f46201 = 2131100005;
    /**
     * color_f4f4f4 is 2131100007; no field holds 2131100006.
     */
    public static final int color_f4f4f4 = 2131100007;
    public static final int color_f4f4f6 = 2131100008;
    public static final int color_f4f6f6 = 2131100009;
    public static final int color_f5dbdb = 2131100010;
    public static final int color_f5dcb8 = 2131100011;
    public static final int color_f5f5f5 = 2131100012;
    public static final int color_f5ffffff = 2131100013;
    public static final int color_f68522 = 2131100014;
    public static final int color_f6ebeb = 2131100015;
    public static final int color_f6f1e5 = 2131100016;
    public static final int color_f6f6f6 = 2131100017;
    public static final int color_f7e0a6 = 2131100018;
    public static final int color_f7f7f7 = 2131100019;
    /**
     * The name color_f8240 has fewer characters after color_ than its neighbours, but it is still
     * an ordinary int field, 2131100020. Its place in the order follows from comparing characters.
     */
    public static final int color_f8240 = 2131100020;
    public static final int color_f89233 = 2131100021;
    public static final int color_f8f1f1 = 2131100022;
    public static final int color_f8f5f1 = 2131100023;
    public static final int color_f8f8f8 = 2131100024;
    public static final int color_f96e21 = 2131100025;
    public static final int color_f99145 = 2131100026;
    public static final int color_f9f9f9 = 2131100027;
    public static final int color_fa222222 = 2131100028;
    public static final int color_faeaea = 2131100029;
    public static final int color_fbe8e6 = 2131100030;
    public static final int color_fcfaf2 = 2131100031;
    public static final int color_fcfcfc = 2131100032;
    public static final int color_fdd835 = 2131100033;
    public static final int color_fdefeb = 2131100034;
    public static final int color_fdf2d7 = 2131100035;
    public static final int color_fe9322 = 2131100036;
    public static final int color_fefaf3 = 2131100037;
    public static final int color_ff0000 = 2131100038;
    public static final int color_ff000000 = 2131100039;
    public static final int color_ff161616 = 2131100040;
    public static final int color_ff4e00 = 2131100041;
    public static final int color_ff555555 = 2131100042;
    public static final int color_ff5824 = 2131100043;
    public static final int color_ff7316 = 2131100044;
    public static final int color_ff7b52 = 2131100045;
    public static final int color_ff8a3c = 2131100046;
    public static final int color_ff8a65 = 2131100047;
    public static final int color_ff9862 = 2131100048;
    public static final int color_ff9c57 = 2131100049;
    public static final int color_ff9c9c = 2131100050;
    public static final int color_ffab3b3a = 2131100051;
    public static final int color_ffb537 = 2131100052;
    public static final int color_ffccbc = 2131100053;
    public static final int color_ffd20a = 2131100054;
    /**
     * color_ffdccb is 2131100056, skipping 2131100055.
     */
    public static final int color_ffdccb = 2131100056;
    public static final int color_ffe3c1 = 2131100057;
    public static final int color_ffe575 = 2131100058;
    public static final int color_ffeeee = 2131100059;
    public static final int color_ffeeeeee = 2131100060;
    public static final int color_fff2e3 = 2131100061;
    public static final int color_fff6e3 = 2131100062;
    public static final int color_fffade = 2131100063;
    /**
     * color_ffffff, at 2131100064, is the last color_ field. The next field starts at 2131100074,
     * so 2131100065 through 2131100073 are unused here.
     */
    public static final int color_ffffff = 2131100064;
    /**
     * The design_ fields form one unbroken run of 38 values, from 2131100074 to 2131100111.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100074;
    public static final int design_box_stroke_color = 2131100075;
    /**
     * The 13 design_dark_default_color_ fields (2131100076–2131100088) and the 13
     * design_default_color_ fields (2131100089–2131100101) use the same suffixes in the same
     * order. As written, each default value is its dark twin plus 13; for example, primary gives
     * 2131100083 + 13 = 2131100096. The offset holds only because of the values shown here.
     */
    public static final int design_dark_default_color_background = 2131100076;
    public static final int design_dark_default_color_error = 2131100077;
    public static final int design_dark_default_color_on_background = 2131100078;
    public static final int design_dark_default_color_on_error = 2131100079;
    public static final int design_dark_default_color_on_primary = 2131100080;
    public static final int design_dark_default_color_on_secondary = 2131100081;
    public static final int design_dark_default_color_on_surface = 2131100082;
    public static final int design_dark_default_color_primary = 2131100083;
    public static final int design_dark_default_color_primary_dark = 2131100084;
    public static final int design_dark_default_color_primary_variant = 2131100085;
    public static final int design_dark_default_color_secondary = 2131100086;
    public static final int design_dark_default_color_secondary_variant = 2131100087;
    public static final int design_dark_default_color_surface = 2131100088;
    public static final int design_default_color_background = 2131100089;
    public static final int design_default_color_error = 2131100090;
    public static final int design_default_color_on_background = 2131100091;
    public static final int design_default_color_on_error = 2131100092;
    public static final int design_default_color_on_primary = 2131100093;
    public static final int design_default_color_on_secondary = 2131100094;
    public static final int design_default_color_on_surface = 2131100095;
    public static final int design_default_color_primary = 2131100096;
    public static final int design_default_color_primary_dark = 2131100097;
    public static final int design_default_color_primary_variant = 2131100098;
    public static final int design_default_color_secondary = 2131100099;
    public static final int design_default_color_secondary_variant = 2131100100;
    public static final int design_default_color_surface = 2131100101;
    public static final int design_error = 2131100102;
    public static final int design_fab_shadow_end_color = 2131100103;
    public static final int design_fab_shadow_mid_color = 2131100104;
    public static final int design_fab_shadow_start_color = 2131100105;
    public static final int design_fab_stroke_end_inner_color = 2131100106;
    public static final int design_fab_stroke_end_outer_color = 2131100107;
    public static final int design_fab_stroke_top_inner_color = 2131100108;
    public static final int design_fab_stroke_top_outer_color = 2131100109;
    public static final int design_icon_tint = 2131100110;
    public static final int design_snackbar_background_color = 2131100111;
    public static final int dim_foreground_disabled_material_dark = 2131100112;
    public static final int dim_foreground_disabled_material_light = 2131100113;
    public static final int dim_foreground_material_dark = 2131100114;
    public static final int dim_foreground_material_light = 2131100115;
    /**
     * dot_normal (2131100116) and dot_sel (2131100117) are adjacent. The error_color_ pair that
     * follows starts at 2131100121, after three unused values.
     */
    public static final int dot_normal = 2131100116;
    public static final int dot_sel = 2131100117;
    public static final int error_color_material_dark = 2131100121;
    public static final int error_color_material_light = 2131100122;
    /**
     * foreground_material_dark jumps to 2131100199 from 2131100122 on the line above. No field
     * holds the 76 values in between, the widest gap in the class.
     */
    public static final int foreground_material_dark = 2131100199;
    public static final int foreground_material_light = 2131100200;
    public static final int highlighted_text_material_dark = 2131100203;
    public static final int highlighted_text_material_light = 2131100204;
    /**
     * The six home_ fields run without a gap from 2131100206 to 2131100211. home_white_t is a
     * separate field from home_white.
     */
    public static final int home_black = 2131100206;
    public static final int home_f3 = 2131100207;
    public static final int home_grey_line = 2131100208;
    public static final int home_trans = 2131100209;
    public static final int home_white = 2131100210;
    public static final int home_white_t = 2131100211;
    /**
     * imageloader_color_eeeeee is 2131100213, with 2131100212 before it and 2131100214 after it
     * unused.
     */
    public static final int imageloader_color_eeeeee = 2131100213;
    public static final int login_back = 2131100215;
    public static final int login_txt_deep = 2131100216;
    public static final int login_txt_light = 2131100217;
    /**
     * The material_blue_grey_ and material_deep_teal_ values rise in steps of two: 2131100219,
     * 2131100221, 2131100223, 2131100225 and 2131100227. The material_grey_ run after them is
     * contiguous.
     */
    public static final int material_blue_grey_800 = 2131100219;
    public static final int material_blue_grey_900 = 2131100221;
    public static final int material_blue_grey_950 = 2131100223;
    public static final int material_deep_teal_200 = 2131100225;
    public static final int material_deep_teal_500 = 2131100227;
    /**
     * The material_grey_ names are ordered by characters, not by the numbers in them. So
     * material_grey_50 (2131100230) comes after material_grey_300 (2131100229), and a larger
     * number in a name does not mean a larger value.
     */
    public static final int material_grey_100 = 2131100228;
    public static final int material_grey_300 = 2131100229;
    public static final int material_grey_50 = 2131100230;
    public static final int material_grey_600 = 2131100231;
    public static final int material_grey_800 = 2131100232;
    public static final int material_grey_850 = 2131100233;
    public static final int material_grey_900 = 2131100234;
    /**
     * The material_on_ fields take ten consecutive values, 2131100235 to 2131100244. The
     * material_slider_ run follows straight on, from 2131100245 to 2131100250.
     */
    public static final int material_on_background_disabled = 2131100235;
    public static final int material_on_background_emphasis_high_type = 2131100236;
    public static final int material_on_background_emphasis_medium = 2131100237;
    public static final int material_on_primary_disabled = 2131100238;
    public static final int material_on_primary_emphasis_high_type = 2131100239;
    public static final int material_on_primary_emphasis_medium = 2131100240;
    public static final int material_on_surface_disabled = 2131100241;
    public static final int material_on_surface_emphasis_high_type = 2131100242;
    public static final int material_on_surface_emphasis_medium = 2131100243;
    public static final int material_on_surface_stroke = 2131100244;
    public static final int material_slider_active_tick_marks_color = 2131100245;
    public static final int material_slider_active_track_color = 2131100246;
    public static final int material_slider_halo_color = 2131100247;
    public static final int material_slider_inactive_tick_marks_color = 2131100248;
    public static final int material_slider_inactive_track_color = 2131100249;
    public static final int material_slider_thumb_color = 2131100250;
    /**
     * The mtrl_ fields form one unbroken run of 51 values, from 2131100251 to 2131100301.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100251;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100252;
    public static final int mtrl_bottom_nav_item_tint = 2131100253;
    public static final int mtrl_bottom_nav_ripple_color = 2131100254;
    public static final int mtrl_btn_bg_color_selector = 2131100255;
    public static final int mtrl_btn_ripple_color = 2131100256;
    public static final int mtrl_btn_stroke_color_selector = 2131100257;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100258;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100259;
    public static final int mtrl_btn_text_color_disabled = 2131100260;
    public static final int mtrl_btn_text_color_selector = 2131100261;
    public static final int mtrl_btn_transparent_bg_color = 2131100262;
    public static final int mtrl_calendar_item_stroke_color = 2131100263;
    public static final int mtrl_calendar_selected_range = 2131100264;
    public static final int mtrl_card_view_foreground = 2131100265;
    public static final int mtrl_card_view_ripple = 2131100266;
    public static final int mtrl_chip_background_color = 2131100267;
    public static final int mtrl_chip_close_icon_tint = 2131100268;
    public static final int mtrl_chip_ripple_color = 2131100269;
    public static final int mtrl_chip_surface_color = 2131100270;
    public static final int mtrl_chip_text_color = 2131100271;
    public static final int mtrl_choice_chip_background_color = 2131100272;
    public static final int mtrl_choice_chip_ripple_color = 2131100273;
    public static final int mtrl_choice_chip_text_color = 2131100274;
    public static final int mtrl_error = 2131100275;
    public static final int mtrl_fab_bg_color_selector = 2131100276;
    public static final int mtrl_fab_icon_text_color_selector = 2131100277;
    public static final int mtrl_fab_ripple_color = 2131100278;
    public static final int mtrl_filled_background_color = 2131100279;
    public static final int mtrl_filled_icon_tint = 2131100280;
    public static final int mtrl_filled_stroke_color = 2131100281;
    public static final int mtrl_indicator_text_color = 2131100282;
    public static final int mtrl_navigation_item_background_color = 2131100283;
    public static final int mtrl_navigation_item_icon_tint = 2131100284;
    public static final int mtrl_navigation_item_text_color = 2131100285;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100286;
    public static final int mtrl_outlined_icon_tint = 2131100287;
    public static final int mtrl_outlined_stroke_color = 2131100288;
    public static final int mtrl_popupmenu_overlay_color = 2131100289;
    public static final int mtrl_scrim_color = 2131100290;
    public static final int mtrl_tabs_colored_ripple_color = 2131100291;
    public static final int mtrl_tabs_icon_color_selector = 2131100292;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100293;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100294;
    public static final int mtrl_tabs_ripple_color = 2131100295;
    public static final int mtrl_text_btn_text_color_selector = 2131100296;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100297;
    public static final int mtrl_textinput_disabled_color = 2131100298;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100299;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100300;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100301;
    /**
     * The three notification_ fields end at 2131100304. primary_dark_material_dark starts at
     * 2131100315, leaving ten values unused in between.
     */
    public static final int notification_action_color_filter = 2131100302;
    public static final int notification_icon_bg_color = 2131100303;
    public static final int notification_material_background_media_default_color = 2131100304;
    public static final int primary_dark_material_dark = 2131100315;
    public static final int primary_dark_material_light = 2131100316;
    public static final int primary_material_dark = 2131100317;
    public static final int primary_material_light = 2131100318;
    public static final int primary_text_default_material_dark = 2131100319;
    public static final int primary_text_default_material_light = 2131100320;
    public static final int primary_text_disabled_material_dark = 2131100321;
    public static final int primary_text_disabled_material_light = 2131100322;
    /**
     * radiobutton_themeable_attribute_color is 2131100323. The red_ run starts at 2131100326, so
     * 2131100324 and 2131100325 are unused.
     */
    public static final int radiobutton_themeable_attribute_color = 2131100323;
    public static final int red_disable = 2131100326;
    public static final int red_normal = 2131100327;
    public static final int red_push = 2131100328;
    public static final int ripple_material_dark = 2131100329;
    public static final int ripple_material_light = 2131100330;
    /**
     * The screen_ fields run from 2131100331 to 2131100334. The secondary_text_ fields carry on
     * contiguously after them.
     */
    public static final int screen_back = 2131100331;
    public static final int screen_cancel_back = 2131100332;
    public static final int screen_share_txt = 2131100333;
    public static final int screen_title = 2131100334;
    public static final int secondary_text_default_material_dark = 2131100335;
    public static final int secondary_text_default_material_light = 2131100336;
    public static final int secondary_text_disabled_material_dark = 2131100337;
    public static final int secondary_text_disabled_material_light = 2131100338;
    /**
     * seladdr_, share_image_back and the splash_ fields fill 2131100339 to 2131100343. The
     * switch_thumb_ run resumes at 2131100347.
     */
    public static final int seladdr_back = 2131100339;
    public static final int seladdr_list_line = 2131100340;
    public static final int share_image_back = 2131100341;
    public static final int splash_txt_copyright = 2131100342;
    public static final int splash_txt_title = 2131100343;
    public static final int switch_thumb_disabled_material_dark = 2131100347;
    public static final int switch_thumb_disabled_material_light = 2131100348;
    public static final int switch_thumb_material_dark = 2131100349;
    public static final int switch_thumb_material_light = 2131100350;
    public static final int switch_thumb_normal_material_dark = 2131100351;
    public static final int switch_thumb_normal_material_light = 2131100352;
    public static final int system_share_txt = 2131100353;
    /**
     * The two test_ fields are public like every other field. Nothing in this class limits where
     * they may be read.
     */
    public static final int test_mtrl_calendar_day = 2131100354;
    public static final int test_mtrl_calendar_day_selected = 2131100355;
    /**
     * The tooltip_ fields end at 2131100360. webview_back is 2131100382, so the 21 values in
     * between belong to no field.
     */
    public static final int tooltip_background_dark = 2131100359;
    public static final int tooltip_background_light = 2131100360;
    public static final int webview_back = 2131100382;
    /**
     * white (2131100383) is distinct from base_white (2131099716), addr_white (2131099695),
     * home_white (2131100210) and widget_white (2131100395). A reference has to name the exact
     * field it wants.
     */
    public static final int white = 2131100383;
    /**
     * The widget_ fields form an unbroken run of twelve values, from 2131100384 to 2131100395.
     * They are separate from the color_ fields with matching suffixes; for example,
     * widget_color_333333 is 2131100385 while color_333333 is 2131099787.
     */
    public static final int widget_color_09bb07 = 2131100384;
    public static final int widget_color_333333 = 2131100385;
    public static final int widget_color_666666 = 2131100386;
    public static final int widget_color_911115 = 2131100387;
    public static final int widget_color_999999 = 2131100388;
    public static final int widget_color_ab3b3a = 2131100389;
    public static final int widget_color_cccccc = 2131100390;
    public static final int widget_color_dcdcdc = 2131100391;
    public static final int widget_color_eeeeee = 2131100392;
    public static final int widget_color_f2f2f2 = 2131100393;
    public static final int widget_transparent = 2131100394;
    /**
     * 2131100395 is the largest value in the class. It is 16383252 below the int maximum of
     * 2147483647, so every value here is a positive int.
     */
    public static final int widget_white = 2131100395;

    /**
     * The constructor is empty and never called inside the class. Because it is private, a new
     * R$color() written in any other class fails to compile.
     */
    private R$color() {}
}
