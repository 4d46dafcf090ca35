/*
 * Describes one media item: a type code that defaults to video, a cover image, a video address and
 * dimensions, all nullable.
 */
package com.cyrolix.master.client.bean

import androidx.annotation.Keep

@Keep
data class OrderTeletextBean(
    var type: Int? = MediaTypeConfig.VIDEO,
    var coverImg: String? = null,
    var videoUrl: String? = null,
    var width: Int? = null,
    var height: Int? = null
)
