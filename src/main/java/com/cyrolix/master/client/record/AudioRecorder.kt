package com.cyrolix.master.client.record

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.brabenor.wpt.util.DebugLogger
import kotlin.math.log10

class AudioRecorder : MediaRecorder() {

    /**
     * With a reference of 1 the level is 20*log10(maxAmplitude). For example, 32767 gives about
     * 90.
     */
    private val referenceAmplitude: Int = 1
    private var handler: Handler? = null
    private var amplitudeListener: ((db: Int) -> Unit)? = null

    // Reports the current level every 200 ms while recording
    private val pollTask = object : Runnable {
        override fun run() {
            amplitudeListener?.invoke(amplitudeDb)
            handler?.postDelayed(this, 200L)
        }
    }

    val amplitudeDb: Int
        get() {
            val amplitude = maxAmplitude / referenceAmplitude.toDouble()
            // Amplitudes of 1 or below map to 0, which avoids log10(0) = -infinity for silence.
            val db = if (amplitude > 1) (20 * log10(amplitude)) else 0.0
            return db.toInt()
        }

    fun setAmplitudeListener(dbl: (db: Int) -> Unit) {
        amplitudeListener = dbl
    }

    /**
     * MediaRecorder needs this order: source, format, encoder and parameters, output file,
     * prepare, start. duration is in seconds, and 96000 bps is the bit rate. Returns false when
     * the recorder could not start; it is then released.
     */
    fun startRecording(savePath: String, duration: Int): Boolean {
        try {
            setAudioSource(AudioSource.MIC)
            setOutputFormat(OutputFormat.MPEG_4)
            setAudioEncoder(AudioEncoder.AAC)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(48000 * 2)
            setAudioChannels(2)
            setOutputFile(savePath)
            //最大时长
            setMaxDuration(duration * 1000)
            setOnInfoListener(NoopInfoListener)
            prepare()
            start()
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.postDelayed(pollTask, 200L)
            DebugLogger.log("@@XX", "开始录制...")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLogger.log("@@XX", "录制失败:${e.message}")
            // The poll task has not been posted on this path.
            handler?.removeCallbacks(pollTask)
            release()
            return false
        }
    }

    private object NoopInfoListener : OnInfoListener {
        override fun onInfo(recorder: MediaRecorder?, what: Int, extra: Int) {
            // Info events are ignored
        }
    }

    fun stopRecording() {
        // Polling is removed first so maxAmplitude is never read after release. The recorder is
        // released even when stop() fails, and cannot be reused afterwards.
        handler?.removeCallbacks(pollTask)
        try {
            stop()
        } catch (e: Exception) {
            DebugLogger.log("@@XX", "停止出现了问题:${e.message}...")
        } finally {
            release()
        }
        DebugLogger.log("@@XX", "录制结束...")
    }
}
