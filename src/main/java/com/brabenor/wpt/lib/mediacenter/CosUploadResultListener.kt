/*
 * Relays the outcome of one COS upload to the shared MediaUploader or to the UploadListener, and
 * ignores callbacks once the upload is cancelled; a failure also deletes the compressed copy.
 */
package com.brabenor.wpt.lib.mediacenter

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

class CosUploadResultListener(
  private val key: String,
  private val uploader: MediaUploader,
  private val compressResult: CompressResult,
  private val mediaIndex: Int,
  private val config: UploadConfig,
  private val listener: UploadListener,
  private val filePath: String
) : CosXmlResultListener {
  
  override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
    // After cancellation, late results are dropped so the listener hears nothing more.
    if (uploader.isCancelled()) {
      return
    }
    uploader.notifyUploadSuccess(mediaIndex, config, key, compressResult, listener)
  }
  
  override fun onFail(request: CosXmlRequest, exception: CosXmlClientException, serviceException: CosXmlServiceException) {
    if (uploader.isCancelled()) {
      return
    }
    listener.onFail("上传失败:请检查网络")
    //如果有压缩上传删除压缩
    if (filePath != compressResult.path) {
      FileUtils.deleteFile(compressResult.path)
    }
  }
}
