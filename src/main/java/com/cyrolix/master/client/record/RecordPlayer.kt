/*
 * Plays one audio file at a time and reports each state change in two ways: to the PlayerListener
 * registered for that file's path, and to the default EventBus as EventBusModel(96) on start or
 * EventBusModel(97) on pause, stop, completion or error. play() is the main entry point. Calling
 * it again with the current path toggles pause and resume. A new path resets the player, drops the
 * previous path's listener and prepares the new file asynchronously, starting it once prepared.
 * The overridden start, pause and stop keep the 500 ms progress task posted on the main looper.
 */
package com.cyrolix.master.client.record

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.brabenor.wpt.eventbus.config.EventBusModel
import com.brabenor.wpt.util.DebugLogger
import org.greenrobot.eventbus.EventBus

class RecordPlayer : MediaPlayer() {
    interface PlayerListener {
        fun onStart()
        fun onPrepared(duration: Int)
        fun onStop()
        fun onPause()
        fun onCompletion2()
        fun onError(e: Exception)
        fun onProgress(current: Int, duration: Int)
    }

    /**
     * Keyed by file path. Only the entry for currentPath receives callbacks, and a null value is
     * stored but skipped.
     */
    private val listeners = hashMapOf<String, PlayerListener?>()
    private var handler: Handler? = null

    private var currentPath: String? = null

    // Reports playback progress every 500 ms while playing
    private val progressTask = object : Runnable {
        override fun run() {
            // The task stops rescheduling itself once playback is paused or finished, so the loop
            // ends even without removeCallbacks. Each start() posts a fresh run.
            if (isPlaying && currentPosition <= duration) {
                listeners[currentPath!!]?.onProgress(currentPosition, duration)
                handler?.postDelayed(this, 500L)
            }
        }
    }

    fun putListener(path: String, listener: PlayerListener?) {
        listeners[path] = listener
    }

    fun play(path: String) {
        if (path == this.currentPath && this.currentPath != null) {
            if (isPlaying) {
                pause()
                EventBus.getDefault().post(EventBusModel(97))
                listeners[this.currentPath!!]?.onPause()
            } else {
                try {
                    start()
                } catch (e: IllegalStateException) {
                    // If the player cannot start from its current state, play() returns without
                    // posting an event or notifying the listener.
                    return
                }
                EventBus.getDefault().post(EventBusModel(96))
                listeners[this.currentPath!!]?.onStart()
            }
        } else {
            // Before the first play, currentPath is null, so the !! throws. The catch then skips
            // the stop callback. stop() failing on a player that is not started is swallowed on its
            // own, so reset() still runs.
            try {
                runCatching { this.stop() }
                this.reset()
                EventBus.getDefault().post(EventBusModel(97))
                listeners[this.currentPath!!]?.onStop()
                removeListener(this.currentPath!!)
            } catch (e: Exception) {
            }
            // Set before preparing so that the prepared, completion and error callbacks look up
            // the new path's listener.
            this.currentPath = path
            try {
                this.setDataSource(path)
                this.prepareAsync()
                this.setVolume(1.toFloat(), 1.toFloat())
                this.setOnPreparedListener(object : OnPreparedListener {
                    override fun onPrepared(player: MediaPlayer?) {
                        DebugLogger.log("@@XX", "player prepared")
                        // duration is read only after preparation, when the player knows the
                        // file's length in milliseconds.
                        listeners[currentPath!!]?.onPrepared(duration)
                        this@RecordPlayer.start()
                        listeners[currentPath!!]?.onStart()
                        EventBus.getDefault().post(EventBusModel(96))
                    }
                })
                this.setOnCompletionListener(object : OnCompletionListener {
                    override fun onCompletion(player: MediaPlayer?) {
                        DebugLogger.log("@@XX", "player complete")
                        listeners[currentPath!!]?.onCompletion2()
                        EventBus.getDefault().post(EventBusModel(97))
                    }
                })
                this.setOnErrorListener(PlayerErrorListener)
            } catch (e: Exception) {
                // currentPath already holds the new path here, so the error goes to the listener
                // registered for the file that failed to load.
                listeners[currentPath!!]?.onError(e)
                EventBus.getDefault().post(EventBusModel(97))
                DebugLogger.log("@@XX", "播放异常:${e.printStackTrace()}")
            }
        }
    }

    fun removeListener(path: String) {
        listeners.remove(path)
    }

    fun releaseAll() {
        runCatching {
            this@RecordPlayer.stop()
            this@RecordPlayer.reset()
            EventBus.getDefault().post(EventBusModel(97))
            // Every registered listener gets onStop, not just the current one, before the map is
            // cleared. If stop() throws first, runCatching skips all of this, including the
            // callbacks and the reset of currentPath.
            listeners.forEach { it.value?.onStop() }
            listeners.clear()
            currentPath = ""
        }
    }

    fun stopIfPlaying(path: String) {
        runCatching {
            // A paused file or a different path is left untouched.
            if (path == currentPath && isPlaying) {
                this@RecordPlayer.stop()
                this@RecordPlayer.reset()
                EventBus.getDefault().post(EventBusModel(97))
                listeners[path]?.onStop()
                currentPath = ""
            }
        }
    }

    override fun pause() {
        super.pause()
        handler?.removeCallbacks(progressTask)
    }

    override fun start() {
        super.start()
        Log.d("@@XX", "播放开始${this.currentPath}")
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed(progressTask, 500L)
    }

    override fun stop() {
        super.stop()
        handler?.removeCallbacks(progressTask)
    }

    private object PlayerErrorListener : OnErrorListener {
        override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
            DebugLogger.log("@@XX", "player on error:what:$what,ext:$extra")
            val recordPlayer = player as? RecordPlayer
            recordPlayer?.currentPath?.let { recordPlayer.listeners[it]?.onError(Exception("what:$what,ext:$extra")) }
            recordPlayer?.currentPath = ""
            EventBus.getDefault().post(EventBusModel(97))
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and no second 97 event is posted.
            return true
        }
    }
}
