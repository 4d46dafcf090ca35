/*
 * Callbacks an upload uses to report progress, the uploaded media, or a failure message.
 */
package com.brabenor.wpt.lib.mediacenter

interface UploadListener {
    fun onSuccess(files: MutableList<UploadMedia>)
    fun onProgress(progress: Int, total: Int, index: Int, count: Int, percent: Double)
    fun onFail(cosExceptionsMsg: String)
}
