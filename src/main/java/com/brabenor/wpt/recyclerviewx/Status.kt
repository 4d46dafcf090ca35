/*
 * Row marker for content and footer states; value holds one of the negative codes below and starts
 * as CONTENT_LOADING.
 */
package com.brabenor.wpt.recyclerviewx

import androidx.annotation.Keep

@Keep
class Status {
    companion object {
        const val CONTENT_LOADING = -1
        const val CONTENT_EMPTY = -2
        const val CONTENT_FAIL = -3
        const val FOOTER_LOADING = -4
        const val FOOTER_FAIL = -5
        const val FOOTER_END = -6
    }

    internal var value = CONTENT_LOADING
    internal var clickListener: OnStatusClickListener? = null
}
