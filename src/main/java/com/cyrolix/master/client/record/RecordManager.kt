package com.cyrolix.master.client.record

import java.lang.ref.WeakReference

/**
 * Holds the shared player strongly, so it is not collected while it is in use.
 */
object RecordManager {
    private var instanceRef: WeakReference<RecordPlayer>? = null
    private var instance: RecordPlayer? = null

    fun getInstance(): RecordPlayer{
        var player = instance ?: instanceRef?.get()
        if (player == null) {
            player = RecordPlayer()
            instanceRef = WeakReference(player)
        }
        // Keep a strong reference so the player outlives its callers.
        instance = player
        return player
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
