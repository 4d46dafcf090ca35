/*
 * Defines integer media type codes: 1 means image, 2 means video.
 */
package com.cyrolix.master.client.bean

object MediaTypeConfig{
    const val IMAGE = 1
    const val VIDEO = 2
}
