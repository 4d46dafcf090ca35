/*
 * Declares a text view on AppCompatTextView that adds no behaviour, only passing each of the three
 * standard view constructors through.
 */
package com.brabenor.wpt.lib.uikit.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FancyTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
