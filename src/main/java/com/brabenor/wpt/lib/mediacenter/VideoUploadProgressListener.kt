/*
 * Forwards Qiniu video upload progress to the UploadListener, tagged with this media index and the
 * total file count.
 */
package com.brabenor.wpt.lib.mediacenter

import android.util.Log
import com.qiniu.android.storage.UpProgressHandler

/**
 * 视频上传进度监听器
 * @param listener 上传监听
 * @param mediaIndex 媒体索引
 * @param config 上传配置
 */
class VideoUploadProgressListener(
  private val listener: UploadListener,
  private val mediaIndex: Int,
  private val config: UploadConfig
) : UpProgressHandler {
  
  override fun progress(key: String?, percent: Double) {
    Log.d("VideoUpload", "percent:$percent")
    // The two zero arguments never change; only percent varies between calls.
    listener.onProgress(mediaIndex, config.files.size, 0, 0, percent)
  }
}
