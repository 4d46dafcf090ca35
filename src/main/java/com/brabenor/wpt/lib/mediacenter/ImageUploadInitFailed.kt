/*
 * Reports an initialization failure to the upload listener with a fixed message.
 */
package com.brabenor.wpt.lib.mediacenter

/**
 * 上传初始化失败
 */
class ImageUploadInitFailed(
  private val listener: UploadListener
) {
  
  fun execute() {
    listener.onFail("上传失败:初始化失败")
  }
}
