/*
 * Each int[] is the set of attributes to hand to obtainStyledAttributes for one widget, and each
 * int beside it is a position in the TypedArray that call returns. An index belongs only to its
 * own array. For example, FancyNotifyBar_fancyOptionImage and
 * FancyNavigationWidget_fancyOptionImage name the same attribute but may hold different positions,
 * so reading one widget's array with another widget's index gets the wrong value. The private
 * constructor keeps the holder from being instantiated.
 */
package com.brabenor.wpt.lib.uikit;

import com.cyrolix.master.client.R;

/**
 * Styleable arrays and attribute indices of the Fancy widgets (res/values/attrs_uikit.xml), taken
 * from the app's R so that they always match the compiled resources.
 */
public final class StyleableAttrs {
    /**
     * Filter bar reads a single attribute. Its fancyShowOption index is separate from the
     * FancyScrollableTabBar one that has the same name.
     */
    public static final int[] FancyFilterBar = R.styleable.FancyFilterBar;
    public static final int FancyFilterBar_fancyShowOption = R.styleable.FancyFilterBar_fancyShowOption;
    /**
     * Flip search bar: the list of texts to flip through, and a switch for flipping, each indexed
     * into FancyFlipSearchBar only.
     */
    public static final int[] FancyFlipSearchBar = R.styleable.FancyFlipSearchBar;
    public static final int FancyFlipSearchBar_fancyFlipTexts = R.styleable.FancyFlipSearchBar_fancyFlipTexts;
    public static final int FancyFlipSearchBar_fancyTextFlipEnable = R.styleable.FancyFlipSearchBar_fancyTextFlipEnable;
    /**
     * Navigation bar: an additional option, given as image, text, text colour and type, plus the
     * title text and colour. Use these indices only with the FancyNavigationBar array.
     */
    public static final int[] FancyNavigationBar = R.styleable.FancyNavigationBar;
    public static final int FancyNavigationBar_fancyAdditionalOptionImage = R.styleable.FancyNavigationBar_fancyAdditionalOptionImage;
    public static final int FancyNavigationBar_fancyAdditionalOptionText = R.styleable.FancyNavigationBar_fancyAdditionalOptionText;
    public static final int FancyNavigationBar_fancyAdditionalOptionTextColor = R.styleable.FancyNavigationBar_fancyAdditionalOptionTextColor;
    public static final int FancyNavigationBar_fancyAdditionalOptionType = R.styleable.FancyNavigationBar_fancyAdditionalOptionType;
    public static final int FancyNavigationBar_fancyTitleText = R.styleable.FancyNavigationBar_fancyTitleText;
    public static final int FancyNavigationBar_fancyTitleTextColor = R.styleable.FancyNavigationBar_fancyTitleTextColor;
    /**
     * Navigation widget covers both a navigation button and an option button, each given as image,
     * text, text colour and type, which makes eight indices into FancyNavigationWidget.
     */
    public static final int[] FancyNavigationWidget = R.styleable.FancyNavigationWidget;
    public static final int FancyNavigationWidget_fancyNavigationImage = R.styleable.FancyNavigationWidget_fancyNavigationImage;
    public static final int FancyNavigationWidget_fancyNavigationText = R.styleable.FancyNavigationWidget_fancyNavigationText;
    public static final int FancyNavigationWidget_fancyNavigationTextColor = R.styleable.FancyNavigationWidget_fancyNavigationTextColor;
    public static final int FancyNavigationWidget_fancyNavigationType = R.styleable.FancyNavigationWidget_fancyNavigationType;
    public static final int FancyNavigationWidget_fancyOptionImage = R.styleable.FancyNavigationWidget_fancyOptionImage;
    public static final int FancyNavigationWidget_fancyOptionText = R.styleable.FancyNavigationWidget_fancyOptionText;
    public static final int FancyNavigationWidget_fancyOptionTextColor = R.styleable.FancyNavigationWidget_fancyOptionTextColor;
    public static final int FancyNavigationWidget_fancyOptionType = R.styleable.FancyNavigationWidget_fancyOptionType;
    /**
     * Notify bar: a leading image and a flag to show it, the notify text, and option image, text
     * and type. The option indices here differ from the navigation widget's ones that share their
     * names.
     */
    public static final int[] FancyNotifyBar = R.styleable.FancyNotifyBar;
    public static final int FancyNotifyBar_fancyLeadingImage = R.styleable.FancyNotifyBar_fancyLeadingImage;
    public static final int FancyNotifyBar_fancyNotifyText = R.styleable.FancyNotifyBar_fancyNotifyText;
    public static final int FancyNotifyBar_fancyOptionImage = R.styleable.FancyNotifyBar_fancyOptionImage;
    public static final int FancyNotifyBar_fancyOptionText = R.styleable.FancyNotifyBar_fancyOptionText;
    public static final int FancyNotifyBar_fancyOptionType = R.styleable.FancyNotifyBar_fancyOptionType;
    public static final int FancyNotifyBar_fancyShowLeadingImage = R.styleable.FancyNotifyBar_fancyShowLeadingImage;
    /**
     * Scrollable tab bar reads only fancyShowOption, indexed into its own array.
     */
    public static final int[] FancyScrollableTabBar = R.styleable.FancyScrollableTabBar;
    public static final int FancyScrollableTabBar_fancyShowOption = R.styleable.FancyScrollableTabBar_fancyShowOption;
    /**
     * Search bar: whether the field is editable, and its hint text.
     */
    public static final int[] FancySearchBar = R.styleable.FancySearchBar;
    public static final int FancySearchBar_fancyEditable = R.styleable.FancySearchBar_fancyEditable;
    public static final int FancySearchBar_fancySearchHint = R.styleable.FancySearchBar_fancySearchHint;
    /**
     * Tab navigation bar: indicator colour, tab mode and the tab list. FancyTabWidget declares
     * fancyTabIndicatorColor and fancyTabs as well, under its own indices.
     */
    public static final int[] FancyTabNavigationBar = R.styleable.FancyTabNavigationBar;
    public static final int FancyTabNavigationBar_fancyTabIndicatorColor = R.styleable.FancyTabNavigationBar_fancyTabIndicatorColor;
    public static final int FancyTabNavigationBar_fancyTabMode = R.styleable.FancyTabNavigationBar_fancyTabMode;
    public static final int FancyTabNavigationBar_fancyTabs = R.styleable.FancyTabNavigationBar_fancyTabs;
    /**
     * Tab widget: a custom tab view, the indicator colour and the tab list, indexed into
     * FancyTabWidget only.
     */
    public static final int[] FancyTabWidget = R.styleable.FancyTabWidget;
    public static final int FancyTabWidget_fancyTabCustomView = R.styleable.FancyTabWidget_fancyTabCustomView;
    public static final int FancyTabWidget_fancyTabIndicatorColor = R.styleable.FancyTabWidget_fancyTabIndicatorColor;
    public static final int FancyTabWidget_fancyTabs = R.styleable.FancyTabWidget_fancyTabs;
    /**
     * Attributes shared by Fancy widgets: background colour or image, safe-area handling, top and
     * bottom dividers, and the style. They are read from the FancyWidget array with these indices,
     * not from a specific widget's array.
     */
    public static final int[] FancyWidget = R.styleable.FancyWidget;
    public static final int FancyWidget_fancyBackgroundColor = R.styleable.FancyWidget_fancyBackgroundColor;
    public static final int FancyWidget_fancyBackgroundImage = R.styleable.FancyWidget_fancyBackgroundImage;
    public static final int FancyWidget_fancyKeepSafeArea = R.styleable.FancyWidget_fancyKeepSafeArea;
    public static final int FancyWidget_fancyShowBottomDivider = R.styleable.FancyWidget_fancyShowBottomDivider;
    public static final int FancyWidget_fancyShowTopDivider = R.styleable.FancyWidget_fancyShowTopDivider;
    public static final int FancyWidget_fancyStyle = R.styleable.FancyWidget_fancyStyle;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private StyleableAttrs() {
    }
}
