/*
 * Initialises the COS service, then starts the image upload or hands failure handling to the main
 * thread.
 */
package com.brabenor.wpt.lib.mediacenter

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaUploader.imageUploadAsyncInit(config: UploadConfig, listener: UploadListener, type: Int) {
    val result = initCosXmlService(config)
    // An unsuccessful init goes to the retry path on Main, and the early return skips the upload.
    if (!result.isSuccess) {
        withContext(Dispatchers.Main) {
            imageUploadAsyncInitRetry(config, listener, type)
        }
        return
    }
    // A successful result with empty data is still treated as an init failure.
    if (!TextUtils.isEmpty(result.data)) {
        uploadImageCos(type, config, listener)
    } else {
        withContext(Dispatchers.Main) {
            imageUploadInitFailed(listener)
        }
    }
}
