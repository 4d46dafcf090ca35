/*
 * Switches to the IO dispatcher and suspends the caller until imageUploadAsyncInit finishes its
 * initialisation and upload work.
 */
package com.brabenor.wpt.lib.mediacenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaUploader.imageUploadAsync(config: UploadConfig, listener: UploadListener, type: Int) {
    withContext(Dispatchers.IO) {
        imageUploadAsyncInit(config, listener, type)
    }
}
