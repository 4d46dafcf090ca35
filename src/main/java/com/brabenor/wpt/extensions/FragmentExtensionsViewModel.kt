/*
 * ViewModel subclass that declares no members or state.
 */
package com.brabenor.wpt.extensions

import androidx.lifecycle.ViewModel

class FragmentExtensionsViewModel : ViewModel()
