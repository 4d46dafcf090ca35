/*
 * ViewModel holding the single flag that the do-once observers read and set.
 */
package com.brabenor.wpt.extensions

import androidx.lifecycle.ViewModel

class ActivityExtensionsViewModel : ViewModel() {

    var isHandled: Boolean = false
}
