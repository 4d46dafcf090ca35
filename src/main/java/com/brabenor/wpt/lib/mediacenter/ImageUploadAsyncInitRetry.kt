/*
 * Runs initCosXmlService again on IO; a success with non-empty data starts uploadImageCos, still
 * on IO, and any other result reaches imageUploadInitFailed on Main.
 */
package com.brabenor.wpt.lib.mediacenter

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaUploader.imageUploadAsyncInitRetry(config: UploadConfig, listener: UploadListener, type: Int) {
    // Called on Main, so the second init and the upload go back to IO. A second failed or empty
    // init is reported on Main.
    withContext(Dispatchers.IO) {
        val result = initCosXmlService(config)
        if (result.isSuccess && !TextUtils.isEmpty(result.data)) {
            uploadImageCos(type, config, listener)
        } else {
            withContext(Dispatchers.Main) {
                imageUploadInitFailed(listener)
            }
        }
    }
}
