package com.brabenor.wpt.lib.uikit.bar

/**
 * 选项按钮的类型：1 为文字，2 为按钮，其他值为不显示（FancyFlipSearchBar.setOptionType）
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class OptionType
