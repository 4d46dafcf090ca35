package com.cyrolix.master.client.record

import java.lang.ref.WeakReference

/**
 * Holds the shared player only weakly, so it may be collected once no one else refers to it.
 */
object RecordManager {
    private var instanceRef: WeakReference<RecordPlayer>? = null

    fun getInstance(): RecordPlayer{
        if (instanceRef == null || instanceRef?.get() == null) {
            instanceRef = WeakReference(RecordPlayer())
        }
        // The new player may be collected before get(), so this can throw.
        return instanceRef?.get()!!
    }

    fun release() {
        instanceRef?.get()?.releaseAll()

    }

    fun deleteRecord(deletePath: String?) {
        if (deletePath.isNullOrEmpty()) {
            return
        }
        // Stops playback only if it is the file being deleted; the file itself is not removed
        // here.
        instanceRef?.get()?.stopIfPlaying(deletePath)
    }
}
