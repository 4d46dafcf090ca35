/*
 * Builds a search bar on FancyNavigationWidget that works in one of two modes: an editable
 * EditText with a clear icon, or a read-only TextView. The constructors that take attributes run
 * initViews, which reads the styled attributes, finds the three child views, sets the mode and
 * hint, and wires the text watcher and the clear button. The private editable flag is shared
 * state: setEditable writes it, and the watcher, the searchText setter and setSearchHint read it
 * to choose which view to touch. Most methods open with a PatchProxy guard that returns early, or
 * returns the proxy's result, when the proxy reports the call as supported.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyNavigationWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancySearchBarColors

class FancySearchBar : FancyNavigationWidget {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read-only label shown instead of editText when editable is false; it and the two fields
     * below are found by id in initViews, so they stay null if that never runs.
     */
    private var searchTextView: TextView? = null
    var editText: EditText? = null
        private set
    private var clearIcon: AppCompatImageView? = null

    /**
     * Current mode, starting true and written only by setEditable; the text watcher, the
     * searchText setter and setSearchHint all branch on it.
     */
    private var editable = true

    constructor(context: Context) : super(context)

    /**
     * initViews runs only when attrs is non-null, so a bar built without attributes keeps its
     * child view fields null and the ?. calls on them skip those views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            initViews(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            initViews(context, attrs)
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        if(PatchProxy.proxy(arrayOf<Any?>(context, attrs),this,changeQuickRedirect,false,2892, arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java),Void.TYPE).isSupported) {
            return
        }
        // The TypedArray is recycled in the finally block even when setup throws.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.FancySearchBar)
        try {
            // Looked up by id among the bar's own children, so the layout from getLayoutId must
            // already be in place when this runs.
            searchTextView = findViewById(UikitResourceIds.tvSearch)
            editText = findViewById(UikitResourceIds.etSearch)
            clearIcon = findViewById(UikitResourceIds.ivClear)

            // When fancyEditable is absent, the mode still goes through setEditable(true) so the
            // visibilities get set; with fancyEditable=false, searchTextView shows and editText
            // hides.
            if (a.hasValue(StyleableAttrs.FancySearchBar_fancyEditable)) {
                val editable = a.getBoolean(StyleableAttrs.FancySearchBar_fancyEditable, true)
                setEditable(editable)
            } else {
                setEditable(true)
            }
            // Runs after setEditable because setSearchHint picks its target view from editable; a
            // null string from getString is skipped.
            if (a.hasValue(StyleableAttrs.FancySearchBar_fancySearchHint)) {
                val hint = a.getString(StyleableAttrs.FancySearchBar_fancySearchHint)
                if (hint != null) {
                    setSearchHint(hint)
                }
            }

            editText?.addTextChangedListener(object : TextWatcher {
                // The guard in afterTextChanged reads this watcher's own field, not the bar's
                // companion hook.
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Shows the clear icon only in editable mode with non-empty text: typing "ab"
                // makes it VISIBLE, deleting back to "" makes it INVISIBLE, and in read-only mode
                // it stays INVISIBLE whatever the text.
                override fun afterTextChanged(s: Editable?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(s),this,changeQuickRedirect,false,2905, arrayOf<Class<*>?>(Editable::class.java),Void.TYPE).isSupported) {
                        return
                    }
                    if (editable) {
                        if (TextUtils.isEmpty(s.toString())) {
                            clearIcon?.visibility = View.INVISIBLE
                        } else {
                            clearIcon?.visibility = View.VISIBLE
                        }
                    } else {
                        clearIcon?.visibility = View.INVISIBLE
                    }
                }
            })

            clearIcon?.setOnClickListener(object : View.OnClickListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(v),this,changeQuickRedirect,
                            false,2906, arrayOf<Class<*>?>(View::class.java),Void.TYPE).isSupported) {
                        return
                    }
                    // setText("") also fires the watcher above, which hides the icon; the next
                    // line hides it directly as well.
                    editText?.setText("")
                    clearIcon?.visibility = View.INVISIBLE
                }
            })
        } catch (e: Exception) {
            // Any exception in setup is printed and swallowed, so construction completes but the
            // steps after the failure are not applied.
            e.printStackTrace()
        } finally {
            a.recycle()
        }
    }

    /**
     * Switches which of searchTextView and editText is visible; both use INVISIBLE, so the hidden
     * view keeps its space in the layout.
     */
    private fun setEditable(editable: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any?>((if (editable) 1 else 0).toByte()),this,changeQuickRedirect,
                false,2894,arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        this.editable = editable

        if (editable) {
            searchTextView?.visibility = View.INVISIBLE
            editText?.visibility = View.VISIBLE
        } else {
            searchTextView?.visibility = View.VISIBLE
            editText?.visibility = View.INVISIBLE
        }
    }

    override fun getDefaultBackgroundColor(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2893, arrayOf<Class<*>?>(),Int::class.javaPrimitiveType)
        if(result.isSupported) {
            // When the guard handles the call, its result replaces the palette lookup below.
            return result.result as Int
        }
        return FancySearchBarColors.getBackgroundColor(getContext(), isLightStyle)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_search_bar
    }

    /**
     * The setter routes text to editText when editable and to searchTextView otherwise.
     */
    var searchText: String?
        get() {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2898, arrayOf<Class<*>?>(),String::class.java)
        if(result.isSupported) {
            return result.result as String?
        }
            return editText?.text.toString()
        }
        set(text) {
            if(PatchProxy.proxy(arrayOf<Any?>(text),this,changeQuickRedirect,
                    false,2895,arrayOf<Class<*>?>(String::class.java),Void.TYPE).isSupported) {
                return
            }
            if (editable) {
                editText?.setText(text)
                // Places the cursor after the new text, at position 3 for "abc"; a null text skips
                // this.
                if (text != null) {
                    editText?.setSelection(text.length)
                }
            } else {
                searchTextView?.text = text.toString()
            }
        }

    /**
     * The hint goes to the view for the current mode, so it must be set after the mode;
     * setEditable never moves a hint already set.
     */
    fun setSearchHint(hint: String?) {
        if(PatchProxy.proxy(arrayOf<Any?>(hint),this,changeQuickRedirect,
                false,2896,arrayOf<Class<*>?>(String::class.java),Void.TYPE).isSupported) {
            return
        }
        if (editable) {
            editText?.setHint(hint.toString())
        } else {
            searchTextView?.setHint(hint.toString())
        }
    }

    fun setOnEditorSearchActionListener(listener: TextView.OnEditorActionListener) {
        if(PatchProxy.proxy(arrayOf<Any?>(listener),this,changeQuickRedirect,
                false,2897,arrayOf<Class<*>?>(TextView.OnEditorActionListener::class.java),Void.TYPE).isSupported) {
            return
        }
        // Wrapping in EditorActionForwarder means the listener hears only IME_ACTION_SEARCH; it
        // replaces any editor action listener set before.
        editText?.setOnEditorActionListener(EditorActionForwarder(listener))
    }

    fun setInputFilter(filter: InputFilter) {
        if(PatchProxy.proxy(arrayOf<Any?>(filter),this,changeQuickRedirect,
                false,2899, arrayOf<Class<*>?>(InputFilter::class.java),Void.TYPE).isSupported) {
            return
        }
        // Replaces the whole filter array with this one filter, so filters set earlier, such as a
        // length limit from XML, no longer apply.
        editText?.filters = arrayOf(filter)
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        if(PatchProxy.proxy(arrayOf<Any?>(filters),this,changeQuickRedirect,
                false,2900, arrayOf<Class<*>?>(Array<InputFilter>::class.java),Void.TYPE).isSupported) {
            return
        }
        editText?.filters = filters
    }

    // 1: text, 2: icon, anything else: hidden
    override fun setNavigationType(type: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(type),this,changeQuickRedirect,
                false,2901, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        // The layoutNavigation container shows for both 1 and 2, and only the inner view changes;
        // for other values GONE also frees the space.
        when (type) {
            1 -> {
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.GONE
                tvNavigation?.visibility = View.VISIBLE
            }
            2 -> {
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.VISIBLE
                tvNavigation?.visibility = View.GONE
            }
            else -> {
                layoutNavigation?.visibility = View.GONE
                btnNavigation?.visibility = View.GONE
                tvNavigation?.visibility = View.GONE
            }
        }
    }

    // 1: text, 2: icon, anything else: hidden
    override fun setOptionType(type: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(type),this,changeQuickRedirect,
                false,2902, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        // Same rule as setNavigationType, applied to the option container and its text and icon
        // views.
        when (type) {
            1 -> {
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.GONE
                tvOption?.visibility = View.VISIBLE
            }
            2 -> {
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.VISIBLE
                tvOption?.visibility = View.GONE
            }
            else -> {
                layoutOption?.visibility = View.GONE
                btnOption?.visibility = View.GONE
                tvOption?.visibility = View.GONE
            }
        }
    }

    /**
     * Wraps a caller's listener so the search bar forwards only keyboard search actions to it.
     */
    class EditorActionForwarder internal constructor(
        private val listener: TextView.OnEditorActionListener
    ) : TextView.OnEditorActionListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(v, actionId, event),this,changeQuickRedirect,
                    false,2907, arrayOf<Class<*>?>(TextView::class.java, Int::class.javaPrimitiveType, KeyEvent::class.java),Boolean::class.javaPrimitiveType)
            if(result.isSupported) {
                return result.result as Boolean
            }
            // Only IME_ACTION_SEARCH reaches the wrapped listener, and its return value is
            // ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener.onEditorAction(v, actionId, event)
            }
            // Returns true for every actionId, so the editor treats each action, search or not, as
            // handled.
            return true
        }
    }
}
