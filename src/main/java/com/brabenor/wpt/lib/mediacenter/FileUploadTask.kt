/*
 * Runs one file upload on the IO dispatcher: it initializes the Qiniu upload manager, then hands
 * off to MediaUploader.uploadFile, reporting any failure to the listener on the main thread.
 */
package com.brabenor.wpt.lib.mediacenter

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件上传任务
 */
class FileUploadTask(
  private val uploader: MediaUploader,
  private val config: UploadConfig,
  private val listener: UploadListener,
  private val mediaIndex: Int
) {
  
  suspend fun execute() {
    withContext(Dispatchers.IO) {
      val initResult = uploader.initQiniuUploadManager(config)
      if (!initResult.isSuccess) {
        withContext(Dispatchers.Main) {
          listener.onFail("上传失败:初始化失败")
        }
        return@withContext
      }
      // Initialization can succeed yet return empty data; that case falls through to the same
      // failure message as a failed init.
      if (!TextUtils.isEmpty(initResult.data)) {
        uploader.uploadFile(mediaIndex, config, listener)
        return@withContext
      }
      withContext(Dispatchers.Main) {
        listener.onFail("上传失败:初始化失败")
      }
      return@withContext
    }
  }
}
