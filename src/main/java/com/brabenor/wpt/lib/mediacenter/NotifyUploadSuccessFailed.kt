/*
 * Reports a failed upload to the listener with one fixed network-check message.
 */
package com.brabenor.wpt.lib.mediacenter

internal fun MediaUploader.notifyUploadSuccessFailed(listener: UploadListener) {
    listener.onFail("上传失败:请检查网络")
}
