/*
 * Marker row type; ViewHolderX gives its rows full span in staggered grids.
 */
package com.brabenor.wpt.recyclerviewx

import androidx.annotation.Keep

@Keep
class Footer
