/*
 * Runs uploadVideoCoroutine on the IO dispatcher and suspends the caller until it finishes.
 */
package com.brabenor.wpt.lib.mediacenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步上传视频
 */
suspend fun MediaUploader.uploadVideoInBackground(
    externalConfig: UploadConfig, callback: UploadListener, callbackInterval: Int
) {
    withContext(Dispatchers.IO) {
        uploadVideoCoroutine(externalConfig, callback, callbackInterval)
    }
}
