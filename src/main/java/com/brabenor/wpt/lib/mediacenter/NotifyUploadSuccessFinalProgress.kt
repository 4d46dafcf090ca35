/*
 * Reports progress from uploadedMedia, the file total and the value the caller keeps in the shared
 * IntRef.
 */
package com.brabenor.wpt.lib.mediacenter

import kotlin.jvm.internal.Ref

internal fun MediaUploader.notifyUploadSuccessFinalProgress(listener: UploadListener, uploadedMedia: Int, config: UploadConfig, progress: Ref.IntRef) {
    listener.onProgress(uploadedMedia, config.files.size, 100,
        progress.element, 0.0)
}
