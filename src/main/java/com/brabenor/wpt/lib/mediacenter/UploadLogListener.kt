/*
 * Writes upload callbacks to the debug log: each progress call logs its percent, and success logs
 * the first result's remotePath.
 */
package com.brabenor.wpt.lib.mediacenter

import android.util.Log

class UploadLogListener internal constructor() : UploadListener {
    override fun onSuccess(resList: MutableList<UploadMedia>) {
        // Checks the size first, because indexing an empty list would throw.
        if (resList.size > 0) {
            Log.d("VideoUpload-回到业务", "videoKey:" + resList[0].remotePath)
        }
    }

    override fun onProgress(
            configIndex: Int, configTotal: Int, currentIndex: Int, currentTotal: Int, percent: Double
    ) {
        Log.d("VideoUpload-回调业务", "percent:" + percent)
    }

    override fun onFail(error: String) {
    }
}
