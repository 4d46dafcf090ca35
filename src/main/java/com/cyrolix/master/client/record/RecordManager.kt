package com.cyrolix.master.client.record

/**
 * Holds the shared player strongly, so it is not collected while it is in use.
 */
object RecordManager {
    private var instance: RecordPlayer? = null

    fun getInstance(): RecordPlayer{
        var player = instance
        if (player == null) {
            player = RecordPlayer()
            instance = player
        }
        return player
    }

    fun release() {
        instance?.releaseAll()

    }

    fun deleteRecord(deletePath: String?) {
        if (deletePath.isNullOrEmpty()) {
            return
        }
        // Stops playback only if it is the file being deleted; the file itself is not removed
        // here.
        instance?.stopIfPlaying(deletePath)
    }
}
