/*
 * Reports full progress for the current count, then hands results to onSuccess, in that order.
 */
package com.brabenor.wpt.lib.mediacenter

internal fun MediaUploader.notifyUploadSuccessProgress(listener: UploadListener, uploadedMedia: Int, config: UploadConfig) {
    listener.onProgress(uploadedMedia, config.files.size, 100,
        100, 0.0)
    listener.onSuccess(results)
}
