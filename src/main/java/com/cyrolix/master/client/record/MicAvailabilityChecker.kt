/*
 * Probes the microphone by building a throwaway stereo AudioRecord, starting and stopping it, and
 * returns false if the recorder fails to initialize, is not stopped beforehand, or does not reach
 * the recording state. Once constructed, the recorder is released by the finally block on every
 * path.
 */
package com.cyrolix.master.client.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * 检查当前 Android 系统上录音通道是否能正常使用。
 */
object MicAvailabilityChecker {
    fun isAvailable(): Boolean {
        var available = true
        val sampleRate = 44100
        val channelConfig = AudioFormat.CHANNEL_IN_STEREO
        val audioFormat = AudioFormat.ENCODING_DEFAULT
        val bufferSize = 44100
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize
        )
        try {
            if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                // This early return still runs the finally block, so the uninitialized recorder is
                // released.
                return false
            }
            // Only marks the result; the probe still goes on to start and stop the recorder.
            if (recorder.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                available = false
            }
            recorder.startRecording()
            if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop()
                available = false
            }
            recorder.stop()
        } finally {
            recorder.release()
        }
        return available
    }
}
