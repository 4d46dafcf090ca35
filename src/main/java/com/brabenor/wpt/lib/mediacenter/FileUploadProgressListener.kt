package com.brabenor.wpt.lib.mediacenter

import android.util.Log
import com.qiniu.android.storage.UpProgressHandler

/**
 * 文件上传进度监听器
 * @param listener 上传监听
 * @param mediaIndex 媒体索引
 * @param config 上传配置
 */
class FileUploadProgressListener(
  private val listener: UploadListener,
  private val mediaIndex: Int,
  private val config: UploadConfig
) : UpProgressHandler {
  /**
   * Only the percent is real; both byte counts are passed as zero.
   */
  override fun progress(key: String?, percent: Double) {
    Log.d("FileUpload", "percent:$percent")
    listener.onProgress(mediaIndex, config.files.size, 0, 0, percent)
  }
}
