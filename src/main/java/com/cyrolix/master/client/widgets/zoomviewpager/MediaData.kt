package com.cyrolix.master.client.widgets.zoomviewpager

import androidx.annotation.Keep
import java.io.Serializable

// type 为 2 时表示视频
@Keep
open class MediaData(
        var type: Int? = 2,
        var imgUrl: String? = null,
        var videoUrl: String? = null,
        var width: Int? = null,
        var height: Int? = null
) : Serializable
