/*
 * Handles upload callbacks: onSuccess reads the first item's remoteFileName when the list is
 * non-empty, and progress and failure callbacks do nothing.
 */
package com.brabenor.wpt.lib.mediacenter

class UploadCompleteListener internal constructor() : UploadListener {
    override fun onSuccess(mediaList: MutableList<UploadMedia>) {
        if (!mediaList.isEmpty()) {
            mediaList[0].remoteFileName
        }
    }

    override fun onProgress(configIndex: Int, configTotal: Int, currentIndex: Int, currentTotal: Int, percent: Double) {

    }

    override fun onFail(error: String) {
    }
}
